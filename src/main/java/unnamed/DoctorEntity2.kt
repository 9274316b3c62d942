package unnamed

import com.pelsaza.database.AttendedPatient

/**
 * A personal (attending) doctor (a row of `personal_doctors_table`) with the cards of the patients
 * the doctor attends, stored as JSON in personal_doctor_med_card_id.
 */
data class DoctorEntity2(
    val id: Int,
    val name: String,
    val specialty: String,
    val photo: String,
    val attendedPatients: ArrayList<AttendedPatient>?,
    val specialtyId: Int?
)
