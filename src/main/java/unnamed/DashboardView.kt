package unnamed

import retrofit2.Response

/**
 * What DashboardViewModel tells the main screen: a failed load, the minimum app version the
 * server accepts, and the request to show the update dialog.
 */
interface DashboardView : BaseView {
    fun onError(response: Response<*>)

    fun onMinimumVersion(version: Int)

    fun showUpdateDialog()
}

/** The name ChatPreviewFragment asks the main screen's view model by. */
typealias HomeActivityViewModel = DashboardViewModel
