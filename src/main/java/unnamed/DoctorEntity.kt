package unnamed

/**
 * A doctor (a row of `doctors_table`). The JVM getter names are the column names that
 * DoctorDaoImpl binds.
 */
data class DoctorEntity(
    @get:JvmName("getDoctorId") val id: Int,
    @get:JvmName("getDoctorName") val fullName: String,
    val doctorSpeciality: String,
    @get:JvmName("getDoctorIcon") val icon: String,
    @get:JvmName("getDoctorExperience") val experience: Int?,
    @get:JvmName("getDoctorEducationType") val educationType: String?,
    @get:JvmName("getDoctorEducationDescription") val description: String?,
    @get:JvmName("getDoctorSpecialityId") val specialtyId: Int?
) : java.io.Serializable // returned to the medical card as the selected_doctor extra
