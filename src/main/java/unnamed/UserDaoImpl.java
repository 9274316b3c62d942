/*
 * Implements UserDao with Room against the user table, mapping each MedCard to fourteen columns.
 * The MedCard's AttachmentEntity is stored in kinship_id and kinship_name. The constructor builds
 * reusable statement helpers for insert, update and delete-all, and each write method runs one of
 * them inside its own transaction off the main thread. Each read method acquires a
 * RoomSQLiteQuery, binds its arguments once, and returns LiveData from the invalidation tracker,
 * which reruns the query whenever the user table changes. Rows become MedCard objects through
 * column indexes looked up by name, and every query is released only when its Callable is
 * finalized.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl extends UserDao {
  // Every helper and query below runs through this database and its invalidation tracker.
  public final RoomDatabase __db;

  // One DELETE statement reused across calls. Each acquire in deleteAll is paired with a release
  // in its finally block.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Uses INSERT OR IGNORE, so a row that conflicts with a stored one is skipped and the stored row
  // kept.
  public final EntityInsertionAdapter<MedCard> __insertionAdapterOfMedCard;

  // Uses UPDATE OR REPLACE matched on user_id, so a constraint conflict during the update replaces
  // the other row instead of failing.
  public final EntityDeletionOrUpdateAdapter<MedCard> __updateAdapterOfMedCard;

  // Builds the helpers once per DAO. Each helper's SQL comes from its createQuery, so changing a
  // column list means changing both createQuery and the matching bind, with placeholder numbers
  // kept in the same order.
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedCard = new EntityInsertionAdapter<MedCard>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user` (`user_id`,`name`,`patronymic_name`,`last_name`,`phone`,`email`,`birth_date`,`sex`,`address`,`policy_number`,`icon_url`,`subscription`,`kinship_id`,`kinship_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedCard value) {
        // Placeholders are numbered from 1 in the INSERT's column order. Each nullable string
        // binds SQL NULL instead of calling bindString.
        stmt.bindLong(1, value.getUserId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPatronymicName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPatronymicName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getBirthDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBirthDate());
        }
        // sex and address always go through bindLong and are never bound as NULL.
        stmt.bindLong(8, value.getSex());
        stmt.bindLong(9, value.getAddress());
        if (value.getPolicyNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPolicyNumber());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIconUrl());
        }
        if (value.getSubscription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubscription());
        }
        // A null attachment writes NULL to both kinship columns. A present one always writes its
        // id, plus its name or NULL, and the readers below map a double NULL back to a null
        // attachment.
        final AttachmentEntity _tmpAttachment = value.getAttachment();
        if (_tmpAttachment != null) {
          stmt.bindLong(13, _tmpAttachment.getId());
          if (_tmpAttachment.getName() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAttachment.getName());
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<MedCard>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedCard value) {
        stmt.bindLong(1, value.getUserId());
      }
    };
    // Binds the same fourteen values as the insert adapter, then user_id again for the WHERE
    // clause.
    this.__updateAdapterOfMedCard = new EntityDeletionOrUpdateAdapter<MedCard>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `user` SET `user_id` = ?,`name` = ?,`patronymic_name` = ?,`last_name` = ?,`phone` = ?,`email` = ?,`birth_date` = ?,`sex` = ?,`address` = ?,`policy_number` = ?,`icon_url` = ?,`subscription` = ?,`kinship_id` = ?,`kinship_name` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedCard value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPatronymicName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPatronymicName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getBirthDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBirthDate());
        }
        stmt.bindLong(8, value.getSex());
        stmt.bindLong(9, value.getAddress());
        if (value.getPolicyNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPolicyNumber());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIconUrl());
        }
        if (value.getSubscription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubscription());
        }
        final AttachmentEntity _tmpAttachment = value.getAttachment();
        if (_tmpAttachment != null) {
          stmt.bindLong(13, _tmpAttachment.getId());
          if (_tmpAttachment.getName() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAttachment.getName());
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // This fifteenth placeholder takes the same value as the first, so the update never
        // changes a row's user_id. It only rewrites the row that already has it.
        stmt.bindLong(15, value.getUserId());
      }
    };
    // A DELETE with no WHERE clause, clearing every row of user.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  // Removes every user inside one transaction, reusing the shared DELETE statement.
  @Override
  public void deleteAll() {
    // Room throws here when called on the main thread, unless the database was built to allow
    // main-thread queries.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even when the delete failed, so the
      // next call can acquire it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Inserts one MedCard in its own transaction and returns the row id the insert reports.
  @Override
  public long insertUser(final MedCard user) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // With INSERT OR IGNORE, a skipped row inserts nothing, and Android's executeInsert then
      // reports -1 instead of a row id.
      long _result = __insertionAdapterOfMedCard.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row matching user.getUserId() and reports how many rows changed.
  @Override
  public int updateUser(final MedCard user) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the changed-row count, so the result is 0 when no row has this user_id.
      _total += __updateAdapterOfMedCard.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every user as LiveData that refreshes after each change to the user table.
  @Override
  public LiveData<List<MedCard>> getAllUsers() {
    final String _sql = "SELECT * FROM user";
    // Taken from Room's query pool with zero arguments. It goes back to the pool in finalize, not
    // after each run, because the LiveData reruns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs again on each invalidation of the user table while the LiveData is active.
    // The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<List<MedCard>>() {
      @Override
      public List<MedCard> call() throws Exception {
        // A fresh cursor is opened on every run and closed in the finally block below, including
        // when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name, so the column order of SELECT * does not matter. A
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymicName = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPolicyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "policy_number");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          // kinship_id and kinship_name feed the AttachmentEntity, not MedCard's own id or name.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "kinship_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "kinship_name");
          // Sized to the row count. An empty table yields an empty list, never null.
          final List<MedCard> _result = new ArrayList<MedCard>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MedCard _item;
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPatronymicName;
            _tmpPatronymicName = _cursor.getString(_cursorIndexOfPatronymicName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpBirthDate;
            _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
            final int _tmpSex;
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            final int _tmpAddress;
            _tmpAddress = _cursor.getInt(_cursorIndexOfAddress);
            final String _tmpPolicyNumber;
            _tmpPolicyNumber = _cursor.getString(_cursorIndexOfPolicyNumber);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            final String _tmpSubscription;
            _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
            final AttachmentEntity _tmpAttachment;
            // The attachment is null only when both kinship columns are NULL. If just one is NULL,
            // an AttachmentEntity is still built from whatever getInt or getString returns for
            // that column.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1)) {
              _tmpAttachment = null;
            } else {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              _tmpAttachment = new AttachmentEntity(_tmpId,_tmpName_1);
            }
            // Argument order differs from column order: the attachment sits between sex and
            // address. Swapping the sex and address int arguments would still compile but store
            // each in the other's field.
            _item = new MedCard(_tmpUserId,_tmpName,_tmpPatronymicName,_tmpLastName,_tmpPhone,_tmpEmail,_tmpBirthDate,_tmpSex,_tmpAttachment,_tmpAddress,_tmpPolicyNumber,_tmpIconUrl,_tmpSubscription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the query back to Room's pool once the Callable is garbage collected. The query must
      // stay acquired until then because every rerun uses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the user with the given user_id as LiveData, holding null while no such row exists.
  @Override
  public LiveData<MedCard> getUserById(final long user_id) {
    final String _sql = "SELECT * FROM user WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, so the LiveData follows this one id for its whole life.
    _statement.bindLong(_argIndex, user_id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<MedCard>() {
      @Override
      public MedCard call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymicName = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPolicyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "policy_number");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "kinship_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "kinship_name");
          final MedCard _result;
          // Only the first row is read, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPatronymicName;
            _tmpPatronymicName = _cursor.getString(_cursorIndexOfPatronymicName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpBirthDate;
            _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
            final int _tmpSex;
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            final int _tmpAddress;
            _tmpAddress = _cursor.getInt(_cursorIndexOfAddress);
            final String _tmpPolicyNumber;
            _tmpPolicyNumber = _cursor.getString(_cursorIndexOfPolicyNumber);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            final String _tmpSubscription;
            _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
            final AttachmentEntity _tmpAttachment;
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1)) {
              _tmpAttachment = null;
            } else {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              _tmpAttachment = new AttachmentEntity(_tmpId,_tmpName_1);
            }
            _result = new MedCard(_tmpUserId,_tmpName,_tmpPatronymicName,_tmpLastName,_tmpPhone,_tmpEmail,_tmpBirthDate,_tmpSex,_tmpAttachment,_tmpAddress,_tmpPolicyNumber,_tmpIconUrl,_tmpSubscription);
          } else {
            // No matching row gives a null value in the LiveData, not an exception.
            _result = null;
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

  // Returns the first user whose kinship_id is 1, as LiveData that refreshes on each change to the
  // user table.
  @Override
  public LiveData<MedCard> getUserByKinshipId() {
    // The kinship id is fixed at 1 in the SQL, so the query has no arguments to bind.
    final String _sql = "SELECT * FROM user WHERE kinship_id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<MedCard>() {
      @Override
      public MedCard call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymicName = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPolicyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "policy_number");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "kinship_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "kinship_name");
          final MedCard _result;
          if(_cursor.moveToFirst()) {
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPatronymicName;
            _tmpPatronymicName = _cursor.getString(_cursorIndexOfPatronymicName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpBirthDate;
            _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
            final int _tmpSex;
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            final int _tmpAddress;
            _tmpAddress = _cursor.getInt(_cursorIndexOfAddress);
            final String _tmpPolicyNumber;
            _tmpPolicyNumber = _cursor.getString(_cursorIndexOfPolicyNumber);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            final String _tmpSubscription;
            _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
            final AttachmentEntity _tmpAttachment;
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1)) {
              _tmpAttachment = null;
            } else {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              _tmpAttachment = new AttachmentEntity(_tmpId,_tmpName_1);
            }
            _result = new MedCard(_tmpUserId,_tmpName,_tmpPatronymicName,_tmpLastName,_tmpPhone,_tmpEmail,_tmpBirthDate,_tmpSex,_tmpAttachment,_tmpAddress,_tmpPolicyNumber,_tmpIconUrl,_tmpSubscription);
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
        _statement.release();
      }
    });
  }

  // Returns the users whose user_id is in userIds, as LiveData over a query built for this array's
  // length.
  @Override
  public LiveData<List<MedCard>> getUsersByIds(final Long[] userIds) {
    // The SQL is assembled per call because the IN list needs one placeholder per element of
    // userIds.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM user WHERE user_id in (");
    // A null array throws NullPointerException here. An empty one produces in (), which SQLite
    // accepts and which matches no row.
    final int _inputSize = userIds.length;
    // For three ids this appends ?,?,? giving SELECT * FROM user WHERE user_id in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count, so _argIndex below runs from 1 to
    // userIds.length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : userIds) {
      // A null element binds NULL, which equals no user_id, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Rows come back in SQLite's order, not the order of userIds, and a repeated id does not
    // repeat its row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<List<MedCard>>() {
      @Override
      public List<MedCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPatronymicName = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPolicyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "policy_number");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "kinship_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "kinship_name");
          // An array with no matches yields an empty list, never null.
          final List<MedCard> _result = new ArrayList<MedCard>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MedCard _item_1;
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPatronymicName;
            _tmpPatronymicName = _cursor.getString(_cursorIndexOfPatronymicName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpBirthDate;
            _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
            final int _tmpSex;
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            final int _tmpAddress;
            _tmpAddress = _cursor.getInt(_cursorIndexOfAddress);
            final String _tmpPolicyNumber;
            _tmpPolicyNumber = _cursor.getString(_cursorIndexOfPolicyNumber);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            final String _tmpSubscription;
            _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
            final AttachmentEntity _tmpAttachment;
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1)) {
              _tmpAttachment = null;
            } else {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              _tmpAttachment = new AttachmentEntity(_tmpId,_tmpName_1);
            }
            _item_1 = new MedCard(_tmpUserId,_tmpName,_tmpPatronymicName,_tmpLastName,_tmpPhone,_tmpEmail,_tmpBirthDate,_tmpSex,_tmpAttachment,_tmpAddress,_tmpPolicyNumber,_tmpIconUrl,_tmpSubscription);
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
}
