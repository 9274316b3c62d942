/*
 * Drives the patient app's entry flows under Robolectric: which screen the launcher intent opens,
 * the onboarding pages, sign-in by phone and SMS code, choosing and confirming a PIN, unlocking
 * with the PIN or a fingerprint, and links that open a named screen once past the PIN. Each test
 * either walks the registration screens from an empty session or first calls signedIn, which
 * writes a logged-in session and PIN into SessionPreferences so that later launches see a
 * returning patient. Every PIN is entered through typePin, which clicks the pad keys by resource
 * name and runs the main looper between presses. The fingerprint test registers TestKeyStore as a
 * provider named AndroidKeyStore, offering a KeyStore and an AES KeyGenerator, and removes it
 * again when the test ends.
 */
package valvatec.dobrodoc

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelsaza.database.AttendedPatient
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.time.Duration
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import unnamed.DashboardViewModel
import unnamed.DoctorEntity2
import unnamed.SessionPreferences
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.home.HomeActivity
import valvatec.dobrodoc.presentation.onboarding.OnBoardingActivity
import valvatec.dobrodoc.presentation.registration.RegistrationActivity
import valvatec.dobrodoc.presentation.splash.PasswordActivity
import valvatec.dobrodoc.presentation.subsription.SubscriptionDescriptionActivity

/** Launch routing, onboarding, log-in by SMS code, creating the PIN, unlocking with it. */
class LoginTest : AppTest() {

    /**
     * A getter, so each use builds a new SessionPreferences over app and no instance is held
     * between uses.
     */
    private val prefs get() = SessionPreferences(app)

    /**
     * Advances the main looper's clock by ms milliseconds and runs the tasks that fall due in that
     * time, so delayed steps and animations in the screens get to run.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Resolves the launch intent that the package manager reports for the app's package, loads its
     * component class by name and launches that activity with the same intent, so the test follows
     * whichever activity the manifest declares as launcher; the !! fails the test if none is
     * declared.
     */
    private fun launcher(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent).get()
    }

    /** Presses the PIN pad's keys of [pin] on [screen]. */
    private fun typePin(screen: Activity, pin: String) {
        // Each character is mapped to a view id named key_<char>, so pins must be digits; for
        // "1234" the keys clicked are key_1, key_2, key_3 and key_4, with 10 ms of looper time
        // after each press so it is handled before the next.
        pin.forEach { digit ->
            val id = app.resources.getIdentifier("key_$digit", "id", app.packageName)
            screen.findViewById<View>(id).performClick()
            idle(10)
        }
    }

    /** A patient of the API stand-in, logged in and with [pin] saved. */
    private fun signedIn(pin: String, phone: String = "+380501112233") = prefs.run {
        // prefs.run reads the getter once, so all six setters below write to the same
        // SessionPreferences; sendCode records a code for phone, and confirmCode trades the last
        // SMS code for a pair of tokens.
        api.state().sendCode(phone)
        val tokens = api.state().confirmCode(phone, api.lastSmsCode(phone))
        setOnBoardingShown(true)
        setLoggedIn(true)
        setToken(tokens.token())
        setRefreshToken(tokens.refreshToken())
        setPassword(pin)
        setPinSet(true)
    }

    @Test
    fun launcherOpensOnboardingOnFreshInstallAndPinScreenWithSavedSession() {
        // The first launch, before any session is written, must start OnBoardingActivity; after
        // signedIn, the same launcher must start PasswordActivity instead.
        launcher()
        assertEquals(OnBoardingActivity::class.java.name, nextStarted().component!!.className)

        signedIn("1234")
        launcher()
        assertEquals(PasswordActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun onboardingPagesEndInRegistration() {
        val screen = launch(OnBoardingActivity::class.java).get()
        waitUntil("the first page") { app.getString(R.string.onboarding_1) in texts(screen.window.decorView) }
        idle(400)
        // Three presses of bt_next, each followed by a second of looper time; the assertion
        // expects the third press to leave the last page for RegistrationActivity.
        repeat(3) {
            screen.findViewById<View>(R.id.bt_next).performClick()
            idle(1000)
        }
        assertEquals(RegistrationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun phoneAndSmsCodeLogIn() {
        // A Ukrainian SIM: the phone step shows its flag.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("ua")
        val screen = launch(RegistrationActivity::class.java).get()
        val phone = "+380501234567"
        screen.findViewById<EditText>(R.id.et_phone_input).apply {
            // compoundDrawables[0] is the field's left drawable; once set, it must be the one
            // created from R.drawable.ua, matching the SIM country set above.
            waitUntil("the flag") { compoundDrawables[0] != null }
            assertEquals(R.drawable.ua, shadowOf(compoundDrawables[0]).createdFromResId)
            // A British code typed: its placeholder flag.
            setText("+44")
            waitUntil("the British flag") { shadowOf(compoundDrawables[0]).createdFromResId == R.drawable.gb }
            setText(phone)
            // IME_ACTION_NEXT submits the number as the keyboard's next key would; the following
            // wait needs both the code field on screen and an SMS code recorded for phone.
            onEditorAction(EditorInfo.IME_ACTION_NEXT)
        }
        waitUntil("the code step") { screen.findViewById<EditText>(R.id.et_code) != null && api.lastSmsCode(phone) != null }
        val code = api.lastSmsCode(phone)
        val codeField = screen.findViewById<EditText>(R.id.et_code)

        // Each digit d becomes (d + 1) mod 10, so a code of 4829 is typed as 5930: every digit
        // differs, and the typed code can never equal the real one.
        codeField.setText(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        waitUntil("the wrong code refused") { codeField.text.isEmpty() }
        assertNull(prefs.getAccessToken())

        codeField.setText(code)
        // The right code must leave an access token and a positive user id; the id is then
        // compared with the userId of the patient the API holds for phone.
        waitUntil("the tokens and user id saved") { prefs.getAccessToken() != null && prefs.getUserId() > 0 }
        assertTrue(prefs.getRefreshToken()!!.isNotEmpty())
        assertEquals(api.state().patientByPhone(phone).userId().toLong(), prefs.getUserId())
        waitUntil("the PIN step") { app.getString(R.string.for_protection) in texts(screen.window.decorView) }

        // With the PIN made, the main screen's account tab shows the number typed.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // Typed twice: once to choose the PIN and once to confirm it; with biometrics off, the
        // test expects the next started intent to be one that HomeActivity can be launched with.
        repeat(2) {
            typePin(screen, "1234")
            idle(400)
        }
        // HomeActivity is launched with the intent the registration screen started, so any extras
        // on it reach the home screen.
        val home = launch(HomeActivity::class.java, nextStarted()).get()
        home.selectTab(home.tabIndex("unnamed.AccountFragment"))
        waitUntil("the phone row") { phone in texts(home.window.decorView) }
    }

    @Test
    fun pinIsSavedOnlyWhenConfirmationMatches() {
        // A device without fingerprint hardware: the biometric step is skipped.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // The PIN is typed straight away, so this intent is expected to open the screen at its PIN
        // step.
        val screen = launch(RegistrationActivity::class.java, RegistrationActivity.createIntent(app)).get()
        typePin(screen, "1234")
        idle(400)
        waitUntil("the confirmation step") { app.getString(R.string.confirm_pin) in texts(screen.window.decorView) }

        // 1235 differs from 1234 only in its last digit; the confirmation must report wrong_code.
        typePin(screen, "1235")
        idle(400)
        waitUntil("the mismatch shown") { app.getString(R.string.wrong_code) in texts(screen.window.decorView) }
        // After another 700 ms, a mismatch must have neither stored a password nor started an
        // activity.
        idle(700)
        assertNull(prefs.getPassword())
        assertNull(shadowOf(app).nextStartedActivity)

        // Typing the first PIN again as the confirmation completes the step: HomeActivity starts
        // and 1234 is stored as the password.
        typePin(screen, "1234")
        idle(400)
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        assertEquals("1234", prefs.getPassword())
    }

    @Test
    fun wrongPinIsRefusedRightPinOpensHomeWithExtras() {
        signedIn("1234")
        // A string under the CHAT key and a boolean under the NOTIFICATIONS key; both must be
        // forwarded unchanged on the HomeActivity intent.
        val intent = Intent(app, PasswordActivity::class.java)
            .putExtra("com.pelsaza.dobrodoc.action.CHAT", "chat 7")
            .putExtra("com.pelsaza.dobrodoc.action.NOTIFICATIONS", true)
        val screen = launch(PasswordActivity::class.java, intent).get()
        // The first PIN indicator; its fill state in the view model and its background show
        // whether a digit is held.
        val firstDot = screen.binding.dots[0]

        // A wrong four-digit PIN: after 700 ms no activity has started, the first dot's LiveData
        // is false and its background is pin_dot_empty, so the entry has been cleared.
        typePin(screen, "1111")
        idle(700)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(false, screen.viewModel.firstDotFilled().value)
        assertEquals(R.drawable.pin_dot_empty, shadowOf(firstDot.background).createdFromResId)

        // No idle after the right PIN: the HomeActivity intent must already be recorded once the
        // last key's 10 ms have run inside typePin.
        typePin(screen, "1234")
        val home = nextStarted()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals("chat 7", home.getSerializableExtra("com.pelsaza.dobrodoc.action.CHAT"))
        assertTrue(home.getBooleanExtra("com.pelsaza.dobrodoc.action.NOTIFICATIONS", false))
    }

    /** With a fingerprint on the device the PIN is followed by the fingerprint step; taken, the PIN screen offers it next time. */
    @Test
    fun fingerprintStepMakesTheFingerprintUnlock() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // Security.addProvider registers TestKeyStore under the name AndroidKeyStore; the finally
        // block removes it by that name, so it is not left registered after this test.
        Security.addProvider(TestKeyStore())
        try {
            val screen = launch(RegistrationActivity::class.java, RegistrationActivity.createIntent(app)).get()
            // Choose and confirm the PIN; with setCanAuthenticate(true), a fingerprint step
            // showing bt_fingerprint is expected next, rather than HomeActivity.
            repeat(2) {
                typePin(screen, "1234")
                idle(400)
            }
            var button: View? = null
            // The lookup is repeated inside the wait and its result kept in button, because the
            // view exists only once the step is shown.
            waitUntil("the fingerprint step") { button = screen.findViewById(R.id.bt_fingerprint); button != null }
            button!!.performClick()
            idle(100)
            // Completes the biometric prompt that the click opened; a success must then start
            // HomeActivity.
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            idle(100)
            assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)

            // A new PasswordActivity without extras: with no PIN typed, a successful prompt alone
            // must start HomeActivity, so the screen is expected to open the prompt by itself once
            // a fingerprint has been set up.
            launch(PasswordActivity::class.java)
            idle(100)
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            idle(100)
            assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        } finally {
            Security.removeProvider("AndroidKeyStore")
        }
    }

    /** Opens [link] in the activity that the system finds for it, then passes the PIN screen: the main screen that follows. */
    private fun openLink(link: String): HomeActivity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // single() fails the test unless exactly one activity answers a browsable VIEW intent for
        // link.
        val target = app.packageManager.queryIntentActivities(view, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        launch(Class.forName(target) as Class<Activity>, view.setClassName(app, target))
        val pin = launch(PasswordActivity::class.java, nextStarted()).get()
        typePin(pin, "1234")
        return launch(HomeActivity::class.java, nextStarted()).get()
    }

    /** A link opens the app at the splash screen, and once through the PIN the screen that it names. */
    @Test
    fun linksOpenTheirScreenOnceThroughThePin() {
        signedIn("1234")
        val support = openLink("https://clinic.example/app?type=support_chat")
        // type=support_chat must leave the home pager on item 1.
        waitUntil("the support page") { support.findViewById<ViewPager2>(R.id.view_pager)?.currentItem == 1 }

        // A dynamic link's period offers the subscription that Remote Config names.
        System.setProperty(FirebaseRemoteConfig.PROPERTY_PREFIX + "Subscription", "2")
        try {
            // The clinic link is encoded as the dynamic link's link parameter; period=6 in it,
            // with Subscription set to 2, must start the offer with period extra "2", the config
            // value rather than the link's 6.
            openLink("https://dobrodoc.page.link/?link=" + Uri.encode("https://clinic.example/app?period=6"))
        } finally {
            System.clearProperty(FirebaseRemoteConfig.PROPERTY_PREFIX + "Subscription")
        }
        val offer = nextStarted()
        assertEquals(SubscriptionDescriptionActivity::class.java.name, offer.component!!.className)
        assertEquals("2", offer.getStringExtra("period"))

        // The dashboard view model's repository is taken from the support screen through its own
        // factory; a personal doctor with id 905 and one attended patient 44 is saved into it.
        val repository = ViewModelProvider(support, support.viewModelFactory)[DashboardViewModel::class.java].repository
        repository.savePersonalDoctors(arrayListOf(DoctorEntity2(905, "Iryna Bondar", "Therapist", "", arrayListOf(AttendedPatient(44)), 3)))
        waitUntil("the personal doctor stored") { repository.getPersonalDoctors().isNotEmpty() }
        openLink("https://dobrodoc.page.link/?link=" + Uri.encode("https://clinic.example/app?type=family_doctor"))
        val chat = nextStarted().getSerializableExtra("chat_date") as ChatPreviewData
        // The family_doctor link must open that doctor's chat: doctorId 905, cardId 44 taken from
        // the AttendedPatient, status personal.
        assertEquals(listOf(905, 44L, "personal"), listOf(chat.doctorId, chat.cardId, chat.status))
    }

    /** The Android Keystore that a device has and Robolectric lacks: AES keys kept in memory by alias. */
    class TestKeyStore : Provider("AndroidKeyStore", 1.0, "in-memory Android Keystore") {
        /**
         * Maps the KeyStore type AndroidKeyStore and the AES KeyGenerator to the nested classes by
         * class name; the JCA creates them by reflection, so both need public no-argument
         * constructors.
         */
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }

        class Generator : KeyGeneratorSpi() {
            private var alias = ""
            override fun engineInit(random: SecureRandom?) = Unit
            override fun engineInit(keySize: Int, random: SecureRandom?) = Unit
            /**
             * Only this form of init records anything: the spec's keystoreAlias names the next
             * key, and any other parameter spec makes the cast throw ClassCastException.
             */
            override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
                alias = (params as KeyGenParameterSpec).keystoreAlias
            }
            /**
             * A real AES key is generated and also stored in keys under the alias from init, so a
             * later Store lookup by that alias returns this same key object.
             */
            override fun engineGenerateKey(): SecretKey = KeyGenerator.getInstance("AES").generateKey().also { keys[alias] = it }
        }

        class Store : KeyStoreSpi() {
            /**
             * The password is ignored; an alias that is not held gives null.
             */
            override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
            /**
             * Loading is a no-op, so KeyStore.load succeeds with whatever keys already holds.
             */
            override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
            override fun engineContainsAlias(alias: String) = alias in keys
            /**
             * Only keys are held, so every alias is a key entry and none is a certificate entry.
             */
            override fun engineIsKeyEntry(alias: String) = alias in keys
            override fun engineAliases() = Collections.enumeration(keys.keys)
            override fun engineSize() = keys.size
            override fun engineDeleteEntry(alias: String) {
                keys.remove(alias)
            }
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
                keys[alias] = key
            }
            /**
             * Raw encoded keys, certificate entries and storing to a stream are refused with
             * UnsupportedOperationException.
             */
            override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
            override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
            override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
            /**
             * With no certificates held, chains, certificates and creation dates are always null.
             */
            override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String): Certificate? = null
            override fun engineGetCreationDate(alias: String): Date? = null
            override fun engineIsCertificateEntry(alias: String) = false
            override fun engineGetCertificateAlias(cert: Certificate): String? = null
        }

        companion object {
            /**
             * Shared by every Generator and Store instance, so a key made through one getInstance
             * call is found by a KeyStore obtained through another.
             */
            val keys = HashMap<String, Key>()
        }
    }
}
