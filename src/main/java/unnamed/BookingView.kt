package unnamed

/**
 * Callbacks a booking screen implements on top of BaseView.
 */
interface BookingView : BaseView {

    fun showBookingError(s: String, title: Int)

    fun setLoadingVisible(visible: Boolean)

    fun hideLoading()

    fun showMessage(message: String)

    fun next()
}
