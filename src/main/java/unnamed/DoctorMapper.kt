package unnamed

/**
 * Only id, name, specialty, photo and the specialty's id carry over. Experience and education stay
 * null.
 */
fun DoctorEntity2.toDoctorModel() = DoctorEntity(
        id,
        name,
        specialty,
        photo,
        null,
        null,
        null,
        specialtyId
)
