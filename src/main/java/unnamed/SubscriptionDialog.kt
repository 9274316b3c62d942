/*
 * Builds a small dialog in code: a vertical LinearLayout with text views for the subscription
 * title, the location address and the formatted price, and an OK button. Missing data shows as
 * empty text. The button opens the subscription description screen for the subscription's period
 * and closes the dialog either way.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.SubscriptionData
import valvatec.dobrodoc.presentation.subsription.SubscriptionDescriptionActivity

/**
 * After a booking, offers a subscription for the visited [location]: its text and price, and a
 * button to the subscription offer screen.
 */
class SubscriptionDialog(
    private val subscriptionData: SubscriptionData? = null,
    private val location: LocationInfo? = null
) : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = subscriptionData?.title.orEmpty() })
            addView(TextView(context).apply { text = location?.address.orEmpty() })
            addView(TextView(context).apply { text = formatPrice(subscriptionData?.price) })
            addView(Button(context).apply {
                text = getString(R.string.ok)
                setOnClickListener {
                    // With no period, the id is used as a string: period null and id 7 give "7".
                    // With both null, no screen opens and the dialog only closes.
                    val period = subscriptionData?.period ?: subscriptionData?.id?.toString()
                    if (period != null) startActivity(SubscriptionDescriptionActivity.createIntent(context, period))
                    dismiss()
                }
            })
        }
    }
}
