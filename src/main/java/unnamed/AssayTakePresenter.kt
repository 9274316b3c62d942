/*
 * Forwards home and away requests to its attached MainView; its lifecycle hooks do nothing.
 */
package unnamed

class AssayTakePresenter (dataManager: ConsultationRepository):
    BaseViewModel<MainView>(dataManager) {

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onBackPressed5() {
    }
     fun showHome() {
        view.showHome()
     }

    fun showAway() {
        view.showAway()
    }

    override fun onStop() {
    }
}
