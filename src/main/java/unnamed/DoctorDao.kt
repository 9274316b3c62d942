package unnamed

import androidx.lifecycle.LiveData
import io.reactivex.Single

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
    abstract fun getDoctorRx(id: Int): Single<DoctorEntity>

    abstract fun getAllDoctors(): LiveData<List<DoctorEntity>>
}
