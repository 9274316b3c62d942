/*
 * Converts an AttendanceRecord into NotificationChatData, copying most fields and deriving a
 * display date and a chat item type. The raw date is parsed to millis for the nearby-day check and
 * is also kept unformatted as dateTitle. chatTypeOf maps integer codes to ChatItemType.
 */
package unnamed

import android.content.res.Resources

import androidx.lifecycle.MutableLiveData

import valvatec.dobrodoc.pojo.NotificationChatData

/**
 * The id is widened to Long, and isRead is wrapped in a new MutableLiveData so the result has its
 * own observable read flag.
 */
fun AttendanceRecord.toNotificationChatData(res: Resources): NotificationChatData {
    return NotificationChatData(
        id = this.id.toLong(),
        title = this.title,
        icon = this.icon,
        fullName = this.fullName,
        spec = this.profession,
        isRead = MutableLiveData(this.isRead),
        // Nearby days use a relative day label, other days the month and day, both followed by the time
        date = if (DateUtils.isNearbyDay(
                DateUtils.parseFullToMillis(this.date)
            )
        )
            "${res.getString(
                DateUtils.relativeDay(DateUtils.parseFullToMillis(this.date))
            )} ${DateUtils.formatTimeOfFull(this.date)}" else "${DateUtils.formatMonthDay(this.date)} ${DateUtils.formatTimeOfFull(
                this.date
            )}",
        type = chatTypeOf(this.type),
        dateTitle = this.date,
        method = this.method,
        status = this.appointmentStatus
    )
}

/**
 * For example, 2 gives ASSAY, while -1 or 3 fall through to DATE_TITLE.
 */
fun chatTypeOf(type: Int): ChatItemType {
    return when (type) {
        0 -> ChatItemType.CHAT
        1 -> ChatItemType.CONSULTATION_COMPLETE
        2 -> ChatItemType.ASSAY
        else -> ChatItemType.DATE_TITLE
    }
}
