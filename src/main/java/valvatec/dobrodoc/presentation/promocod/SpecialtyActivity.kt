/*
 * Shows the subscriptions passed in the intent as rows and applies the promo code from the same
 * intent to the one the patient taps. A tap reads the current session's card once; the view model
 * then receives the subscription id, the card's userId as planId, and the call to applyPromoCode.
 * The same PromoCodeView callbacks as on the single-code screen come back. A payment opens
 * PaymentActivity and closes this screen, finishBooking closes with RESULT_OK, and messages appear
 * as long toasts. The progress and consultation-payment callbacks do nothing here.
 */
package valvatec.dobrodoc.presentation.promocod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.ConsultationBooking
import com.pelsaza.apimodule.pojo.Subscription
import com.pelsaza.apimodule.pojo.Subscriptions
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import retrofit2.Response
import unnamed.AppointmentsLoader
import unnamed.PromoCodeViewModel
import unnamed.DoctorSelectAdapter
import unnamed.PromoCodeView
import unnamed.SubscriptionsActivityBinding
import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.webview.PaymentActivity

/**
 * A promo code that lets the patient pick one of several subscriptions: the picked one is
 * activated with the code for the patient's current medical card (PromoCodeViewModel), then paid
 * on the payment page if anything is left to pay.
 */
class SpecialtyActivity : BaseActivity<SubscriptionsActivityBinding, PromoCodeViewModel>(), PromoCodeView {

    /**
     * lateinit, assigned in createViewModel before onCreate and activate use it.
     */
    private lateinit var viewModel: PromoCodeViewModel

    /**
     * The unchecked cast trusts the sender to put an ArrayList of Subscription; a missing extra
     * gives an empty list and so no rows.
     */
    @Suppress("UNCHECKED_CAST")
    private val subscriptions by lazy { intent.getSerializableExtra(EXTRA_SUBSCRIPTIONS) as ArrayList<Subscription>? ?: arrayListOf() }

    override fun getVariableId(): Int = 32

    override fun getLayoutResId(): Int = R.layout.subscriptions_activity

    override fun createViewModel(): PromoCodeViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory)[PromoCodeViewModel::class.java]
        viewModel.setView(this)
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The code is set once from the intent, with "" if it is missing; this screen has no field
        // to change it.
        viewModel.promoCode.value = intent.getStringExtra(EXTRA_CODE) ?: ""
        binding.root.findViewById<RecyclerView>(R.id.rv_subscriptions).apply {
            layoutManager = LinearLayoutManager(this@SpecialtyActivity)
            // The row's id is the subscription's id, because the rows below are built from
            // Subscription.id.
            adapter = DoctorSelectAdapter { item -> activate(item.id) }.apply {
                setItems(subscriptions.map { DoctorSelectAdapter.Item(it.id, it.title, R.drawable.ic_doctor_single) })
            }
        }
    }

    private fun activate(subscriptionId: Int) {
        // A tap while a request is running is dropped, so a second row can't start another
        // activation.
        if (viewModel.loading.value == true) return
        // The callback gets the current session's card or null; with null nothing is applied and a
        // toast says it was not found.
        AppointmentsLoader.observeOnce(viewModel.repository.observeCurrentSession()) { card ->
            if (card == null) {
                showMessage(getString(R.string.not_found))
            } else {
                viewModel.subscriptionId = subscriptionId
                // The card's userId, as an Int, is the planId the view model applies the code to.
                viewModel.planId = card.userId.toInt()
                viewModel.applyPromoCode()
            }
        }
    }

    /**
     * No message line exists on this layout, so there is nothing to clear.
     */
    override fun showProgress() = Unit

    /**
     * Only subscriptions are offered here, so the consultation payment callback has nothing to
     * open.
     */
    override fun openPayment(booking: ConsultationBooking) = Unit

    override fun openSubscriptionPayment(subscription: Subscriptions) {
        // No period is passed here, unlike the single-code screen; a missing payment URL becomes
        // "".
        startActivity(PaymentActivity.createIntent(this, subscription.payment?.paymentUrl ?: "", subscriptionDetailId = subscription.id))
        finish()
    }

    override fun finishBooking() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(response: Response<*>) {
        // Clears loading so another row can be tapped.
        viewModel.loading.value = false
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onBackPressed() {
        // Closes without setResult, so the caller gets the default RESULT_CANCELED.
        finish()
    }

    companion object {
        private const val EXTRA_CODE = "code"
        private const val EXTRA_SUBSCRIPTIONS = "subscriptions"

        /**
         * The list is put as a Serializable ArrayList, which the lazy subscriptions property reads
         * back with the matching cast.
         */
        fun createIntent(context: Context, code: String, subscriptions: ArrayList<Subscription>): Intent =
            Intent(context, SpecialtyActivity::class.java)
                .putExtra(EXTRA_CODE, code)
                .putExtra(EXTRA_SUBSCRIPTIONS, subscriptions)
    }
}
