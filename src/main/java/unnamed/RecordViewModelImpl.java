/*
 * Stores addresses in the Room table address. insertMessage and updateMessage each run their
 * statement inside a transaction on the calling thread. The two read methods return LiveData
 * backed by Room's invalidation tracker, which reruns the query whenever the table changes while
 * the LiveData is observed. The write adapters and the read loops map the entity to columns the
 * same way, so a row written by one can be rebuilt by the other. Each read keeps one acquired
 * statement and releases it when its query object is finalized.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saved addresses in the address table (AddressEntity). insertMessage returns -1 when an address
 * with that id is already stored; updateMessage then rewrites it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordViewModelImpl extends RecordViewModel {
  // The database that every statement, transaction and LiveData here goes through.
  public final RoomDatabase __db;

  // Builds and binds the INSERT OR IGNORE statement used by insertMessage.
  public final EntityInsertionAdapter<AddressEntity> __insertionAdapterOfAddressEntity;

  // Builds and binds the UPDATE statement used by updateMessage.
  public final EntityDeletionOrUpdateAdapter<AddressEntity> __updateAdapterOfAddressEntity;

  public RecordViewModelImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddressEntity = new EntityInsertionAdapter<AddressEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a conflicting row without an error instead of failing the transaction.
        return "INSERT OR IGNORE INTO `address` (`id`,`city`,`street`,`district`,`house`,`flat`,`entrance`,`floor`,`comment`,`city_id`,`district_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressEntity value) {
        // Placeholders follow the column list: 1 is id, and 2 to 8 are the text fields from city
        // to floor, each bound as NULL when its getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStreet());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDistrict());
        }
        if (value.getHouse() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHouse());
        }
        if (value.getFlat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFlat());
        }
        if (value.getEntrance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntrance());
        }
        if (value.getFloor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFloor());
        }
        // The comment column is filled from getHowToGet; the read side puts it back into the same
        // constructor argument.
        if (value.getHowToGet() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHowToGet());
        }
        // city_id takes getDistrictId, a nullable Integer, and district_id takes
        // getDistrictIdTemp, an int that is always bound as a number.
        if (value.getDistrictId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDistrictId());
        }
        stmt.bindLong(11, value.getDistrictIdTemp());
      }
    };
    this.__updateAdapterOfAddressEntity = new EntityDeletionOrUpdateAdapter<AddressEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes only this statement on a constraint conflict and throws; the id column
        // is rewritten with its own value.
        return "UPDATE OR ABORT `address` SET `id` = ?,`city` = ?,`street` = ?,`district` = ?,`house` = ?,`flat` = ?,`entrance` = ?,`floor` = ?,`comment` = ?,`city_id` = ?,`district_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressEntity value) {
        // Parameters 1 to 11 are bound exactly as in the insert adapter.
        stmt.bindLong(1, value.getId());
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStreet());
        }
        if (value.getDistrict() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDistrict());
        }
        if (value.getHouse() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHouse());
        }
        if (value.getFlat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFlat());
        }
        if (value.getEntrance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntrance());
        }
        if (value.getFloor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFloor());
        }
        if (value.getHowToGet() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHowToGet());
        }
        if (value.getDistrictId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDistrictId());
        }
        stmt.bindLong(11, value.getDistrictIdTemp());
        // Parameter 12 is the WHERE id, so the row to change is chosen by the entity's own id.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  public long insertMessage(final AddressEntity entity) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAddressEntity.insertAndReturnId(entity);
      // Marking success before returning lets endTransaction commit; if insertAndReturnId throws,
      // the transaction ends unmarked and is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether or not the insert threw, so no transaction is left open.
      __db.endTransaction();
    }
  }

  @Override
  public int updateMessage(final AddressEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the statement changed: 0 when no row has the entity's
      // id, in which case nothing is written.
      _total += __updateAdapterOfAddressEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // When handle throws, for example on an OR ABORT conflict, success was never marked, so the
      // update is rolled back here.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<AddressEntity>> getItemsLiveData() {
    final String _sql = "SELECT * FROM address";
    // Acquired from Room's pool with 0 arguments and reused for every rerun of the query below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the address table; inTransaction is false, so each rerun queries without
    // opening a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"address"}, false, new Callable<List<AddressEntity>>() {
      @Override
      public List<AddressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; getColumnIndexOrThrow throws if
          // a named column is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
          final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
          final int _cursorIndexOfFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "flat");
          final int _cursorIndexOfEntrance = CursorUtil.getColumnIndexOrThrow(_cursor, "entrance");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfHowToGet = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfDistrictIdTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "district_id");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<AddressEntity> _result = new ArrayList<AddressEntity>(_cursor.getCount());
          // Walks each row once and builds one AddressEntity per row, in the order the cursor
          // returns them.
          while(_cursor.moveToNext()) {
            final AddressEntity _item_1;
            final int _tmpId;
            // id and district_id are read with getInt directly, with no NULL check, while the
            // other columns map NULL to null.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpStreet;
            if (_cursor.isNull(_cursorIndexOfStreet)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            }
            final String _tmpDistrict;
            if (_cursor.isNull(_cursorIndexOfDistrict)) {
              _tmpDistrict = null;
            } else {
              _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            }
            final String _tmpHouse;
            if (_cursor.isNull(_cursorIndexOfHouse)) {
              _tmpHouse = null;
            } else {
              _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
            }
            final String _tmpFlat;
            if (_cursor.isNull(_cursorIndexOfFlat)) {
              _tmpFlat = null;
            } else {
              _tmpFlat = _cursor.getString(_cursorIndexOfFlat);
            }
            final String _tmpEntrance;
            if (_cursor.isNull(_cursorIndexOfEntrance)) {
              _tmpEntrance = null;
            } else {
              _tmpEntrance = _cursor.getString(_cursorIndexOfEntrance);
            }
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpHowToGet;
            if (_cursor.isNull(_cursorIndexOfHowToGet)) {
              _tmpHowToGet = null;
            } else {
              _tmpHowToGet = _cursor.getString(_cursorIndexOfHowToGet);
            }
            final Integer _tmpDistrictId;
            if (_cursor.isNull(_cursorIndexOfDistrictId)) {
              _tmpDistrictId = null;
            } else {
              // A NULL city_id becomes a null Integer rather than 0.
              _tmpDistrictId = _cursor.getInt(_cursorIndexOfDistrictId);
            }
            final int _tmpDistrictIdTemp;
            _tmpDistrictIdTemp = _cursor.getInt(_cursorIndexOfDistrictIdTemp);
            // The arguments follow the order the write side uses, so comment becomes the
            // how-to-get text and city_id the district id.
            _item_1 = new AddressEntity(_tmpId,_tmpCity,_tmpStreet,_tmpDistrict,_tmpHouse,_tmpFlat,_tmpEntrance,_tmpFloor,_tmpHowToGet,_tmpDistrictId,_tmpDistrictIdTemp);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the statement to Room's pool once the query object is collected, since the
        // LiveData may rerun it any number of times before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<AddressEntity> getItem(final int position) {
    // The position argument is bound as the id to match.
    final String _sql = "SELECT * FROM address WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound once, so every rerun of the LiveData matches the same id.
    _statement.bindLong(1, position);
    // Reruns on every change to the address table, so the value refreshes after insertMessage or
    // updateMessage writes this row or any other.
    return __db.getInvalidationTracker().createLiveData(new String[]{"address"}, false, new Callable<AddressEntity>() {
      @Override
      public AddressEntity call() throws Exception {
        // Each rerun opens a fresh cursor on the shared statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
          final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
          final int _cursorIndexOfFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "flat");
          final int _cursorIndexOfEntrance = CursorUtil.getColumnIndexOrThrow(_cursor, "entrance");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfHowToGet = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfDistrictIdTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "district_id");
          final AddressEntity _result;
          // Only the first matching row is read.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpStreet;
            if (_cursor.isNull(_cursorIndexOfStreet)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            }
            final String _tmpDistrict;
            if (_cursor.isNull(_cursorIndexOfDistrict)) {
              _tmpDistrict = null;
            } else {
              _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            }
            final String _tmpHouse;
            if (_cursor.isNull(_cursorIndexOfHouse)) {
              _tmpHouse = null;
            } else {
              _tmpHouse = _cursor.getString(_cursorIndexOfHouse);
            }
            final String _tmpFlat;
            if (_cursor.isNull(_cursorIndexOfFlat)) {
              _tmpFlat = null;
            } else {
              _tmpFlat = _cursor.getString(_cursorIndexOfFlat);
            }
            final String _tmpEntrance;
            if (_cursor.isNull(_cursorIndexOfEntrance)) {
              _tmpEntrance = null;
            } else {
              _tmpEntrance = _cursor.getString(_cursorIndexOfEntrance);
            }
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpHowToGet;
            if (_cursor.isNull(_cursorIndexOfHowToGet)) {
              _tmpHowToGet = null;
            } else {
              _tmpHowToGet = _cursor.getString(_cursorIndexOfHowToGet);
            }
            final Integer _tmpDistrictId;
            if (_cursor.isNull(_cursorIndexOfDistrictId)) {
              _tmpDistrictId = null;
            } else {
              _tmpDistrictId = _cursor.getInt(_cursorIndexOfDistrictId);
            }
            final int _tmpDistrictIdTemp;
            _tmpDistrictIdTemp = _cursor.getInt(_cursorIndexOfDistrictIdTemp);
            // Built with the same argument order as the list query, so both reads give equal
            // entities for the same row.
            _result = new AddressEntity(_tmpId,_tmpCity,_tmpStreet,_tmpDistrict,_tmpHouse,_tmpFlat,_tmpEntrance,_tmpFloor,_tmpHowToGet,_tmpDistrictId,_tmpDistrictIdTemp);
          } else {
            // When no row has that id, observers get a null value rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The same release as in getItemsLiveData, for this query's own statement.
        _statement.release();
      }
    });
  }

}
