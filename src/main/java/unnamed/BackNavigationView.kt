/*
 * Screen contract for a view that can go back or close outright.
 */
package unnamed

interface BackNavigationView : BaseView {
    fun onBackPressed()
    fun closeScreen()
}
