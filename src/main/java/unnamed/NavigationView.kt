/*
 * Declares view callbacks for back presses, showing a title and reacting to search query changes.
 */
package unnamed

interface NavigationView : BaseView {

    fun onBackPressed()

    fun showTitle(title: String)

    fun onSearchQueryChanged(searchText: String)

}
