/*
 * Runs a biometric step of the login flow. Once the view exists, it stores biometric availability
 * in isBiometricEnabled, and the observer then either builds the prompt through
 * startBiometricAuth, when createSecretKey succeeds, or offers an enrollment dialog.
 * Authentication itself starts in showError, which binds a cipher keyed by the view model to the
 * prompt, so startBiometricAuth must run first to set biometricPrompt and promptInfo. A successful
 * scan shows a confirmation snackbar and calls enableBiometricAndNavigate, while skipping leads
 * through showEmptyState and hideLoading to the shared LoginViewModel.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import java.util.concurrent.Executor
import javax.crypto.Cipher

class BiometricLoginFragment : BaseFragment<PasswordTypeFragmentBinding, BiometricViewModel>(), DoctorView {

    // data binding variable id of the layout
    override val variableId = 32

    override val layoutId = R.layout.password_type_fragment


    private lateinit var viewModel: BiometricViewModel

    /**
     * Set only by the enrollment dialog's settings button, and consumed in onResume so that the
     * retry happens once per visit to settings.
     */
    private var needsPromptOnResume = false

    private val viewModelName: String by lazy {
        this::class.java.simpleName
    }

    override fun createViewModel(): BiometricViewModel {
        // Scoped to the activity, so this LoginViewModel instance is shared with the activity's
        // other fragments; the biometric view model is scoped to this fragment, and attachView
        // registers this fragment for its callbacks.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[LoginViewModel::class.java]
        viewModel = ViewModelProvider(this, viewModelFactory)[BiometricViewModel::class.java]
        viewModel.attachView(this)
        return viewModel
    }

    protected lateinit var mainViewModel: LoginViewModel


    private lateinit var executor: Executor

    private lateinit var biometricPrompt: BiometricPrompt

    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.isBiometricEnabled.observe(viewLifecycleOwner, {
            if (it) {
                if (viewModel.createSecretKey()) {
                    startBiometricAuth()
                } else {
                    showEnrollDialog()
                }
            }
        })
        // Set after the observer is registered so the observer reacts to this result; a false
        // value does nothing.
        viewModel.isBiometricEnabled.value = viewModel.isBiometricAvailable(requireContext())
    }

    override fun onResume() {
        super.onResume()
        if (needsPromptOnResume) {
            // Cleared before retrying so that a later resume does not prompt again.
            // startBiometricAuth runs before showError because showError uses the prompt and
            // promptInfo it creates.
            needsPromptOnResume = false
            startBiometricAuth()
            showError()
        }
    }

    override fun hideLoading() {
        // The shared LoginViewModel ends registration and opens the main screen.
        mainViewModel.openHome()
    }

    override fun showEmptyState() {

        hideLoading()
    }

    override fun showError() {
        // createSecretKey is called again here, so an enrollment made in settings is picked up; if
        // it still fails, the dialog appears again.
        if (viewModel.createSecretKey()) {
            val cipher = viewModel.btCipher
        // The cipher is initialised for encryption with btSecretKey before it is wrapped, which
        // ties the prompt to that key.
        cipher.init(Cipher.ENCRYPT_MODE, viewModel.btSecretKey)
        val cryptoObject = BiometricPrompt.CryptoObject(cipher)
        biometricPrompt.authenticate(promptInfo, cryptoObject)
    } else {
        showEnrollDialog()
    }
    }

    private fun showEnrollDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.touch_id))
            .setMessage(getString(R.string.you_can_use_biometric_option))
            .setPositiveButton(getString(R.string.settings)) { _, _ ->
                val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                startActivity(intent)
                // Tells onResume to retry once the user returns from the security settings screen.
                needsPromptOnResume = true
            }
            .setNegativeButton(R.string.skip) { _, _ ->
                showEmptyState()

            }
            .show()
    }

    private fun startBiometricAuth() {
        // Uses the main-thread executor, so the callbacks below can touch views and show snackbars
        // directly.
        executor = ContextCompat.getMainExecutor(context)

        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                val root = binding.root
                val message = getString(R.string.touch_id) + " подтвержден"
                val color = ViewUtils.getColor(binding.root, R.color.blue)
                if (!Snackbar.make(root, message, Snackbar.LENGTH_SHORT).isShown) {
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
                    snackbar.view.setBackgroundColor(color)
                    val textView = snackbar.view.findViewById<TextView>(valvatec.dobrodoc.R.id.snackbar_text)
                    textView.setTextColor(Color.WHITE)
                    textView.maxLines = 10
                    textView.typeface = ResourcesCompat.getFont(textView.context, R.font.roboto_regular)
                    snackbar.show()
                }
                // Navigation is handed to the view model after the snackbar is queued.
                viewModel.enableBiometricAndNavigate()
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                val root = binding.root
                // Called when a scan is read but not recognised; the prompt stays open, so the
                // code only shows a red snackbar with a fixed message.
                if (!Snackbar.make(root, "Ошибка авторизации", Snackbar.LENGTH_SHORT).isShown) {
                    val snackbar = Snackbar.make(root, "Ошибка авторизации", Snackbar.LENGTH_SHORT)
                    snackbar.view.setBackgroundColor(Color.RED)
                    val textView = snackbar.view.findViewById<TextView>(valvatec.dobrodoc.R.id.snackbar_text)
                    textView.setTextColor(Color.WHITE)
                    textView.maxLines = 10
                    textView.typeface = ResourcesCompat.getFont(textView.context, R.font.roboto_regular)
                    snackbar.show()
                }
            }
        })

        // PromptInfo requires a negative button when device credentials are not allowed, and this
        // one reuses the skip label.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.app_name))
            .setSubtitle(getString(R.string.confirm) + " " + getString(R.string.touch_id))
            .setNegativeButtonText(getString(R.string.skip))
            .build()

    }

}
