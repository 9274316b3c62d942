/*
 * Holds screen state for picking analyses and drugs, loads them page by page from the API and
 * pushes the results to an AssayView. Plain loads and searches share entry points:
 * loadAnalysisPage and loadDrugs hand off to the search methods while isSearching is set, which
 * startSearch sets and clearSearch resets. Items already picked (selectedItems) are put in front
 * of the first page, and selectedFilters mark matching results as selected. LiveData fields carry
 * loading, empty and search-text state for binding, while pagination tracks plain lists and
 * providerPagination tracks searches.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.DrugProvider
import com.pelsaza.apimodule.pojo.Pagination
import valvatec.dobrodoc.pojo.AssaySelection

class AssayViewModel(dataManager: ConsultationRepository) : BaseViewModel<AssayView>(dataManager) {

    /**
     * Only the search methods store their call here, so clearSearch can cancel an in-flight
     * search; plain page loads are not tracked.
     */
    var currentCall: ApiCall<*>? = null

    var isSearching = false

    val searchText: MutableLiveData<String> = MutableLiveData("")
    val emptyVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    var filterEnabled = MutableLiveData(false)

    var loading = MutableLiveData(false)

    val selectedItems = arrayListOf<AssaySelection>()
    val resultItems = arrayListOf<AssaySelection>()

    /**
     * Earlier choices that mark matching results as selected when they arrive: by id, text and
     * price on plain analysis pages, by text alone in searches.
     */
    var selectedFilters = arrayListOf<AssaySelection>()

    val pageNumber: MutableLiveData<String> = MutableLiveData("0")
    var providerName = ""

    var selectedProvider = MutableLiveData<DrugProvider>()

    override fun reset() {
        view().clearResults()
        selectedFilters.clear()
        pageNumber.value = "0"
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    var pagination = Pagination()

    /**
     * Page 1 clears resultItems and tells the view to replace its list, and later pages append;
     * searchText must be non-null when searching.
     */
    fun loadAnalysisPage(p: Int) {
        loading.value = true
        emptyVisible.value = false
        if (isSearching) searchAnalysis(p, searchText.value!!)
        else {
            if (p == 1) resultItems.clear()
            ApiCallExecutor.execute(ApiCall(
                    apiManager().getAnalysis(p, 50, null), view()
            )) {
                if (ResponseUtils.isSuccessful(it)) {
                    // These non-null assertions throw if a successful response has no body, data
                    // or items.
                    pagination = it.body()?.data!!.getPagination()
                    val items = it.body()?.data?.items!!.toAssaySelection()
                    if (p == 1) {
                        // Picked items go first on page 1, so 2 picks plus 50 results show 52
                        // rows; emptyVisible therefore turns on only when both are empty.
                        items.addAll(0, selectedItems)
                        if (items.isEmpty()) emptyVisible.value = true
                    }
                    // Filters are restored only when nothing is picked yet, and a result matches
                    // only if its id, text and price all agree.
                    if (selectedItems.isEmpty()) selectedFilters.forEach { f ->
                        items.forEach { a ->
                            if (a.id == f.id && a.text == f.text && a.price == f.price) a.selected.value = true
                        }
                    }
                    view().showAssays(items, p == 1)
                    resultItems.addAll(items)
                } else view().showFailure(it)
                loading.value = false
            }
        }
    }

    /**
     * Remembers the provider name, sends the ids of picked items with the request, and titles rows
     * with the selected provider's title, or an empty title when none is selected.
     */
    fun loadDrugs(provider: String, p: Int = 1) {
        emptyVisible.value = false
        loading.value = true
        providerName = provider
        if (isSearching) searchDrugs(searchText.value!!, p)
        else {
            if (p == 1) resultItems.clear()
            ApiCallExecutor.execute(ApiCall(
                    apiManager().getDrugs(p, 50, provider, selectedItems.map { a -> a.id }.toIntArray()), view()
            )) {
                // Loading is cleared before the result is checked, so the spinner stops on both
                // success and failure.
                loading.value = false
                if (ResponseUtils.isSuccessful(it)) {
                    pagination = it.body()!!.data!!.getPagination()
                    val items = it.body()!!.data!!.items.toAssaySelectionList(selectedProvider.value?.title ?: "")
                    if (p == 1) {
                        items.addAll(0, selectedItems)
                        if (items.isEmpty()) emptyVisible.value = true
                    }
                    view().showDrugs(items, p == 1)
                    resultItems.addAll(items)
                } else {
                    view().showFailure(it)
                }
            }
        }
    }

    /**
     * Cancelling first keeps a late search response from refilling the cleared screen; the view is
     * then shown the now empty search text.
     */
    fun clearSearch() {
        currentCall?.cancel()
        loading.value = false
        searchText.value = ""
        emptyVisible.value = false
        isSearching = false
        view().showSearch(searchText.value!!)
    }

    /**
     * Unlike plain loads, results update providerPagination and are not added to resultItems.
     */
    fun searchAnalysis(p: Int = 1, search: String) {
        loading.value = true
        emptyVisible.value = false
        val call = ApiCall(
                apiManager().getAnalysis(p, 50, search), view()
        )
        currentCall = call
        ApiCallExecutor.execute(call) {
            if (ResponseUtils.isSuccessful(it)) {
                providerPagination = it.body()?.data!!.getPagination()
                val items = it.body()?.data?.items?.toAssaySelection()
                if (selectedItems.isEmpty()) {
                    items?.forEach { a ->
                        selectedFilters.find { f -> f.text == a.text }?.apply {
                            a.selected.value = true
                        }
                    }
                }
                // A null item list counts as empty.
                if (items == null || items.isEmpty()) emptyVisible.value = true
                view().showAssays(items, p == 1)
            } else view().showFailure(it)
            loading.value = false
        }
    }

    var providerPagination = Pagination()

    /**
     * Falls back to a fixed provider id when none is selected; a matching filter also copies its
     * count onto the result.
     */
    fun searchDrugs(search: String, p: Int = 1) {
        loading.value = true
        emptyVisible.value = false
        val call = ApiCall(apiManager().findDrugs(p, 50, search,
                selectedProvider.value?.id ?: "apteka24"),
                view())
        currentCall = call
        ApiCallExecutor.execute(call) {
            if (ResponseUtils.isSuccessful(it)) {
                providerPagination = it.body()!!.data!!.getPagination()
                val items = it.body()!!.data!!.items.toAssaySelectionList(selectedProvider.value?.title ?: "")
                items.forEach { a ->
                    selectedFilters.find { f -> f.text == a.text }?.apply {
                        a.selected.value = true
                        a.count.value = this.count.value
                    }
                }
                // The empty state appears only for an empty first page, so an empty later page
                // leaves the list visible.
                if (items.isEmpty() && p == 1) emptyVisible.value = true
                view().showDrugs(items, p == 1)
            } else view().showFailure(it)
            loading.value = false
        }
    }

    /**
     * Only switches mode; the next loadAnalysisPage or loadDrugs call is routed to the matching
     * search method.
     */
    fun startSearch() {
        isSearching = true
        view().showSearch(searchText.value!!)
    }

    /**
     * Removal and clearing are left wholly to the view; the lists held here are not changed.
     */
    fun removeSelectedItem(item: AssaySelection) {
        view().removeItem(item)
    }

    fun clearAllSelections() {
        view().clearSelections()
    }

}
