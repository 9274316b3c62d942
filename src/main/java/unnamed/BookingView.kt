package unnamed

import retrofit2.Response

/**
 * Callbacks a booking screen implements on top of BaseView.
 */
interface BookingView : BaseView {

    /** The booking was made: [s] is its payment URL (null when nothing is to pay), [title] its id. */
    fun showBookingError(s: String?, title: Int)

    fun showResponseError(response: Response<*>)

    fun setLoadingVisible(visible: Boolean)

    fun hideLoading()

    fun showMessage(message: String)

    fun next()
}
