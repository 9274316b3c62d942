package unnamed

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * The writes that every DAO of one entity shares: an insert that keeps an existing row (returning
 * -1 for it) and an update by primary key (returning the rows changed).
 */
abstract class BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertMessage(entity: T): Long

    @Update
    abstract fun updateMessage(entity: T): Int
}
