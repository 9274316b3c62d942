package unnamed

import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import valvatec.dobrodoc.pojo.NotificationChatData

/**
 * View model of the notifications tab over the local `notifications` table, which pushes and the
 * server's feed (GET api/devices/notifications/list, loaded each time the tab comes on screen) fill.
 */
class NotificationsViewModel(repository: ConsultationRepository) : BaseViewModel<NotificationChatView>(repository) {

    /** True while the tab is on screen. */
    val loading = MutableLiveData(false)

    /** The rows last read from the table, by id, so a row can be written back as read. */
    private val records = HashMap<Long, AttendanceRecord>()

    /** Whether the table was read yet, and the server's feed waiting for that to be stored. */
    private var tableRead = false
    private var feed: List<AttendanceRecord>? = null

    init {
        observe(loading) { if (it == true) loadNotifications() }
    }

    private fun loadNotifications() {
        ApiCallExecutor.execute(ApiCall(getDataManager().getNotificationsList(), getView())) { response ->
            if (ResponseUtils.isSuccess(response)) {
                feed = response.body()!!.data?.items.toNotificationItems()
                storeFeed()
            }
        }
    }

    /** Stores the feed once the table was read, keeping the read mark of the rows already stored. */
    private fun storeFeed() {
        val items = feed ?: return
        if (!tableRead) return
        feed = null
        getDataManager().saveNotifications(ArrayList(items.map { it.copy(isRead = records[it.id.toLong()]?.isRead == true) }))
    }

    /**
     * Follows the table for as long as [owner] lives. Rows come newest first, with a date-title row
     * before the first row of each day.
     */
    fun observeAll(owner: LifecycleOwner, resources: Resources) {
        getDataManager().observeNotifications().observe(owner) { list ->
            records.clear()
            val rows = ArrayList<NotificationChatData>()
            var lastDay: String? = null
            list.orEmpty().sortedByDescending { DateUtils.parseFullToMillis(it.date) }.forEach { record ->
                records[record.id.toLong()] = record
                val millis = DateUtils.parseFullToMillis(record.date)
                val day = if (DateUtils.isNearbyDay(millis)) resources.getString(DateUtils.relativeDay(millis))
                else DateUtils.formatDayMonth(millis)
                if (day != lastDay) {
                    lastDay = day
                    rows.add(
                        NotificationChatData(
                            isRead = MutableLiveData(true), type = ChatItemType.DATE_TITLE,
                            dateTitle = day, method = 0, status = ""
                        )
                    )
                }
                rows.add(record.toNotificationChatData(resources))
            }
            tableRead = true
            storeFeed()
            getView().showNotifications(rows)
        }
    }

    /** Stores the row as read; the shown row turns read at once. */
    fun markAsRead(item: NotificationChatData) {
        item.isRead.value = true
        val record = records[item.id] ?: return
        if (!record.isRead) {
            val read = record.copy(isRead = true)
            records[item.id] = read
            getDataManager().saveNotifications(arrayListOf(read))
        }
    }
}
