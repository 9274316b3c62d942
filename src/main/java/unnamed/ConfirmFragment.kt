/*
 * Shows the booking confirmation screen. It reads the BookingViewModel shared across the activity
 * and copies the doctor, price, address, profile, period and speciality into its own
 * ConfirmFragmentViewModel, which a RecyclerView adapter then renders. Both lateinit view models
 * are assigned in createViewModel, so that call must come before onViewCreated or lifecycle
 * callbacks touch them. Pausing or stopping the screen hides the promo in the shared model.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.MedCardSmallData
import unnamed.BookingViewModel.BookingType

class ConfirmFragment : BaseFragment<ConfirmBinding, ConfirmFragmentViewModel>(), ConfirmContract {

    override val layoutId: Int = R.layout.confirm_fragment
    override val variableId: Int = 32

    private val tag3: String by lazy {
        javaClass.simpleName
    }

    lateinit var mainViewModel: BookingViewModel
    lateinit var viewModel: ConfirmFragmentViewModel

    override fun createViewModel(): ConfirmFragmentViewModel {
        // Scoped to the activity, so booking choices made on earlier screens are visible here; the
        // confirm model below is scoped to this fragment alone.
        mainViewModel =
                ViewModelProvider(requireActivity(), viewModelFactory).get(BookingViewModel::class.java)
        viewModel =
                ViewModelProvider(this, viewModelFactory).get(ConfirmFragmentViewModel::class.java)
        // Hands this fragment to the view model as its ConfirmContract view.
        viewModel.attach(this)
        return viewModel
    }

    override fun onPause() {
        super.onPause()
        if (mainViewModel.bookingType.value == BookingType.AT_HOME) {
            mainViewModel.setPromoVisible(false)
        } else {
            mainViewModel.setPromoVisible(false)
        }
    }

    override fun onStop() {
        super.onStop()
        mainViewModel.setPromoVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setAppointmentData(mainViewModel.doctor)
        viewModel.setPrice(formatPrice(mainViewModel.priceText.value))
        viewModel.setScheduleData(mainViewModel.homeAddress)
        // Each new appointment value rebuilds the selected med card with id 0, using the doctor's
        // name and speciality and an icon defaulting to empty. bookingAtHome is true only for
        // AT_HOME bookings, and a null user gives empty strings.
        viewModel.appointmentData.observe(viewLifecycleOwner, Observer { user ->
            viewModel.selectedMedCard.value = MedCardSmallData(
                    id = 0L,
                    fullName = user?.fullName ?: "",
                    kinship = user?.doctorSpeciality ?: "",
                    icon = MutableLiveData(user?.icon.orEmpty()),
                    bookingAtHome = MutableLiveData(mainViewModel.bookingType.value == BookingType.AT_HOME)
            )
        })
        // If no profile is selected, the !! throws; the catch prints the trace and leaves
        // medCardData as it was.
        try {
            viewModel.medCardData.value =
                    MedCardMapper.toMedCardSmallData(mainViewModel.selectedProfile.value!!)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        viewModel.consultationPeriodsData.value = mainViewModel.selectedPeriod.value
        viewModel.setSpecialityData(mainViewModel.speciality)

        // A null booking type reaches else and gets the online-consultation title.
        when (mainViewModel.bookingType.value) {
            BookingType.ONLINE -> binding.title.setTitle(getString(R.string.book_online_consultation))
            BookingType.AT_HOME -> binding.title.setTitle(getString(R.string.book_doctor_at_home))
            BookingType.HOSPITAL -> binding.title.setTitle(getString(R.string.book_online_clinic))
            else -> binding.title.setTitle(getString(R.string.book_online_consultation))
        }
        binding.title.container.setBackgroundColor(ViewUtils.getColor(binding.root, R.color.gray_background))
        // Only AT_HOME bookings pass true as the adapter's addCarItems flag.
        val addCarItems = mainViewModel.bookingType.value == BookingType.AT_HOME
        val confirmAdapter = ConfirmAdapter(viewModel, viewLifecycleOwner, addCarItems, mainViewModel.consultationType)

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = confirmAdapter
        binding.recyclerView.enableBounce()


        // The !! throws if specialityData is still null after setSpecialityData.
        LocalAnalytics.trackAddToCartBySpecialty(requireContext(), viewModel.specialityData.value!!.id)
    }
}
