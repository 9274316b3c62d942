package unnamed

import com.pelsaza.apimodule.pojo.Subscription

/**
 * View contract for a titled list of subscriptions plus plain messages.
 */
interface SubscriptionView: BaseView {
    fun showSubscriptions(title: String, subscriptions: ArrayList<Subscription>)
    fun showMessage(message: String)
}
