/*
 * Abstract BaseDao for ItemEntity: LiveData of current, all or one-by-id items, plus clearAll.
 */
package unnamed

import androidx.lifecycle.LiveData

abstract class SpecialityDao : BaseDao<ItemEntity>() {

    abstract fun observeCurrent(): LiveData<List<ItemEntity>>

    abstract fun observeAll(): LiveData<List<ItemEntity>>

    abstract fun observeById(id: String): LiveData<ItemEntity?>

    abstract fun clearAll()
}
