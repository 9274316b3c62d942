/*
 * Stores and reads notification rows (AttendanceRecord) in the notifications table through Room.
 * Each write runs as one transaction, so a batch insert is kept whole or not at all. getById reads
 * synchronously and closes its cursor before returning. observeAll returns LiveData that reruns
 * its query whenever Room's invalidation tracker reports the table changed, which is how
 * insertAll, delete and deleteAll reach observers. Both reads map columns by name, turn SQL NULL
 * into null for text fields and read is_read as a boolean.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Notifications in the notifications table (AttendanceRecord).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationsDaoImpl extends NotificationsDao {
  // The database that every statement runs on; it also supplies the transactions and the
  // invalidation tracker.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AttendanceRecord> __insertionAdapterOfAttendanceRecord;

  public final EntityDeletionOrUpdateAdapter<AttendanceRecord> __deletionAdapterOfAttendanceRecord;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused by every insertAll; INSERT OR REPLACE makes a record whose id already
    // has a row overwrite that row instead of failing.
    this.__insertionAdapterOfAttendanceRecord = new EntityInsertionAdapter<AttendanceRecord>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders follow the column list, and bind must fill the same positions.
        return "INSERT OR REPLACE INTO `notifications` (`id`,`icon`,`full_name`,`profession`,`date`,`title`,`type`,`is_read`,`status`,`method`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceRecord value) {
        stmt.bindLong(1, value.getId());
        // Null strings need bindNull, since bindString does not accept null; the same pattern
        // repeats for each nullable text column.
        if (value.getIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIcon());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFullName());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfession());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        stmt.bindLong(7, value.getType());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        final int _tmpIsRead = value.isRead() ? 1 : 0;
        stmt.bindLong(8, _tmpIsRead);
        // The appointmentStatus property lives in the column named status.
        if (value.getAppointmentStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAppointmentStatus());
        }
        stmt.bindLong(10, value.getMethod());
      }
    };
    // Deletes match on id alone; the other fields of the passed record play no part.
    this.__deletionAdapterOfAttendanceRecord = new EntityDeletionOrUpdateAdapter<AttendanceRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notifications` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Compiled once; deleteAll borrows it through acquire and hands it back with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<AttendanceRecord> records) {
    // Blocking call: Room rejects it inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list: if any row throws, endTransaction runs without
    // setTransactionSuccessful and none of the batch is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttendanceRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AttendanceRecord record) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A record whose id matches no row deletes nothing and raises no error.
      _total += __deletionAdapterOfAttendanceRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AttendanceRecord getById(final long id) {
    final String _sql = "SELECT * FROM notifications WHERE id = ?";
    // A pooled query object with room for 1 argument; the finally block releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied first; no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfAppointmentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final AttendanceRecord _result;
      // Only the first matching row is mapped; no match returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpFullName;
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _tmpFullName = null;
        } else {
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        }
        final String _tmpProfession;
        if (_cursor.isNull(_cursorIndexOfProfession)) {
          _tmpProfession = null;
        } else {
          _tmpProfession = _cursor.getString(_cursorIndexOfProfession);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpIsRead;
        final int _tmp_isRead;
        _tmp_isRead = _cursor.getInt(_cursorIndexOfIsRead);
        // 0 reads as false; 1, as insert writes it, or any other nonzero value reads as true.
        _tmpIsRead = _tmp_isRead != 0;
        final String _tmpAppointmentStatus;
        if (_cursor.isNull(_cursorIndexOfAppointmentStatus)) {
          _tmpAppointmentStatus = null;
        } else {
          _tmpAppointmentStatus = _cursor.getString(_cursorIndexOfAppointmentStatus);
        }
        final int _tmpMethod;
        _tmpMethod = _cursor.getInt(_cursorIndexOfMethod);
        _result = new AttendanceRecord(_tmpId,_tmpIcon,_tmpFullName,_tmpProfession,_tmpDate,_tmpTitle,_tmpType,_tmpIsRead,_tmpAppointmentStatus,_tmpMethod);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled query returned on
      // every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AttendanceRecord>> observeAll() {
    final String _sql = "SELECT * FROM notifications ORDER BY date DESC";
    // Acquired once for the life of the LiveData and reused by every rerun; with 0 arguments
    // nothing needs rebinding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs call() off the main thread when it becomes active, and again whenever a
    // write invalidates the notifications table; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notifications"}, false, new Callable<List<AttendanceRecord>>() {
      @Override
      public List<AttendanceRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same column lookup and row mapping as getById, repeated for every row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
          final int _cursorIndexOfAppointmentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          // Sized to the row count up front; an empty table yields an empty list, never null.
          final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttendanceRecord _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            final String _tmpProfession;
            if (_cursor.isNull(_cursorIndexOfProfession)) {
              _tmpProfession = null;
            } else {
              _tmpProfession = _cursor.getString(_cursorIndexOfProfession);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpIsRead;
            final int _tmp_isRead;
            _tmp_isRead = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_isRead != 0;
            final String _tmpAppointmentStatus;
            if (_cursor.isNull(_cursorIndexOfAppointmentStatus)) {
              _tmpAppointmentStatus = null;
            } else {
              _tmpAppointmentStatus = _cursor.getString(_cursorIndexOfAppointmentStatus);
            }
            final int _tmpMethod;
            _tmpMethod = _cursor.getInt(_cursorIndexOfMethod);
            // Each run builds new AttendanceRecord objects, so every emission hands observers
            // fresh instances.
            _item_1 = new AttendanceRecord(_tmpId,_tmpIcon,_tmpFullName,_tmpProfession,_tmpDate,_tmpTitle,_tmpType,_tmpIsRead,_tmpAppointmentStatus,_tmpMethod);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closed after each run; the statement stays held for the next one.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released only when the callable is finalized, since every rerun reuses the same
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction and handed back in finally after it ends, so the next
    // deleteAll can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; observeAll's LiveData then reruns and delivers an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

}
