package unnamed

/**
 * Only id, name, specialty, photo and info carry over. Branches, slots and schedule stay null.
 */
fun DoctorEntity2.toDoctorModel() = DoctorEntity(
        id,
        name,
        specialty,
        photo,
        branches = null,
        slots = null,
        schedule = null,
        info = this.info
)
