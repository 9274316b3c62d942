/*
 * A BaseView contract for the confirmation screen that must also handle back presses.
 */
package unnamed

interface ConfirmContract : BaseView {
    fun onBackPressed()
}
