/*
 * Exposes a type, optional outer type, nullability and arguments; hasOuterType checks outerType
 * against null.
 */
package unnamed

interface TypeContainer : PageListProvider, ScheduleOwner {
    val type: Navigator
    val outerType: OuterType?
    val isNullable: Boolean
    val arguments: List<ScheduleItem>

    val hasOuterType: Boolean
        get() = outerType != null
}
