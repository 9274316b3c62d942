/*
 * Shows a short registration screen with a single phone field, which takes focus and is formatted
 * as the user types. After setup, the view model subscribes to this activity. It then calls
 * showProgress to open the SMS code dialog, which passes the entered code to onItemSelected. It
 * calls hideProgress to report RESULT_OK and close the screen.
 */
package valvatec.dobrodoc.presentation.fishka

import android.app.Activity
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import unnamed.BackHandlingView
import unnamed.FishkaRegistrationActivitySmallBinding
import unnamed.FishkaRegistrationSmallMembers
import unnamed.SmsCodeDialog
import androidx.lifecycle.ViewModelProvider

class FishkaRegistrationActivitySmall :
    BaseActivity<FishkaRegistrationActivitySmallBinding, FishkaRegistrationSmallMembers>(),
    BackHandlingView {

    private val logTag by lazy { javaClass.simpleName }

    private lateinit var viewModel: FishkaRegistrationSmallMembers

    override fun getLayoutResId(): Int?
        = R.layout.fishka_registration_activity_small

    override fun getVariableId(): Int
        = 32

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        binding.title.setTitle(getString(R.string.registration))
        binding.etPhone.apply {
            requestFocusFromTouch()
            // PhoneNumberFormattingTextWatcher formats the input using the device's default locale
            // as the user types.
            addTextChangedListener(PhoneNumberFormattingTextWatcher())
        }

        // Subscribing after the field is set up means the view model only starts once the phone
        // input is ready.
        viewModel.subscribe(this)
    }

    override fun createViewModel(): FishkaRegistrationSmallMembers {
        viewModel = ViewModelProvider(this, viewModelFactory)[FishkaRegistrationSmallMembers::class.java].apply {
            attach(this@FishkaRegistrationActivitySmall)
        }
        return viewModel
    }

    override fun showProgress() {
        // Despite the method's name, this opens the SMS code entry dialog rather than a progress
        // indicator.
        SmsCodeDialog { viewModel.onItemSelected(it) }.show(supportFragmentManager, Companion.FRAGMENT_SMS)
    }

    override fun hideProgress() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {

        private const val FRAGMENT_SMS = "Tag"
    }
}
