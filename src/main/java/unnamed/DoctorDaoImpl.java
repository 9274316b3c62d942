/*
 * Implements DoctorDao over Room for doctors_table. Writes go through an insertion adapter or a
 * shared delete statement, each inside its own transaction. Reads build a RoomSQLiteQuery, bind
 * the doctor id where needed, and map each cursor row into a DoctorEntity from the same eight
 * columns. getDoctor and getAllDoctors return LiveData that Room's invalidation tracker re-queries
 * when doctors_table changes. getDoctorRx runs its query once per subscription and fails when
 * nothing matches. Each query object stays alive until its Callable is finalized, because the
 * callable may run more than once.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Every statement and query here runs against the one RoomDatabase given to the constructor;
 * getDatabase exposes that same instance.
 */
public final class DoctorDaoImpl extends DoctorDao {

    public final RoomDatabase database;

    /**
     * Compiled from INSERT OR IGNORE, so a row that breaks a table constraint, such as a duplicate
     * key, is skipped without error, and the other rows of the same batch still go in.
     */
    public final EntityInsertionAdapter<DoctorEntity> insertionAdapter;

    /**
     * One compiled statement shared across calls; deleteAll borrows it and hands it back.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public DoctorDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DoctorEntity>(database) {
            @Override
            public String createQuery() {
                // The column order in this INSERT fixes the placeholder positions that bind uses:
                // 1 is doctor_id and 8 is doctor_speciality_id.
                return "INSERT OR IGNORE INTO `doctors_table` (`doctor_id`,`doctor_name`,`doctor_speciality`,`doctor_icon`,`doctor_experience`,`doctor_education_type`,`doctor_education_description`,`doctor_speciality_id`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DoctorEntity value) {
                // doctor_id is a primitive and is always bound. Each of the other seven getters
                // may return null, which is then bound as SQL NULL; experience and speciality id
                // are boxed Integers, so passing a null to bindLong would fail on unboxing.
                statement.bindLong(1, value.getDoctorId());
                if (value.getDoctorName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDoctorName());
                }
                if (value.getDoctorSpeciality() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDoctorSpeciality());
                }
                if (value.getDoctorIcon() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDoctorIcon());
                }
                if (value.getDoctorExperience() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getDoctorExperience());
                }
                if (value.getDoctorEducationType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDoctorEducationType());
                }
                if (value.getDoctorEducationDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDoctorEducationDescription());
                }
                if (value.getDoctorSpecialityId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getDoctorSpecialityId());
                }

            }
        };
        new EntityDeletionOrUpdateAdapter<DoctorEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `doctors_table` WHERE `doctor_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DoctorEntity value) {
                statement.bindLong(1, value.getDoctorId());
            }
        };
        new EntityDeletionOrUpdateAdapter<DoctorEntity>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `doctors_table` SET `doctor_id` = ?,`doctor_name` = ?,`doctor_speciality` = ?,`doctor_icon` = ?,`doctor_experience` = ?,`doctor_education_type` = ?,`doctor_education_description` = ?,`doctor_speciality_id` = ? WHERE `doctor_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DoctorEntity value) {
                statement.bindLong(1, value.getDoctorId());
                if (value.getDoctorName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDoctorName());
                }
                if (value.getDoctorSpeciality() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDoctorSpeciality());
                }
                if (value.getDoctorIcon() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDoctorIcon());
                }
                if (value.getDoctorExperience() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getDoctorExperience());
                }
                if (value.getDoctorEducationType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDoctorEducationType());
                }
                if (value.getDoctorEducationDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getDoctorEducationDescription());
                }
                if (value.getDoctorSpecialityId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getDoctorSpecialityId());
                }
                statement.bindLong(9, value.getDoctorId());

            }
        };
        // Has no WHERE clause, so one execution removes every row of doctors_table.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctors_table";
            }
        };
    }

    /**
     * The whole list goes in through a single insertionAdapter.insert call between database.beginTransaction() and
     * database.endTransaction().
     */
    @Override
    public void insertAll(List<? extends DoctorEntity> doctors) {
        // Room's guard runs before beginTransaction, so a call it rejects fails before any
        // transaction is opened.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // database.setTransactionSuccessful() is reached only after every row went in; endTransaction() runs in finally, after an
        // exception too, so beginTransaction() is always paired with endTransaction().
        try {
            // The adapter binds and executes its statement once per entity, in list order. An
            // empty list inserts nothing, but the transaction is still marked successful and
            // committed.
            insertionAdapter.insert(doctors);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is taken before database.beginTransaction() and handed back through deleteAllStatement.release
        // only after endTransaction(), on every path.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The count of deleted rows that executeUpdateDelete returns is ignored; on an empty
            // table the call deletes 0 rows and still commits.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public LiveData<DoctorEntity> getDoctor(int id) {
        // The 1 sizes the query for its single placeholder. The id is bound here, before the
        // LiveData exists, so every later re-query runs with this same id.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM doctors_table WHERE doctor_id = ?", 1);
        query.bindLong(1, id);
        // The Callable runs when the LiveData becomes active and again after each invalidation of
        // doctors_table. Changes to other tables do not trigger it, and false means the query runs
        // outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"doctors_table"}, false, new Callable<DoctorEntity>() {
            @Override
            public DoctorEntity call() throws Exception {
                // maybeCopy is false and no cancellation signal is given, so the cursor is read
                // directly from the database and cannot be cancelled.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column indices are resolved by name once per call, so the mapping does not
                    // depend on the column order that SELECT * returns. A renamed or missing
                    // column makes getColumnIndexOrThrow throw instead of reading the wrong data.
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_id");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_name");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_speciality");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_icon");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_experience");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_education_type");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_education_description");
                    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_speciality_id");

                    final DoctorEntity _result;
                    // Only the first row is read. When the id has no row, whether it is absent or
                    // deleted later, the result is null, and LiveData observers receive null.
                    if (cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = cursor.getInt(columnIndexOrThrow);
                        final String _tmpName;
                        _tmpName = cursor.getString(columnIndexOrThrow2);
                        final String _tmpSpeciality;
                        _tmpSpeciality = cursor.getString(columnIndexOrThrow3);
                        final String _tmpIcon;
                        _tmpIcon = cursor.getString(columnIndexOrThrow4);
                        final Integer _tmpExperience;
                        // isNull is checked before getInt because getInt cannot yield null; a NULL
                        // doctor_experience therefore stays a null Integer instead of becoming an
                        // int.
                        if (cursor.isNull(columnIndexOrThrow5)) {
                            _tmpExperience = null;
                        } else {
                            _tmpExperience = cursor.getInt(columnIndexOrThrow5);
                        }
                        final String _tmpEducationType;
                        _tmpEducationType = cursor.getString(columnIndexOrThrow6);
                        final String _tmpEducationDescription;
                        _tmpEducationDescription = cursor.getString(columnIndexOrThrow7);
                        final Integer _tmpSpecialityId;
                        if (cursor.isNull(columnIndexOrThrow8)) {
                            _tmpSpecialityId = null;
                        } else {
                            _tmpSpecialityId = cursor.getInt(columnIndexOrThrow8);
                        }
                        // The arguments must follow the DoctorEntity constructor's order: id,
                        // name, speciality, icon, experience, education type, education
                        // description, speciality id.
                        _result = new DoctorEntity(_tmpId, _tmpName, _tmpSpeciality, _tmpIcon, _tmpExperience, _tmpEducationType, _tmpEducationDescription, _tmpSpecialityId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally also frees the cursor when a column lookup or a read
                    // throws.
                    cursor.close();
                }
            }

            // The query is released only when the Callable is garbage-collected, not after call()
            // returns, because the LiveData may call it again after each table change and needs
            // the bound query each time.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Single<DoctorEntity> getDoctorRx(int id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM doctors_table WHERE doctor_id = ?", 1);
        query.bindLong(1, id);
        // No table names are passed, so this Single does not re-query when doctors_table changes;
        // each subscription runs call() once.
        return RxRoom.createSingle(new Callable<DoctorEntity>() {
            @Override
            public DoctorEntity call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_id");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_name");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_speciality");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_icon");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_experience");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_education_type");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_education_description");
                    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_speciality_id");

                    final DoctorEntity _result;
                    // Same row mapping as getDoctor; a change to the table's columns must be made
                    // in all three readers and in both bind methods.
                    if (cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = cursor.getInt(columnIndexOrThrow);
                        final String _tmpName;
                        _tmpName = cursor.getString(columnIndexOrThrow2);
                        final String _tmpSpeciality;
                        _tmpSpeciality = cursor.getString(columnIndexOrThrow3);
                        final String _tmpIcon;
                        _tmpIcon = cursor.getString(columnIndexOrThrow4);
                        final Integer _tmpExperience;
                        if (cursor.isNull(columnIndexOrThrow5)) {
                            _tmpExperience = null;
                        } else {
                            _tmpExperience = cursor.getInt(columnIndexOrThrow5);
                        }
                        final String _tmpEducationType;
                        _tmpEducationType = cursor.getString(columnIndexOrThrow6);
                        final String _tmpEducationDescription;
                        _tmpEducationDescription = cursor.getString(columnIndexOrThrow7);
                        final Integer _tmpSpecialityId;
                        if (cursor.isNull(columnIndexOrThrow8)) {
                            _tmpSpecialityId = null;
                        } else {
                            _tmpSpecialityId = cursor.getInt(columnIndexOrThrow8);
                        }
                        _result = new DoctorEntity(_tmpId, _tmpName, _tmpSpeciality, _tmpIcon, _tmpExperience, _tmpEducationType, _tmpEducationDescription, _tmpSpecialityId);
                    } else {
                        _result = null;
                    }
                    // An empty result throws EmptyResultSetException, with the SQL text from query.getSql() in the message.
                    if (_result == null) {
                        throw new EmptyResultSetException(("Query returned empty " + ("result set: " + query.getSql())));
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            // Released in finalize, like the LiveData readers, so the query stays bound for every
            // subscription to the returned Single.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<List<DoctorEntity>> getAllDoctors() {
        // 0 arguments: the statement has no placeholders, so nothing is bound.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM doctors_table", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"doctors_table"}, false, new Callable<List<DoctorEntity>>() {
            @Override
            public List<DoctorEntity> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_id");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_name");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_speciality");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_icon");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_experience");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_education_type");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_education_description");
                    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "doctor_speciality_id");

                    // Presized to the row count, so 12 rows allocate 12 slots up front and the
                    // list never grows while filling.
                    final List<DoctorEntity> _result = new ArrayList<DoctorEntity>(cursor.getCount());
                    // moveToNext starts before the first row and visits each row once. An empty
                    // table gives an empty list, never null, and without an ORDER BY the order is
                    // whatever SQLite returns.
                    while (cursor.moveToNext()) {
                        final DoctorEntity _item;
                        final int _tmpId;
                        _tmpId = cursor.getInt(columnIndexOrThrow);
                        final String _tmpName;
                        _tmpName = cursor.getString(columnIndexOrThrow2);
                        final String _tmpSpeciality;
                        _tmpSpeciality = cursor.getString(columnIndexOrThrow3);
                        final String _tmpIcon;
                        _tmpIcon = cursor.getString(columnIndexOrThrow4);
                        final Integer _tmpExperience;
                        if (cursor.isNull(columnIndexOrThrow5)) {
                            _tmpExperience = null;
                        } else {
                            _tmpExperience = cursor.getInt(columnIndexOrThrow5);
                        }
                        final String _tmpEducationType;
                        _tmpEducationType = cursor.getString(columnIndexOrThrow6);
                        final String _tmpEducationDescription;
                        _tmpEducationDescription = cursor.getString(columnIndexOrThrow7);
                        final Integer _tmpSpecialityId;
                        if (cursor.isNull(columnIndexOrThrow8)) {
                            _tmpSpecialityId = null;
                        } else {
                            _tmpSpecialityId = cursor.getInt(columnIndexOrThrow8);
                        }
                        _item = new DoctorEntity(_tmpId, _tmpName, _tmpSpeciality, _tmpIcon, _tmpExperience, _tmpEducationType, _tmpEducationDescription, _tmpSpecialityId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Static accessor that returns the database field of the given instance; passing null throws
     * NullPointerException.
     */
    public static RoomDatabase getDatabase(DoctorDaoImpl doctorDaoImpl) {

        return doctorDaoImpl.database;

    }
}
