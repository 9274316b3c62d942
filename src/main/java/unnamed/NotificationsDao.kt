/*
 * Declares the storage operations on notification rows (AttendanceRecord), which
 * NotificationsDaoImpl carries out on the notifications table.
 */
package unnamed

import androidx.lifecycle.LiveData

/**
 * Notifications in `notifications`.
 */
abstract class NotificationsDao {
    abstract fun insertAll(records: List<AttendanceRecord>)

    abstract fun delete(record: AttendanceRecord)

    abstract fun getById(id: Long): AttendanceRecord?

    abstract fun observeAll(): LiveData<List<AttendanceRecord>>

    abstract fun deleteAll()
}
