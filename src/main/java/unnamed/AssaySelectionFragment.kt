/*
 * Lets the user pick medicines or analyses and keeps the picks in an activity-scoped
 * AssayBookingPresenter, which other screens of the same activity can share. The fragment-scoped
 * AssayViewModel holds the paging, search and loading state and calls back through
 * AssaySelectionListener. On view creation, state is copied from the presenter into the view
 * model. The flow then splits by drugMode: drug mode reloads the list whenever the provider
 * changes, while analysis mode loads page 1 at once. A scroll listener fetches the following
 * pages.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.DrugProvider
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssaySelection

class AssaySelectionFragment : BaseFragment<BaseBinding, AssayViewModel>(), AssaySelectionListener {

    private val classTag by lazy { javaClass.simpleName }
    private val viewModelVariableId = 32

    override val layoutId = R.layout.assay_selection_fragment
    override val variableId = viewModelVariableId
    private val selectedProviders = arrayListOf<DrugProvider>()

    lateinit var adapter: AssaySelectionListAdapter
    lateinit var mainViewModel: AssayBookingPresenter
    lateinit var viewModel: AssayViewModel


    override fun createViewModel(): AssayViewModel {
        // Scoped to the activity, so selections and the chosen provider outlive this fragment; the
        // view model below is scoped to the fragment only.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AssayBookingPresenter::class.java)
        viewModel = ViewModelProvider(this, viewModelFactory).get(AssayViewModel::class.java)
        viewModel.attachView(this)
        return viewModel
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model gets the presenter's own LiveData and list objects here, not copies, so
        // changes made through either one are seen by both.
        viewModel.selectedProvider = mainViewModel.selectedDrugProvider
        viewModel.filterEnabled.value = mainViewModel.drugMode
        viewModel.loading = mainViewModel.loadingClinics
        viewModel.selectedFilters = mainViewModel.selections
        viewModel.pageNumber.value = mainViewModel.selections.size.toString()
        viewModel.selectedItems.clear()
        viewModel.selectedItems.addAll(mainViewModel.originalSelections)
        // The first of the original selections is passed to addSelection again each time the view
        // is created.
        if (viewModel.selectedItems.isNotEmpty())
            mainViewModel.addSelection(viewModel.selectedItems[0])

        // The selected value picks between adding and removing; a null value changes nothing.
        // Either change refreshes pageNumber with the selection count.
        adapter = AssaySelectionListAdapter(viewModel, viewLifecycleOwner) { item: AssaySelection ->
            if (item.selected.value == true) {
                mainViewModel.addSelection(item)
                viewModel.pageNumber.value = mainViewModel.selections.size.toString()
            } else
                if (item.selected.value == false) {
                    mainViewModel.removeSelection(item)
                    viewModel.pageNumber.value = mainViewModel.selections.size.toString()
                }
        }

        if (viewModel.filterEnabled.value == true) {
            viewModel.selectedProvider.observe(viewLifecycleOwner, Observer {
                if (it != null)
                    // A reload starts only when the id differs from providerName, so a provider
                    // that is emitted again does not trigger one.
                    if (it.id != viewModel.providerName) {
                        viewModel.loading.value = true
                        viewModel.loadDrugs(it.id)
                        // The loading flag is cleared after a fixed 600 ms, whether or not
                        // loadDrugs has finished by then.
                        Handler(Looper.getMainLooper()).postDelayed({ viewModel.loading.value = false }, 600)
                    }
            })
            binding.tvSteps.text = getString(R.string.steps_2, 2)
            binding.messageText.text = getString(R.string.what_preparations_do_you_need)
            // The whole list is kept for the picker dialog. The arrow and the title are shown only
            // when the list is not empty.
            mainViewModel.drugProviders.observe(viewLifecycleOwner, Observer {
                if (it.isNotEmpty()) {
                    ViewUtils.show(binding.ivArrowDown)
                    binding.tvProvider.text = it[0].title
                }
                selectedProviders.clear()
                selectedProviders.addAll(it)
            })
        } else {
            binding.tvSteps.text = getString(R.string.at_home_steps_counter, 2)
            ViewUtils.hide(binding.tvProvider)
            ViewUtils.hide(binding.ivArrowDown)
            // Page 1 is loaded in both branches; when saved filters exist, they are appended first
            // so they come before the loaded rows.
            if (viewModel.selectedFilters.isEmpty())
                viewModel.loadAnalysisPage(1)
            else {
                adapter.appendItems(viewModel.selectedFilters)
                viewModel.loadAnalysisPage(1)
            }
        }
        binding.rvAssays.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AssaySelectionFragment.adapter
            enableBounce()
            addOnScrollListener(PaginationScrollListener(PaginationScrollCallback(this)))
        }

        // When loading turns false, any loading footer left by loadMore is removed.
        viewModel.loading.observe(viewLifecycleOwner, Observer { if (!it) if (adapter.hasLoadingItem()) adapter.removeFooter() })
        viewModel.searchText.observe(viewLifecycleOwner, Observer { viewModel.isSearching = it.isNotEmpty() })
        // Returning true consumes every editor action, not only the search action.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.startSearch()
                hideKeyboard()
            }
            true
        }

        // The header stays hidden until result items exist, for example when the view is recreated
        // with results already held by the view model.
        ViewUtils.hide(binding.header.root)
        if (viewModel.resultItems.isNotEmpty()) {
            ViewUtils.show(binding.header.root)
            adapter.appendItems(viewModel.resultItems)
        }
    }


    override fun updateAssaySelections(dataItems: ArrayList<AssaySelection>, clearItems: Boolean) {
        // The loading footer is removed before appending, so new rows are not placed after the
        // spinner.
        if (adapter.hasLoadingItem()) adapter.removeFooter()
        if (clearItems) adapter.clearAll()
        adapter.appendItems(dataItems)
    }


    override fun showProviderPicker() {
        BottomTextDialog(getString(R.string.pharmacy), selectedProviders.toCardItems(), false) {
            // Picking the title that is already shown does nothing. Otherwise it.id is used as an
            // index into selectedProviders, which sets off the provider observer.
            if (binding.tvProvider.text != it.text) {
                mainViewModel.selectedDrugProvider.value = selectedProviders[it.id]
            }
        }.show(childFragmentManager, "Tag")
    }

    override fun onItemCountChanged(item: AssaySelection) {
        // Throws if count is null or is not numeric text.
        val value = item.count.value!!.toInt()
        CounterDialog(value) {
            item.count.value = "$it"
            // A count of 0 deselects the item, so it is removed from the presenter's selections.
            item.selected.value = it > 0
            if (item.selected.value == true) {
                mainViewModel.addSelection(item)
            } else
                if (item.selected.value == false) {
                    mainViewModel.removeSelection(item)
                }
            viewModel.pageNumber.value = mainViewModel.selections.size.toString()
        }.show(childFragmentManager, "Tag")
    }


    /**
     * Clears only the presenter's data and resets the price text; the adapter rows are left as
     * they are.
     */
    override fun onClearSelections() {
        mainViewModel.selections.clear()
        mainViewModel.totalPrice.value = "0.00"
    }


    override fun onSearchQueryChanged(search: String) {
        if (mainViewModel.drugMode)
            // A blank query shows the stored resultItems again instead of running a search.
            if (search.isBlank()) {
                adapter.showResults(viewModel.resultItems)
            } else {
                viewModel.searchDrugs(search)
            }
        else {
            if (search.isBlank()) {
                adapter.showResults(viewModel.resultItems)
            } else viewModel.searchAnalysis(search = search)
        }
    }

    inner class PaginationScrollCallback(private val recyclerView: RecyclerView) : PaginationScrollListener.PaginationListener {
        /**
         * Paging stays off while a footer is shown or once pagination.currentPage has reached
         * pageCount, which blocks duplicate requests.
         */
        override fun isEnabled() = (!adapter.hasLoadingItem() && viewModel.pagination.currentPage < viewModel.pagination.pageCount)

        override fun loadMore() {

            // Posted so the adapter is not changed while RecyclerView is still running its scroll
            // callback.
            recyclerView.post { adapter.addFooter() }

            // While searching, the next page is counted from providerPagination; otherwise it
            // comes from pagination.
            val currentPage = if (viewModel.isSearching)
                viewModel.providerPagination.currentPage
            else viewModel.pagination.currentPage
            val page = currentPage + 1
            if (mainViewModel.drugMode) {
                // Throws if no drug provider has been selected yet.
                viewModel.loadDrugs(mainViewModel.selectedDrugProvider.value!!.id, page)
            } else viewModel.loadAnalysisPage(page)
        }

    }

    override fun showHeaderSelections(assaySelections: ArrayList<AssaySelection>?, clearItems: Boolean) {
        if (adapter.hasLoadingItem()) adapter.removeFooter()
        if (clearItems) adapter.clearAll()
        // A null list only clears and removes the footer; the header keeps whatever visibility it
        // had.
        if (assaySelections != null) {
            ViewUtils.show(binding.header.root)
            adapter.appendItems(assaySelections)
        }
    }


}
