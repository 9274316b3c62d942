/*
 * Merges two vs5 instances into one: the boolean checks OR both sides, d and g run the output of
 * first through second, and e falls back to second only when first returns null.
 */
package unnamed

/**
 * Combines two substitutions: [first] is consulted before [second].
 */
class CompositeTypeAttributes private constructor(private val first: vs5, private val second: vs5) :
    vs5() {
    companion object {
        @JvmStatic
        fun compose(first: vs5, second: vs5): vs5 {
            // A side whose f() is true is dropped; if both are, second is returned.
            if (first.f()) return second
            if (second.f()) return first

            return CompositeTypeAttributes(
                first,
                second
            )
        }
    }

    override fun f(): Boolean = false

    override fun a(): Boolean = first.a() || second.a()

    override fun b(): Boolean = first.b() || second.b()

    override fun d(annotations: n75): n75 =
        second.d(first.d(annotations))

    override fun e(key: yr5): ss5? =
        first.e(key) ?: second.e(key)

    override fun g(topLevelType: yr5, position: et5): yr5 =
        second.g(first.g(topLevelType, position), position)

}
