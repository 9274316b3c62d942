/*
 * Holds refresh and empty-state flags, both starting false, and leaves every lifecycle hook empty.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class AssaySelectionViewModel(dataManager: ConsultationRepository) : BaseViewModel<Any>(dataManager) {
    val isRefreshing = MutableLiveData(false)
    val isEmpty = MutableLiveData(false)



    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onDestroy() {}


}
