package unnamed

/**
 * An interface specifying what methods is needed for a View that handles back press system event.
 */
interface BackHandlingView : BaseView {
    /**
     * Handle back press event
     */
    fun onBackPressed()

    /**
     * showProgress and hideProgress are declared as a pair.
     */
    fun showProgress()

    fun hideProgress()
}
