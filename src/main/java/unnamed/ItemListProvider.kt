/*
 * Combines the list and paging contracts and adds getItems2 for schedule items.
 */
package unnamed

interface ItemListProvider : ListContract, PageListProvider {
    fun getItems2(): List<ScheduleItem>
}
