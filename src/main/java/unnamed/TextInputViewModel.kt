/*
 * Holds an observable text value that starts as an empty string, and passes back clicks to the
 * view. Its other lifecycle hooks do nothing.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class TextInputViewModel(dataManager: ConsultationRepository) :
        BaseViewModel<BackPressListener>(dataManager) {

    val text = MutableLiveData("")

    override fun onBackClick() {
        getView().onBackPressed()
    }

    override fun onStart() {
        // empty
    }

    override fun onResume() {
        // empty
    }

    override fun onStop() {
        // empty
    }
}
