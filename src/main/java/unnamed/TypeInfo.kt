/*
 * View contract that exposes a type's details and its raw, not-null and nullable flags.
 */
package unnamed

interface TypeInfo: BaseListView {
    fun isRaw(): Boolean
    fun isDefinitelyNotNull(): Boolean
    fun getTypeInfo(): TypeDetails
    fun isNullable(): Boolean
}
