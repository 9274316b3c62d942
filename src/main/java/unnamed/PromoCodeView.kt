package unnamed

import com.pelsaza.apimodule.pojo.ConsultationBooking
import com.pelsaza.apimodule.pojo.Subscriptions
import retrofit2.Response

/**
 * The promo-code screen as PromoCodeViewModel drives it, for a booking or a subscription.
 */
interface PromoCodeView : BaseView {

    fun onBackPressed()

    fun showProgress()

    /** The booking with the code still has to be paid. */
    fun openPayment(booking: ConsultationBooking)

    /** The subscription with the code still has to be paid. */
    fun openSubscriptionPayment(subscription: Subscriptions)

    /** Nothing is left to pay. */
    fun finishBooking()

    fun showError(response: Response<*>)

    fun showMessage(message: String)
}
