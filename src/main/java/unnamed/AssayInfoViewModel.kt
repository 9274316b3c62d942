/*
 * Fills three LiveData texts (a full name, a birth date and a subscription) from one record and
 * hands that record to the listener. loadConsultation watches a single session by id, while
 * loadLatestConsultation watches the med-card list and uses its first entry. Both go through the
 * base class's observe, and the lifecycle hooks do nothing.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class AssayInfoViewModel(dataManager: DataManager) : BaseViewModel<AssayInfoListener>(dataManager) {

    val nameText = MutableLiveData("")
    val dateText = MutableLiveData("")
    val statusText = MutableLiveData("")

    var loading: Boolean = false

    var isDrugMode = false
    fun loadConsultation(cId: Long) {
        observe(dataManager.observeSession(cId)) {
            // A null session leaves the texts as they were and does not call the listener.
            it?.let {
                nameText.value = "${it?.firstName} ${it?.lastName}"
                dateText.value = it.birthDate
                statusText.value = it.subscription
                listener.onItemLoaded(it)
            }
        }
    }

    fun loadLatestConsultation() {
        observe(dataManager.observeMedCards()) {
            it?.let {
                // An empty list also leaves the texts and the listener untouched.
                if (it.isNotEmpty()) {
                    val item = it.get(0)
                    nameText.value = "${item.firstName} ${item.lastName}"
                    dateText.value = item.birthDate
                    statusText.value = item.subscription
                    listener.onItemLoaded(item)
                }
            }
        }
    }

    override fun onCreate() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }
}
