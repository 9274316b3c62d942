/*
 * Callbacks for a booking screen: show nullable buttons or a profile, and handle back presses and
 * clicks.
 */
package unnamed

import android.view.View
import com.pelsaza.apimodule.pojo.BookingButtonsResponse

interface BookingButtonsView : BaseView {
    fun showBookingButtons(buttons: BookingButtonsResponse?)
    fun showProfile(profile: MedCard)
    fun onBackPressed()
    fun onButtonClicked(kind: View)
}
