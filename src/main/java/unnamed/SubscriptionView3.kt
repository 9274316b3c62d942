package unnamed

import com.pelsaza.apimodule.pojo.Receipt
import com.pelsaza.apimodule.pojo.SubscriptionDetail
import retrofit2.Response

/**
 * The subscription offer screen under the names it implements; the view model's calls reach them
 * through SubscriptionContract.View.
 */
interface SubscriptionView3 : SubscriptionContract.View {

    fun showSubscription(data: SubscriptionDetail?)

    fun subscribeAndPay()

    fun onPaymentReady(paymentUrl: String?, receipt: Receipt?)

    override fun openCheckout() = subscribeAndPay()

    override fun openPayment(paymentUrl: String?, receipt: Receipt?) = onPaymentReady(paymentUrl, receipt)

    override fun showSubscriptionDetails(data: SubscriptionDetail?) = showSubscription(data)

    override fun showError(response: Response<*>) = onErrorResponse(response)

    override fun reload() = Unit
}
