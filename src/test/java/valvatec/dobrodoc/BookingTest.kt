package valvatec.dobrodoc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.api.BookingEndpoints
import unnamed.AddressEntity
import unnamed.AddressViewModel3
import unnamed.AtHomeAddressFragment
import unnamed.BookingSuccessFragment
import unnamed.BookingViewModel
import unnamed.ConfirmFragment
import unnamed.ConsultationTypeFragment
import unnamed.DoctorSelectFragment
import unnamed.DoctorSelectFragment2
import unnamed.SessionPreferences
import unnamed.TimeSelectFragment
import valvatec.dobrodoc.presentation.doctor.DoctorActivity
import valvatec.dobrodoc.presentation.medcard.SelectMedCardActivity
import valvatec.dobrodoc.presentation.promocod.PromoCodeActivity
import valvatec.dobrodoc.presentation.splash.PasswordActivity
import valvatec.dobrodoc.presentation.webview.PaymentActivity

/** Booking a consultation, paying on the web page or leaving it, subscriptions and their promo codes. */
class BookingTest : AppTest() {

    private val booking get() = BookingEndpoints.of(api)

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> open(intent: Intent): A =
        launch(Class.forName(intent.component!!.className) as Class<A>, intent).get()

    /** The app from its launcher for a patient logged in on the stand-in with PIN 1234, typed on the PIN screen: the main screen. */
    private fun unlock(phone: String): Activity {
        api.state().sendCode(phone)
        val tokens = api.state().confirmCode(phone, api.lastSmsCode(phone))
        SessionPreferences(app).run {
            setOnBoardingShown(true)
            setLoggedIn(true)
            setToken(tokens.token())
            setRefreshToken(tokens.refreshToken())
            setPhoneNumber(phone)
            setPassword("1234")
            setPinSet(true)
        }
        open<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val pin = open<PasswordActivity>(nextStarted())
        "1234".forEach {
            pin.findViewById<View>(app.resources.getIdentifier("key_$it", "id", app.packageName)).performClick()
            idle(10)
        }
        return open(nextStarted())
    }

    private fun Activity.screen(): () -> View = { window.decorView }

    private fun FragmentActivity.dialog(tag: String): () -> View = {
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view ?: View(this)
    }

    /** A booking from the clinic tab's tile of [speciality]; returns the wizard and its next button. */
    private fun startBooking(phone: String, speciality: String): Pair<DoctorActivity, Button> {
        val home = unlock(phone)
        click(home.screen(), speciality)
        val screen = open<DoctorActivity>(nextStarted())
        return screen to screen.findViewById(R.id.bt_next)
    }

    /** The first step: the way of booking (online, clinic or home card), once the medical card is there. */
    private fun chooseWay(screen: DoctorActivity, next: Button, way: Int) {
        waitUntil("the ways of booking") { screen.findViewById<View>(way).isEnabled }
        screen.findViewById<View>(way).performClick()
        waitUntil("a medical card") { next.isEnabled }
        next.performClick()
    }

    /** Waits for a list of the current step, taps its item and goes on. */
    private fun pick(screen: DoctorActivity, next: Button, list: Int, position: Int) {
        waitUntil("the list to choose from") { screen.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) != null }
        screen.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        next.performClick()
    }

    /** An online booking up to the choice of a doctor: chat, any doctor (choice 0) or one to choose (1); [first] runs on the first step. */
    private fun onlineChat(phone: String, speciality: String, choice: Int = 0, first: (DoctorActivity) -> Unit = {}): Pair<DoctorActivity, Button> {
        val (screen, next) = startBooking(phone, speciality)
        first(screen)
        chooseWay(screen, next, R.id.online)
        click(screen.screen(), app.getString(R.string.consultation_chat))
        next.performClick()
        // Back from the doctor step: the kind of consultation is still chosen, and the flow goes on again.
        screen.onBackPressed()
        idle(0)
        assertTrue(screen.step() is ConsultationTypeFragment && next.isEnabled)
        next.performClick()
        pick(screen, next, R.id.rv_doctors, choice)
        return screen to next
    }

    private fun DoctorActivity.step() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** From the free times through the confirmation (showing [shown]) to the booking; returns the payment page's intent. */
    private fun confirm(screen: DoctorActivity, next: Button, shown: String? = null): Intent {
        waitUntil("the free times") { screen.step() is TimeSelectFragment }
        next.performClick()
        waitUntil("the confirmation") { screen.step() is ConfirmFragment && next.isEnabled }
        shown?.let { find(screen.screen(), it) }
        next.performClick()
        val payment = nextStarted()
        assertEquals(PaymentActivity::class.java.name, payment.component?.className)
        return payment
    }

    /** Where the billing page sends the browser once paid, as the WebView follows it. */
    private fun redirect(url: String): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        return connection.getHeaderField("Location")
    }

    /** Back on the payment page, then the leave dialog's button that leaves it. */
    private fun leavePayment(payment: PaymentActivity) {
        payment.onBackPressed()
        click(payment.dialog("Tag"), app.getString(R.string.leave_payment))
        assertTrue(payment.isFinishing)
    }

    @Test
    fun onlineChatBookedAndPaid() {
        val phone = "+380501110021"
        val (screen, next) = onlineChat(phone, "Therapist") {
            // The speciality's prices per way of booking; the booking is for the patient's medical card, shown in the
            // first step, and tapping it offers the other cards.
            find(it.screen(), listOf(R.string.price_online to "350.00", R.string.price_home to "900.00", R.string.price_hospital to "500.00")
                .joinToString("\n") { (label, price) -> app.getString(label, price) })
            click(it.screen(), phone)
            assertEquals(SelectMedCardActivity::class.java.name, nextStarted().component?.className)
        }
        waitUntil("the free times") { screen.step() is TimeSelectFragment }
        find(screen.screen(), app.getString(R.string.closest_time))
        assertTrue(texts(screen.findViewById(R.id.tv_date)).single().isNotBlank())
        // A time picked in the date picker shows on the select card.
        click(screen.screen(), app.getString(R.string.select_time_and_date))
        val times = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        waitUntil("the times to pick") { times.childCount > 0 }
        val picked = (times.getChildAt(0) as TextView).text.toString()
        times.performItemClick(times.getChildAt(0), 0, 0)
        val card = find(screen.screen(), app.getString(R.string.chosen_time)).parent as View
        assertTrue(texts(card).any { it.endsWith(" " + picked.substringAfterLast(' ')) })
        next.performClick()
        waitUntil("the confirmation with its kind and price") {
            screen.step() is ConfirmFragment && texts(screen.window.decorView).containsAll(listOf(app.getString(R.string.consultation_chat), "350.00"))
        }
        next.performClick()
        // The therapist's earliest free time is booked for a chat, unpaid until the payment page says otherwise.
        val payment = nextStarted()
        val appointment = payment.getIntExtra(PaymentActivity.EXTRA_ID, -1)
        assertEquals("unpaid", booking.orderStatus(appointment))
        val url = payment.getStringExtra(PaymentActivity.EXTRA_URL)!!
        booking.markPaid(url.substringAfterLast('/').toInt())
        val page = open<PaymentActivity>(payment)
        val webView = page.findViewById<WebView>(R.id.web_view)
        shadowOf(webView).webViewClient.onPageStarted(webView, redirect(shadowOf(webView).lastLoadedUrl), null)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        waitUntil("the payment to be confirmed") { booking.orderStatus(appointment) == "paid" }
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK, null)
        waitUntil("the success step") { screen.step() is BookingSuccessFragment }
    }

    @Test
    fun noFreeTimeSlot() {
        // No neurologist has a free time online.
        val (screen, _) = onlineChat("+380501110022", "Neurologist")
        waitUntil("the refusal") { screen.findViewById<TextView>(R.id.tv_message).text.toString() == screen.getString(R.string.not_found) }
        assertFalse(screen.step() is TimeSelectFragment)
    }

    @Test
    fun chosenDoctorBookedThenPaymentLeft() {
        val (screen, next) = onlineChat("+380501110023", "Therapist") {
            // First a clinic's doctor step, left again back to the ways of booking.
            chooseWay(it, it.findViewById(R.id.bt_next), R.id.clinic)
            click(it.screen(), "City clinics")
            it.findViewById<Button>(R.id.bt_next).performClick()
            click(it.screen(), "Left bank clinic, Mykoly Bazhana Ave, 24")
            it.findViewById<Button>(R.id.bt_next).performClick()
            waitUntil("the clinic's doctor step") { it.step() is DoctorSelectFragment2 }
            repeat(3) { _ -> it.onBackPressed(); idle(0) }
        }
        // Any doctor's earliest times, then back to choose one: until a doctor is tapped, the flow waits.
        waitUntil("the free times") { screen.step() is TimeSelectFragment }
        screen.onBackPressed()
        idle(0)
        pick(screen, next, R.id.rv_doctors, 1)
        // The therapists online are Kovalenko and Melnyk (the clinic left no longer narrows them); a typed name narrows
        // them, the clear icon empties the field.
        waitUntil("the therapists") { screen.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 2 }
        assertFalse(next.isEnabled)
        val search = screen.findViewById<EditText>(R.id.search_edit)
        search.setText("melnyk")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("Melnyk alone") { screen.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 1 }
        screen.findViewById<View>(R.id.iv_clear).performClick()
        waitUntil("an empty field") { search.text.isEmpty() }
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("both therapists") { screen.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        // Melnyk's one free time is booked.
        pick(screen, next, R.id.recycler_view, 1)
        val payment = confirm(screen, next)
        val appointment = payment.getIntExtra(PaymentActivity.EXTRA_ID, -1)
        assertEquals("4 2030-03-05T09:00:00+0000", booking.orderPlace(appointment))
        // Leaving the unpaid payment page drops the consultation, and Melnyk's time is free again.
        val page = open<PaymentActivity>(payment)
        leavePayment(page)
        shadowOf(screen).receiveResult(payment, shadowOf(page).resultCode, null)
        waitUntil("the consultation to be cancelled") { booking.orderStatus(appointment) == "cancelled" }
        next.performClick()
        assertEquals("4 2030-03-05T09:00:00+0000", booking.orderPlace(nextStarted().getIntExtra(PaymentActivity.EXTRA_ID, -1)))
    }

    @Test
    fun clinicVisitBooked() {
        val (screen, next) = startBooking("+380501110024", "Therapist")
        chooseWay(screen, next, R.id.clinic)
        // The city clinics' left-bank hospital, any doctor: Kovalenko's earliest seance there.
        find(screen.screen(), app.getString(R.string.clinic_count, "2"))
        click(screen.screen(), "City clinics")
        next.performClick()
        click(screen.screen(), "Left bank clinic, Mykoly Bazhana Ave, 24")
        next.performClick()
        pick(screen, next, R.id.rv_doctors, 0)
        val appointment = confirm(screen, next).getIntExtra(PaymentActivity.EXTRA_ID, -1)
        assertEquals("1 2030-03-07T09:00:00+0000 hospital 2", booking.orderPlace(appointment))
    }

    @Test
    fun homeVisitBooked() {
        val (screen, next) = startBooking("+380501110025", "Therapist")
        chooseWay(screen, next, R.id.home)
        waitUntil("the address step") { screen.step() is AtHomeAddressFragment }
        // Once the cities are in, Kyiv typed offers its districts: any doctor, Kovalenko, visits Pecherskyi.
        val step = screen.step() as AtHomeAddressFragment
        val address = ViewModelProvider(step, step.viewModelFactory)[AddressViewModel3::class.java]
        waitUntil("the cities") { address.data.cities.value != null }
        screen.findViewById<EditText>(R.id.et_city).apply { requestFocus(); setText("Kyiv") }
        idle(1000)
        click(screen.screen(), "Pecherskyi")
        screen.findViewById<EditText>(R.id.et_street).setText("Lesi Ukrainky Blvd")
        screen.findViewById<EditText>(R.id.et_house).setText("5")
        waitUntil("the address to be complete") { next.isEnabled }
        next.performClick()
        // A doctor of the patient's choice among those who visit the district: Kovalenko.
        pick(screen, next, R.id.rv_doctors, 1)
        waitUntil("the doctors who visit") { screen.step() is DoctorSelectFragment }
        pick(screen, next, R.id.recycler_view, 0)
        val appointment = confirm(screen, next, "Kyiv, Lesi Ukrainky Blvd, 5").getIntExtra(PaymentActivity.EXTRA_ID, -1)
        assertEquals("1 2030-03-09T16:00:00+0000 at Lesi Ukrainky Blvd, 5", booking.orderPlace(appointment))
    }

    @Test
    fun addressFormSavesAnAddress() {
        val (screen, next) = startBooking("+380501110026", "Therapist")
        chooseWay(screen, next, R.id.home)
        waitUntil("the address step") { screen.step() is AtHomeAddressFragment }
        // No saved address yet: the button opens the address form.
        click(screen.screen(), app.getString(R.string.select_address))
        val form = screen.dialog("Tag")
        // The district comes once a city is chosen.
        assertFalse(find(form, "Kyiv").rootView.findViewById<View>(R.id.et_district).isShown)
        click(form, "Kyiv")
        click(form, "Darnytskyi")
        form().findViewById<EditText>(R.id.et_street).setText("Kharkivske Hwy")
        form().findViewById<EditText>(R.id.et_house).setText("19")
        // The form's fields scroll, so its buttons stay on screen; the screen behind it is dimmed, not blurred.
        assertTrue(form().findViewById<View>(R.id.btn_add).height > 0)
        val flags = (screen.supportFragmentManager.findFragmentByTag("Tag") as DialogFragment).dialog!!.window!!.attributes.flags
        assertEquals(WindowManager.LayoutParams.FLAG_DIM_BEHIND, flags and (WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND))
        click(form, app.getString(R.string.add_address))
        // The server takes it (with the district it knows by id) and the app keeps it among the saved addresses.
        var saved: List<AddressEntity>? = null
        ViewModelProvider(screen, screen.viewModelFactory)[BookingViewModel::class.java].repository.observeAddresses().observe(screen) { saved = it }
        waitUntil("the address to be kept") { saved?.isNotEmpty() == true }
        assertEquals("Kyiv, Kharkivske Hwy, 19 Darnytskyi", saved!!.single().run { "$fullAddress $district" })
        // It is the step's address, and the button now offers it among the saved ones; the booking goes on with it.
        waitUntil("the address on the step") { next.isEnabled }
        assertEquals("Kharkivske Hwy", screen.findViewById<EditText>(R.id.et_street).text.toString())
        click(screen.screen(), app.getString(R.string.select_address))
        click(screen.dialog("SelectAddress"), app.getString(R.string.select_address))
        idle(500)
        click(screen.dialog("Address"), "Kyiv, Kharkivske Hwy, 19")
        idle(500)
        assertTrue(next.isEnabled)
        next.performClick()
        pick(screen, next, R.id.rv_doctors, 0)
        assertTrue(booking.orderPlace(confirm(screen, next).getIntExtra(PaymentActivity.EXTRA_ID, -1))!!.endsWith(" at Kharkivske Hwy, 19"))
    }

    /** Turned while the address form is open, the booking comes back on its step without the form (its callbacks are gone), and the form opens again. */
    @Test
    fun addressFormClosesWhenTurned() {
        click(unlock("+380501110033").screen(), "Therapist")
        val controller = launch(DoctorActivity::class.java, nextStarted())
        chooseWay(controller.get(), controller.get().findViewById(R.id.bt_next), R.id.home)
        waitUntil("the address step") { controller.get().step() is AtHomeAddressFragment }
        click(controller.get().screen(), app.getString(R.string.select_address))
        find(controller.get().dialog("Tag"), "Kyiv")
        controller.recreate()
        val turned = controller.get()
        idle(0)
        assertTrue(turned.step() is AtHomeAddressFragment)
        assertNull(turned.supportFragmentManager.findFragmentByTag("Tag"))
        click(turned.screen(), app.getString(R.string.select_address))
        find(turned.dialog("Tag"), "Kyiv")
    }

    /** Subscriptions from the account tab: my subscriptions, then the offer of [title]. */
    private fun offer(phone: String, title: String): Activity {
        val home = unlock(phone)
        click(home.screen(), app.getString(R.string.tab_account))
        click(home.screen(), app.getString(R.string.account_subscriptions))
        val list = open<Activity>(nextStarted())
        click(list.screen(), title)
        return open(nextStarted())
    }

    @Test
    fun subscriptionBoughtThenPaymentLeft() {
        val phone = "+380501110031"
        val screen = offer(phone, "Family doctor online, 12 months")
        // The specialties it covers, by their titles.
        find(screen.screen(), "Therapist")
        click(screen.screen(), "Buy for 12 months")
        val payment = nextStarted()
        assertEquals(PaymentActivity::class.java.name, payment.component?.className)
        assertTrue(payment.getStringExtra(PaymentActivity.EXTRA_URL)!!.startsWith(booking.billingUrl()))
        assertEquals("unpaid", booking.subscriptionStatus(phone, 12))
        // Leaving the page cancels the unpaid purchase.
        leavePayment(open(payment))
        waitUntil("the purchase to be cancelled") { booking.subscriptionStatus(phone, 12) == "cancelled" }
        // The offer's close icon (the one its mode shows) closes it.
        listOf(R.id.iv_close, R.id.iv_close2).map { screen.findViewById<View>(it) }.single { it.isShown }.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun promoCodeForASubscription() {
        val phone = "+380501110032"
        val screen = offer(phone, "Family doctor online, 12 months")
        click(screen.screen(), "I have a promo code")
        val promo = open<PromoCodeActivity>(nextStarted())
        find(promo.screen(), app.getString(R.string.promo_code_title))
        assertEquals(app.getString(R.string.promo_code_hint), promo.findViewById<EditText>(R.id.et_promo_code).hint.toString())
        // An unknown code is refused; a half-price code buys the subscription up to the payment page.
        promo.findViewById<EditText>(R.id.et_promo_code).setText("NOPE")
        click(promo, app.getString(R.string.promo_code_apply))
        waitUntil("the refusal") { promo.findViewById<TextView>(R.id.tv_message).text.toString() == "The promo code is not valid." }
        assertNull(booking.subscriptionStatus(phone, 12))
        promo.findViewById<EditText>(R.id.et_promo_code).setText("HALF12")
        click(promo, app.getString(R.string.promo_code_apply))
        assertEquals(PaymentActivity::class.java.name, nextStarted().component?.className)
        assertEquals("unpaid", booking.subscriptionStatus(phone, 12))
    }
}
