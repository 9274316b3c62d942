package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for doctors_table: bulk insert, delete all, and reads of one doctor by id or of
 * every row.
 */
public final class DoctorDaoImpl extends DoctorDao {

    public final ym database;

    public final mm<DoctorEntity> insertionAdapter;

    public final gn deleteAllStatement;

    public DoctorDaoImpl(ym database) {
        this.database = database;
        // INSERT OR IGNORE skips any row that would break a table constraint, leaving the stored
        // row as it is rather than replacing it.
        this.insertionAdapter = new mm<DoctorEntity>(database) {
            @Override
            public String d() {
                return "INSERT OR IGNORE INTO `doctors_table` (`doctor_id`,`doctor_name`,`doctor_speciality`,`doctor_icon`,`doctor_experience`,`doctor_education_type`,`doctor_education_description`,`doctor_speciality_id`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(ko statement, DoctorEntity value) {
                statement.H(1, value.getDoctorId());
                if (value.getDoctorName() == null) {
                    statement.Z(2);
                } else {
                    statement.l(2, value.getDoctorName());
                }
                if (value.getDoctorSpeciality() == null) {
                    statement.Z(3);
                } else {
                    statement.l(3, value.getDoctorSpeciality());
                }
                if (value.getDoctorIcon() == null) {
                    statement.Z(4);
                } else {
                    statement.l(4, value.getDoctorIcon());
                }
                if (value.getDoctorExperience() == null) {
                    statement.Z(5);
                } else {
                    statement.H(5, value.getDoctorExperience());
                }
                if (value.getDoctorEducationType() == null) {
                    statement.Z(6);
                } else {
                    statement.l(6, value.getDoctorEducationType());
                }
                if (value.getDoctorEducationDescription() == null) {
                    statement.Z(7);
                } else {
                    statement.l(7, value.getDoctorEducationDescription());
                }
                if (value.getDoctorSpecialityId() == null) {
                    statement.Z(8);
                } else {
                    statement.H(8, value.getDoctorSpecialityId());
                }

            }
        };
        new lm<DoctorEntity>(database) {
            @Override
            public String d() {
                return "DELETE FROM `doctors_table` WHERE `doctor_id` = ?";
            }

            @Override
            public void g(ko statement, DoctorEntity value) {
                statement.H(1, value.getDoctorId());
            }
        };
        new lm<DoctorEntity>(database) {
            @Override
            public String d() {
                return "UPDATE OR REPLACE `doctors_table` SET `doctor_id` = ?,`doctor_name` = ?,`doctor_speciality` = ?,`doctor_icon` = ?,`doctor_experience` = ?,`doctor_education_type` = ?,`doctor_education_description` = ?,`doctor_speciality_id` = ? WHERE `doctor_id` = ?";
            }

            @Override
            public void g(ko statement, DoctorEntity value) {
                statement.H(1, value.getDoctorId());
                if (value.getDoctorName() == null) {
                    statement.Z(2);
                } else {
                    statement.l(2, value.getDoctorName());
                }
                if (value.getDoctorSpeciality() == null) {
                    statement.Z(3);
                } else {
                    statement.l(3, value.getDoctorSpeciality());
                }
                if (value.getDoctorIcon() == null) {
                    statement.Z(4);
                } else {
                    statement.l(4, value.getDoctorIcon());
                }
                if (value.getDoctorExperience() == null) {
                    statement.Z(5);
                } else {
                    statement.H(5, value.getDoctorExperience());
                }
                if (value.getDoctorEducationType() == null) {
                    statement.Z(6);
                } else {
                    statement.l(6, value.getDoctorEducationType());
                }
                if (value.getDoctorEducationDescription() == null) {
                    statement.Z(7);
                } else {
                    statement.l(7, value.getDoctorEducationDescription());
                }
                if (value.getDoctorSpecialityId() == null) {
                    statement.Z(8);
                } else {
                    statement.H(8, value.getDoctorSpecialityId());
                }
                statement.H(9, value.getDoctorId());

            }
        };
        // Clears the whole table and binds no arguments.
        this.deleteAllStatement = new gn(database) {
            @Override
            public String d() {
                return "DELETE FROM doctors_table";
            }
        };
    }

    /**
     * The whole list goes in through a single insertionAdapter.h call between database.c() and
     * database.h().
     */
    @Override
    public void insertAll(List<? extends DoctorEntity> doctors) {
        database.b();
        database.c();
        // database.B() is reached only after every row went in; h() runs in finally, after an
        // exception too, so c() is always paired with h().
        try {
            insertionAdapter.h(doctors);
            database.B();
        } finally {
            database.h();
        }
    }

    @Override
    public void deleteAll() {
        database.b();
        // The statement is taken before database.c() and handed back through deleteAllStatement.f
        // only after h(), on every path.
        ko stmt = deleteAllStatement.a();
        database.c();
        try {
            stmt.o();
            database.B();
        } finally {
            database.h();
            deleteAllStatement.f(stmt);
        }
    }

    /**
     * The LiveData holds null when no row has the given id.
     */
    @Override
    public LiveData<DoctorEntity> getDoctor(int id) {
        // The 1 matches the single placeholder in the SQL; the query without placeholders passes
        // 0.
        final bn query = bn.j("SELECT * FROM doctors_table WHERE doctor_id = ?", 1);
        query.H(1, id);
        return database.j().e(new String[]{"doctors_table"}, false, new Callable<DoctorEntity>() {
            @Override
            public DoctorEntity call() throws Exception {
                final Cursor cursor = ln.b(database, query, false, null);
                try {
                    // Columns are located by name, so the column order returned by SELECT * does
                    // not matter.
                    final int columnIndexOrThrow = kn.e(cursor, "doctor_id");
                    final int columnIndexOrThrow2 = kn.e(cursor, "doctor_name");
                    final int columnIndexOrThrow3 = kn.e(cursor, "doctor_speciality");
                    final int columnIndexOrThrow4 = kn.e(cursor, "doctor_icon");
                    final int columnIndexOrThrow5 = kn.e(cursor, "doctor_experience");
                    final int columnIndexOrThrow6 = kn.e(cursor, "doctor_education_type");
                    final int columnIndexOrThrow7 = kn.e(cursor, "doctor_education_description");
                    final int columnIndexOrThrow8 = kn.e(cursor, "doctor_speciality_id");

                    final DoctorEntity _result;
                    // Only the first row is read; no matching row gives null.
                    if (cursor.moveToFirst()) {
                        final int _tmpId;
                        // doctor_id is read as a primitive int, with no null check.
                        _tmpId = cursor.getInt(columnIndexOrThrow);
                        final String _tmpName;
                        _tmpName = cursor.getString(columnIndexOrThrow2);
                        final String _tmpSpeciality;
                        _tmpSpeciality = cursor.getString(columnIndexOrThrow3);
                        final String _tmpIcon;
                        _tmpIcon = cursor.getString(columnIndexOrThrow4);
                        // getInt cannot return null, so isNull is checked first to keep a NULL
                        // column distinct from 0.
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
                        // Arguments follow the same column order as the insert list.
                        _result = new DoctorEntity(_tmpId, _tmpName, _tmpSpeciality, _tmpIcon, _tmpExperience, _tmpEducationType, _tmpEducationDescription, _tmpSpecialityId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when a column lookup throws.
                    cursor.close();
                }
            }

            // query is shared by every run of call(), so it is released here, once, rather than
            // after each run.
            @Override
            public void finalize() {
                query.B();
            }
        });
    }

    /**
     * Unlike getDoctor, a missing row is an error here rather than null.
     */
    @Override
    public mp4<DoctorEntity> getDoctorRx(int id) {
        final bn query = bn.j("SELECT * FROM doctors_table WHERE doctor_id = ?", 1);
        query.H(1, id);
        return dn.a(new Callable<DoctorEntity>() {
            @Override
            public DoctorEntity call() throws Exception {
                final Cursor cursor = ln.b(database, query, false, null);
                try {
                    final int columnIndexOrThrow = kn.e(cursor, "doctor_id");
                    final int columnIndexOrThrow2 = kn.e(cursor, "doctor_name");
                    final int columnIndexOrThrow3 = kn.e(cursor, "doctor_speciality");
                    final int columnIndexOrThrow4 = kn.e(cursor, "doctor_icon");
                    final int columnIndexOrThrow5 = kn.e(cursor, "doctor_experience");
                    final int columnIndexOrThrow6 = kn.e(cursor, "doctor_education_type");
                    final int columnIndexOrThrow7 = kn.e(cursor, "doctor_education_description");
                    final int columnIndexOrThrow8 = kn.e(cursor, "doctor_speciality_id");

                    final DoctorEntity _result;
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
                    // An empty result throws km, with the SQL text from query.a() in the message.
                    if (_result == null) {
                        throw new km(("Query returned empty " + ("result set: " + query.a())));
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.B();
            }
        });
    }

    /**
     * An empty table yields an empty list, never null.
     */
    @Override
    public LiveData<List<DoctorEntity>> getAllDoctors() {
        // 0 because this SQL has no placeholders.
        final bn query = bn.j("SELECT * FROM doctors_table", 0);
        return database.j().e(new String[]{"doctors_table"}, false, new Callable<List<DoctorEntity>>() {
            @Override
            public List<DoctorEntity> call() throws Exception {
                final Cursor cursor = ln.b(database, query, false, null);
                try {
                    final int columnIndexOrThrow = kn.e(cursor, "doctor_id");
                    final int columnIndexOrThrow2 = kn.e(cursor, "doctor_name");
                    final int columnIndexOrThrow3 = kn.e(cursor, "doctor_speciality");
                    final int columnIndexOrThrow4 = kn.e(cursor, "doctor_icon");
                    final int columnIndexOrThrow5 = kn.e(cursor, "doctor_experience");
                    final int columnIndexOrThrow6 = kn.e(cursor, "doctor_education_type");
                    final int columnIndexOrThrow7 = kn.e(cursor, "doctor_education_description");
                    final int columnIndexOrThrow8 = kn.e(cursor, "doctor_speciality_id");

                    // Capacity is preset to the row count, so the list does not grow while it
                    // fills.
                    final List<DoctorEntity> _result = new ArrayList<DoctorEntity>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row, the
                    // first one included.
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
                query.B();
            }
        });
    }

    public static ym getDatabase(DoctorDaoImpl doctorDaoImpl) {

        return doctorDaoImpl.database;

    }
}
