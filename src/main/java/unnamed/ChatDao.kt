/*
 * Declares abstract chat-message queries on top of BaseDao: one-shot Single loads and LiveData
 * streams filtered by type, lookups by id or by name, and deletes by type or by message.
 */
package unnamed

import androidx.lifecycle.LiveData
import io.reactivex.Single

abstract class ChatDao : BaseDao<ChatMessage2>() {
    abstract fun loadByType(type: Int): Single<List<ChatMessage2>>

    abstract fun loadByTypeAsync(type: Int): Single<List<ChatMessage2>>

    abstract fun deleteByType(type: Int)

    abstract fun delete(message: ChatMessage2)

    abstract fun observeByType(type: Int): LiveData<List<ChatMessage2>>

    abstract fun observeById(id: Long): LiveData<ChatMessage2?>

    abstract fun findById(id: Long): ChatMessage2

    abstract fun findByName(name: String): ChatMessage2
}
