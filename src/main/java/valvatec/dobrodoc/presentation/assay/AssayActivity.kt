/*
 * Runs a multi-screen booking wizard inside one activity. It swaps fragments into a single holder
 * and keeps currentStep matched to the fragment on screen. next(), or advancePharmacyFlow when the
 * use_pharmacy extra is set, commits a replace transaction tagged "Fragment" and then calls the
 * matching show*Step method. That method sets the header colour, title, button label and the
 * presenter's completed and hasSelection flags. onBackPressed lets the framework pop the back
 * stack first and then moves currentStep back to match. LiveData observers set hasSelection from
 * the presenter's selections, and the launcher companion builds the intents whose extras pick the
 * pharmacy or assay flow.
 */
package valvatec.dobrodoc.presentation.assay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelsaza.mvvmbasemodule.base.BaseActivity

import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssaySelectionSerializable

import retrofit2.Call
import retrofit2.Response

import unnamed.AssayActivityBinding
import unnamed.AssayBookingPresenter
import unnamed.AssayDetailContract
import unnamed.AssayInfoFragment
import unnamed.AssayListContract
import unnamed.AssayTakeFragment
import unnamed.AssaySelectionFragment
import unnamed.AssaySelectionMapper
import unnamed.AssaySuccessFragment
import unnamed.LocationAddressFragment
import unnamed.Logger
import unnamed.WizardView
import unnamed.hide
import unnamed.onResult

/**
 * Serves as the WizardView for its presenter: createViewModel attaches this activity to it, next()
 * is the forward action and onBackPressed the backward one.
 */
class AssayActivity : BaseActivity<AssayActivityBinding, AssayBookingPresenter>(),
        WizardView {

    /**
     * Assigned only in createViewModel; any step method called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AssayBookingPresenter

    /**
     * Simple class name, read only by setStep for its log line.
     */
    private val tag by lazy {
        this.javaClass.simpleName
    }

    /**
     * Without pharmacy the flow runs INFO, SELECTION, TAKE_ASSAY, then HOME_ADDRESS or
     * CLINIC_ADDRESS by booking type, then SUMMARY and SUCCESS.
     */
    enum class Step {
        INFO,
        SELECTION,
        TAKE_ASSAY,
        HOME_ADDRESS,
        CLINIC_ADDRESS,
        SUMMARY,
        SUCCESS
    }

    /**
     * Written only through setStep. It chooses what next() and onBackPressed do, gates the address
     * and booking-type observers, and is saved by name in onSaveInstanceState.
     */
    private var currentStep: Step = Step.INFO

    /**
     * False when the extra is absent, so a plain launch or createMedicalsIntent runs the assay
     * flow.
     */
    private val usePharmacy by lazy { intent.getBooleanExtra("use_pharmacy", false) }
    /**
     * Null when launched without medicals_list; onCreate then applies no preselection.
     */
    private val preSelectedMedicals by lazy { intent.getSerializableExtra("medicals_list") as ArrayList<AssaySelectionSerializable>? }
    /**
     * -1 stands for no card; onCreate compares against -1L before loading one.
     */
    private val cardId by lazy { intent.getLongExtra("card_id", -1) }

    // binding variable id
    override fun getVariableId(): Int = 32

    override fun getLayoutResId() = R.layout.assay_activity

    /**
     * ViewModelProvider hands back the same presenter to a recreated activity, so attachView must
     * run again to point it at the new instance. The onCreate restore check relies on that reuse.
     */
    override fun createViewModel(): AssayBookingPresenter {
        val assayViewModel: AssayBookingPresenter = ViewModelProvider(this, viewModelFactory).get(AssayBookingPresenter::class.java)
        assayViewModel.attachView(this)
        this.viewModel = assayViewModel
        return assayViewModel
    }

    /**
     * INFO is reached again on every back from SELECTION, which is why observeCard guards itself
     * and registers only once.
     */
    fun showInfoStep() {
        binding.title.container.setBackgroundColor(getColor(R.color.transparent))

        setStep(Step.INFO)
        if (usePharmacy) {
            binding.title.title = getString(R.string.pharmacy)
        } else {
            binding.title.title = getString(R.string.assay)
        }
        // completed is false only on INFO and SUCCESS; every other show method sets it true.
        viewModel.completed.value = false
        observeCard()
    }

    /**
     * hasSelection is not reset here; updateSubmitEnabled is asked to recompute it from the
     * presenter's own state.
     */
    fun showSelectionStep() {
        binding.title.container.setBackgroundColor(getColor(R.color.gray_background))
        setStep(Step.SELECTION)
        if (usePharmacy) {
            binding.title.title = getString(R.string.medicals)
        } else {
            binding.title.title = getString(R.string.assay_order)
        }
        viewModel.completed.value = true
        viewModel.updateSubmitEnabled()
        // Resets the label, because SUMMARY left "submit order" or editing left "back" when
        // arriving here by back navigation.
        binding.btNext.text = getString(R.string.next)
    }

    /**
     * hasSelection is cleared so it reflects only the booking choice. setStep runs before
     * observeTakeAssay, so the first value LiveData delivers already passes the TAKE_ASSAY check.
     */
    fun showTakeAssayStep() {
        binding.title.container.setBackgroundColor(getColor(R.color.gray_background))
        setStep(Step.TAKE_ASSAY)
        binding.title.title = getString(R.string.assay_order)
        viewModel.completed.value = true
        viewModel.hasSelection.value = false
        binding.btSkip.hide()
        binding.btNext.text = getString(R.string.next)
        // Each entry adds a further observer; in the assay branch the step check stops older ones
        // from acting on other steps.
        observeTakeAssay()
    }

    /**
     * Same pattern as the take step: clear hasSelection, then let the clinic observer set it once
     * a clinic is chosen.
     */
    fun showClinicAddressStep() {
        binding.title.container.setBackgroundColor(getColor(R.color.gray_background))
        setStep(Step.CLINIC_ADDRESS)
        viewModel.completed.value = true
        binding.btSkip.hide()
        if (usePharmacy) {
            binding.title.title = getString(R.string.order_medicals)
        } else {
            binding.title.title = getString(R.string.assay_order)
        }
        viewModel.hasSelection.value = false
        binding.btNext.text = getString(R.string.next)
        observeClinicAddress()
    }

    /**
     * The title is always the assay title, because the home venue exists only in the assay branch
     * of next().
     */
    fun showHomeAddressStep() {
        binding.title.container.setBackgroundColor(getColor(R.color.gray_background))
        setStep(Step.HOME_ADDRESS)
        binding.title.title = getString(R.string.assay_order)
        viewModel.completed.value = true
        viewModel.hasSelection.value = false
        binding.btNext.text = getString(R.string.next)
        observeHomeAddress()
    }

    /**
     * hasSelection is set true here, but completed is set false. In assay mode the button then
     * closes with a consultation result; in pharmacy mode it closes with a clinic result.
     */
    fun showSuccessStep() {
        binding.title.container.setBackgroundColor(getColor(R.color.transparent))

        setStep(Step.SUCCESS)
        if (usePharmacy) {
            binding.title.title = getString(R.string.order_medicals)
            binding.btNext.text = getString(R.string.clinic)
        } else {
            binding.title.title = getString(R.string.assay_order)
            binding.btNext.text = getString(R.string.my_consultations)
        }
        viewModel.completed.value = false
        viewModel.hasSelection.value = true
    }

    fun showSummaryStep() {
        // Runs before the UI changes on every entry, including back from SUCCESS, so the summary
        // is rebuilt from the current selections.
        viewModel.buildSummary()
        binding.title.container.setBackgroundColor(getColor(R.color.gray_background))
        setStep(Step.SUMMARY)
        if (usePharmacy) {
            binding.title.title = getString(R.string.order_medicals)
        } else {
            binding.title.title = getString(R.string.assay_order)
        }
        viewModel.completed.value = true
        viewModel.hasSelection.value = true
        binding.btNext.text = getString(R.string.submit_order)
        // Once hidden, the skip button is not shown again by any method here.
        binding.btSkip.hide()
    }

    fun observeTakeAssay() {
        if (usePharmacy) {
            // No step check in this branch: any change of the chosen drug clinic sets
            // hasSelection.
            viewModel.selectedDrugClinic.observe(this, Observer {
                viewModel.hasSelection.value = it != null
            })
        } else {
            viewModel.bookingType.observe(this, Observer {
                if (currentStep == Step.TAKE_ASSAY) {
                    viewModel.hasSelection.value = it != null
                }
            })
        }
    }

    /**
     * Per-instance flag, so a recreated activity registers its own card observer once.
     */
    private var cardObserved = false

    private fun observeCard() {
        if (cardObserved) return
        cardObserved = true
        // Not gated by step: a card change updates hasSelection on whatever step is current.
        viewModel.selectedMedCard.observe(this, Observer {
            viewModel.hasSelection.value = it != null
        })
    }

    fun observeHomeAddress() {
        viewModel.address.observe(this, Observer {
            // Only active on HOME_ADDRESS; the observer outlives the step, and an address change
            // on another step must not alter hasSelection.
            // The empty text the presenter starts with counts as no address.
            if (currentStep == Step.HOME_ADDRESS) {
                viewModel.hasSelection.value = !it.isNullOrEmpty()
            }
        })
    }

    fun observeClinicAddress() {
        // Unlike the address check, only null counts as no selection here.
        viewModel.clinic.observe(this, Observer {
            if (currentStep == Step.CLINIC_ADDRESS) {
                viewModel.hasSelection.value = it != null
            }
        })
    }

    /**
     * Registered once in onCreate. With editing false, SUMMARY and SUCCESS keep the labels their
     * show methods set, e.g. "submit order" on SUMMARY.
     */
    fun observeBackState() {
        viewModel.editing.observe(this, Observer {
            if (it == true) {
                binding.btNext.text = getString(R.string.back)
            } else if (currentStep != Step.SUMMARY && currentStep != Step.SUCCESS) {
                binding.btNext.text = getString(R.string.next)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the load calls below so the presenter knows which flow it serves.
        viewModel.drugMode = usePharmacy
        // A step is restored only when the presenter outlived the activity (a configuration
        // change); after the process was killed the flow starts again at INFO.
        val restoredStep = savedInstanceState?.getString("current_step")
                ?.takeIf { viewModel.selectedMedCard.value != null }
        if (restoredStep != null) {
            // valueOf cannot fail on a saved value, since onSaveInstanceState writes
            // currentStep.name.
            restoreStep(Step.valueOf(restoredStep))
        } else {
            showInfoStep()
            // Preselection is applied only on a fresh start, so a presenter kept across rotation
            // keeps the user's edits.
            preSelectedMedicals?.let { medicals ->
                viewModel.setSelections(AssaySelectionMapper.toSelections(medicals))
            }
        }
        if (usePharmacy) {
            // The pharmacy flow loads drug providers; the assay flow loads labs.
            viewModel.loadDrugProviders()
        } else {
            viewModel.loadLabs()
        }
        // Registered after the step is shown, on every creation including restores.
        viewModel.observeMedCards(this)
        observeBackState()
        if (restoredStep != null) {
            // The fragment manager restores the shown fragment and its back stack.
        } else if (cardId != -1L) {
            // With a card id, a found card opens straight on SELECTION and skips INFO. Neither
            // transaction here goes on the back stack, so the first fragment becomes the base
            // screen and back from it pops nothing.
            viewModel.getMedCard(cardId).onResult {
                if (it != null) {
                    viewModel.selectedMedCard.value = it
                    supportFragmentManager.beginTransaction()
                            .replace(binding.holder.id, AssaySelectionFragment(), "Fragment")
                            .commit()
                    showSelectionStep()
                } else {
                    supportFragmentManager.beginTransaction()
                            .replace(binding.holder.id, AssayInfoFragment(), "Fragment")
                            .commit()
                }
            }
        } else {
            // Without a card, the info fragment becomes the base screen with an empty back stack.
            supportFragmentManager.beginTransaction()
                    .replace(binding.holder.id, AssayInfoFragment(), "Fragment")
                    .commit()
        }
    }

    /**
     * Each forward move adds a back-stack entry with slide animations and then updates the step.
     * Assay order: INFO, SELECTION, TAKE_ASSAY, then HOME_ADDRESS for HOME or CLINIC_ADDRESS for
     * AWAY, then SUMMARY and SUCCESS.
     */
    override fun next() {
        if (usePharmacy) {
            advancePharmacyFlow()
        } else {
            when (currentStep) {
                Step.INFO -> {
                    supportFragmentManager.beginTransaction()

                            .setCustomAnimations(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right
                            )
                            .replace(binding.holder.id, AssaySelectionFragment(), "Fragment")
                            .addToBackStack("Fragment")
                            .commit()
                    showSelectionStep()
                }

                Step.SELECTION -> {
                    supportFragmentManager.beginTransaction()

                            .setCustomAnimations(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right
                            )
                            .replace(binding.holder.id, AssayTakeFragment(), "Fragment")
                            .addToBackStack("Fragment")
                            .commit()
                    showTakeAssayStep()
                }

                Step.TAKE_ASSAY -> {
                    // With no booking type chosen, the when takes the empty branch and the step
                    // stays TAKE_ASSAY.
                    when (viewModel.bookingType.value) {
                        AssayTakeFragment.Venue.HOME -> {
                            supportFragmentManager.beginTransaction()

                                    .setCustomAnimations(
                                            R.anim.slide_in_right,
                                            R.anim.slide_out_left,
                                            R.anim.slide_in_left,
                                            R.anim.slide_out_right
                                    )
                                    .replace(binding.holder.id, LocationAddressFragment(), "Fragment")
                                    .addToBackStack("Fragment")
                                    .commit()
                            showHomeAddressStep()
                        }

                        AssayTakeFragment.Venue.AWAY -> {
                            supportFragmentManager.beginTransaction()

                                    .setCustomAnimations(
                                            R.anim.slide_in_right,
                                            R.anim.slide_out_left,
                                            R.anim.slide_in_left,
                                            R.anim.slide_out_right
                                    )
                                    .replace(binding.holder.id, AssayListContract(), "Fragment")
                                    .addToBackStack("Fragment")
                                    .commit()
                            showClinicAddressStep()
                        }

                        else -> {}
                    }
                }

                // Both address steps lead to the same detail fragment, and showSummaryStep builds
                // the summary.
                Step.HOME_ADDRESS, Step.CLINIC_ADDRESS -> {
                    supportFragmentManager.beginTransaction()

                            .setCustomAnimations(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right
                            )
                            .replace(binding.holder.id, AssayDetailContract(), "Fragment")
                            .addToBackStack("Fragment")
                            .commit()
                    showSummaryStep()
                }

                // The flow moves to SUCCESS only when submitBooking invokes its next callback;
                // otherwise it stays on SUMMARY.
                Step.SUMMARY -> viewModel.submitBooking(next = {
                    supportFragmentManager.beginTransaction()

                            .setCustomAnimations(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right
                            )
                            .replace(binding.holder.id, AssaySuccessFragment(), "Fragment")
                            .addToBackStack("Fragment")
                            .commit()
                    showSuccessStep()
                })

                // Hands RESULT_OK with consultation=true back to the caller and closes the wizard.
                Step.SUCCESS -> {
                    val result = Intent()
                    result.putExtra("consultation", true)
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
        }
    }

    override fun finishFlow() {

    }

    /**
     * super pops the top transaction first, or finishes the activity when the stack is empty. The
     * when then sets currentStep for the screen popped to. Example: SUMMARY with bookingType HOME
     * pops the detail fragment and calls showHomeAddressStep, which registers another address
     * observer.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (usePharmacy) {
            goToPreviousStep()
        } else {
            when (currentStep) {

                // On INFO, and on a SELECTION opened directly from a card id, the stack is empty,
                // so super has already finished the activity.
                Step.INFO, Step.SELECTION -> {
                    showInfoStep()
                }

                Step.TAKE_ASSAY -> showSelectionStep()

                Step.HOME_ADDRESS -> showTakeAssayStep()
                Step.CLINIC_ADDRESS -> showTakeAssayStep()

                Step.SUMMARY -> {
                    // The booking type decides which address step the popped fragment was.
                    when (viewModel.bookingType.value) {
                        AssayTakeFragment.Venue.HOME -> {
                            showHomeAddressStep()
                        }

                        AssayTakeFragment.Venue.AWAY -> {
                            showClinicAddressStep()
                        }

                        else -> {}
                    }
                }

                // Rebuilds the summary after popping the success fragment.
                Step.SUCCESS -> showSummaryStep()
            }
        }
    }

    /**
     * The only writer of currentStep, which keeps logging and state in one place.
     */
    private fun setStep(value: Step) {
        currentStep = value
        Logger.d(tag, "Current fragment : ${value.name}")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate, where it is used only if the presenter still holds a selected
        // card.
        outState.putString("current_step", currentStep.name)
    }

    /**
     * Only updates the header, flags and observers; the fragment manager restores the fragment
     * itself.
     */
    private fun restoreStep(step: Step) {
        when (step) {
            Step.INFO -> showInfoStep()
            Step.SELECTION -> showSelectionStep()
            Step.TAKE_ASSAY -> showTakeAssayStep()
            Step.HOME_ADDRESS -> showHomeAddressStep()
            Step.CLINIC_ADDRESS -> showClinicAddressStep()
            Step.SUMMARY -> showSummaryStep()
            Step.SUCCESS -> showSuccessStep()
        }
    }

    override fun onErrorResponse(response: Response<*>) {
        super.onErrorResponse(response)
        // Each failure hook runs the base handling first, then lets the success screen show the
        // order error.
        updateSuccessFragment()
    }

    override fun showErrorMessage(error: String?) {
        super.showErrorMessage(error)
        updateSuccessFragment()
    }

    /**
     * Acts only on SUCCESS. Every transaction uses the tag "Fragment", so the lookup returns the
     * fragment currently shown.
     */
    private fun updateSuccessFragment() {
        if (currentStep == Step.SUCCESS) {
            val fragment = supportFragmentManager.findFragmentByTag("Fragment")
            if (fragment is AssaySuccessFragment) {
                viewModel.hasSelection.value = true
                fragment.showOrderError()
            }
        }
    }

    override fun <T> onCallFailure(call: Call<T>?, error: Throwable?) {
        super.onCallFailure(call, error)
        updateSuccessFragment()
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        // loadingClinics becomes true on onDataLoaded and false again on onViewReady.
        viewModel.loadingClinics.value = true
    }

    override fun onViewReady() {
        super.onViewReady()
        viewModel.loadingClinics.value = false
    }

    // Pharmacy flow helpers
    fun advancePharmacyFlow() {
        // The pharmacy order is INFO, SELECTION, SUMMARY, SUCCESS. From SELECTION, and from any
        // take or address step, it goes straight to the detail fragment.
        when (currentStep) {
            Step.INFO -> {
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                        )
                        .replace(binding.holder.id, AssaySelectionFragment(), "Fragment")
                        .addToBackStack("Fragment")
                        .commit()
                showSelectionStep()
            }

            Step.SELECTION, Step.TAKE_ASSAY, Step.HOME_ADDRESS, Step.CLINIC_ADDRESS -> {
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                        )
                        .replace(binding.holder.id, AssayDetailContract(), "Fragment")
                        .addToBackStack("Fragment")
                        .commit()
                showSummaryStep()
            }

            Step.SUMMARY -> {
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                R.anim.slide_in_left,
                                R.anim.slide_out_right
                        )
                        .replace(binding.holder.id, AssaySuccessFragment(), "Fragment")
                        .addToBackStack("Fragment")
                        .commit()
                showSuccessStep()
            }

            Step.SUCCESS -> {
                // While editing, the button reads "back" (see observeBackState), so pressing it
                // clears editing and then pops to the previous screen.
                if (viewModel.editing.value == true) {
                    viewModel.editing.value = false
                    onBackPressed()
                } else {
                    val result = Intent()
                    if (usePharmacy) {
                        result.putExtra("clinic", true)
                    } else {
                        result.putExtra("consultation", true)
                    }
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
        }
    }

    /**
     * Mirrors advancePharmacyFlow after super has popped. SUMMARY returns to SELECTION because
     * this flow has no take or address screens; CLINIC_ADDRESS hits the empty else and keeps its
     * step.
     */
    fun goToPreviousStep() {
        when (currentStep) {
            Step.INFO -> showInfoStep()
            Step.SELECTION -> showInfoStep()
            Step.TAKE_ASSAY -> {
                binding.btNext.text = getString(R.string.next)
                showSelectionStep()
            }

            // A home address step goes back to the summary here, not to the take step.
            Step.HOME_ADDRESS -> showSummaryStep()
            Step.SUMMARY -> showSelectionStep()
            Step.SUCCESS -> showSummaryStep()
            else -> {
            }
        }
    }

    /**
     * Builds the intents that set the extras read by the lazy fields above.
     */
    companion object launcher {
        fun createPharmacyIntent(
                context: Context,
                preSelectedMedicals: ArrayList<AssaySelectionSerializable>? = null,
                cardId: Long? = null
        ): Intent {
            return Intent(context, AssayActivity::class.java).apply {
                putExtra("use_pharmacy", true)
                if (preSelectedMedicals != null) {
                    putExtra("medicals_list", preSelectedMedicals)
                    // card_id is added only together with a medicals list; otherwise cardId reads
                    // -1.
                    putExtra("card_id", cardId)
                }

            }
        }

        fun createMedicalsIntent(
                context: Context,
                preSelectedMedicals: ArrayList<AssaySelectionSerializable>,
                cardId: Long?
        ): Intent {
            // No use_pharmacy extra is set, so this intent always opens the assay flow.
            return Intent(context, AssayActivity::class.java).apply {
                putExtra("medicals_list", preSelectedMedicals)
                putExtra("card_id", cardId)
            }
        }
    }

}
