package unnamed

import valvatec.dobrodoc.pojo.AssaySelection

/**
 * The lab-test and drug selection screen as AssayViewModel drives it: result pages (first = the
 * list starts anew), the search field, selections, and a failed reply.
 */
interface AssayView : BaseView {
    fun showAssays(items: ArrayList<AssaySelection>?, first: Boolean)

    fun showDrugs(items: ArrayList<AssaySelection>, first: Boolean)

    fun showFailure(response: retrofit2.Response<*>)

    fun showSearch(text: String)

    fun clearResults()

    fun removeItem(item: AssaySelection)

    fun clearSelections()
}
