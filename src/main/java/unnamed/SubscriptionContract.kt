package unnamed

import com.pelsaza.apimodule.pojo.Receipt
import com.pelsaza.apimodule.pojo.SubscriptionDetail
import retrofit2.Response

/**
 * What SubscriptionViewModel asks of the subscription screen.
 */
interface SubscriptionContract {

    interface View : BaseView {

        /** The buy button was pressed: book the subscription for the cart. */
        fun openCheckout()

        /** The promo-code button was pressed: enter a code for the subscription. */
        fun openPromoCode()

        /** The subscription was booked; a payment URL means it still has to be paid. */
        fun openPayment(paymentUrl: String?, receipt: Receipt?)

        fun showError(response: Response<*>)

        fun showSubscriptionDetails(data: SubscriptionDetail?)

        fun reload()

        fun onBackPressed()
    }
}
