package unnamed

/**
 * The booking-success step: it can put the booked consultation into the device calendar.
 */
interface BookingSuccessView : BaseView {

    fun addToCalendar()
}
