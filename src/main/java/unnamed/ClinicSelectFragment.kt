/*
 * Second step of online booking, listing the clinics for the chosen specialty. It shares the
 * activity's BookingViewModel to read the specialty, raise and clear the loading flag, and store
 * the picked clinic. Its own ClinicListPresenter loads the list and then calls back showClinics or
 * onErrorResponse.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.apimodule.pojo.ClinicBooking
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import retrofit2.Response
import valvatec.dobrodoc.R

class ClinicSelectFragment : BaseFragment<FragmentClinicSelectBinding, ClinicListPresenter>(), ClinicSelectView {
    // Data binding variable id of the view model
    override val variableId: Int = 32
    override val layoutId: Int = R.layout.clinic_select_fragment
    /**
     * A tapped clinic is written straight into the activity-scoped clinicBooking, so later steps
     * can read the choice.
     */
    private val adapter = ClinicSelectionAdapter {
        mainViewModel.clinicBooking.value = it
    }
    private val logTag by lazy { this@ClinicSelectFragment::class.java.simpleName }
    /**
     * Both presenters are assigned only in createViewModel. Touching either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ClinicListPresenter
    private lateinit var mainViewModel: BookingViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.observeClinicBooking(viewLifecycleOwner)
        // showClinics, or onErrorResponse for a refused list, clears this flag.
        mainViewModel.randomDoctorLoading.value = true
        binding.title.setTitle(getString(R.string.book_online_clinic))
        binding.tvSteps.text = getString(R.string.doctor_steps_counter, 2)
        binding.title.container.setBackgroundColor(view.getColor(R.color.gray_background))
        setupRecycler()
        // Throws if no earlier step stored a specialty.
        viewModel.loadClinics(mainViewModel.speciality.value!!.id)
    }

    private fun setupRecycler() {
        binding.clinicRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ClinicSelectFragment.adapter
            enableBounce()
            applyVerticalSpacing(dpToPx(16))
        }
    }

    override fun createViewModel(): ClinicListPresenter {
        // The activity scope shares one BookingViewModel across the booking steps, while the
        // fragment scope gives each screen its own ClinicListPresenter.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingViewModel::class.java)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ClinicListPresenter::class.java)
        // setView makes this fragment the target of the presenter's callbacks.
        viewModel.setView(this)
        return viewModel
    }

    override fun showClinics(list: ArrayList<ClinicBooking>) {
        mainViewModel.randomDoctorLoading.value = false
        adapter.updateClinics(list)
    }

    override fun onErrorResponse(response: Response<*>) {
        mainViewModel.randomDoctorLoading.value = false
        super.onErrorResponse(response)
    }
}
