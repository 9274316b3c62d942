package valvatec.dobrodoc

import android.app.Activity
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.api.BookingEndpoints
import unnamed.SessionPreferences
import valvatec.dobrodoc.presentation.promocod.PromoCodeActivity
import valvatec.dobrodoc.presentation.webview.PaymentActivity

/** Issue 8: booking a consultation (J10), paying on the web page (J11), subscriptions and promo codes (J12). */
class BookingTest : AppTest() {

    private val booking get() = BookingEndpoints.of(api)

    private fun logIn(phone: String) {
        api.state().sendCode(phone)
        SessionPreferences(app).setToken(api.state().confirmCode(phone, api.lastSmsCode(phone)).token())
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
    private fun buySubscriptionUntilPayment(phone: String): android.content.Intent {
        logIn(phone)
        val screen = launch(PromoCodeActivity::class.java, PromoCodeActivity.createSubscriptionIntent(app, 1, 12, "_12m")).get()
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
        val screen = launch(PromoCodeActivity::class.java, PromoCodeActivity.createSubscriptionIntent(app, 1, 6, "_6m")).get()
        applyCode(screen, "SPORT100")
        waitUntil("the screen to close") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("paid", booking.subscriptionStatus("+380501110012", 6))
        waitUntil("the booked subscriptions") { SessionPreferences(app).getFishkaSubscriptions().list.isNotEmpty() }
    }

    @Test
    fun unpaidPaymentPageThenCancel() {
        val phone = "+380501110011"
        val screen = launch(PaymentActivity::class.java, buySubscriptionUntilPayment(phone)).get()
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
        val screen = launch(PaymentActivity::class.java, buySubscriptionUntilPayment(phone)).get()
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
}
