/*
 * Implements AnamnesisDao on a RoomDatabase. Two insertion adapters share one column list and one
 * bind order, and differ only in their conflict clause: insertIgnore leaves a stored conclusion as
 * it is, while insert overwrites it. Each write runs in its own transaction, and deleteAll reuses
 * one compiled statement. observeById hands out LiveData that reruns its query whenever
 * anamnesis_table is written, so a later insert or deleteAll reaches its observers.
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

import com.pelsaza.database.Converters;
import com.pelsaza.database.Title;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Consultation conclusions in anamnesis_table (TitleBundle, keyed by consultation id). The title
 * lists are kept as JSON.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnamnesisDaoImpl extends AnamnesisDao {
  // Every statement, transaction and invalidation below goes through this database.
  public final RoomDatabase __db;

  // Used by insertIgnore: when the key clashes, SQLite skips the row and the stored conclusion
  // stays unchanged.
  public final EntityInsertionAdapter<TitleBundle> __insertionAdapterOfTitleBundle;

  // Used by insert: when the key clashes, SQLite deletes the stored row and writes the new one, so
  // no column keeps its old value.
  public final EntityInsertionAdapter<TitleBundle> __insertionAdapterOfTitleBundle_replace;

  // Compiled once and lent out by acquire and release, so repeated deleteAll calls do not prepare
  // the query again.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AnamnesisDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTitleBundle = new EntityInsertionAdapter<TitleBundle>(__db) {
      @Override
      public String createQuery() {
        // Bind positions 1 to 10 follow this list. count goes to anamnesis_id, the six title lists
        // to the next six columns, and title, subtitle and note to anamnesis_complaint,
        // anamnesis_treatment and anamnesis_conclusion. observeById reads them back by the same
        // names.
        return "INSERT OR IGNORE INTO `anamnesis_table` (`anamnesis_id`,`anamnesis_speciality`,`anamnesis_disease_group`,`anamnesis_drugs`,`anamnesis_diagnostic`,`anamnesis_disease`,`anamnesis_analysis`,`anamnesis_complaint`,`anamnesis_treatment`,`anamnesis_conclusion`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TitleBundle value) {
        // The int count widens to long and fills anamnesis_id, the column that observeById looks
        // rows up by.
        stmt.bindLong(1, value.getCount());
        // Each nullable value is checked first and stored as SQL NULL through bindNull; a title
        // list is first turned into text by Converters.fromTitles.
        final String _tmpSpecialtyRecommend = Converters.fromTitles(value.getSpecialtyRecommend());
        if (_tmpSpecialtyRecommend == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpSpecialtyRecommend);
        }
        final String _tmpDiseaseGroup = Converters.fromTitles(value.getDiseaseGroup());
        if (_tmpDiseaseGroup == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpDiseaseGroup);
        }
        final String _tmpDrugs = Converters.fromTitles(value.getDrugs());
        if (_tmpDrugs == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpDrugs);
        }
        final String _tmpDiagnostic = Converters.fromTitles(value.getDiagnostic());
        if (_tmpDiagnostic == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpDiagnostic);
        }
        final String _tmpDisease = Converters.fromTitles(value.getDisease());
        if (_tmpDisease == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpDisease);
        }
        final String _tmpAnalysis = Converters.fromTitles(value.getAnalysis());
        if (_tmpAnalysis == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpAnalysis);
        }
        // The three plain strings go in as they are, with no conversion.
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubtitle());
        }
        if (value.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNote());
        }
      }
    };
    // Same column list and bind as the adapter above; only the conflict clause differs, so a
    // column change has to be made in both.
    this.__insertionAdapterOfTitleBundle_replace = new EntityInsertionAdapter<TitleBundle>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `anamnesis_table` (`anamnesis_id`,`anamnesis_speciality`,`anamnesis_disease_group`,`anamnesis_drugs`,`anamnesis_diagnostic`,`anamnesis_disease`,`anamnesis_analysis`,`anamnesis_complaint`,`anamnesis_treatment`,`anamnesis_conclusion`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TitleBundle value) {
        stmt.bindLong(1, value.getCount());
        final String _tmpSpecialtyRecommend = Converters.fromTitles(value.getSpecialtyRecommend());
        if (_tmpSpecialtyRecommend == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpSpecialtyRecommend);
        }
        final String _tmpDiseaseGroup = Converters.fromTitles(value.getDiseaseGroup());
        if (_tmpDiseaseGroup == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpDiseaseGroup);
        }
        final String _tmpDrugs = Converters.fromTitles(value.getDrugs());
        if (_tmpDrugs == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpDrugs);
        }
        final String _tmpDiagnostic = Converters.fromTitles(value.getDiagnostic());
        if (_tmpDiagnostic == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpDiagnostic);
        }
        final String _tmpDisease = Converters.fromTitles(value.getDisease());
        if (_tmpDisease == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpDisease);
        }
        final String _tmpAnalysis = Converters.fromTitles(value.getAnalysis());
        if (_tmpAnalysis == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpAnalysis);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubtitle());
        }
        if (value.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNote());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM anamnesis_table";
        return _query;
      }
    };
  }

  @Override
  public long insertIgnore(final TitleBundle bundle) {
    // Room's check that this blocking call is not made inside a suspending transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    // A failed insert skips setTransactionSuccessful, so endTransaction in finally rolls the
    // transaction back instead of committing it.
    __db.beginTransaction();
    try {
      // The new row id, or -1 when a row with the same id already exists and the insert was
      // ignored.
      final long _result = __insertionAdapterOfTitleBundle.insertAndReturnId(bundle);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TitleBundle bundle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replace returns nothing, so the caller cannot tell whether a row was overwritten.
      __insertionAdapterOfTitleBundle_replace.insert(bundle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<TitleBundle> observeById(final int id) {
    final String _sql = "SELECT * FROM anamnesis_table WHERE anamnesis_id = ?";
    // Acquired and bound once here, then reused by every rerun of the query below; it is released
    // only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // The callable runs on Room's query executor when the LiveData gains an active observer, and
    // again each time anamnesis_table is invalidated. false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"anamnesis_table"}, false, new Callable<TitleBundle>() {
      @Override
      public TitleBundle call() throws Exception {
        // The result is not copied into a window-sized cursor and gets no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run; a missing column throws instead of
          // reading the wrong one.
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_id");
          final int _cursorIndexOfSpecialtyRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_speciality");
          final int _cursorIndexOfDiseaseGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_disease_group");
          final int _cursorIndexOfDrugs = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_drugs");
          final int _cursorIndexOfDiagnostic = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_diagnostic");
          final int _cursorIndexOfDisease = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_disease");
          final int _cursorIndexOfAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_analysis");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_complaint");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_treatment");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "anamnesis_conclusion");
          final TitleBundle _result;
          // Only the first row is read. When no row matches, as after deleteAll, the LiveData
          // emits null.
          if(_cursor.moveToFirst()) {
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final ArrayList<Title> _tmpSpecialtyRecommend;
            // A NULL column is passed as null to Converters.toTitles rather than being read as a
            // string.
            _tmpSpecialtyRecommend = Converters.toTitles(_cursor.isNull(_cursorIndexOfSpecialtyRecommend) ? null : _cursor.getString(_cursorIndexOfSpecialtyRecommend));
            final ArrayList<Title> _tmpDiseaseGroup;
            _tmpDiseaseGroup = Converters.toTitles(_cursor.isNull(_cursorIndexOfDiseaseGroup) ? null : _cursor.getString(_cursorIndexOfDiseaseGroup));
            final ArrayList<Title> _tmpDrugs;
            _tmpDrugs = Converters.toTitles(_cursor.isNull(_cursorIndexOfDrugs) ? null : _cursor.getString(_cursorIndexOfDrugs));
            final ArrayList<Title> _tmpDiagnostic;
            _tmpDiagnostic = Converters.toTitles(_cursor.isNull(_cursorIndexOfDiagnostic) ? null : _cursor.getString(_cursorIndexOfDiagnostic));
            final ArrayList<Title> _tmpDisease;
            _tmpDisease = Converters.toTitles(_cursor.isNull(_cursorIndexOfDisease) ? null : _cursor.getString(_cursorIndexOfDisease));
            final ArrayList<Title> _tmpAnalysis;
            _tmpAnalysis = Converters.toTitles(_cursor.isNull(_cursorIndexOfAnalysis) ? null : _cursor.getString(_cursorIndexOfAnalysis));
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            // Arguments follow TitleBundle's constructor order, which matches the bind order of
            // the insert adapters.
            _result = new TitleBundle(_tmpCount,_tmpSpecialtyRecommend,_tmpDiseaseGroup,_tmpDrugs,_tmpDiagnostic,_tmpDisease,_tmpAnalysis,_tmpTitle,_tmpSubtitle,_tmpNote);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the statement is kept for the next one.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement goes back to Room's pool only when this callable is collected, since the
        // LiveData can rerun the query at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so it returns
    // to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used, and an empty table is no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

}
