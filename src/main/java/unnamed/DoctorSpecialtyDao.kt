/*
 * DAO typed on CityEntity, exposing id-based DoctorEntity lookup as LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData

abstract class DoctorSpecialtyDao : BaseDao<CityEntity>() {
    abstract fun fetchByIds(ids: List<Int>): LiveData<List<DoctorEntity>>

    abstract fun refresh()
}
