/*
 * A view contract for showing a list of subscriptions and handling back presses.
 */
package unnamed

import valvatec.dobrodoc.pojo.SubscriptionData
import java.util.ArrayList

interface SubscriptionView2 : BaseView {
    fun showSubscriptions(subscriptions: ArrayList<SubscriptionData>)

    fun onBackPressed()
}
