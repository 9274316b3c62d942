/*
 * View contract that adds to BaseView a call to display chat notifications.
 */
package unnamed

import valvatec.dobrodoc.pojo.NotificationChatData

interface NotificationChatView : BaseView {

    fun showNotifications(notifications: List<NotificationChatData>)
}
