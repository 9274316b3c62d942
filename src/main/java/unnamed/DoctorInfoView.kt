package unnamed

/**
 * The doctor-details screen (DoctorInfoActivity).
 */
interface DoctorInfoView : AppointmentDetailView
