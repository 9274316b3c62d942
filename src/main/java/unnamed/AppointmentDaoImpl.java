/*
 * Implements AppointmentDao on a RoomDatabase by turning a ChatItem into a row of fourteen columns
 * and back. Two insertion adapters share one column list and bind order and differ only in their
 * conflict clause, and each write runs in its own transaction. getById reads one row on the
 * calling thread. observeById, observeAll and observeRange return LiveData that reruns the query
 * whenever a table it names is written. Every read rebuilds ChatItem field by field, turning SQL
 * NULL back into null and the stored 1 or 0 back into a boolean.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

/**
 * Consultations in appointment_table (ChatItem). The patient list is kept as JSON in
 * appointment_card_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppointmentDaoImpl extends AppointmentDao {
  // All statements, transactions and invalidations below go through this database.
  public final RoomDatabase __db;

  // Used by insertIgnore: when the row's key already exists, SQLite skips the row and leaves the
  // stored consultation untouched.
  public final EntityInsertionAdapter<ChatItem> __insertionAdapterOfChatItem;

  // Used by insert: when the key clashes, SQLite deletes the stored row and writes the new one
  // whole, so any field left null in the new item becomes NULL in the table.
  public final EntityInsertionAdapter<ChatItem> __insertionAdapterOfChatItem_replace;

  public AppointmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous subclass supplies the SQL and the per-row binding. EntityInsertionAdapter
    // compiles the statement and reuses it for each insert.
    this.__insertionAdapterOfChatItem = new EntityInsertionAdapter<ChatItem>(__db) {
      @Override
      public String createQuery() {
        // Bind positions 1 to 14 follow this list. Several column names differ from the fields
        // they hold: fullName and profession go to the doctor columns, patients to
        // appointment_card_id, address to appointment_city and addressText to appointment_address.
        // Every read below looks the columns up by these same names.
        return "INSERT OR IGNORE INTO `appointment_table` (`appointment_id`,`appointment_doctor_id`,`appointment_doctor_name`,`appointment_doctor_profession`,`appointment_date`,`appointment_type`,`appointment_icon`,`appointment_status`,`appointment_payment_url`,`appointment_is_need_to_pay`,`appointment_card_id`,`appointment_city`,`appointment_address`,`appointment_specialty_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Sets all 14 positions for one item. Each branch binds either the value or NULL, so no
      // position is left unset.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatItem value) {
        // The consultation id is bound first, and every read method looks rows up by it.
        stmt.bindLong(1, value.getConsultationId());
        // Plain ints are bound without a null check; only the nullable fields below take the
        // bindNull branch.
        stmt.bindLong(2, value.getDoctorId());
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
          // The date is stored as text exactly as given, and the ORDER BY of the list queries
          // compares this text.
          stmt.bindString(5, value.getDate());
        }
        stmt.bindLong(6, value.getType());
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getPaymentUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPaymentUrl());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmpIsNeedToPay = value.isNeedToPay() ? 1 : 0;
        stmt.bindLong(10, _tmpIsNeedToPay);
        // Converters.fromPatients turns the patient list into one string; a null result is stored
        // as SQL NULL.
        final String _tmpPatients = Converters.fromPatients(value.getPatients());
        if (_tmpPatients == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpPatients);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddress());
        }
        if (value.getAddressText() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAddressText());
        }
        // specialtyId is a nullable Integer. It is checked before bindLong unboxes it, so a
        // missing specialty stays NULL instead of throwing.
        if (value.getSpecialtyId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSpecialtyId());
        }
      }
    };
    // Same columns and bind as the adapter above, with only the conflict clause changed, so a new
    // or renamed column has to be added to both.
    this.__insertionAdapterOfChatItem_replace = new EntityInsertionAdapter<ChatItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `appointment_table` (`appointment_id`,`appointment_doctor_id`,`appointment_doctor_name`,`appointment_doctor_profession`,`appointment_date`,`appointment_type`,`appointment_icon`,`appointment_status`,`appointment_payment_url`,`appointment_is_need_to_pay`,`appointment_card_id`,`appointment_city`,`appointment_address`,`appointment_specialty_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatItem value) {
        stmt.bindLong(1, value.getConsultationId());
        stmt.bindLong(2, value.getDoctorId());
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
        stmt.bindLong(6, value.getType());
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getPaymentUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPaymentUrl());
        }
        final int _tmpIsNeedToPay = value.isNeedToPay() ? 1 : 0;
        stmt.bindLong(10, _tmpIsNeedToPay);
        final String _tmpPatients = Converters.fromPatients(value.getPatients());
        if (_tmpPatients == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpPatients);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddress());
        }
        if (value.getAddressText() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAddressText());
        }
        if (value.getSpecialtyId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSpecialtyId());
        }
      }
    };
  }

  @Override
  public long insertIgnore(final ChatItem item) {
    // The same guard as in every blocking write: it fails when called from inside a suspending
    // transaction on this thread.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the transaction back.
    __db.beginTransaction();
    try {
      // The new row id, or -1 when a consultation with this key is already stored. This lets a
      // caller tell a new consultation from a known one.
      final long _result = __insertionAdapterOfChatItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ChatItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A replace returns no id, so the caller cannot learn whether a consultation was
      // overwritten.
      __insertionAdapterOfChatItem_replace.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A blocking read on the calling thread. AppModule builds the database with
  // allowMainThreadQueries, so this may run on the main thread. It returns null when no
  // consultation has this id.
  @Override
  public ChatItem getById(final int id) {
    // The same SQL as observeById, but run once and synchronously.
    final String _sql = "SELECT * FROM appointment_table WHERE appointment_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // The check is made before the cursor opens, so a call from inside a suspending transaction
    // fails before any reading.
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the statement released in finally, also when a column lookup
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so a change to the table's column order does not
      // shift them; a missing column throws.
      final int _cursorIndexOfConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_id");
      final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_id");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_name");
      final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_profession");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_date");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_type");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_icon");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_status");
      final int _cursorIndexOfPaymentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_payment_url");
      final int _cursorIndexOfIsNeedToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_is_need_to_pay");
      final int _cursorIndexOfPatients = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_card_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_city");
      final int _cursorIndexOfAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_address");
      final int _cursorIndexOfSpecialtyId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_specialty_id");
      final ChatItem _result;
      // moveToFirst is false for an empty result, which gives null; a second row, if any, is not
      // read.
      if(_cursor.moveToFirst()) {
        final int _tmpConsultationId;
        // Int fields are read without an isNull check, because the adapters always bind a value
        // for them.
        _tmpConsultationId = _cursor.getInt(_cursorIndexOfConsultationId);
        final int _tmpDoctorId;
        _tmpDoctorId = _cursor.getInt(_cursorIndexOfDoctorId);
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
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpPaymentUrl;
        if (_cursor.isNull(_cursorIndexOfPaymentUrl)) {
          _tmpPaymentUrl = null;
        } else {
          _tmpPaymentUrl = _cursor.getString(_cursorIndexOfPaymentUrl);
        }
        final boolean _tmpIsNeedToPay;
        final int _tmp_isNeedToPay;
        _tmp_isNeedToPay = _cursor.getInt(_cursorIndexOfIsNeedToPay);
        // This reverses the 1/0 encoding of the insert adapters: any nonzero value counts as true.
        _tmpIsNeedToPay = _tmp_isNeedToPay != 0;
        final ArrayList<AttendedPatient> _tmpPatients;
        // A NULL column reaches Converters.toPatients as null rather than being read as a string.
        _tmpPatients = Converters.toPatients(_cursor.isNull(_cursorIndexOfPatients) ? null : _cursor.getString(_cursorIndexOfPatients));
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpAddressText;
        if (_cursor.isNull(_cursorIndexOfAddressText)) {
          _tmpAddressText = null;
        } else {
          _tmpAddressText = _cursor.getString(_cursorIndexOfAddressText);
        }
        // Kept as a nullable Integer, so a stored NULL stays null instead of becoming a number.
        final Integer _tmpSpecialtyId;
        if (_cursor.isNull(_cursorIndexOfSpecialtyId)) {
          _tmpSpecialtyId = null;
        } else {
          _tmpSpecialtyId = _cursor.getInt(_cursorIndexOfSpecialtyId);
        }
        // Arguments follow ChatItem's constructor order, which is the same order as the bind
        // positions.
        _result = new ChatItem(_tmpConsultationId,_tmpDoctorId,_tmpFullName,_tmpProfession,_tmpDate,_tmpType,_tmpIcon,_tmpStatus,_tmpPaymentUrl,_tmpIsNeedToPay,_tmpPatients,_tmpAddress,_tmpAddressText,_tmpSpecialtyId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because the statement serves only this one call, unlike the observe methods,
      // which keep theirs until finalize.
      _statement.release();
    }
  }

  // Gives the same row as getById, but through LiveData. The query runs on Room's query executor
  // when observed and again whenever appointment_table is written, and it emits null while no such
  // consultation is stored.
  @Override
  public LiveData<ChatItem> observeById(final int id) {
    final String _sql = "SELECT * FROM appointment_table WHERE appointment_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound once; each rerun of the callable uses this same statement.
    _statement.bindLong(1, id);
    // false means the query is not wrapped in a transaction. Only appointment_table is watched.
    return __db.getInvalidationTracker().createLiveData(new String[]{"appointment_table"}, false, new Callable<ChatItem>() {
      @Override
      public ChatItem call() throws Exception {
        // No cursor copy and no cancellation signal are used, and the cursor is closed in finally
        // after every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_id");
          final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_id");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_name");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_profession");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_type");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_icon");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_status");
          final int _cursorIndexOfPaymentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_payment_url");
          final int _cursorIndexOfIsNeedToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_is_need_to_pay");
          final int _cursorIndexOfPatients = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_card_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_city");
          final int _cursorIndexOfAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_address");
          final int _cursorIndexOfSpecialtyId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_specialty_id");
          final ChatItem _result;
          // A later insert of this id makes the next run emit the item instead of null.
          if(_cursor.moveToFirst()) {
            final int _tmpConsultationId;
            _tmpConsultationId = _cursor.getInt(_cursorIndexOfConsultationId);
            final int _tmpDoctorId;
            _tmpDoctorId = _cursor.getInt(_cursorIndexOfDoctorId);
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
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpPaymentUrl;
            if (_cursor.isNull(_cursorIndexOfPaymentUrl)) {
              _tmpPaymentUrl = null;
            } else {
              _tmpPaymentUrl = _cursor.getString(_cursorIndexOfPaymentUrl);
            }
            final boolean _tmpIsNeedToPay;
            final int _tmp_isNeedToPay;
            _tmp_isNeedToPay = _cursor.getInt(_cursorIndexOfIsNeedToPay);
            _tmpIsNeedToPay = _tmp_isNeedToPay != 0;
            final ArrayList<AttendedPatient> _tmpPatients;
            _tmpPatients = Converters.toPatients(_cursor.isNull(_cursorIndexOfPatients) ? null : _cursor.getString(_cursorIndexOfPatients));
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpAddressText;
            if (_cursor.isNull(_cursorIndexOfAddressText)) {
              _tmpAddressText = null;
            } else {
              _tmpAddressText = _cursor.getString(_cursorIndexOfAddressText);
            }
            final Integer _tmpSpecialtyId;
            if (_cursor.isNull(_cursorIndexOfSpecialtyId)) {
              _tmpSpecialtyId = null;
            } else {
              _tmpSpecialtyId = _cursor.getInt(_cursorIndexOfSpecialtyId);
            }
            _result = new ChatItem(_tmpConsultationId,_tmpDoctorId,_tmpFullName,_tmpProfession,_tmpDate,_tmpType,_tmpIcon,_tmpStatus,_tmpPaymentUrl,_tmpIsNeedToPay,_tmpPatients,_tmpAddress,_tmpAddressText,_tmpSpecialtyId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound for the next one.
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
  public LiveData<List<ChatItem>> observeAll() {
    // appointment_date holds text, so DESC compares strings. Newest comes first only while dates
    // are written in a form that sorts as text, such as year, month and day with fixed widths.
    // SQLite sorts NULL lowest, so rows without a date come last.
    final String _sql = "SELECT * FROM appointment_table ORDER BY appointment_date DESC";
    // There are no arguments to bind, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only appointment_table is watched, so writes to other tables do not rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"appointment_table"}, false, new Callable<List<ChatItem>>() {
      @Override
      public List<ChatItem> call() throws Exception {
        // Each run reads the whole table, so the list grows with every stored consultation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_id");
          final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_id");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_name");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_profession");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_type");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_icon");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_status");
          final int _cursorIndexOfPaymentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_payment_url");
          final int _cursorIndexOfIsNeedToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_is_need_to_pay");
          final int _cursorIndexOfPatients = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_card_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_city");
          final int _cursorIndexOfAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_address");
          final int _cursorIndexOfSpecialtyId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_specialty_id");
          // Sized from the cursor's row count. An empty table gives an empty list, never null.
          final List<ChatItem> _result = new ArrayList<ChatItem>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once, in ORDER
          // BY order.
          while(_cursor.moveToNext()) {
            final ChatItem _item_1;
            final int _tmpConsultationId;
            _tmpConsultationId = _cursor.getInt(_cursorIndexOfConsultationId);
            final int _tmpDoctorId;
            _tmpDoctorId = _cursor.getInt(_cursorIndexOfDoctorId);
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
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpPaymentUrl;
            if (_cursor.isNull(_cursorIndexOfPaymentUrl)) {
              _tmpPaymentUrl = null;
            } else {
              _tmpPaymentUrl = _cursor.getString(_cursorIndexOfPaymentUrl);
            }
            final boolean _tmpIsNeedToPay;
            final int _tmp_isNeedToPay;
            _tmp_isNeedToPay = _cursor.getInt(_cursorIndexOfIsNeedToPay);
            _tmpIsNeedToPay = _tmp_isNeedToPay != 0;
            final ArrayList<AttendedPatient> _tmpPatients;
            _tmpPatients = Converters.toPatients(_cursor.isNull(_cursorIndexOfPatients) ? null : _cursor.getString(_cursorIndexOfPatients));
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpAddressText;
            if (_cursor.isNull(_cursorIndexOfAddressText)) {
              _tmpAddressText = null;
            } else {
              _tmpAddressText = _cursor.getString(_cursorIndexOfAddressText);
            }
            final Integer _tmpSpecialtyId;
            if (_cursor.isNull(_cursorIndexOfSpecialtyId)) {
              _tmpSpecialtyId = null;
            } else {
              _tmpSpecialtyId = _cursor.getInt(_cursorIndexOfSpecialtyId);
            }
            // Built with the same argument order as getById, one item per row.
            _item_1 = new ChatItem(_tmpConsultationId,_tmpDoctorId,_tmpFullName,_tmpProfession,_tmpDate,_tmpType,_tmpIcon,_tmpStatus,_tmpPaymentUrl,_tmpIsNeedToPay,_tmpPatients,_tmpAddress,_tmpAddressText,_tmpSpecialtyId);
            _result.add(_item_1);
          }
          // A new list is built on every run and handed to observers as it is.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // As in observeById, the statement lives as long as the callable.
        _statement.release();
      }
    });
  }

  // Returns one page of the date-sorted list. For example, offset 20 and limit 10 give the 21st to
  // 30th consultations, or fewer when the table ends sooner. An offset past the end gives an empty
  // list, and SQLite treats a negative limit as no upper bound.
  @Override
  public LiveData<List<ChatItem>> observeRange(final int offset, final int limit) {
    // Same ordering as observeAll, so pages taken with growing offsets follow one date order.
    final String _sql = "SELECT * FROM appointment_table ORDER BY appointment_date DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The SQL has LIMIT before OFFSET, so limit is bound to position 1 and offset to position 2,
    // the reverse of the parameter order.
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    // The consultations page lists the stored personal doctors above these rows
    // (SupportChatViewModel.getDoctorList), so a personal doctor stored later runs it again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"appointment_table", "personal_doctors_table"}, false, new Callable<List<ChatItem>>() {
      // Runs on Room's query executor when observed and after each write to either watched table.
      @Override
      public List<ChatItem> call() throws Exception {
        // Each run reads the page afresh, so an insert that sorts ahead of it shifts rows from one
        // page to the next.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_id");
          final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_id");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_name");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_doctor_profession");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_type");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_icon");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_status");
          final int _cursorIndexOfPaymentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_payment_url");
          final int _cursorIndexOfIsNeedToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_is_need_to_pay");
          final int _cursorIndexOfPatients = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_card_id");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_city");
          final int _cursorIndexOfAddressText = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_address");
          final int _cursorIndexOfSpecialtyId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_specialty_id");
          // As in observeAll, an empty page yields an empty list rather than null.
          final List<ChatItem> _result = new ArrayList<ChatItem>(_cursor.getCount());
          // Same per-row mapping as observeAll, so a change to it has to be repeated there and in
          // getById and observeById.
          while(_cursor.moveToNext()) {
            final ChatItem _item_1;
            final int _tmpConsultationId;
            _tmpConsultationId = _cursor.getInt(_cursorIndexOfConsultationId);
            final int _tmpDoctorId;
            _tmpDoctorId = _cursor.getInt(_cursorIndexOfDoctorId);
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
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpPaymentUrl;
            if (_cursor.isNull(_cursorIndexOfPaymentUrl)) {
              _tmpPaymentUrl = null;
            } else {
              _tmpPaymentUrl = _cursor.getString(_cursorIndexOfPaymentUrl);
            }
            final boolean _tmpIsNeedToPay;
            final int _tmp_isNeedToPay;
            _tmp_isNeedToPay = _cursor.getInt(_cursorIndexOfIsNeedToPay);
            _tmpIsNeedToPay = _tmp_isNeedToPay != 0;
            final ArrayList<AttendedPatient> _tmpPatients;
            _tmpPatients = Converters.toPatients(_cursor.isNull(_cursorIndexOfPatients) ? null : _cursor.getString(_cursorIndexOfPatients));
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpAddressText;
            if (_cursor.isNull(_cursorIndexOfAddressText)) {
              _tmpAddressText = null;
            } else {
              _tmpAddressText = _cursor.getString(_cursorIndexOfAddressText);
            }
            final Integer _tmpSpecialtyId;
            if (_cursor.isNull(_cursorIndexOfSpecialtyId)) {
              _tmpSpecialtyId = null;
            } else {
              _tmpSpecialtyId = _cursor.getInt(_cursorIndexOfSpecialtyId);
            }
            _item_1 = new ChatItem(_tmpConsultationId,_tmpDoctorId,_tmpFullName,_tmpProfession,_tmpDate,_tmpType,_tmpIcon,_tmpStatus,_tmpPaymentUrl,_tmpIsNeedToPay,_tmpPatients,_tmpAddress,_tmpAddressText,_tmpSpecialtyId);
            _result.add(_item_1);
          }
          // Holds at most limit items for a limit of zero or more.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released only when the callable is collected. offset and limit stay bound for the life
        // of this LiveData, so another page needs another call.
        _statement.release();
      }
    });
  }

}
