/*
 * View contract adding hide-loading, empty-state and error display to BaseView.
 */
package unnamed

interface DoctorView : BaseView {

    fun hideLoading()

    fun showEmptyState()

    fun showError()
}
