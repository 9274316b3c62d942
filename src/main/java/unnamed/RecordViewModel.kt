/*
 * DAO base for address entities, offering the list and single items as LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData

abstract class RecordViewModel: BaseDao<AddressEntity>() {

    abstract fun getItemsLiveData(): LiveData<List<AddressEntity>>

    abstract fun getItem(position: Int): LiveData<AddressEntity?>

}
