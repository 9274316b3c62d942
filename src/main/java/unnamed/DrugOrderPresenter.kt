/*
 * A presenter with empty lifecycle callbacks that only forwards back presses to its view.
 */
package unnamed

class DrugOrderPresenter(dataManager: ConsultationRepository) :
        BaseViewModel<BackPressHandler2>(dataManager) {

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onResume() {
    }

    override fun onBackPressed() {
        view.onBackPressed()
    }
}
