package valvatec.dobrodoc

import android.app.Activity
import unnamed.BookingViewModel4
import unnamed.AtHomeAddressFragment
import unnamed.AddressEntity
import java.time.Duration
import android.os.Looper
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.SpecialityDetail
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.api.BookingEndpoints
import unnamed.BookingSuccessFragment
import unnamed.ConfirmFragment
import unnamed.SessionPreferences
import unnamed.TimeSelectFragment
import unnamed.SubscriptionViewModel2
import valvatec.dobrodoc.data.Speciality
import valvatec.dobrodoc.presentation.doctor.DoctorActivity
import valvatec.dobrodoc.presentation.promocod.PromoCodeActivity
import valvatec.dobrodoc.presentation.webview.PaymentActivity

/** Issue 8: booking a consultation (J10), paying on the web page (J11), subscriptions and promo codes (J12). */
class BookingTest : AppTest() {

    private val booking get() = BookingEndpoints.of(api)

    private fun logIn(phone: String) {
        api.state().sendCode(phone)
        SessionPreferences(app).setToken(api.state().confirmCode(phone, api.lastSmsCode(phone)).token())
    }

    /** The patient's card: an empty one, as the app makes it for a patient without one, or the one made before. */
    private fun ownCard(): Int = call("GET", "api/patients/cards").getJSONObject("data").getJSONArray("items").optJSONObject(0)?.getInt("id")
        ?: call("POST", "api/patients/cards/create-empty").getJSONObject("entity").getInt("id")

    /** Creates the screen, marks the session active (unlocked) through the app's repository, then shows it. */
    private fun <A : BaseActivity<*, *>> open(type: Class<A>, intent: Intent): A {
        val controller = Robolectric.buildActivity(type, intent).create()
        ViewModelProvider(controller.get(), controller.get().viewModelFactory)[SubscriptionViewModel2::class.java].repository.setAvailable(true)
        return controller.start().resume().visible().get()
    }

    /** What the billing page answers, as the WebView would get it: status and where it sends the browser. */
    private fun fetch(url: String): Pair<Int, String?> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        return connection.responseCode to connection.getHeaderField("Location")
    }

    private fun applyCode(screen: PromoCodeActivity, code: String) {
        screen.findViewById<EditText>(R.id.et_promo_code).setText(code)
        screen.findViewById<TextView>(R.id.bt_apply).performClick()
    }

    /** J12: a half-price code buys the 12-month subscription up to the payment page; an unknown code is refused. */
    private fun buySubscriptionUntilPayment(phone: String): Intent {
        logIn(phone)
        val screen = open(PromoCodeActivity::class.java, PromoCodeActivity.createSubscriptionIntent(app, ownCard(), 12, "_12m"))
        applyCode(screen, "NOPE")
        waitUntil("the refusal") { screen.findViewById<TextView>(R.id.tv_message).text.toString() == "The promo code is not valid." }
        assertFalse(screen.isFinishing)
        assertNull(booking.subscriptionStatus(phone, 12))
        applyCode(screen, "HALF12")
        val payment = nextStarted()
        assertEquals(PaymentActivity::class.java.name, payment.component?.className)
        assertTrue(payment.getStringExtra(PaymentActivity.EXTRA_URL)!!.startsWith(booking.billingUrl()))
        assertEquals("unpaid", booking.subscriptionStatus(phone, 12))
        return payment
    }

    @Test
    fun promoCodesForSubscriptions() {
        buySubscriptionUntilPayment("+380501110012")
        // A code that makes the subscription free books it at once; the booked list is cached for booking.
        val screen = open(PromoCodeActivity::class.java, PromoCodeActivity.createSubscriptionIntent(app, ownCard(), 6, "_6m"))
        applyCode(screen, "SPORT100")
        waitUntil("the screen to close") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("paid", booking.subscriptionStatus("+380501110012", 6))
        waitUntil("the booked subscriptions") { SessionPreferences(app).getFishkaSubscriptions().list.isNotEmpty() }
    }

    @Test
    fun unpaidPaymentPageThenCancel() {
        val phone = "+380501110011"
        val screen = open(PaymentActivity::class.java, buySubscriptionUntilPayment(phone))
        val webView = screen.findViewById<WebView>(R.id.web_view)
        val url = shadowOf(webView).lastLoadedUrl
        assertEquals(402, fetch(url).first)
        assertFalse(screen.isFinishing)
        // Back asks first; cancelling drops the unpaid purchase.
        screen.onBackPressed()
        waitUntil("the cancel dialog") { screen.supportFragmentManager.findFragmentByTag("Tag")?.view != null }
        screen.supportFragmentManager.findFragmentByTag("Tag")!!.requireView().findViewById<TextView>(R.id.bt_cancel).performClick()
        waitUntil("the purchase to be cancelled") { booking.subscriptionStatus(phone, 12) == "cancelled" }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun paidPaymentPageConfirms() {
        val phone = "+380501110013"
        val screen = open(PaymentActivity::class.java, buySubscriptionUntilPayment(phone))
        val webView = screen.findViewById<WebView>(R.id.web_view)
        val url = shadowOf(webView).lastLoadedUrl
        booking.markPaid(url.substringAfterLast('/').toInt())
        val (status, next) = fetch(url)
        assertEquals(302, status)
        // The WebView follows the billing page to its success address.
        shadowOf(webView).webViewClient.onPageStarted(webView, next, null)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen as FragmentActivity).resultCode)
        waitUntil("the payment to be confirmed") { booking.subscriptionStatus(phone, 12) == "paid" }
    }

    /** J10's first step: the way of booking (online, clinic or home card) for the speciality; returns the screen and its next button. */
    private fun startBooking(phone: String, speciality: Speciality, way: Int): Pair<DoctorActivity, Button> {
        logIn(phone)
        val screen = open(DoctorActivity::class.java, DoctorActivity.createIntent(app, speciality))
        val next = screen.findViewById<Button>(R.id.bt_next)
        waitUntil("the ways of booking") { screen.findViewById<View>(way).isEnabled }
        screen.findViewById<View>(way).performClick()
        waitUntil("a medical card") { next.isEnabled }
        next.performClick()
        return screen to next
    }

    /** Waits for a list of the current step, taps its item and goes on. */
    private fun pick(screen: DoctorActivity, next: Button, list: Int, position: Int) {
        waitUntil("the list to choose from") { screen.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) != null }
        screen.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        next.performClick()
    }

    /** J10 up to the choice of a doctor: online, chat, any doctor (choice 0) or one to choose (1); returns the screen and its next button. */
    private fun onlineChatWithAnyDoctor(phone: String, speciality: Speciality, choice: Int = 0): Pair<DoctorActivity, Button> {
        val (screen, next) = startBooking(phone, speciality, R.id.online)
        waitUntil("the kinds of consultation") { screen.findViewById<View>(R.id.chat) != null }
        screen.findViewById<View>(R.id.chat).performClick()
        next.performClick()
        pick(screen, next, R.id.rv_doctors, choice)
        return screen to next
    }

    private fun DoctorActivity.step() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun onlineChatBookedAndPaid() {
        val (screen, next) = onlineChatWithAnyDoctor("+380501110021", Speciality(1, "Therapist", "", "", SpecialityDetail(350.0, 900.0, 500.0), "therapist"))
        waitUntil("the free times") { screen.step() is TimeSelectFragment }
        // The confirmation reads the price once when it opens, as a person would reach it after the price has come.
        val wizard = ViewModelProvider(screen)[BookingViewModel4::class.java]
        waitUntil("the price of the chosen time") { wizard.priceText.value?.startsWith("350") == true }
        next.performClick()
        waitUntil("the confirmation with its price") { screen.step() is ConfirmFragment && texts(screen.window.decorView).contains("350.00") }
        next.performClick()
        // The therapist's earliest free time is booked for a chat, unpaid until the payment page says otherwise.
        val payment = nextStarted()
        assertEquals(PaymentActivity::class.java.name, payment.component?.className)
        val appointment = payment.getIntExtra(PaymentActivity.EXTRA_ID, -1)
        assertEquals("unpaid", booking.orderStatus(appointment))
        val url = payment.getStringExtra(PaymentActivity.EXTRA_URL)!!
        booking.markPaid(url.substringAfterLast('/').toInt())
        val paid = open(PaymentActivity::class.java, payment)
        val webView = paid.findViewById<WebView>(R.id.web_view)
        shadowOf(webView).webViewClient.onPageStarted(webView, fetch(url).second, null)
        waitUntil("the payment to be confirmed") { booking.orderStatus(appointment) == "paid" }
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK, null)
        waitUntil("the success step") { screen.step() is BookingSuccessFragment }
    }

    @Test
    fun noFreeTimeSlot() {
        // No neurologist has a free time online.
        val (screen, _) = onlineChatWithAnyDoctor("+380501110022", Speciality(3, "Neurologist", "", "", SpecialityDetail(450.0, null, 600.0), "neurologist"))
        waitUntil("the refusal") { screen.findViewById<TextView>(R.id.tv_message).text.toString() == screen.getString(R.string.not_found) }
        assertFalse(screen.step() is TimeSelectFragment)
    }

    @Test
    fun chosenDoctorBooked() {
        val (screen, next) = onlineChatWithAnyDoctor("+380501110023", Speciality(1, "Therapist", "", "", SpecialityDetail(350.0, 900.0, 500.0), "therapist"), 1)
        // The therapists online are Kovalenko and Melnyk; Melnyk's one free time is booked.
        pick(screen, next, R.id.recycler_view, 1)
        waitUntil("the free times") { screen.step() is TimeSelectFragment }
        next.performClick()
        waitUntil("the confirmation") { screen.step() is ConfirmFragment && next.isEnabled }
        next.performClick()
        val appointment = nextStarted().getIntExtra(PaymentActivity.EXTRA_ID, -1)
        assertEquals("4 2030-03-05T09:00:00+0000", booking.orderPlace(appointment))
    }

    @Test
    fun clinicVisitBooked() {
        val (screen, next) = startBooking("+380501110024", Speciality(1, "Therapist", "", "", SpecialityDetail(350.0, 900.0, 500.0), "therapist"), R.id.clinic)
        // The city clinics' left-bank hospital, any doctor: Kovalenko's earliest seance there.
        pick(screen, next, R.id.clinic_recycler_view, 0)
        pick(screen, next, R.id.rv_address, 1)
        pick(screen, next, R.id.rv_doctors, 0)
        waitUntil("the free times") { screen.step() is TimeSelectFragment }
        next.performClick()
        waitUntil("the confirmation") { screen.step() is ConfirmFragment && next.isEnabled }
        next.performClick()
        val appointment = nextStarted().getIntExtra(PaymentActivity.EXTRA_ID, -1)
        assertEquals("1 2030-03-07T09:00:00+0000 hospital 2", booking.orderPlace(appointment))
    }

    /** Taps the first row of a dialog's list; the dialogs act half a second after the tap. */
    private fun tapInDialog(screen: DoctorActivity, tag: String, list: Int) {
        waitUntil("the $tag dialog") { screen.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(0) != null }
        screen.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun homeVisitBooked() {
        val (screen, next) = startBooking("+380501110025", Speciality(1, "Therapist", "", "", SpecialityDetail(350.0, 900.0, 500.0), "therapist"), R.id.home)
        // A saved address in Kyiv whose district is not known yet: Kyiv's districts are offered, Pecherskyi first.
        ViewModelProvider(screen, screen.viewModelFactory)[BookingViewModel4::class.java].repository
            .insertAddress(AddressEntity(1, "Kyiv", "Lesi Ukrainky Blvd", "", "5", "", "", "", "", null, -1))
        waitUntil("the address step") { screen.step() is AtHomeAddressFragment }
        screen.findViewById<View>(R.id.btn_select_address).performClick()
        tapInDialog(screen, "SelectAddress", R.id.rv_items)
        tapInDialog(screen, "Address", R.id.address_list)
        pick(screen, next, R.id.rv_district, 0)
        // Any doctor: Kovalenko visits Pecherskyi.
        pick(screen, next, R.id.rv_doctors, 0)
        waitUntil("the free times") { screen.step() is TimeSelectFragment }
        next.performClick()
        waitUntil("the confirmation") { screen.step() is ConfirmFragment && next.isEnabled }
        next.performClick()
        val appointment = nextStarted().getIntExtra(PaymentActivity.EXTRA_ID, -1)
        assertEquals("1 2030-03-09T16:00:00+0000 at Lesi Ukrainky Blvd", booking.orderPlace(appointment))
    }
}
