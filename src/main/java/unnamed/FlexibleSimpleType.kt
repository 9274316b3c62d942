/*
 * Holds fixed lower and upper bounds of type fs5. It forwards T0, U0, V0, t and x to the delegate
 * that each subclass supplies, and toString renders through bl5.b.
 */
package unnamed

abstract class FlexibleSimpleType(
  val lowerBound: fs5,
  val upperBound: fs5
) : dt5(), iu5 {
  override fun T0(): List<ss5> = delegate.T0()

  override fun U0(): qs5 = delegate.U0()

  override fun V0(): Boolean = delegate.V0()

  abstract val delegate: fs5

  override fun t(): yn5 = delegate.t()

  override fun x(): n75 = delegate.x()

  override fun toString() = bl5.b.x(this)

  abstract fun render(renderer: bl5, options: hl5): String
}
