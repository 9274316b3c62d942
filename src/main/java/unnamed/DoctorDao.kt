package unnamed

import androidx.lifecycle.LiveData

/**
 * Doctors in `doctors_table`.
 */
abstract class DoctorDao {
    abstract fun insertAll(doctors: List<@JvmWildcard DoctorEntity>)

    abstract fun deleteAll()

    abstract fun getDoctor(id: Int): LiveData<DoctorEntity?>

    /**
     * Fails with EmptyResultSetException when no doctor has this id.
     */
    abstract fun getDoctorRx(id: Int): RxSingle<DoctorEntity>

    abstract fun getAllDoctors(): LiveData<List<DoctorEntity>>
}
