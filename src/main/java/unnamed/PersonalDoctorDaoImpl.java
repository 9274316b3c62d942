/*
 * Stores, replaces, deletes and lists doctors in one table. Each write wraps its statement in a
 * transaction on __db, marks success only after the statement returns, and ends it in finally, so
 * an exception rolls the write back. The two insert adapters bind the same six columns in the same
 * order and differ only in their conflict clause; the deletion adapter binds just the id. getAll
 * reads every row, finds each column by name and rebuilds the patient list from its JSON string
 * through Converters.toPatients.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelsaza.database.AttendedPatient;
import com.pelsaza.database.Converters;

import java.util.ArrayList;
import java.util.List;

/**
 * Personal doctors in personal_doctors_table (DoctorEntity2). The attended patients are kept as
 * JSON in personal_doctor_med_card_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonalDoctorDaoImpl extends PersonalDoctorDao {
  // Shared by all adapters; each method first asserts it is not inside a suspending transaction
  // before doing blocking work.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DoctorEntity2> __insertionAdapterOfDoctorEntity2;

  public final EntityInsertionAdapter<DoctorEntity2> __insertionAdapterOfDoctorEntity2_replace;

  public final EntityDeletionOrUpdateAdapter<DoctorEntity2> __deletionAdapterOfDoctorEntity2;

  public PersonalDoctorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoctorEntity2 = new EntityInsertionAdapter<DoctorEntity2>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict SQLite skips the row instead of failing.
        return "INSERT OR IGNORE INTO `personal_doctors_table` (`personal_doctor_id`,`personal_doctor_name`,`personal_doctor_speciality`,`personal_doctor_icon`,`personal_doctor_med_card_id`,`personal_doctor_specialty_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoctorEntity2 value) {
        // Placeholders are 1-based and follow the column list; each nullable field binds NULL
        // explicitly when absent.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSpecialty() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSpecialty());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoto());
        }
        // The whole patient list becomes one string; a null result is stored as NULL.
        final String _tmpAttendedPatients = Converters.fromPatients(value.getAttendedPatients());
        if (_tmpAttendedPatients == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpAttendedPatients);
        }
        // specialtyId is a boxed Integer; checking null first avoids unboxing null, which would
        // throw.
        if (value.getSpecialtyId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSpecialtyId());
        }
      }
    };
    this.__insertionAdapterOfDoctorEntity2_replace = new EntityInsertionAdapter<DoctorEntity2>(__db) {
      @Override
      public String createQuery() {
        // On conflict SQLite deletes the old row and inserts this one, so every column, NULLs
        // included, takes the new values.
        return "INSERT OR REPLACE INTO `personal_doctors_table` (`personal_doctor_id`,`personal_doctor_name`,`personal_doctor_speciality`,`personal_doctor_icon`,`personal_doctor_med_card_id`,`personal_doctor_specialty_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoctorEntity2 value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSpecialty() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSpecialty());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoto());
        }
        final String _tmpAttendedPatients = Converters.fromPatients(value.getAttendedPatients());
        if (_tmpAttendedPatients == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpAttendedPatients);
        }
        if (value.getSpecialtyId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSpecialtyId());
        }
      }
    };
    this.__deletionAdapterOfDoctorEntity2 = new EntityDeletionOrUpdateAdapter<DoctorEntity2>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `personal_doctors_table` WHERE `personal_doctor_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoctorEntity2 value) {
        // Only the id is bound, so the other fields of the passed doctor do not affect which row
        // is removed.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insertIgnore(final DoctorEntity2 doctor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfDoctorEntity2.insertAndReturnId(doctor);
      // If the insert throws, this is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final DoctorEntity2 doctor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoctorEntity2_replace.insert(doctor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DoctorEntity2 doctor) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 0 when no row has this id, otherwise 1 per
      // matching row.
      _total += __deletionAdapterOfDoctorEntity2.handle(doctor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DoctorEntity2> getAll() {
    final String _sql = "SELECT * FROM personal_doctors_table";
    // 0 bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_doctor_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_doctor_name");
      final int _cursorIndexOfSpecialty = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_doctor_speciality");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_doctor_icon");
      final int _cursorIndexOfAttendedPatients = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_doctor_med_card_id");
      final int _cursorIndexOfSpecialtyId = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_doctor_specialty_id");
      // Capacity is sized from the row count, so the list does not grow during the loop.
      final List<DoctorEntity2> _result = new ArrayList<DoctorEntity2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoctorEntity2 _item_1;
        final int _tmpId;
        // Read back as int although the insert binds it with bindLong.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpSpecialty;
        if (_cursor.isNull(_cursorIndexOfSpecialty)) {
          _tmpSpecialty = null;
        } else {
          _tmpSpecialty = _cursor.getString(_cursorIndexOfSpecialty);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final ArrayList<AttendedPatient> _tmpAttendedPatients;
        // A NULL column is passed to Converters.toPatients as null.
        _tmpAttendedPatients = Converters.toPatients(_cursor.isNull(_cursorIndexOfAttendedPatients) ? null : _cursor.getString(_cursorIndexOfAttendedPatients));
        final Integer _tmpSpecialtyId;
        if (_cursor.isNull(_cursorIndexOfSpecialtyId)) {
          _tmpSpecialtyId = null;
        } else {
          // isNull is checked first because getInt cannot report NULL; without it a missing
          // specialty would come back as a number.
          _tmpSpecialtyId = _cursor.getInt(_cursorIndexOfSpecialtyId);
        }
        _item_1 = new DoctorEntity2(_tmpId,_tmpName,_tmpSpecialty,_tmpPhoto,_tmpAttendedPatients,_tmpSpecialtyId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws: the cursor is closed and the query object released back
      // to its pool.
      _cursor.close();
      _statement.release();
    }
  }

}
