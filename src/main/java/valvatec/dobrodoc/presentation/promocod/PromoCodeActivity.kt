/*
 * Sets up the PromoCodeViewModel from the launch intent, keeps its promoCode in step with the text
 * field, and asks it to apply the code when Apply is tapped. The intent's booking flag chooses the
 * mode: booking sends the specialty and appointment, and subscription mode sends the card and
 * subscription ids. The view model answers through the PromoCodeView callbacks. A payment callback
 * starts PaymentActivity and closes this screen, finishBooking closes with RESULT_OK, showMessage
 * fills the message line, and showError only ends the loading state. viewModel is lateinit, so
 * createViewModel must assign it before onCreate reads it after super.onCreate, or access throws.
 */
package valvatec.dobrodoc.presentation.promocod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.apimodule.pojo.AppointmentBase
import com.pelsaza.apimodule.pojo.ConsultationBooking
import com.pelsaza.apimodule.pojo.Subscriptions
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import retrofit2.Response
import unnamed.PromoCodeViewModel
import unnamed.PromoCodeActivityBinding
import unnamed.PromoCodeView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.webview.PaymentActivity

/**
 * A promo code for a subscription (activated for a medical card) or for a consultation being
 * booked (booked with the code). What is still to pay opens the payment page; otherwise the screen
 * closes with RESULT_OK.
 */
class PromoCodeActivity : BaseActivity<PromoCodeActivityBinding, PromoCodeViewModel>(), PromoCodeView {

    /**
     * Assigned only in createViewModel; the same instance is returned to the base class and used
     * by every callback here.
     */
    private lateinit var viewModel: PromoCodeViewModel

    /**
     * Read on first use, which happens only in openSubscriptionPayment; createBookingIntent never
     * puts it, so in booking mode it would be null.
     */
    private val period by lazy { intent.getStringExtra(EXTRA_PERIOD) }

    override fun getVariableId(): Int = 32

    override fun getLayoutResId(): Int = R.layout.promo_code_activity

    override fun createViewModel(): PromoCodeViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory)[PromoCodeViewModel::class.java]
        viewModel.setView(this)
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to false and 0. In booking mode subscriptionId and planId
        // therefore stay 0; in subscription mode doctorId is 0 and appointment is null.
        viewModel.isBookingMode = intent.getBooleanExtra(EXTRA_BOOKING, false)
        viewModel.subscriptionId = intent.getIntExtra(EXTRA_SUBSCRIPTION, 0)
        viewModel.planId = intent.getIntExtra(EXTRA_CARD, 0)
        viewModel.doctorId = intent.getIntExtra(EXTRA_SPECIALTY, 0)
        // The nullable cast lets subscription-mode intents, which carry no appointment, pass null
        // instead of failing.
        viewModel.appointment = intent.getSerializableExtra(EXTRA_APPOINTMENT) as AppointmentBase?
        val code = binding.root.findViewById<EditText>(R.id.et_promo_code)
        // Each edit stores the trimmed text, so " ABC12 " becomes "ABC12"; a null Editable stores
        // "".
        code.doAfterTextChanged { viewModel.promoCode.value = it?.toString()?.trim() ?: "" }
        binding.root.findViewById<Button>(R.id.bt_apply).setOnClickListener {
            // A blank code, or a request still running (loading true), makes the tap do nothing; a
            // loading value of null counts as not loading.
            if (!viewModel.promoCode.value.isNullOrEmpty() && viewModel.loading.value != true) viewModel.applyPromoCode()
        }
    }

    override fun showProgress() {
        // Starting a request only clears the previous message; no progress view is shown here.
        binding.root.findViewById<TextView>(R.id.tv_message).text = ""
    }

    override fun openPayment(booking: ConsultationBooking) {
        // A booking with no payment URL still opens the payment page, with "" as its URL; finish
        // afterwards so Back from payment skips this screen.
        startActivity(
            PaymentActivity.createIntent(
                this, booking.payment?.paymentUrl ?: "", consultationId = booking.id,
                specialtyId = booking.specialty?.id
            )
        )
        finish()
    }

    /**
     * Unlike the booking path, this passes the subscription's detail id and the period from the
     * launch intent as userCodes.
     */
    override fun openSubscriptionPayment(subscription: Subscriptions) {
        startActivity(
            PaymentActivity.createIntent(
                this, subscription.payment?.paymentUrl ?: "", subscriptionDetailId = subscription.id,
                userCodes = period
            )
        )
        finish()
    }

    override fun finishBooking() {
        // Tells the caller that the code covered everything and nothing is left to pay.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(response: Response<*>) {
        // Only clears loading so Apply works again; no error text is set here.
        viewModel.loading.value = false
    }

    override fun showMessage(message: String) {
        binding.root.findViewById<TextView>(R.id.tv_message).text = message
    }

    override fun onBackPressed() {
        // Closes without setResult, so the caller gets Android's default RESULT_CANCELED.
        finish()
    }

    companion object {
        /**
         * These keys are shared by the two intent factories below and by onCreate; renaming one
         * side alone would lose that value.
         */
        private const val EXTRA_BOOKING = "booking_mode"
        private const val EXTRA_SUBSCRIPTION = "subscription"
        private const val EXTRA_CARD = "card"
        private const val EXTRA_PERIOD = "period"
        private const val EXTRA_SPECIALTY = "specialty"
        private const val EXTRA_APPOINTMENT = "appointment"

        /** A promo code for subscription [subscriptionId] on medical card [cardId]; [period] is "_6m", "_12m" or other. */
        fun createSubscriptionIntent(context: Context, cardId: Int, subscriptionId: Int, period: String?): Intent =
            Intent(context, PromoCodeActivity::class.java)
                .putExtra(EXTRA_CARD, cardId)
                .putExtra(EXTRA_SUBSCRIPTION, subscriptionId)
                .putExtra(EXTRA_PERIOD, period)

        /** A promo code for [appointment], booked with it for specialty [specialtyId]. */
        fun createBookingIntent(context: Context, specialtyId: Int, appointment: AppointmentBase): Intent =
            Intent(context, PromoCodeActivity::class.java)
                .putExtra(EXTRA_BOOKING, true)
                .putExtra(EXTRA_SPECIALTY, specialtyId)
                .putExtra(EXTRA_APPOINTMENT, appointment)
    }
}
