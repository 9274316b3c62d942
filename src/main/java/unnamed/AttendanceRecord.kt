package unnamed

/**
 * A notification (a row of `notifications`); appointmentStatus is the status column.
 */
data class AttendanceRecord(
    val id: Int,
    val icon: String,
    val fullName: String,
    val profession: String,
    val date: String,
    val title: String,
    val type: Int,
    val isRead: Boolean,
    val appointmentStatus: String,
    val method: Int
)
