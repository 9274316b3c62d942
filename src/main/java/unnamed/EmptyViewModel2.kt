/*
 * A view model with no behaviour: back clicks and every lifecycle hook are no-ops.
 */
package unnamed

class EmptyViewModel2(dataManager: ConsultationRepository) : BaseViewModel<Any>(dataManager) {
    override fun onBackClick() {
        // empty
    }

    override fun onResume() {
        // empty
    }

    override fun onStart() {
        // empty
    }

    override fun onStop() {
        // empty
    }
}
