package unnamed

import androidx.lifecycle.LiveData

/**
 * Medical cards in the `user` table. insertUser returns -1 when a card with that id is already
 * stored; updateUser then rewrites it.
 */
abstract class UserDao {
    abstract fun deleteAll()

    abstract fun insertUser(user: MedCard): Long

    abstract fun updateUser(user: MedCard): Int

    abstract fun getAllUsers(): LiveData<List<MedCard>>

    abstract fun getUserById(user_id: Long): LiveData<MedCard?>

    /**
     * The user's own card (kinship id 1).
     */
    abstract fun getUserByKinshipId(): LiveData<MedCard?>

    abstract fun getUsersByIds(userIds: Array<Long>): LiveData<List<MedCard>>
}
