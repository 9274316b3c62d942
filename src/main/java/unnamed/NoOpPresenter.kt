/*
 * View model over a ConsultationRepository whose lifecycle callbacks all do nothing.
 */
package unnamed

class NoOpPresenter(dataManager: ConsultationRepository) : BaseViewModel<Any>(dataManager) {
    override fun onStart() {}
    override fun onStop() {}
    override fun onPause() {}
    override fun onDestroy() {}
}
