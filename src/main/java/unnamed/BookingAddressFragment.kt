/*
 * Shows the clinic address step of online booking: it lists clinic addresses for the chosen
 * booking and speciality, and writes the tapped clinic into the activity-scoped BookingViewModel.
 * createViewModel must run before onViewCreated, because it assigns both lateinit view models and
 * reading them earlier throws. onViewCreated turns the shared loading flag on, wires the search
 * field and the list, and observes clinicAddresses before asking ClinicAddressViewModel to load.
 * Results come back through showClinics, which clears the loading flag and hands the list to the
 * adapter.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.apimodule.pojo.ClinicData
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class BookingAddressFragment :
    BaseFragment<AddressSearchBindingBase, ClinicAddressViewModel>(),
    ClinicAddressView {

    private val logTag by lazy {
        this::class.java.simpleName
    }

    lateinit var viewModel: ClinicAddressViewModel
    lateinit var mainViewModel: BookingViewModel
    private val viewModelVariableId = 32
    override val layoutId=R.layout.clinic_address_fragment

    override val variableId: Int get() = viewModelVariableId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainViewModel.randomDoctorLoading.value = true
        mainViewModel.observeClinicData(viewLifecycleOwner)

        binding.titleBinding.setTitle(getString(R.string.book_online_clinic))
        binding.tvSteps.text = getString(R.string.doctor_steps_counter, 3)
        binding.titleBinding.container.setBackgroundColor(view.getColor(R.color.gray_background))

        // Every editor action is reported as handled by returning true, but only the search action
        // filters the addresses and hides the keyboard.
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.filterAddresses()
                hideKeyboard()
            }
            true
        }

        val clinicAdapter = ClinicAdapter { data ->
            mainViewModel.clinicData.value = data
        }

        binding.rvAddress.apply {
            layoutManager = LinearLayoutManager(context)
            adapter       = clinicAdapter

            enableBounce()
            applyVerticalSpacing(dpToPx(16))
        }

        loadClinics()

        // A missing speciality is sent as id -1.
        viewModel.loadClinicAddresses(
            mainViewModel.clinicBooking.value,
            mainViewModel.speciality.value?.id ?: -1)
    }

    private fun loadClinics() {
        viewModel.clinicAddresses.observe(viewLifecycleOwner, {
            it?.let { data -> showClinics(data) }
        })
    }

    override fun createViewModel(): ClinicAddressViewModel {
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingViewModel::class.java)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ClinicAddressViewModel::class.java)
        viewModel.setView(this)

        return viewModel
    }

    /**
     * The loading flag is cleared even when the list is null; in that case the adapter keeps its
     * current items.
     */
    override fun showClinics(clinics: ArrayList<ClinicData>?) {
        mainViewModel.randomDoctorLoading.value = false
        if (clinics != null) {
            (binding.rvAddress.adapter as ClinicAdapter?)?.setClinics(clinics)
        }
    }
}
