/*
 * Lets a view that is also a BaseView handle the back button.
 */
package unnamed

interface BackPressHandler3 : BaseView{
    fun onBackPressed()
}
