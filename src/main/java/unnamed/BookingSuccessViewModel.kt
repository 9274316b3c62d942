package unnamed

/**
 * The booking-success step's actions, bound to its layout.
 */
class BookingSuccessViewModel(repository: ConsultationRepository) : BaseViewModel<BookingSuccessView>(repository) {

    fun addToCalendar() {
        view.addToCalendar()
    }
}
