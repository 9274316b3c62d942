package unnamed

import androidx.lifecycle.LiveData

/**
 * Kinships (relation names for medical cards) in `relations_table`.
 */
abstract class RelationDao {
    abstract fun insertAll(relations: List<AttachmentEntity>)

    abstract fun observeAll(): LiveData<List<AttachmentEntity>>

    abstract fun deleteAll()
}
