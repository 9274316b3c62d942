package unnamed

/**
 * Personal doctors in `personal_doctors_table`. insertIgnore returns -1 when the doctor is already
 * stored; insert replaces it.
 */
abstract class PersonalDoctorDao {
    abstract fun insertIgnore(doctor: DoctorEntity2): Long

    abstract fun insert(doctor: DoctorEntity2)

    abstract fun delete(doctor: DoctorEntity2)

    abstract fun getAll(): List<DoctorEntity2>
}
