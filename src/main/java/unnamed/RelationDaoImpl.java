/*
 * Writes, reads and clears the kinship rows of relations_table through Room. The constructor
 * builds two reusable statements on the shared database: an INSERT OR REPLACE adapter used by
 * insertAll and a DELETE used by deleteAll, each run inside its own transaction. observeAll
 * returns LiveData that reruns an id-ordered SELECT when it becomes active and again whenever
 * Room's invalidation tracker reports a write to relations_table, so inserts and deletes made here
 * reach observers.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kinships in relations_table (AttachmentEntity).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RelationDaoImpl extends RelationDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AttachmentEntity> __insertionAdapterOfAttachmentEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RelationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEntity = new EntityInsertionAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose id already exists overwrite that row instead of failing;
        // when one list repeats an id, the last entry wins.
        return "INSERT OR REPLACE INTO `relations_table` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentEntity value) {
        stmt.bindLong(1, value.getId());
        // A null name is stored as SQL NULL and comes back as null in observeAll.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM relations_table";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<AttachmentEntity> relations) {
    // Room checks that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttachmentEntity.insert(relations);
      // Without this mark endTransaction rolls back, so an exception on any row undoes every row
      // of the list.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<AttachmentEntity>> observeAll() {
    final String _sql = "SELECT * FROM relations_table ORDER BY id";
    // The query takes no arguments; it lives as long as the LiveData and is released in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"relations_table"}, false, new Callable<List<AttachmentEntity>>() {
      @Override
      public List<AttachmentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // An empty table yields an empty list, never null.
          final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttachmentEntity _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1 = new AttachmentEntity(_tmpId,_tmpName);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction hands the statement back for reuse by the next deleteAll.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

}
