/*
 * Gates entry to HomeActivity behind a four-digit pin pad and, once a password has been recorded,
 * a biometric prompt. Key presses arrive through the view model's pressedKey LiveData; the
 * observer builds the pin string, mirrors its length into four dot flags and submits it with
 * checkPassword at four characters. The view model can answer through the PasswordView callbacks:
 * vibrateAndReset clears the entry, and openHomeWithExtras records the password as set and
 * forwards notification extras. A successful biometric authentication also calls
 * openHomeWithExtras directly.
 */
package valvatec.dobrodoc.presentation.splash

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.animation.AnimationUtils
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.home.HomeActivity
import java.util.concurrent.Executor
import javax.crypto.Cipher
import unnamed.PasswordActivityBinding
import unnamed.PasswordView
import unnamed.PasswordViewModel
import unnamed.PinKey

class PasswordActivity : BaseActivity<PasswordActivityBinding, PasswordViewModel>(), PasswordView {

    val TAG by lazy { javaClass.simpleName }
    lateinit var viewModel: PasswordViewModel
    /**
     * Holds the characters typed so far, at most four; because it lives in the activity, it starts
     * empty after recreation while the view model keeps its state.
     */
    private var pin = ""

    override fun getLayoutResId(): Int? = R.layout.password_activity

    override fun getVariableId(): Int = 32

    override fun createViewModel(): PasswordViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory).get(PasswordViewModel::class.java)
        viewModel.attachView(this)
        return viewModel
    }

    lateinit var executor: Executor
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.llButtons.holder
            .setAnimation(AnimationUtils.loadAnimation(this@PasswordActivity, R.anim.scale_animation))

        // The view model outlives a recreated activity, so its last key is replayed once to the
        // new one and is skipped here
        var replayPending = viewModel.pressedKey().value != null
        viewModel.pressedKey().observe(this, Observer {
            when {
                replayPending -> replayPending = false
                // DELETE drops the last character; on an empty pin substring(0, -1) throws, and
                // the catch keeps the pin empty.
                it.ordinal == PinKey.DELETE.ordinal -> pin = try {
                    pin.substring(0, pin.length - 1)
                } catch (e: Exception) {
                    ""
                }
                // Any other key appends its ordinal as decimal text, so a key with ordinal 7 turns
                // "12" into "127"; once four characters are held, further keys are ignored until a
                // delete or a reset.
                pin.length < 4 -> pin += it.ordinal.toShort()
            }

            // One filled indicator per entered digit; the fourth digit submits the pin
            when (pin.length) {
                0 -> {
                    viewModel.firstDotFilled().value = false
                    viewModel.secondDotFilled().value = false
                    viewModel.thirdDotFilled().value = false
                    viewModel.fourthDotFilled().value = false
                }
                1 -> {
                    viewModel.firstDotFilled().value = true
                    viewModel.secondDotFilled().value = false
                    viewModel.thirdDotFilled().value = false
                    viewModel.fourthDotFilled().value = false
                }
                2 -> {
                    viewModel.firstDotFilled().value = true
                    viewModel.secondDotFilled().value = true
                    viewModel.thirdDotFilled().value = false
                    viewModel.fourthDotFilled().value = false
                }
                3 -> {
                    viewModel.firstDotFilled().value = true
                    viewModel.secondDotFilled().value = true
                    viewModel.thirdDotFilled().value = true
                    viewModel.fourthDotFilled().value = false
                }
                4 -> {
                    viewModel.firstDotFilled().value = true
                    viewModel.secondDotFilled().value = true
                    viewModel.thirdDotFilled().value = true
                    viewModel.fourthDotFilled().value = true
                    // A key pressed while four characters are held leaves the pin unchanged, so
                    // this branch runs again and checkPassword gets the same pin a second time.
                    viewModel.checkPassword(pin)
                }
            }
        })

        // The biometric prompt is offered only after a password has been recorded; otherwise the
        // pin pad is the only way in.
        if (viewModel.isPasswordSet()) {
            showBiometricPrompt()
        }
    }

    override fun vibrateAndReset() {
        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Both branches vibrate for 500 ms; VibrationEffect needs API 26, and the plain
            // duration overload serves older devices.
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            //deprecated in API 26
            v.vibrate(500)
        }
        binding.pinContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake))
        // The reset waits 600 ms, just past the 500 ms vibration; posting DELETE on the now empty
        // pin sends the observer to its zero case, which clears all four dots.
        Handler().postDelayed({
            pin = ""
            viewModel.pressedKey().value = PinKey.DELETE
        }, 600)
    }

    override fun openHomeWithExtras() {
        viewModel.markPasswordSet()
        var actionChat = false
        var actionNot = false
        val dobroDoc = Intent(this@PasswordActivity, HomeActivity::class.java)
        val extras = intent.extras
        if (extras != null)
            for (key in extras.keySet())
                when (key) {
                    "com.pelsaza.dobrodoc.action.CHAT" -> actionChat = true
                    "com.pelsaza.dobrodoc.action.NOTIFICATIONS" -> actionNot = true
                }
        if (actionChat)
            dobroDoc.putExtra(
                "com.pelsaza.dobrodoc.action.CHAT",
                intent.getSerializableExtra("com.pelsaza.dobrodoc.action.CHAT")
            )
        if (actionNot)
            // The notifications extra is always forwarded as true, whatever value the incoming
            // intent carried under that key.
            dobroDoc.putExtra("com.pelsaza.dobrodoc.action.NOTIFICATIONS", true)
        dobroDoc.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(dobroDoc)
        finish()
    }

    fun showBiometricPrompt() {
        // The main executor delivers the authentication callbacks on the UI thread, so
        // openHomeWithExtras runs there.
        executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                // Errors and failed attempts only call the base methods, so after them the pin pad
                // remains the way in.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    openHomeWithExtras()
                }
            })

        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.app_name))
            .setNegativeButtonText(getString(R.string.skip))
            .build()

        try {
            val cipher = viewModel.getCipher()
            // The cipher is bound to the view model's secret key in encrypt mode before
            // authenticate, which ties the prompt to that key through the CryptoObject.
            cipher.init(Cipher.ENCRYPT_MODE, viewModel.getSecretKey())
            // Show the biometric dialog with the cipher as crypto object.
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        } catch (e: Exception) {
            // If getting or initialising the cipher throws, the trace is printed and no prompt is
            // shown, leaving the pin pad usable.
            e.printStackTrace()
        }
    }

}
