/*
 * A list view that also exposes its page items as a list.
 */
package unnamed

interface PageListProvider :
    BaseListView {
    val items: List<PageItem>
}
