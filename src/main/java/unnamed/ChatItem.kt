package unnamed

import com.pelsaza.database.AttendedPatient

/**
 * A consultation in the list of appointments (a row of `appointment_table`). patients is stored
 * as JSON in appointment_card_id, address in appointment_city and addressText in appointment_address.
 */
data class ChatItem(
    val consultationId: Int,
    val doctorId: Int,
    val fullName: String,
    val profession: String,
    val date: String,
    val type: Int,
    val icon: String,
    val status: String,
    val paymentUrl: String,
    val isNeedToPay: Boolean,
    val patients: ArrayList<AttendedPatient>?,
    val address: String?,
    val addressText: String?,
    val specialtyId: Int?
)
