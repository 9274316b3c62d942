/*
 * Stores doctor specialty rows (CityEntity) in doctor_specialty_table through Room and reads
 * doctors through them. The constructor builds three reusable statements once per database: an
 * insert-or-replace adapter, an update-by-id adapter and a delete-all statement. Writes run inside
 * their own transaction, which only commits when setTransactionSuccessful is reached. fetchByIds
 * builds an IN query sized to the id list and returns LiveData. That LiveData re-runs the query
 * whenever doctors_table or doctor_specialty_table changes, and maps each cursor row to a
 * DoctorEntity.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Doctor specialties in doctor_specialty_table (CityEntity). fetchByIds reads the doctors that
 * have any of the given specialties.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DoctorSpecialtyDaoImpl extends DoctorSpecialtyDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CityEntity> __insertionAdapterOfCityEntity;

  public final EntityDeletionOrUpdateAdapter<CityEntity> __updateAdapterOfCityEntity;

  public final SharedSQLiteStatement __preparedStmtOfRefresh;

  public DoctorSpecialtyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter binds six parameters in column order. Because it uses OR REPLACE, a row
    // whose key already exists is overwritten rather than rejected.
    this.__insertionAdapterOfCityEntity = new EntityInsertionAdapter<CityEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `doctor_specialty_table` (`id`,`doctor_id`,`doctor_specialty_id`,`doctor_specialty_title`,`doctor_specialty_description`,`doctor_specialty_image`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityEntity value) {
        // The id is bound as-is, but nullif turns 0 into NULL in the SQL. For example, an entity
        // with id 0 is written with a NULL id, so it is not stored under key 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDoctorId());
        stmt.bindLong(3, value.getSpecialtyId());
        // Nullable text columns get bindNull instead of bindString, so a null title, description
        // or image is stored as SQL NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
      }
    };
    // The update adapter rewrites all six columns of the row matching the entity's id. OR ABORT
    // makes a constraint conflict fail the statement.
    this.__updateAdapterOfCityEntity = new EntityDeletionOrUpdateAdapter<CityEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `doctor_specialty_table` SET `id` = ?,`doctor_id` = ?,`doctor_specialty_id` = ?,`doctor_specialty_title` = ?,`doctor_specialty_description` = ?,`doctor_specialty_image` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDoctorId());
        stmt.bindLong(3, value.getSpecialtyId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageUrl());
        }
        // Parameter 7 is the WHERE id. It is the same id as parameter 1, so the row's key is
        // written back unchanged.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfRefresh = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This deletes every row of the specialty table with no WHERE clause. It is shared so that
        // repeated refresh calls reuse one compiled statement.
        final String _query = "DELETE FROM doctor_specialty_table";
        return _query;
      }
    };
  }

  @Override
  public long insertMessage(final CityEntity entity) {
    // This guards against running the blocking write inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value returned is the row id reported by Room's insert. Without
      // setTransactionSuccessful before endTransaction, the insert would be rolled back.
      final long _result = __insertionAdapterOfCityEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMessage(final CityEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed. It is 0 when no row has the entity's id.
      _total += __updateAdapterOfCityEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DoctorEntity>> fetchByIds(final List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The inner select collects the doctor ids linked to any requested specialty, and the outer
    // select returns those doctors' rows. For ids [3, 7], two placeholders are appended, giving
    // "IN (?,?)", and the statement takes two arguments.
    _stringBuilder.append("SELECT * FROM doctors_table WHERE doctor_id IN (SELECT doctor_id FROM doctor_specialty_table WHERE doctor_specialty_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound from index 1 in list order. A null element is bound as SQL NULL, which
    // matches no specialty id.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The LiveData observes both tables, so inserting or deleting specialty rows also re-runs the
    // doctor query. The false argument means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"doctors_table","doctor_specialty_table"}, false, new Callable<List<DoctorEntity>>() {
      @Override
      public List<DoctorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once per run, before the loop. A missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor_id");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor_name");
          final int _cursorIndexOfDoctorSpeciality = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor_speciality");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor_icon");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor_experience");
          final int _cursorIndexOfEducationType = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor_education_type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor_education_description");
          final int _cursorIndexOfSpecialtyId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor_speciality_id");
          final List<DoctorEntity> _result = new ArrayList<DoctorEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DoctorEntity _item_1;
            final int _tmpId;
            // doctor_id is read without a null check. All other columns become null when the
            // cursor holds NULL.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            final String _tmpDoctorSpeciality;
            if (_cursor.isNull(_cursorIndexOfDoctorSpeciality)) {
              _tmpDoctorSpeciality = null;
            } else {
              _tmpDoctorSpeciality = _cursor.getString(_cursorIndexOfDoctorSpeciality);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final Integer _tmpExperience;
            if (_cursor.isNull(_cursorIndexOfExperience)) {
              _tmpExperience = null;
            } else {
              _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
            }
            final String _tmpEducationType;
            if (_cursor.isNull(_cursorIndexOfEducationType)) {
              _tmpEducationType = null;
            } else {
              _tmpEducationType = _cursor.getString(_cursorIndexOfEducationType);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Integer _tmpSpecialtyId;
            if (_cursor.isNull(_cursorIndexOfSpecialtyId)) {
              _tmpSpecialtyId = null;
            } else {
              _tmpSpecialtyId = _cursor.getInt(_cursorIndexOfSpecialtyId);
            }
            _item_1 = new DoctorEntity(_tmpId,_tmpFullName,_tmpDoctorSpeciality,_tmpIcon,_tmpExperience,_tmpEducationType,_tmpDescription,_tmpSpecialtyId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed even if building an entity throws, so each LiveData refresh does
          // not leak cursors.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The acquired query object returns to Room's pool only when the callable itself is
        // finalized, not after each run. Every refresh therefore reuses the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public void refresh() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRefresh.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRefresh.release(_stmt);
    }
  }

}
