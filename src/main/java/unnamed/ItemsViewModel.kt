/*
 * Exposes the repository's doctor list as LiveData and sends back presses to the view. The other
 * lifecycle hooks do nothing.
 */
package unnamed

import androidx.lifecycle.LiveData

class ItemsViewModel(
        dataManager: ConsultationRepository
) : BaseViewModel<BackPressHandler3>(dataManager) {

    val items: LiveData<List<DoctorEntity>> = dataManager.observeDoctors()

    override fun onStart() {
        // nothing to do
    }

    override fun handleBack() {
        getView().onBackPressed()
    }

    override fun onResume() {
        // nothing to do
    }

    override fun onPause() {
        // nothing to do
    }

}
