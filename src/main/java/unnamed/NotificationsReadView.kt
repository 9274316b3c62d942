/*
 * View contract that adds to BaseView a single call to refresh.
 */
package unnamed

interface NotificationsReadView : BaseView {
    fun refreshView()
}
