package unnamed

import com.pelsaza.apimodule.pojo.Subscription
import retrofit2.Response

/**
 * View contract for a titled list of subscriptions plus plain messages.
 */
interface SubscriptionView: BaseView {
    fun showSubscriptions(title: String, subscriptions: ArrayList<Subscription>?)
    fun showMessage(message: String?)

    /** A reply outside 2xx; ApiCallExecutor has already shown it through onCallFailure. */
    fun showError(response: Response<*>) {}
}
