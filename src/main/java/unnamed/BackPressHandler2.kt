/*
 * Extends BaseView with a single onBackPressed callback for implementing views.
 */
package unnamed

interface BackPressHandler2 : BaseView {
    fun onBackPressed()
}
