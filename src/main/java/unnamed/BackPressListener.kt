/*
 * A view contract that receives back-press events through onBackPressed.
 */
package unnamed

interface BackPressListener : BaseView {
    fun onBackPressed()
}
