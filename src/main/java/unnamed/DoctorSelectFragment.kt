/*
 * Screen for picking a doctor for a booking, with the list filtered by name. createViewModel takes
 * a BookingViewModel scoped to the activity and a DoctorsSearchViewModel scoped to the fragment.
 * onViewCreated sets up the title, search field and list, starts the observers, and loads doctors
 * by speciality, booking type and clinic. Each loaded or filtered list feeds isLoading. When
 * isLoading is true, a not-found message is shown. Tapping a doctor writes it back to the booking
 * model.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.apimodule.pojo.ClinicData
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class DoctorSelectFragment : BaseFragment<DoctorSelectBinding, DoctorsSearchViewModel>(), NavigationView {
    private val tag4: String by lazy { this::class.java.simpleName }

    override val variableId get() = viewModelVariableId
    override val layoutId get() = R.layout.doctor_list_select_fragment
    lateinit var viewModel: DoctorsSearchViewModel
    lateinit var mainViewModel: BookingViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainViewModel.observeDoctor(viewLifecycleOwner)

        binding.title.setTitle(getString(R.string.doctor_select_title))
        binding.title.container.setBackgroundColor(getColor(view, R.color.gray_background))
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Requires the speciality and booking type to be set in the booking model already,
                // or the !! operators throw.
                viewModel.loadDoctors(mainViewModel.speciality.value?.id!!, mainViewModel.bookingType.value!!.number, mainViewModel.clinicData.value?.id)
                hideKeyboard()
            }
            // Returning true consumes every editor action, not only search.
            true
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DoctorSelectFragment.adapter
            enableBounce()
            applySpacing(dpToPx(16))
        }

        // onSearchQueryChanged replaces the adapter contents with a subset, so clearing the query
        // restores the full list held by the view model.
        viewModel.searchText.observe(
            viewLifecycleOwner
        ) { searchText: String ->
            if (searchText.isEmpty()) {
                val doctors: ArrayList<DoctorEntity>? = viewModel.doctors.value
                if (doctors != null) {
                    adapter.submitItems(ArrayList(doctors))
                }
            }
        }
        observeData()
        // Initial load; it has the same speciality and booking-type preconditions as the search
        // action.
        viewModel.loadDoctorsFiltered(
            mainViewModel.speciality.value?.id!!,
            mainViewModel.bookingType.value!!.number,
            mainViewModel.clinicData.value?.id
        )
    }

    fun observeData() {
        viewModel.doctors
            .observe(viewLifecycleOwner, Observer(fun(list: ArrayList<DoctorEntity>) {
                // Here isLoading means "nothing to show": an empty result sets it to true, and the
                // observer below then fills in the not-found text.
                viewModel.isLoading.value = list.isEmpty()
                adapter.submitItems(ArrayList(list))
            }))
        viewModel.isLoading.observe(viewLifecycleOwner, Observer(fun(isLoading: Boolean) {
            // The text changes only when the value is true; HOSPITAL bookings get the
            // clinic-specific message.
            if (isLoading) binding.tvNotFound.text =
                when(mainViewModel.bookingType.value) {
                    BookingViewModel.BookingType.ONLINE -> getString(R.string.not_found)
                    BookingViewModel.BookingType.AT_HOME -> getString(R.string.not_found)
                    BookingViewModel.BookingType.HOSPITAL -> getString(R.string.not_found_at_clinic)
                    else -> getString(R.string.not_found)
                }
        }))
    }


    /**
     * Binding variable id, passed to BaseFragment through variableId.
     */
    private val viewModelVariableId = 32
    /**
     * A tapped doctor is stored in the BookingViewModel, which is scoped to the activity.
     */
    private val adapter: ItemAdapter = ItemAdapter { doctor, _ ->
        mainViewModel.doctor.value = doctor
    }

    override fun createViewModel(): DoctorsSearchViewModel {
        // onViewCreated reads both lateinit view models, so this method must have run first.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[BookingViewModel::class.java]
        viewModel = ViewModelProvider(this, viewModelFactory)[DoctorsSearchViewModel::class.java]
        viewModel.attachView(this)
        return viewModel
    }

    override fun showTitle(title: String) = binding.title.setTitle(title)

    override fun onSearchQueryChanged(searchText: String) {
        // The filter runs on the adapter's current items, which after an earlier query are already
        // a subset. Matching ignores case, so "iv" matches "Ivan". The full list returns only when
        // the text becomes empty.
        val items = adapter.getItems()
        val filteredItems = ArrayList<DoctorEntity>()

        for (item in items) {
            if (item.fullName.contains(searchText, ignoreCase = true)) {
                filteredItems.add(item)
            }
        }
        binding.tvNotFound.text =
            when(mainViewModel.bookingType.value) {
                BookingViewModel.BookingType.ONLINE -> getString(R.string.not_found)
                BookingViewModel.BookingType.AT_HOME -> getString(R.string.not_found)
                else -> getString(R.string.not_found)
            }
        // No match sets isLoading to true, which shows the not-found state through the observer.
        viewModel.isLoading.value = filteredItems.isEmpty()

        adapter.submitItems(filteredItems)
    }


}
