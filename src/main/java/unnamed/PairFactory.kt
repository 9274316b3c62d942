/*
 * Builds a Pair2 from two values, keeping their static types L and R.
 */
package unnamed

fun <L, R> pairOf(left: L, right: R): Pair2<L, R> {
    return Pair2(left, right)
}
