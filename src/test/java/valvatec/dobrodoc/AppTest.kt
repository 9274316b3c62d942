package valvatec.dobrodoc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.api.ApiServer
import stubs.api.BookingEndpoints
import stubs.socket.SocketServer
import unnamed.ApiModule
import unnamed.ConsultationRepository
import unnamed.DashboardViewModel
import unnamed.SessionPreferences
import unnamed.SocketManager
import valvatec.dobrodoc.presentation.home.HomeActivity

/**
 * Base of the job tests: the API and chat (Socket.IO) stand-ins run on localhost ports for the class, the app (DobrodocApp from the
 * manifest) points its ApiModule at it, and each test drives the app's own screens from the launcher on.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var api: ApiServer
        lateinit var sockets: SocketServer

        /** A doctor's results on closing a consultation: texts, titled lists, and lab tests and drugs by their catalogue ids. */
        val RESULTS: JSONObject get() = JSONObject("""{"complaintsText": "Sore throat and a temperature of 38 for two days",
            "treatmentPlanText": "Rest, warm drinks, medicines as below, tests in a week", "conclusionText": "Acute pharyngitis",
            "disease": [{"id": 1, "title": "Acute pharyngitis"}], "diseaseGroup": [{"id": 2, "title": "Diseases of the respiratory system"}],
            "specialtyRecommend": [{"id": 3, "title": "Otolaryngologist"}], "analysis": [101, 102], "drugs": [501, 502]}""")

        @JvmStatic
        @BeforeClass
        fun startServers() {
            api = ApiServer.start()
            System.setProperty(ApiModule.URL_PROPERTY, api.url())
            sockets = SocketServer.start({ api.state().patientByAccessToken(it)?.userId() }, api::updateConsultation)
            System.setProperty(SocketManager.CHAT_URL_PROPERTY, sockets.url())
            System.setProperty(SocketManager.SUPPORT_URL_PROPERTY, sockets.url())
            System.setProperty(SocketManager.RTC_URL_PROPERTY, sockets.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServers() {
            api.stop()
            sockets.stop()
        }
    }

    /**
     * The click throttle's last-tap times are statics that outlive a test while Robolectric's clock starts again near
     * zero: set them long ago, as on a device whose clock has run since boot.
     */
    @Before
    fun resetClickThrottle() {
        val throttle = Class.forName("unnamed.ClickThrottleKt")
        for (name in listOf("lastClickTime", "lastDebounceTime")) {
            throttle.getDeclaredField(name).apply { isAccessible = true }.setLong(null, -1_000_000L)
        }
    }

    val app: DobrodocApp get() = RuntimeEnvironment.getApplication() as DobrodocApp

    fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup()

    /** Runs the main looper until [condition] holds; network and database work runs on other threads meanwhile. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The next activity the app started, waited for. */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        waitUntil("an activity to start") { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Creates the main screen, marks the session active as the PIN screen does, then shows it. */
    fun openHome(intent: Intent? = null, seed: (ConsultationRepository) -> Unit = {}): HomeActivity {
        val controller = Robolectric.buildActivity(HomeActivity::class.java, intent).create()
        val repository = ViewModelProvider(controller.get(), controller.get().viewModelFactory)[DashboardViewModel::class.java].repository
        repository.setAvailable(true)
        seed(repository)
        return controller.start().resume().visible().get()
    }

    /** The view under [root] that shows [text], waited for ([root] is asked again each time, as a dialog may come later). */
    fun find(root: () -> View, text: String): View {
        fun under(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { under(view.getChildAt(it)) }
            else -> null
        }
        var found: View? = null
        waitUntil("\"$text\" on screen") { found = under(root()); found != null }
        return found!!
    }

    /** Taps the view under [root] that shows [text], waited for; rows take the tap on themselves or on a parent. */
    fun click(root: () -> View, text: String) {
        val target = find(root, text)
        var view: View? = target
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        (view ?: target).performClick()
    }

    /** Taps the view of [screen] that shows [text], as [click] does. */
    fun click(screen: Activity, text: String) = click({ screen.window.decorView }, text)

    /** The address form of [screen] shown under [tag], filled in by taps (Kyiv, Darnytskyi, [street], [house]) and added. */
    fun addAddress(screen: FragmentActivity, tag: String, street: String, house: String) {
        val form = { (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view ?: View(screen) }
        click(form, "Kyiv")
        click(form, "Darnytskyi")
        form().findViewById<EditText>(R.id.et_street).setText(street)
        form().findViewById<EditText>(R.id.et_house).setText(house)
        click(form, app.getString(R.string.add_address))
    }

    /** The API as the logged-in patient calls it (the access token of the app's session): the reply's JSON. */
    fun call(method: String, path: String, body: JSONObject? = null): JSONObject {
        val request = okhttp3.Request.Builder().url(api.url() + path).header("Authorization", "Bearer ${SessionPreferences(app).getAccessToken()}")
            .method(method, if (method == "GET") null else okhttp3.RequestBody.create(null, (body ?: JSONObject()).toString().toByteArray())).build()
        return okhttp3.OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    /**
     * An online consultation with the therapist Kovalenko (doctor 1) booked for the logged-in patient's own new card (method:
     * the app's ChatType code) and paid, as the booking wizard and the payment page leave it (the billing stand-in's test
     * switch pays it): its id and card.
     */
    fun paidConsultation(method: String = "0"): Pair<Int, Int> {
        val card = call("POST", "api/patients/cards", JSONObject().put("patientCard", JSONObject().put("firstName", "Taras")
            .put("lastName", "Melnyk").put("birthDate", "1990-01-01").put("relationShip", 1))).getJSONObject("entity").getInt("id")
        val start = call("GET", "api/consultations/booking/doctor/1/specialty/1/type/0").getJSONObject("entity").getJSONArray("periods").getString(0)
        val booked = call("POST", "api/consultations/booking/doctor/specialty/1", JSONObject().put("appointment", JSONObject()
            .put("doctor", 1).put("patientCard", card).put("method", method).put("start", start))).getJSONObject("entity")
        BookingEndpoints.of(api).markPaid(booked.getJSONObject("payment").getInt("id"))
        call("POST", "api/appointments/${booked.getInt("id")}/confirm-payment-processing")
        return booked.getInt("id") to card
    }

    /** Every visible text under [view], for assertions on what a screen shows. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
