/*
 * Drives the main screen under Robolectric against the API that AppTest holds. Each test first
 * seeds a session through the API's send-code and confirm-code calls and SessionPreferences, then
 * opens HomeActivity and checks rendered texts, started intents or what the API recorded. The
 * preferences store links set-up and assertions: log-in writes tokens, phone and push token into
 * it, and the screen's effects (user id, language, cleared access token) are read back from it.
 * Anything that depends on background work is polled with waitUntil rather than asserted at once,
 * and started activities are taken from Robolectric's queue one at a time in order.
 */
package valvatec.dobrodoc

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import stubs.api.ApiState
import stubs.api.BookingEndpoints
import stubs.api.HomeEndpoints
import unnamed.AttendanceRecord
import unnamed.ConsultationRepository
import unnamed.DashboardViewModel
import unnamed.SessionPreferences
import valvatec.dobrodoc.presentation.doctors.DoctorsListActivity
import valvatec.dobrodoc.presentation.home.HomeActivity
import valvatec.dobrodoc.presentation.home.QuestionsActivity
import valvatec.dobrodoc.presentation.splash.PasswordActivity
import valvatec.dobrodoc.presentation.splash.SplashActivity

/** Main screen and its sync, clinic tab, notifications, account, FAQ, session guard. */
class HomeTest : AppTest() {

    /**
     * A getter, so each use constructs a fresh SessionPreferences over app instead of keeping one
     * instance for the whole test.
     */
    private val prefs get() = SessionPreferences(app)

    /** A session as the log-in leaves it: the stand-in's tokens, the patient logged in, a push token from the FCM service. */
    private fun logIn(phone: String, refreshToken: String? = null): ApiState.Tokens {
        // The confirm call below needs the code the API last sent by SMS to this phone, so
        // sendCode must run first.
        api.state().sendCode(phone)
        val tokens = api.state().confirmCode(phone, api.lastSmsCode(phone))
        prefs.setToken(tokens.token())
        // A given refreshToken replaces the issued one; the expiry test passes "refused" here so
        // that the screen's later refresh attempt fails.
        prefs.setRefreshToken(refreshToken ?: tokens.refreshToken())
        prefs.setLoggedIn(true)
        prefs.setPhoneNumber(phone)
        // Derived from the phone so the registration test can expect exactly the set holding
        // "push-" followed by the phone it logged in with.
        prefs.setFcmToken("push-$phone")
        return tokens
    }

    /**
     * Reads texts from the window's decor view, so tab labels and the visible fragment's contents
     * can be matched together.
     */
    private fun screenTexts(home: HomeActivity) = texts(home.window.decorView)

    @Test
    fun mainScreenRegistersThePushTokenAndShowsTheTabs() {
        logIn("+380501110001")
        val userId = api.state().patientByPhone("+380501110001").userId()
        val home = openHome()

        // Registration happens in the background, so the device set is polled; comparing with
        // setOf requires exactly one device for this user.
        waitUntil("the push token registered") { HomeEndpoints.of(api).devices(userId) == setOf("push-+380501110001") }
        waitUntil("the active banners on the clinic tab") { screenTexts(home).containsAll(listOf("Our doctors", "Medical card")) }
        // Only active banners are listed, so an inactive banner's title must be absent even once
        // the active ones show.
        assertFalse(screenTexts(home).contains("Winter offer"))
        assertTrue(screenTexts(home).containsAll(listOf("Clinic", "Notifications", "Account")))
        // The screen stores the patient's user id when it loads; the API's Int id is widened to
        // compare with the Long preference.
        assertEquals(api.state().patientByPhone("+380501110001").userId().toLong(), prefs.getUserId())
        // The stand-in's minimum version is below this one: no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    /** The all-doctors entry under the specialties shows their count and opens the doctors list; the call button dials the clinic. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun clinicTabAllDoctorsEntryOpensTheDoctorsList() {
        logIn("+380501110010")
        val home = openHome()
        // The exact label includes the doctor count, so it only matches when the count is 4.
        click(home, "All doctors (4)")
        assertEquals(DoctorsListActivity::class.java.name, nextStarted().component?.className)
        // The label is taken from resources, so the test matches whatever the current locale's
        // string is.
        click(home, app.getString(R.string.call_clinic))
        // The dial intent is checked by its action only, not by the number it carries.
        assertEquals(Intent.ACTION_DIAL, nextStarted().action)
    }

    @Test
    fun promoCodeOfASpecialtyOpensItsSubscriptionsAndAnUnknownOneIsRefused() {
        logIn("+380501110002")
        val home = openHome()
        var field: EditText? = null
        // The field lives in a fragment that may not be inflated yet, so findViewById is retried
        // until it returns non-null; the captured var is reused below.
        waitUntil("the promo-code field") { field = home.findViewById(R.id.et_promo); field != null }
        assertEquals("Promo code", field!!.hint.toString())

        field!!.setText("SKIN")
        // IME_ACTION_DONE runs the same submit path as the keyboard's done key.
        field!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("valvatec.dobrodoc.presentation.promocod.SpecialtyActivity", nextStarted().component?.className)

        field!!.setText("NO-SUCH-CODE")
        field!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // An unknown code is refused with an inline message on the screen.
        waitUntil("the refusal") { screenTexts(home).contains("The promo code is not valid.") }
        // Null means the refused code started no activity after the specialty screen already taken
        // from the queue above.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun notificationsTabShowsTheStoredNotificationsAndMarksThemRead() {
        logIn("+380501110003")
        // The extra makes the main screen open directly on the notifications tab.
        val intent = Intent(app, HomeActivity::class.java).putExtra(HomeActivity.ACTION_NOTIFICATIONS, true)
        // The lambda seeds the repository before the screen reads it: one record is closed and
        // names a doctor and specialty, the other has neither.
        val home = openHome(intent) { repository ->
            repository.saveNotifications(arrayListOf(
                AttendanceRecord(1, "", "Kovalenko Olena", "Therapist", "2026-01-10T10:00:00+0000", "Consultation completed", 0, false, "closed", 0),
                AttendanceRecord(2, "", "", "", "2026-01-12T09:30:00+0000", "Your test results are ready", 2, false, "", 0)))
        }
        val list = home.findViewById<RecyclerView>(R.id.rv_notifications)
        waitUntil("both notifications") { texts(list).containsAll(listOf("Consultation completed", "Your test results are ready")) }
        // The first record's doctor and specialty are joined with ", ", and its closed status is
        // shown as Finished.
        assertTrue(texts(list).containsAll(listOf("Kovalenko Olena, Therapist", "Finished")))
        // Newest first.
        assertTrue(texts(list).indexOf("Your test results are ready") < texts(list).indexOf("Consultation completed"))
        // Asked with the same owner and factory as the activity, the provider returns the
        // activity's own view model, so this repository is the one the screen uses.
        val repository = ViewModelProvider(home, home.viewModelFactory)[DashboardViewModel::class.java].repository
        var stored: List<AttendanceRecord>? = null
        // Observing with the activity as lifecycle owner delivers each change while it is started;
        // stored keeps the latest list.
        repository.observeNotifications().observe(home) { stored = it }
        // Marking read happens after the list is shown, so the check waits until both stored
        // records report isRead.
        waitUntil("both marked read") { stored?.size == 2 && stored!!.all { it.isRead } }
    }

    /** The feed follows the patient's state at the API: empty at first, then a booked consultation, its payment, its results. */
    @Test
    fun notificationsFeedFollowsTheBookingAndItsPayment() {
        logIn("+380501110011")
        val home = openHome()
        click(home, "Notifications")
        waitUntil("the empty feed's label") { "You have no notifications yet" in screenTexts(home) }

        // Made through the API as the app would, since the booking below needs a patient card id.
        val card = call("POST", "api/patients/cards", JSONObject().put("patientCard", JSONObject()
            .put("firstName", "Taras").put("lastName", "Melnyk").put("birthDate", "1990-01-01").put("relationShip", 1)))
        // The first free period for doctor 1, specialty 1, type 0 becomes the booking's start.
        val start = call("GET", "api/consultations/booking/doctor/1/specialty/1/type/0").getJSONObject("entity").getJSONArray("periods").getString(0)
        val booked = call("POST", "api/consultations/booking/doctor/specialty/1", JSONObject().put("appointment", JSONObject()
            .put("doctor", 1).put("patientCard", card.getJSONObject("entity").getInt("id")).put("method", "1").put("start", start)))
            .getJSONObject("entity")
        // Looked up again on each call, since switching tabs can replace the list view.
        fun feed() = texts(home.findViewById(R.id.rv_notifications))
        // Leaving the tab and coming back is what makes the feed show the booking; the same pair
        // of clicks follows each later change.
        click(home, "Clinic")
        click(home, "Notifications")
        waitUntil("the booking in the feed") { feed().any { it.endsWith("is booked. Pay for it to confirm it.") } }
        assertTrue(feed().contains("Kovalenko Olena Petrivna, Therapist"))
        assertFalse("You have no notifications yet" in screenTexts(home))

        // The payment is marked paid at the API first, so the confirm-processing call after it
        // finds it paid.
        BookingEndpoints.of(api).markPaid(booked.getJSONObject("payment").getInt("id"))
        call("POST", "api/appointments/${booked.getInt("id")}/confirm-payment-processing", JSONObject())
        click(home, "Clinic")
        click(home, "Notifications")
        waitUntil("the payment in the feed") { feed().any { it.startsWith("The payment for your consultation on") } }
        assertTrue(feed().any { it.endsWith("is booked. Pay for it to confirm it.") })

        // The doctor closes it with results, as the back office records it.
        api.updateConsultation(booked.getInt("id"), "closed", "{}")
        click(home, "Clinic")
        click(home, "Notifications")
        val list = home.findViewById<RecyclerView>(R.id.rv_notifications)
        // The results row is expected at the end of the list, so it is scrolled there before each
        // check.
        waitUntil("the results in the feed, the list's last row") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            feed().any { it.startsWith("The results of your consultation on") }
        }

        // A second booking, dropped unpaid: its rows read Cancelled, not New.
        val next = call("GET", "api/consultations/booking/doctor/1/specialty/1/type/0").getJSONObject("entity").getJSONArray("periods").getString(0)
        val dropped = call("POST", "api/consultations/booking/doctor/specialty/1", JSONObject().put("appointment", JSONObject()
            .put("doctor", 1).put("patientCard", card.getJSONObject("entity").getInt("id")).put("method", "1").put("start", next)))
        // Deleting the unpaid booking cancels it, which the feed must reflect.
        call("DELETE", "api/appointments/${dropped.getJSONObject("entity").getInt("id")}")
        click(home, "Clinic")
        click(home, "Notifications")
        // The feed scrolled through a row at a time, every row seen kept.
        var at = 0
        // A set of per-row text lists, so a row seen on several passes counts only once.
        val seen = mutableSetOf<List<String>>()
        waitUntil("the cancelled visit's two rows") {
            // Each poll scrolls one position further and wraps with the modulus; maxOf keeps the
            // divisor at least 1 when the adapter is empty. With 5 items the positions go 0, 1, 2,
            // 3, 4, 0.
            val rows = home.findViewById<RecyclerView>(R.id.rv_notifications).apply { scrollToPosition(at++ % maxOf(1, adapter!!.itemCount)) }
            (0 until rows.childCount).forEach { seen += texts(rows.getChildAt(it)) }
            // The wait ends once two distinct rows mentioning Cancelled have been seen.
            seen.count { "Cancelled" in it } == 2
        }
        // No row seen during the scroll may still read New.
        assertFalse(seen.any { "New" in it })
    }

    @Test
    fun logoutEndsTheSessionAndReturnsToRegistration() {
        logIn("+380501110004")
        val userId = api.state().patientByPhone("+380501110004").userId()
        val home = openHome()
        waitUntil("the push token registered") { HomeEndpoints.of(api).devices(userId).isNotEmpty() }

        // Tabs are found by their fragment's class name.
        home.selectTab(home.tabIndex("unnamed.AccountFragment"))
        click(home, "Log out")
        assertEquals("valvatec.dobrodoc.presentation.registration.RegistrationActivity", nextStarted().component?.className)
        // Logging out removes the user's push token from the API's device list.
        assertTrue(HomeEndpoints.of(api).devices(userId).isEmpty())
        assertNull(prefs.getAccessToken())
        assertTrue(home.isFinishing)
        // The main screen marked the onboarding seen: the next launch goes to registration, not to it.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals("valvatec.dobrodoc.presentation.registration.RegistrationActivity", nextStarted().component?.className)
    }

    @Test
    fun languageChangeIsSavedAndTheScreenComesBackInIt() {
        logIn("+380501110005")
        val home = openHome()
        home.selectTab(home.tabIndex("unnamed.AccountFragment"))
        click(home, "Language")
        // The language picker shows as the latest alert dialog; clicking its first item selects
        // Ukrainian, as the next assertion checks.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(dialog).clickOnItem(0)

        assertEquals("uk", prefs.getLanguage())
        // A new HomeActivity is opened to show the saved language is applied when a screen is
        // created.
        val again = openHome()
        assertEquals("uk", again.resources.configuration.locales[0].language)
        waitUntil("the tabs in Ukrainian") { screenTexts(again).containsAll(listOf("Клініка", "Сповіщення", "Профіль")) }
    }

    @Test
    fun faqOpensFromTheAccountTabAndShowsAnAnswerOnTap() {
        logIn("+380501110006")
        val home = openHome()
        home.selectTab(home.tabIndex("unnamed.AccountFragment"))
        click(home, "Questions and answers")
        // setup runs the started intent's activity through create, start and resume in one call.
        val faq = Robolectric.buildActivity(QuestionsActivity::class.java, nextStarted()).setup().get()
        val list = faq.findViewById<RecyclerView>(R.id.questions_list)
        waitUntil("the three questions") { list.childCount == 3 }
        // Answers stay hidden until their question is tapped.
        assertFalse(texts(list).contains("By card on the payment page that opens after booking."))

        // The second of the three rows is the question whose answer is checked.
        list.getChildAt(1).performClick()
        waitUntil("the answer") { texts(list).contains("By card on the payment page that opens after booking.") }
    }

    @Test
    fun fiveMinutesAwayLocksTheApp() {
        logIn("+380501110007")
        // Built step by step so the session can be marked active after create and before start.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        ViewModelProvider(controller.get(), controller.get().viewModelFactory)[DashboardViewModel::class.java].repository.setAvailable(true)
        controller.start().resume().visible()
        // Pausing and stopping puts the screen in the background before the clock moves.
        controller.pause().stop()

        // Advances the main looper's clock by five minutes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        // Coming back after that long starts the splash screen and finishes the main screen.
        controller.start().resume()
        val splash = nextStarted()
        assertEquals("valvatec.dobrodoc.presentation.splash.SplashActivity", splash.component?.className)
        assertTrue(controller.get().isFinishing)
        // The splash screen sends a logged-in patient with a PIN to the PIN screen.
        prefs.setPassword("1234")
        // Both the PIN and its flag are set before the splash is built from the same intent the
        // main screen started.
        prefs.setPinSet(true)
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        assertEquals(PasswordActivity::class.java.name, nextStarted().component?.className)
    }

    @Test
    fun expiredTokenWithARefusedRefreshLogsOut() {
        // A zero lifetime makes the tokens issued during log-in expire at once; finally restores
        // one hour even if log-in throws.
        api.state().setTokenLifetime(Duration.ZERO)
        try {
            logIn("+380501110008", refreshToken = "refused")
        } finally {
            api.state().setTokenLifetime(Duration.ofHours(1))
        }
        // With an expired token and a refresh token the API refuses, opening the screen sends it
        // to the splash, clears the access token and finishes it.
        val home = openHome()

        assertEquals("valvatec.dobrodoc.presentation.splash.SplashActivity", nextStarted().component?.className)
        assertNull(prefs.getAccessToken())
        assertTrue(home.isFinishing)
    }
}
