/*
 * Shows a registration form as an animated RecyclerView whose rows come from a map of form fields
 * to CustomHintHelper objects. When the map is built, each helper's text holder is handed to the
 * matching view-model property, so the adapter and the view model refer to the same objects.
 * onCreate builds the adapter from that map, sets up the recycler and then calls observeForm. The
 * view model calls back showOptionsDialog for the sex choice, showDatePicker for the SMS code and
 * openSuccessScreen at the end. When the success screen returns, this activity reports RESULT_OK
 * to its caller and finishes.
 */
package valvatec.dobrodoc.presentation.fishka

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import valvatec.dobrodoc.utils.CustomHintHelper
import unnamed.BottomTextDialog
import unnamed.DurationItemAnimator
import unnamed.FishkaRegistrationActivityBinding
import unnamed.FishkaRegistrationAdapter
import unnamed.FishkaRegistrationView
import unnamed.FishkaRegistrationViewModel
import unnamed.MedCard
import unnamed.SmsCodeDialog
import androidx.lifecycle.ViewModelProvider
import unnamed.enableBounce
import unnamed.runLayoutAnimation

class FishkaRegistrationActivity :
    BaseActivity<FishkaRegistrationActivityBinding, FishkaRegistrationViewModel>(),
    FishkaRegistrationView {

    private val logTag by lazy { javaClass.simpleName }

    private lateinit var viewModel: FishkaRegistrationViewModel

    override fun getLayoutResId(): Int?
        = R.layout.fishka_registration_activity

    override fun getVariableId(): Int
        = 32

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so leaving the success screen in any way ends
        // registration with RESULT_OK.
        if(requestCode == 200) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        binding.title.setTitle(getString(R.string.registration))
        // Reading hintHelpers here runs its lazy initializer. That initializer writes into
        // viewModel, so viewModel must already be assigned by createViewModel.
        val adapter = FishkaRegistrationAdapter(this, viewModel).apply {
            setValues(hintHelpers)
        }
        with(binding.recycler) {
            layoutManager = LinearLayoutManager(this@FishkaRegistrationActivity)
            this.adapter = adapter
            enableBounce()
            // All four kinds of item animation (add, remove, move and change) run for 150 ms.
            val animator = DurationItemAnimator().apply {
                setAddDuration(150)
                setRemoveDuration(150)
                setMoveDuration(150)
                setChangeDuration(150)
            }
            itemAnimator = animator
            runLayoutAnimation()
        }

        // The form is observed only after the adapter is attached, so the adapter already holds
        // the helpers when the view model starts acting on them.
        viewModel.observeForm(this, resources)
    }

    override fun createViewModel(): FishkaRegistrationViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory)[FishkaRegistrationViewModel::class.java].apply {
            attach(this@FishkaRegistrationActivity)
        }
        return viewModel
    }

    override fun onViewReady() {
        super.onViewReady()
        viewModel.loading.value = false
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        viewModel.loading.value = true
    }

    /**
     * Built lazily on first access. Each apply block copies the helper's text into the view model,
     * which links the two to the same holder.
     */
    private val hintHelpers: HashMap<MedCard.MedCardField, CustomHintHelper> by lazy {
        val lastNameHint = CustomHintHelper(this, getString(R.string.last_name)).apply { viewModel.lastName = text }
        val nameHint = CustomHintHelper(this, getString(R.string.name)).apply { viewModel.name = text }
        val surnameHint = CustomHintHelper(this, getString(R.string.patronymic)).apply { viewModel.patronymicName = text }
        val phoneHint = CustomHintHelper(this, getString(R.string.phone_number)).apply { viewModel.phone = text }
        val dobHint = CustomHintHelper(this, getString(R.string.dob)).apply { viewModel.dob = text }
        // The three sex options carry indices 0, 1 and 2. showOptionsDialog lists them for the
        // user to pick from.
        val sexList = arrayListOf(CustomHintHelper(this, 0, getString(R.string.male)), CustomHintHelper(this, 1, getString(R.string.female)), CustomHintHelper(this, 2, getString(R.string.undefined)))
        val sexHint = CustomHintHelper(this, getString(R.string.sex), sexList).apply { viewModel.sex = text }
        hashMapOf(
            MedCard.MedCardField.LAST_NAME to lastNameHint,
            MedCard.MedCardField.NAME to nameHint,
            MedCard.MedCardField.SURNAME to surnameHint,
            MedCard.MedCardField.PHONE to phoneHint,
            MedCard.MedCardField.DOB to dobHint,
            MedCard.MedCardField.SEX to sexHint
        )
    }

    /**
     * The SMS code dialog is shown under the FRAGMENT_SMS tag. The code the user enters goes to
     * confirmSms together with the activity's resources.
     */
    override fun showDatePicker() { SmsCodeDialog { viewModel.confirmSms(it, resources) }.show(supportFragmentManager, Companion.FRAGMENT_SMS) }

    override fun openSuccessScreen() {

        // Request code 200 is the one onActivityResult checks to end registration.
        startActivityForResult(Intent(this, SimpleSuccessActivity::class.java), 200)
    }

    override fun showOptionsDialog(list: ArrayList<CustomHintHelper>) {
        BottomTextDialog(getString(R.string.sex), list) {
            // The chosen option's innerText becomes the value of viewModel.sex. That is the same
            // holder the sex row's helper shares.
            viewModel.sex.value = it.innerText
        }.show(supportFragmentManager, "null") }

    companion object {

        private const val FRAGMENT_SMS = "Tag"
    }
}
