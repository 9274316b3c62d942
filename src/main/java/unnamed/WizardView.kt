/*
 * Callbacks for moving to the next step, finishing the flow and going back.
 */
package unnamed

interface WizardView : BaseView {
    fun next()
    fun finishFlow()
    fun onBackPressed()
}
