/*
 * Extends BaseView with one onBackPressed callback that implementers must provide.
 */
package unnamed

interface BackPressListener2 : BaseView {
    fun onBackPressed()
}
