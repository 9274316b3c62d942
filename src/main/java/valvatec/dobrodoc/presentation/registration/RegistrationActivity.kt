/*
 * Hosts the registration flow as a series of fragments swapped into one container, each under the
 * tag "Fragment", while a title text view follows the current step. An intent from createIntent
 * opens straight at first password entry, and any other intent starts at phone input. Later steps
 * are reached through the ViewContract callbacks, and this activity registers itself with the view
 * model through attachView when the view model is created. Both the biometric branch and openHome
 * can end the flow by launching HomeActivity in a fresh task and finishing this activity.
 */
package valvatec.dobrodoc.presentation.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.home.HomeActivity
import unnamed.BiometricLoginFragment
import unnamed.LoginViewModel
import unnamed.NameFragment
import unnamed.PasswordFragment
import unnamed.PhoneInputFragment
import unnamed.RegistrationActivityBinding
import unnamed.TransitionAnimations
import unnamed.ViewContract

class RegistrationActivity : BaseActivity<RegistrationActivityBinding, LoginViewModel>(), ViewContract {
    override fun openBiometricStep() {
        with(viewModel) {
            // True pushes the biometric login fragment onto the back stack; false skips that step
            // and goes straight to HomeActivity, just as openHome does.
            if (getBiometricBackupKey(this@RegistrationActivity)) {
                // The first two animations play on forward navigation and the last two when this
                // transaction is popped with back.
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        TransitionAnimations.slide_in_right,
                        TransitionAnimations.slide_out_left,
                        TransitionAnimations.slide_in_left,
                        TransitionAnimations.slide_out_right
                    )
                    .replace(binding.container.id, BiometricLoginFragment(), "Fragment")
                    .addToBackStack("Fragment")
                    .commit()
            } else {
                val intent = Intent(this@RegistrationActivity, HomeActivity::class.java)
                // Clearing the task leaves no registration screen behind HomeActivity, so back
                // from home cannot return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    companion object {
        /**
         * Only createIntent sets this extra to true; when it is absent, onCreate reads false and
         * starts at the phone step.
         */
        private const val SHOW_PASSWORD_INPUT = "show_password"

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, RegistrationActivity::class.java)
            intent.putExtra(SHOW_PASSWORD_INPUT, true)
            return intent
        }
    }

    override fun getLayoutResId(): Int? = R.layout.registration_activity

    override fun getVariableId(): Int = 32

    override fun createViewModel(): LoginViewModel {
        // The provider hands back the same view model across configuration changes, and the field
        // is assigned before attachView so both refer to one instance.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
        viewModel.attachView(this)
        return viewModel
    }

    val TAG by lazy { javaClass.simpleName }
    lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(SHOW_PASSWORD_INPUT, false)) {
            // After recreation the fragment manager restores the previous fragment itself, so
            // replacing only on a null bundle keeps the user on the step they had reached.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .replace(binding.container.id, PasswordFragment.newInstance(PasswordFragment.PinMode.FIRST_INPUT), "Fragment")
                .commit()
            binding.textView.text = getString(R.string.create_password)
            hideKeyboard()
        } else {
            binding.textView.text = getString(R.string.registration)
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .replace(binding.container.id, PhoneInputFragment(), "Fragment")
                .commit()
        }
    }

    override fun openNameStep() {
        binding.textView.text = getString(R.string.registration)
        // Shows the keyboard for the name step, the opposite of the hidden keyboard on the first
        // password screen.
        showKeyboard()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                TransitionAnimations.slide_in_right,
                TransitionAnimations.slide_out_left,
                TransitionAnimations.slide_in_left,
                TransitionAnimations.slide_out_right
            )
            .replace(binding.container.id, NameFragment(), "Fragment")
            .addToBackStack("Fragment")
            .commit()
    }

    override fun openPinConfirmStep() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                TransitionAnimations.slide_in_right,
                TransitionAnimations.slide_out_left,
                TransitionAnimations.slide_in_left,
                TransitionAnimations.slide_out_right
            )
            .replace(binding.container.id, PasswordFragment.newInstance(PasswordFragment.PinMode.CONFIRM), "Fragment")
            .addToBackStack("Fragment")
            .commit()
        binding.textView.text = getString(R.string.create_password)
    }

    override fun openHome() {
        val dobroDoc = Intent(this, HomeActivity::class.java)
        dobroDoc.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(dobroDoc)
        finish()
    }

    override fun openPinStep() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                TransitionAnimations.slide_in_right,
                TransitionAnimations.slide_out_left,
                TransitionAnimations.slide_in_left,
                TransitionAnimations.slide_out_right
            )
            .replace(
                binding.container.id,
                PasswordFragment.newInstance(PasswordFragment.PinMode.FIRST_INPUT),
                "Fragment"
            )
            .addToBackStack("Fragment")
            .commit()
        binding.textView.text = getString(R.string.create_password)
    }

    override fun onBackPressed() {
        // A back press sets the title to registration, or to create password when a password step is popped back to.
        binding.textView.text = getString(R.string.registration)
        super.onBackPressed()
        // The pop started by super is asynchronous; running pending transactions first makes
        // findFragmentByTag return the fragment now on screen, not the one just removed.
        supportFragmentManager.executePendingTransactions()
        if (supportFragmentManager.findFragmentByTag("Fragment") is PasswordFragment) {
            binding.textView.text = getString(R.string.create_password)
        }
    }
}
