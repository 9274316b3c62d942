/*
 * Implements SpecialityDao against the speciality table through Room. The constructor builds three
 * reusable statements: insert-or-replace, update by id and delete-all. The write methods run each
 * statement inside a transaction that commits only if the statement returns without throwing. The
 * three observe methods each bind their query once and hand Room's invalidation tracker a
 * callable, which reruns the query and rebuilds ItemEntity objects whenever the speciality table
 * changes. The bound query goes back to Room's pool in the callable's finalize.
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
 * Specialties in the speciality table (ItemEntity). insertMessage replaces a stored specialty with
 * the same id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpecialityDaoImpl extends SpecialityDao {
  // The database that the adapters, statements and queries below are bound to.
  public final RoomDatabase __db;

  // Holds one compiled insert that is reused across calls.
  public final EntityInsertionAdapter<ItemEntity> __insertionAdapterOfItemEntity;

  public final EntityDeletionOrUpdateAdapter<ItemEntity> __updateAdapterOfItemEntity;

  // Shared DELETE statement, borrowed and returned on each clearAll.
  public final SharedSQLiteStatement __preparedStmtOfClearAll;

  public SpecialityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemEntity = new EntityInsertionAdapter<ItemEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes bound below: id is 1, icon 2 and so
        // on through event_name at 9. OR REPLACE deletes a row that clashes on a unique key before
        // inserting the new one.
        return "INSERT OR REPLACE INTO `speciality` (`id`,`icon`,`title`,`description`,`priority`,`price_online`,`price_home`,`price_hospital`,`event_name`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        // The id is written as a long but read back with getInt by the observers, so it stays
        // within int range.
        stmt.bindLong(1, value.getId());
        // Nullable text columns get an explicit NULL, because bindString does not accept null.
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // Priority and the three prices have no null check: they are bound as primitive numbers.
        stmt.bindLong(5, value.getPriority());
        stmt.bindDouble(6, value.getPriceOnline());
        stmt.bindDouble(7, value.getPriceHome());
        stmt.bindDouble(8, value.getPriceHospital());
        if (value.getFirebaseEventName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFirebaseEventName());
        }
      }
    };
    this.__updateAdapterOfItemEntity = new EntityDeletionOrUpdateAdapter<ItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw and undo only this statement; the surrounding
        // transaction then ends without being marked successful.
        return "UPDATE OR ABORT `speciality` SET `id` = ?,`icon` = ?,`title` = ?,`description` = ?,`priority` = ?,`price_online` = ?,`price_home` = ?,`price_hospital` = ?,`event_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        // Binds the same nine values as the insert, in the same order.
        stmt.bindLong(1, value.getId());
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, value.getPriority());
        stmt.bindDouble(6, value.getPriceOnline());
        stmt.bindDouble(7, value.getPriceHome());
        stmt.bindDouble(8, value.getPriceHospital());
        if (value.getFirebaseEventName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFirebaseEventName());
        }
        // Placeholder 10 is the WHERE id, the same value as placeholder 1, so the row keeps its
        // id.
        stmt.bindLong(10, value.getId());
      }
    };
    // One statement, compiled once and reused by clearAll.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE: every specialty row is deleted.
        final String _query = "DELETE FROM speciality";
        return _query;
      }
    };
  }

  @Override
  public long insertMessage(final ItemEntity entity) {
    // Throws when called from within a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row, or -1 if the insert fails.
      final long _result = __insertionAdapterOfItemEntity.insertAndReturnId(entity);
      // Reached only if the insert did not throw; without it, endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMessage(final ItemEntity entity) {
    // Same check as insertMessage before the transaction starts.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 0 when no row has the entity's id.
      _total += __updateAdapterOfItemEntity.handle(entity);
      __db.setTransactionSuccessful();
      // Returned inside try, so the finally still ends the transaction.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ItemEntity>> observeCurrent() {
    // Ascending priority; rows with equal priority come in no set order.
    final String _sql = "SELECT * FROM speciality ORDER BY priority";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction. The LiveData reruns call whenever
    // speciality is invalidated by a write, including the writes in this class.
    return __db.getInvalidationTracker().createLiveData(new String[]{"speciality"}, false, new Callable<List<ItemEntity>>() {
      @Override
      public List<ItemEntity> call() throws Exception {
        // Runs the query each time call runs, so a changed table yields a fresh list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfPriceOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "price_online");
          final int _cursorIndexOfPriceHome = CursorUtil.getColumnIndexOrThrow(_cursor, "price_home");
          final int _cursorIndexOfPriceHospital = CursorUtil.getColumnIndexOrThrow(_cursor, "price_hospital");
          final int _cursorIndexOfFirebaseEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
          // Sized from the row count; an empty table gives an empty list, never null.
          final List<ItemEntity> _result = new ArrayList<ItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemEntity _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpImageUrl;
            // The isNull checks keep SQL NULL as a Java null for the text fields.
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final double _tmpPriceOnline;
            _tmpPriceOnline = _cursor.getDouble(_cursorIndexOfPriceOnline);
            final double _tmpPriceHome;
            _tmpPriceHome = _cursor.getDouble(_cursorIndexOfPriceHome);
            final double _tmpPriceHospital;
            _tmpPriceHospital = _cursor.getDouble(_cursorIndexOfPriceHospital);
            final String _tmpFirebaseEventName;
            if (_cursor.isNull(_cursorIndexOfFirebaseEventName)) {
              _tmpFirebaseEventName = null;
            } else {
              _tmpFirebaseEventName = _cursor.getString(_cursorIndexOfFirebaseEventName);
            }
            // The argument order must match ItemEntity's parameters: id, icon, title, description,
            // priority, the three prices, event name.
            _item_1 = new ItemEntity(_tmpId,_tmpImageUrl,_tmpTitle,_tmpDescription,_tmpPriority,_tmpPriceOnline,_tmpPriceHome,_tmpPriceHospital,_tmpFirebaseEventName);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closed even if mapping throws, freeing the cursor on each run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the bound query to Room's pool once the callable is garbage-collected, not when
        // observers leave.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ItemEntity>> observeAll() {
    // Same mapping as observeCurrent but without ORDER BY, so rows come in whatever order SQLite
    // returns.
    final String _sql = "SELECT * FROM speciality";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns on every speciality change, like observeCurrent.
    return __db.getInvalidationTracker().createLiveData(new String[]{"speciality"}, false, new Callable<List<ItemEntity>>() {
      @Override
      public List<ItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfPriceOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "price_online");
          final int _cursorIndexOfPriceHome = CursorUtil.getColumnIndexOrThrow(_cursor, "price_home");
          final int _cursorIndexOfPriceHospital = CursorUtil.getColumnIndexOrThrow(_cursor, "price_hospital");
          final int _cursorIndexOfFirebaseEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
          final List<ItemEntity> _result = new ArrayList<ItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemEntity _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final double _tmpPriceOnline;
            _tmpPriceOnline = _cursor.getDouble(_cursorIndexOfPriceOnline);
            final double _tmpPriceHome;
            _tmpPriceHome = _cursor.getDouble(_cursorIndexOfPriceHome);
            final double _tmpPriceHospital;
            _tmpPriceHospital = _cursor.getDouble(_cursorIndexOfPriceHospital);
            final String _tmpFirebaseEventName;
            if (_cursor.isNull(_cursorIndexOfFirebaseEventName)) {
              _tmpFirebaseEventName = null;
            } else {
              _tmpFirebaseEventName = _cursor.getString(_cursorIndexOfFirebaseEventName);
            }
            _item_1 = new ItemEntity(_tmpId,_tmpImageUrl,_tmpTitle,_tmpDescription,_tmpPriority,_tmpPriceOnline,_tmpPriceHome,_tmpPriceHospital,_tmpFirebaseEventName);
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
  public LiveData<ItemEntity> observeById(final String id) {
    // The argument is matched against event_name.
    final String _sql = "SELECT * FROM speciality WHERE event_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds SQL NULL, and event_name = NULL is never true, so the LiveData then
    // holds null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Yields a single entity or null rather than a list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"speciality"}, false, new Callable<ItemEntity>() {
      @Override
      public ItemEntity call() throws Exception {
        // Each rerun reuses the argument bound when observeById was called, so observing another
        // value needs a new observeById call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfPriceOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "price_online");
          final int _cursorIndexOfPriceHome = CursorUtil.getColumnIndexOrThrow(_cursor, "price_home");
          final int _cursorIndexOfPriceHospital = CursorUtil.getColumnIndexOrThrow(_cursor, "price_hospital");
          final int _cursorIndexOfFirebaseEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
          final ItemEntity _result;
          // Only the first row is mapped. When several rows share an event name, the lack of ORDER
          // BY leaves the choice open. No row gives null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final double _tmpPriceOnline;
            _tmpPriceOnline = _cursor.getDouble(_cursorIndexOfPriceOnline);
            final double _tmpPriceHome;
            _tmpPriceHome = _cursor.getDouble(_cursorIndexOfPriceHome);
            final double _tmpPriceHospital;
            _tmpPriceHospital = _cursor.getDouble(_cursorIndexOfPriceHospital);
            final String _tmpFirebaseEventName;
            if (_cursor.isNull(_cursorIndexOfFirebaseEventName)) {
              _tmpFirebaseEventName = null;
            } else {
              _tmpFirebaseEventName = _cursor.getString(_cursorIndexOfFirebaseEventName);
            }
            _result = new ItemEntity(_tmpId,_tmpImageUrl,_tmpTitle,_tmpDescription,_tmpPriority,_tmpPriceOnline,_tmpPriceHome,_tmpPriceHospital,_tmpFirebaseEventName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Same pool release as the other observers; the bound argument lives until then.
        _statement.release();
      }
    });
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; it goes back in the finally block even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, rolling back if setTransactionSuccessful was not reached, then
      // releases the statement.
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

}
