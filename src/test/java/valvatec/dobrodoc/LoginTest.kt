package valvatec.dobrodoc

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import unnamed.SessionPreferences
import valvatec.dobrodoc.presentation.home.HomeActivity
import valvatec.dobrodoc.presentation.onboarding.OnBoardingActivity
import valvatec.dobrodoc.presentation.registration.RegistrationActivity
import valvatec.dobrodoc.presentation.splash.PasswordActivity

/** Jobs J1 to J5: launch routing, onboarding, log-in by SMS code, creating the PIN, unlocking with it. */
class LoginTest : AppTest() {

    private val prefs get() = SessionPreferences(app)

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun launcher(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent).get()
    }

    /** Presses the PIN pad's keys of [pin] on [screen]. */
    private fun typePin(screen: Activity, pin: String) {
        pin.forEach { digit ->
            val id = app.resources.getIdentifier("key_$digit", "id", app.packageName)
            screen.findViewById<View>(id).performClick()
            idle(10)
        }
    }

    private fun signedIn(pin: String) = prefs.run {
        setOnBoardingShown(true)
        setLoggedIn(true)
        setToken("token")
        setPassword(pin)
        setPinSet(true)
    }

    @Test
    fun launcherOpensOnboardingOnFreshInstallAndPinScreenWithSavedSession() {
        launcher()
        assertEquals(OnBoardingActivity::class.java.name, nextStarted().component!!.className)

        signedIn("1234")
        launcher()
        assertEquals(PasswordActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun onboardingPagesEndInRegistration() {
        val screen = launch(OnBoardingActivity::class.java).get()
        waitUntil("the first page") { "Onboarding 1" in texts(screen.window.decorView) }
        idle(400)
        repeat(3) {
            screen.findViewById<View>(R.id.bt_next).performClick()
            idle(1000)
        }
        assertEquals(RegistrationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun phoneAndSmsCodeLogIn() {
        val screen = launch(RegistrationActivity::class.java).get()
        val phone = "+380501234567"
        screen.findViewById<EditText>(R.id.et_phone_input).apply {
            setText(phone)
            onEditorAction(EditorInfo.IME_ACTION_NEXT)
        }
        waitUntil("the code step") { screen.findViewById<EditText>(R.id.et_code) != null && api.lastSmsCode(phone) != null }
        val code = api.lastSmsCode(phone)
        val codeField = screen.findViewById<EditText>(R.id.et_code)

        codeField.setText(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        waitUntil("the wrong code refused") { codeField.text.isEmpty() }
        assertNull(prefs.getAccessToken())

        codeField.setText(code)
        waitUntil("the tokens and user id saved") { prefs.getAccessToken() != null && prefs.getUserId() > 0 }
        assertTrue(prefs.getRefreshToken()!!.isNotEmpty())
        assertEquals(api.state().patientByPhone(phone).userId().toLong(), prefs.getUserId())
        waitUntil("the PIN step") { app.getString(R.string.for_protection) in texts(screen.window.decorView) }
    }

    @Test
    fun pinIsSavedOnlyWhenConfirmationMatches() {
        // A device without fingerprint hardware: the biometric step is skipped.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val screen = launch(RegistrationActivity::class.java, RegistrationActivity.createIntent(app)).get()
        typePin(screen, "1234")
        idle(400)
        waitUntil("the confirmation step") { app.getString(R.string.confirm_pin) in texts(screen.window.decorView) }

        typePin(screen, "1235")
        idle(400)
        waitUntil("the mismatch shown") { app.getString(R.string.wrong_code) in texts(screen.window.decorView) }
        idle(700)
        assertNull(prefs.getPassword())
        assertNull(shadowOf(app).nextStartedActivity)

        typePin(screen, "1234")
        idle(400)
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        assertEquals("1234", prefs.getPassword())
    }

    @Test
    fun wrongPinIsRefusedRightPinOpensHomeWithExtras() {
        signedIn("1234")
        val intent = Intent(app, PasswordActivity::class.java)
            .putExtra("com.pelsaza.dobrodoc.action.CHAT", "chat 7")
            .putExtra("com.pelsaza.dobrodoc.action.NOTIFICATIONS", true)
        val screen = launch(PasswordActivity::class.java, intent).get()
        val firstDot = screen.binding.dots[0]

        typePin(screen, "1111")
        idle(700)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(false, screen.viewModel.firstDotFilled().value)
        assertEquals(R.drawable.pin_dot_empty, shadowOf(firstDot.background).createdFromResId)

        typePin(screen, "1234")
        val home = nextStarted()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals("chat 7", home.getSerializableExtra("com.pelsaza.dobrodoc.action.CHAT"))
        assertTrue(home.getBooleanExtra("com.pelsaza.dobrodoc.action.NOTIFICATIONS", false))
    }
}
