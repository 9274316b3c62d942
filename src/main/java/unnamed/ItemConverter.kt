/*
 * Contract for turning one SourceItem into a ConvertedItem.
 */
package unnamed

interface ItemConverter {

    fun convert(item: SourceItem): ConvertedItem
}
