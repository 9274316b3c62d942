/*
 * Lists doctors and a set of filters, both fed by LiveData from the view model, and opens a
 * doctor's detail screen with a shared-element transition when an item is tapped. Filter toggles
 * are collected in a local list and are sent to the view model as ids only when the filter panel
 * is collapsed. The keyboard search action calls the view model's search. The doctors observer
 * drives the loading and empty flags, so loading starts true in onCreate and drops once any list
 * arrives.
 */
package valvatec.dobrodoc.presentation.doctors

import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import com.pelsaza.mvvmbasemodule.pojo.FilterSelection
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.DoctorsListActivityBinding
import unnamed.ActivityTransitions
import unnamed.DoctorEntity
import unnamed.DoctorsListMembers
import unnamed.FilterAdapter
import unnamed.ItemAdapter
import unnamed.MedCardView
import unnamed.ViewUtils
import unnamed.applyVerticalSpacing
import unnamed.dpToPx
import unnamed.enableBounce

class DoctorsListActivity : BaseActivity<DoctorsListActivityBinding, DoctorsListMembers>(), MedCardView {

    // Data binding variable id
    override fun getVariableId() = 32

    override fun getLayoutResId() = R.layout.doctors_list_activity

    override fun createViewModel(): DoctorsListMembers {
        viewModel = ViewModelProvider(this, viewModelFactory).get(DoctorsListMembers::class.java).apply { attach(this@DoctorsListActivity) }
        return viewModel
    }

    lateinit var viewModel: DoctorsListMembers

    private val tagName by lazy { javaClass.simpleName }

    /**
     * A tap passes the tapped view and its transitionName as the shared element, and the item's id
     * as the doctor id for DoctorInfoActivity.
     */
    private val itemAdapter = ItemAdapter { item, view -> ActivityTransitions.start(this, arrayOf(Pair(view, view.transitionName)), DoctorInfoActivity.createIntent(this, item.id)) }
    lateinit var filterAdapter: FilterAdapter

    private val selectedFilters = ArrayList<FilterSelection>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before setupFilterList reads it. A toggle to true adds the filter, a
        // toggle to false removes it, and a null value changes nothing.
        filterAdapter = FilterAdapter(this, {
            if (it.selected.value == true) {
                selectedFilters += it
            } else if (it.selected.value == false) {
                selectedFilters -= it
            }
        })
        binding.textView.text = getString(R.string.our_doctors)
        // Loading is cleared once any doctor list arrives; an empty list also sets empty.
        viewModel.loading.value = true
        setupDoctorList()
        setupFilterList()
        observeDoctors()
        observeFilters()
        // The listener returns true for every editor action, so all of them are consumed, but only
        // IME_ACTION_SEARCH starts a search.
        binding.searchField.setOnEditorActionListener { _, op, _ ->
            when (op) {
                EditorInfo.IME_ACTION_SEARCH -> viewModel.search()
            }
            true
        }
    }

    override fun filter(v: View) {
        ViewUtils.setExpanded(binding.filterHolder, v.isSelected())
        // Filters are applied only when the panel is being collapsed and at least one is selected.
        // With none selected, the current list stays.
        if (!v.isSelected() && selectedFilters.isNotEmpty()) {
            viewModel.applyFilters(selectedFilters.map { it.id })
        }
    }

    override fun showMedCards(cards: List<DoctorEntity>?) {
        // A null list only hides the keyboard and leaves the shown items unchanged.
        hideKeyboard()
        cards?.let {
            itemAdapter.submitItems(ArrayList(it))
        }
    }

    fun observeDoctors() {
        viewModel.doctors.observe(this, Observer { doctors ->
            if (doctors.isNotEmpty()) {
                itemAdapter.submitItems(ArrayList(doctors))
                viewModel.empty.value = false
                viewModel.loading.value = false
            } else {
                viewModel.empty.value = true
                viewModel.loading.value = false
            }
        })
    }

    fun setupFilterList() {
        binding.filtersList.apply {
            adapter = filterAdapter
            layoutManager = LinearLayoutManager(this@DoctorsListActivity)
        }
    }

    fun setupDoctorList() {
        binding.doctorsList.run {
            layoutManager = LinearLayoutManager(this@DoctorsListActivity)
            adapter = itemAdapter
            enableBounce()
            applyVerticalSpacing(16.dpToPx())
        }
    }

    fun observeFilters() {
        viewModel.filters.observe(this, Observer {
            // Each emitted filter is wrapped as a FilterSelection of its id and title before it
            // reaches the adapter.
            filterAdapter.submitItems(ArrayList(it.map { FilterSelection(it.id, it.title) }))
        })
    }
}
