/*
 * A view contract that adds a single callback for handling back presses.
 */
package unnamed

interface BackPressHandler : BaseView {
    fun onBackPressed()
}
