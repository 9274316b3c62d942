package valvatec.dobrodoc.presentation.doctor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import retrofit2.Response
import unnamed.AppointmentsLoader
import unnamed.AtHomeAddressFragment
import unnamed.BookingAddressFragment
import unnamed.BookingSuccessFragment
import unnamed.BookingView
import unnamed.BookingViewModel
import unnamed.BookingViewModel.BookingType
import unnamed.toAddress
import unnamed.ClinicSelectFragment
import unnamed.ConfirmFragment
import unnamed.ConsultationTypeFragment
import unnamed.DoctorActivityBinding
import unnamed.DoctorFragment
import unnamed.DoctorSelectFragment
import unnamed.DoctorSelectFragment2
import unnamed.TimeSelectFragment
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.Speciality
import valvatec.dobrodoc.presentation.webview.PaymentActivity

/**
 * Booking a consultation of one specialty, step by step in fragments over the shared
 * BookingViewModel: the way (online; in a clinic and at home follow their own steps), the kind
 * (chat, call, video), any doctor, the time, the confirmation with its price, then the payment
 * page when the booking has something to pay, and the success step.
 */
class DoctorActivity : BaseActivity<DoctorActivityBinding, BookingViewModel>(), BookingView {

    private lateinit var viewModel: BookingViewModel

    private val speciality by lazy { intent.getSerializableExtra(EXTRA_SPECIALITY) as Speciality }

    override fun getVariableId(): Int = 32

    override fun getLayoutResId(): Int = R.layout.doctor_activity

    override fun createViewModel(): BookingViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory)[BookingViewModel::class.java]
        viewModel.attachView(this)
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.speciality.value = speciality
        viewModel.observeSubmitEnabled(this)
        viewModel.submitEnabled.observe(this) { nextButton().isEnabled = it == true }
        nextButton().setOnClickListener { viewModel.goToNextStep() }
        // Booking needs a medical card; without any, an empty one is made for the patient.
        AppointmentsLoader.observeOnce(viewModel.repository.observeMedCards()) { cards ->
            if (cards.isNullOrEmpty()) viewModel.loadEmptyCart()
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, DoctorFragment.newInstance(speciality))
                .commit()
        }
    }

    private fun nextButton(): Button = binding.root.findViewById(R.id.bt_next)

    private fun current(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun show(fragment: Fragment) {
        showMessage("")
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun onNextClicked() {
        when (current()) {
            // A clinic chosen on an earlier way back no longer narrows the doctors.
            is DoctorFragment -> when (viewModel.bookingType.value) {
                BookingType.ONLINE -> { viewModel.clinicData.value = null; show(ConsultationTypeFragment()) }
                BookingType.HOSPITAL -> show(ClinicSelectFragment())
                BookingType.AT_HOME -> { viewModel.clinicData.value = null; show(AtHomeAddressFragment()) }
                else -> showMessage(getString(R.string.not_found))
            }
            // In a clinic: the clinic, then its address, then the doctor as online.
            is ClinicSelectFragment -> if (viewModel.clinicBooking.value != null) show(BookingAddressFragment())
            is BookingAddressFragment -> if (viewModel.clinicData.value != null) chooseDoctor()
            // At home: the address (its district decides who can come), then the doctor as online.
            // It is the visit's address, whichever way the doctor is then chosen.
            is AtHomeAddressFragment -> viewModel.atHomeBookingAddress.toAddress()?.let { viewModel.homeAddress.value = it; chooseDoctor() }
            is ConsultationTypeFragment -> chooseDoctor()
            // 0: any doctor, whose earliest free times come with it.
            is DoctorSelectFragment2 -> when (viewModel.selectedDistrictId.value) {
                0 -> viewModel.loadRandomDoctor()
                // 1: a doctor of the patient's choice, whose free times load once chosen (none yet,
                // also after an "any doctor" lookup and back).
                1 -> { viewModel.doctor.value = null; show(DoctorSelectFragment()) }
                else -> showMessage(getString(R.string.not_found))
            }
            is DoctorSelectFragment -> if (viewModel.doctor.value != null) viewModel.loadConsultationTimes()
            is TimeSelectFragment -> if (viewModel.selectedPeriod.value != null) show(ConfirmFragment())
            is ConfirmFragment -> {
                nextButton().isEnabled = false
                viewModel.submitBooking(null)
            }
            is BookingSuccessFragment -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun chooseDoctor() {
        viewModel.selectedDistrictId.value = null
        viewModel.doctor.value = null
        show(DoctorSelectFragment2())
    }

    /** The booking was made: a payment URL opens the payment page, none means it is booked already. */
    override fun showBookingError(s: String?, title: Int) {
        if (s != null) {
            startActivityForResult(
                PaymentActivity.createIntent(this, s, consultationId = title, specialtyId = speciality.id),
                REQUEST_PAYMENT
            )
        } else {
            showSuccess()
        }
    }

    private fun showSuccess() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, BookingSuccessFragment())
            .commit()
        nextButton().isEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) showSuccess() else {
                // The payment page was left unpaid: the booked consultation is dropped and its time freed.
                viewModel.cancelConsultation()
                nextButton().isEnabled = true
            }
        }
    }

    /** Once booked, back leaves the wizard instead of stepping back into it. */
    override fun onBackPressed() {
        if (current() is BookingSuccessFragment) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun showResponseError(response: Response<*>) {
        nextButton().isEnabled = true
        onErrorResponse(response)
    }

    /** The any-doctor lookup ended: true with a doctor and free times, false when none is free. */
    override fun setLoadingVisible(visible: Boolean) {
        if (visible) show(TimeSelectFragment()) else showMessage(getString(R.string.not_found))
    }

    override fun hideLoading() {
        if (current() !is TimeSelectFragment) show(TimeSelectFragment())
    }

    override fun showMessage(message: String) {
        binding.root.findViewById<TextView>(R.id.tv_message).text = message
    }

    override fun next() {
        onNextClicked()
    }

    companion object {
        const val EXTRA_SPECIALITY = "speciality"
        private const val REQUEST_PAYMENT = 1201

        /** The form some callers use: DoctorActivity.launcher.createIntent(...). */
        val launcher get() = this

        fun createIntent(context: Context, speciality: Speciality): Intent =
            Intent(context, DoctorActivity::class.java).putExtra(EXTRA_SPECIALITY, speciality)
    }
}
