package unnamed

/**
 * The doctor-details screen as AppointmentDetailViewModel sees it.
 */
interface AppointmentDetailView : BaseView {
    fun onBackPressed()
}
