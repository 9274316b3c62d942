/*
 * A view model over the consultation repository whose lifecycle hooks all do nothing.
 */
package unnamed

class EmptyViewModel(dataManager: ConsultationRepository) : BaseViewModel<Any>(dataManager) {
    override fun onCreate() {

    }

    override fun onStop() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }
}
