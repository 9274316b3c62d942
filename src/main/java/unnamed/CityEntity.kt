package unnamed

/**
 * One specialty of one doctor (a row of `doctor_specialty_table`).
 */
data class CityEntity(
    val id: Int,
    val doctorId: Int,
    val specialtyId: Int,
    val title: String,
    val description: String,
    val imageUrl: String
)
