/*
 * Shows a doctor's speciality and lets the user choose an online, clinic or at-home consultation.
 * The presenter loads the available booking types and calls back showBookingButtons, which enables
 * or greys the three cards. Card clicks go through selectConsultationCard, which restyles the
 * cards and writes the choice into the activity-scoped BookingViewModel. Medical-card screens are
 * opened for a result, and that result is passed back to the presenter. A long description is
 * clipped to three lines until the user expands it.
 */
package unnamed

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelsaza.apimodule.pojo.BookingButtonsResponse
import com.pelsaza.mvvmbasemodule.base.BaseFragment

import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.Speciality
import valvatec.dobrodoc.presentation.medcard.MedCardActivity
import valvatec.dobrodoc.presentation.medcard.SelectMedCardActivity
import unnamed.BookingViewModel.BookingType

class DoctorFragment : BaseFragment<DoctorFragmentBinding, ClinicBookingPresenter>(),
    BookingButtonsView {
    companion object {
        /**
         * Stores the speciality as a serializable argument under the "doctor" key, where the
         * doctor property reads it back.
         */
        fun newInstance(speciality: Speciality) = DoctorFragment().apply {
            this.arguments = Bundle().apply { putSerializable("doctor", speciality) }
        }
    }

    /**
     * BookingViewModel is scoped to the activity, so its booking type and profile outlive this
     * fragment. The presenter is scoped to the fragment and gets this fragment attached as its
     * view, so it can call showProfile and showBookingButtons. Both lateinit fields are assigned
     * only here, so this must run before onViewCreated uses them.
     */
    override fun createViewModel(): ClinicBookingPresenter {
            mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[BookingViewModel::class.java]
            return ViewModelProvider(this, viewModelFactory)[ClinicBookingPresenter::class.java].also {
                it.attachView(this@DoctorFragment)
                presenter = it
            }
        }
    override val variableId: Int = 32
    override val layoutId: Int = R.layout.doctor_fragment
    lateinit var presenter: ClinicBookingPresenter
    /**
     * Card that is currently highlighted, or null before the first selection;
     * selectConsultationCard compares against it to skip a repeated selection.
     */
    private var selectedCard: CardView? = null
    lateinit var mainViewModel: BookingViewModel
    /**
     * Read lazily from the arguments set in newInstance; the cast throws if that argument is
     * absent.
     */
    val doctor by lazy {
        arguments?.getSerializable("doctor") as Speciality
    }

    /**
     * Writes the profile into the activity-scoped model rather than holding it in this fragment.
     */
    override fun showProfile(userTable: MedCard) {
        mainViewModel.selectedProfile.value = userTable
    }

    /**
     * A null body leaves every card disabled, as onViewCreated left them. When mainViewModel.ready
     * is set, clinic and home are disabled without being greyed; online is handled after this
     * block in every case.
     */
    override fun showBookingButtons(body: BookingButtonsResponse?) {
        body?.let {
            binding.consultationType.apply {
                if (mainViewModel.ready) {
                    clinic.isEnabled = false
                    home.isEnabled = false
                } else {
                    if (it.home.enabled) {
                        // The server offers home, but booking is already enabled, so home is
                        // blocked; if home was the chosen type, the choice falls back to online.
                        if (mainViewModel.bookingEnabled.value == true) {
                            home.isEnabled = false
                            home.setCardBackgroundColor(home.getColor(R.color.gray))
                            if (mainViewModel.bookingType.value == BookingType.AT_HOME) {
                                // Clearing selectedCard first skips the deselect branch in
                                // selectConsultationCard, so home keeps its grey background
                                // instead of being reset to card_background; its text and icon are
                                // reset here by hand.
                                selectedCard = null
                                tvText3.setTextColor(tvText3.getColor(R.color.black))
                                ivIcon3.imageTintList = null
                                selectConsultationCard(online)
                            }
                        } else home.isEnabled = true
                    } else {
                        home.isEnabled = false
                        home.setCardBackgroundColor(home.getColor(R.color.gray))
                    }
                    if (it.hospital.enabled) clinic.isEnabled = true else {
                        clinic.isEnabled = false
                        clinic.setCardBackgroundColor(clinic.getColor(R.color.gray))
                    }
                }
            }
            if (it.online.enabled) binding.consultationType.online.isEnabled = true else {
                binding.consultationType.online.isEnabled = false
                binding.consultationType.online.setCardBackgroundColor(binding.consultationType.online.getColor(R.color.gray))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.doctor = doctor
        // All three cards start disabled until showBookingButtons enables them from the
        // presenter's response.
        binding.consultationType.apply {
            home.isEnabled = false
            online.isEnabled = false
            clinic.isEnabled = false
        }
        presenter.loadAvailableBooking(doctor.id)
        presenter.loadSpecialities()

        binding.scroll.overScrollMode = View.OVER_SCROLL_ALWAYS
        binding.tvQuestion.text = getString(R.string.what_heals, doctor.profession)
        binding.tvSteps.text = getString(R.string.steps_counter, 1)
        // selectConsultationCard writes bookingType, so every card selection also updates tvSteps
        // through this observer.
        mainViewModel.bookingType.observe(viewLifecycleOwner, Observer {
            it?.let {
                when (it) {
                    BookingType.ONLINE -> binding.tvSteps.text =
                        getString(R.string.steps_counter, 1)
                    BookingType.AT_HOME -> binding.tvSteps.text =
                        getString(R.string.at_home_steps_counter, 1)
                    BookingType.HOSPITAL -> binding.tvSteps.text =
                        getString(R.string.doctor_steps_counter, 1)
                    else -> binding.tvSteps.text =
                        getString(R.string.steps_counter, 1)
                }
            }
        })
        binding.consultationType.apply {
            online.setOnClickListener { selectConsultationCard(online) }
            clinic.setOnClickListener { selectConsultationCard(clinic) }
            home.setOnClickListener { selectConsultationCard(home) }
        }
        // Request code 1002 reloads specialities and 1001 loads by the returned card id, as
        // handled in onActivityResult.
        binding.createCard.root.setOnClickListener {
            startActivityForResult(Intent(requireActivity(), MedCardActivity::class.java), 1002)
        }
        binding.nMedCard.root.setOnClickListener {
            startActivityForResult(Intent(requireActivity(), SelectMedCardActivity::class.java), 1001)
        }
        // Restores a type already held in the shared model by highlighting the matching card. This
        // runs after the observer is registered, so tvSteps also matches.
        mainViewModel.bookingType.value?.let {
            when (it) {
                BookingType.ONLINE -> selectConsultationCard(binding.consultationType.online)
                BookingType.HOSPITAL -> selectConsultationCard(binding.consultationType.clinic)
                BookingType.AT_HOME -> selectConsultationCard(binding.consultationType.home)
                else -> {}
            }
        }
        // Posted so that it runs after layout, when lineCount is known. A seven-line description
        // stores 7 in collapsedLines and is clipped to 3, and onButtonClicked later expands it
        // back to 7. A description of three lines or fewer hides the read-more control.
        binding.tvDescription.post {
            if (binding.tvDescription.lineCount > 3) {
                collapsedLines = binding.tvDescription.lineCount
                binding.tvDescription.setLines(3)
            } else {
                binding.tvReadMore.hide()
            }
        }
    }

    /**
     * Holds the measured full line count of the description; it stays 3 when the text fits, and
     * then onButtonClicked does nothing.
     */
    private var collapsedLines = 3

    /**
     * Highlights the new card and writes its booking type first, then restores the default look of
     * the previous card. Selecting the current card again returns at once, so the type is not
     * written again.
     */
    private fun selectConsultationCard(selected: CardView) {
        if (selected == selectedCard) return
        binding.consultationType.apply {
            when (selected.id) {
                R.id.clinic -> {
                    ivIcon2.imageTintList = ColorStateList.valueOf(ivIcon2.getColor(R.color.white))
                    tvText2.setTextColor(tvText2.getColor(R.color.white))
                    selected.setCardBackgroundColor(selected.getColor(R.color.blue))
                    mainViewModel.bookingType.value = BookingType.HOSPITAL
                }
                R.id.home -> {
                    ivIcon3.imageTintList = ColorStateList.valueOf(ivIcon3.getColor(R.color.white))
                    tvText3.setTextColor(tvText3.getColor(R.color.white))
                    selected.setCardBackgroundColor(selected.getColor(R.color.blue))
                    mainViewModel.bookingType.value = BookingType.AT_HOME
                }
                R.id.online -> {
                    ivIcon.imageTintList = ColorStateList.valueOf(ivIcon.getColor(R.color.white))
                    tvText.setTextColor(tvText.getColor(R.color.white))
                    selected.setCardBackgroundColor(selected.getColor(R.color.blue))
                    mainViewModel.bookingType.value = BookingType.ONLINE
                }
            }
            // Each card id has its own text and icon views, so the reset must match the former
            // card's id.
            selectedCard?.let {
                if (it.id != selected.id) {
                    when (it.id) {
                        R.id.online -> {
                            it.setCardBackgroundColor(it.getColor(R.color.card_background))
                            tvText.setTextColor(tvText.getColor(R.color.black))
                            ivIcon.imageTintList = null
                        }
                        R.id.clinic -> {
                            it.setCardBackgroundColor(it.getColor(R.color.card_background))
                            tvText2.setTextColor(tvText2.getColor(R.color.black))
                            ivIcon2.imageTintList = null
                        }
                        R.id.home -> {
                            it.setCardBackgroundColor(it.getColor(R.color.card_background))
                            tvText3.setTextColor(tvText3.getColor(R.color.black))
                            ivIcon3.imageTintList = null
                        }
                    }
                }
            }
            selectedCard = selected
        }
    }

    /**
     * Animates maxLines from the clipped three up to the measured count over 100 ms, then hides
     * the clicked view.
     */
    override fun onButtonClicked(view: View) {
        if (collapsedLines > 3) {
            ObjectAnimator.ofInt(binding.tvDescription, "maxLines", collapsedLines).setDuration(100)
                .start()
            view.hide()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored. For 1001, a missing selected_card extra
        // gives -1, which is passed to loadDoctor as it is.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> data?.let {
                    presenter.loadDoctor(it.getLongExtra("selected_card", -1L))
                }
                1002 -> {
                    presenter.loadSpecialities()
                }
            }
        }
    }
}
