/*
 * Callbacks the subscriptions screen implements: showing the list or its empty state.
 */
package unnamed

import com.pelsaza.apimodule.pojo.SubscriptionsList

interface SubscriptionsView : BaseView {
    fun showSubscriptions(subscriptions: SubscriptionsList)
    fun showNoSubscriptions()
}
