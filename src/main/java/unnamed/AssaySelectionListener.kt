package unnamed

import retrofit2.Response
import valvatec.dobrodoc.pojo.AssaySelection

/**
 * The selection step as its fragment implements it; what AssayViewModel asks of its AssayView
 * lands on these.
 */
interface AssaySelectionListener : AssayView {
    fun updateAssaySelections(dataItems: ArrayList<AssaySelection>, clearItems: Boolean)
    fun showHeaderSelections(assaySelections: ArrayList<AssaySelection>?, clearItems: Boolean)
    fun showProviderPicker()
    fun onItemCountChanged(item: AssaySelection)
    fun onClearSelections()
    fun onSearchQueryChanged(search: String)

    override fun showAssays(items: ArrayList<AssaySelection>?, first: Boolean) =
        updateAssaySelections(items ?: arrayListOf(), first)

    override fun showDrugs(items: ArrayList<AssaySelection>, first: Boolean) = updateAssaySelections(items, first)

    override fun showFailure(response: Response<*>) = onErrorResponse(response)

    override fun showSearch(text: String) = onSearchQueryChanged(text)

    override fun clearResults() = onClearSelections()

    /** An item comes off the order by its count going to 0 in the count picker. */
    override fun removeItem(item: AssaySelection) = onItemCountChanged(item)

    override fun clearSelections() = onClearSelections()
}
