package unnamed

import androidx.lifecycle.LiveData

/**
 * Consultations in `appointment_table`. insertIgnore returns -1 when the consultation is already
 * stored; insert replaces it.
 */
abstract class AppointmentDao {
    abstract fun insertIgnore(item: ChatItem): Long

    abstract fun insert(item: ChatItem)

    abstract fun getById(id: Int): ChatItem?

    abstract fun observeById(id: Int): LiveData<ChatItem?>

    abstract fun observeAll(): LiveData<List<ChatItem>>

    /**
     * Newest first, limit rows from offset.
     */
    abstract fun observeRange(offset: Int, limit: Int): LiveData<List<ChatItem>>
}
