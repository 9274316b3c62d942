/*
 * Holds one chat notification entry; type, method and status have no defaults, so every caller
 * must supply them.
 */
package valvatec.dobrodoc.pojo

import androidx.annotation.Keep
import unnamed.ChatItemType
import androidx.lifecycle.MutableLiveData

/**
 * isRead is an observable LiveData starting at false so views can react to read changes, and
 * dateTitle stays reassignable after construction.
 */
@Keep
data class NotificationChatData(
    val id: Long = 0,
    val title: String = "",
    val icon: String = "",
    val fullName: String = "",
    val spec: String = "",
    val isRead: MutableLiveData<Boolean> = MutableLiveData(false),
    val date: String = "",
    val type: ChatItemType,
    var dateTitle: String = "",
    val method: Int,
    val status: String,
)
