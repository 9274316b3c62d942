/*
 * Describes a navigation entry that reports its selected and enabled state and its Navigator type.
 */
package unnamed

interface NavigationItem : BaseItem{
    fun isSelected(): Boolean

    fun isEnabled(): Boolean

    fun getType(): Navigator
}
