/*
 * Stores and reads banners in banner_table for the abstract BannerDao. Two insertion adapters bind
 * the same columns but differ on conflict: one keeps an existing row with the same id, the other
 * overwrites it. A shared DELETE statement empties the table. Each write runs in its own
 * transaction, and observeAll returns LiveData that Room's invalidation tracker re-queries
 * whenever banner_table changes, so writes through this class reach its observers.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Banners in banner_table; a banner's order is its id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BannerDaoImpl extends BannerDao {
  // Every statement and transaction goes through this one database.
  public final RoomDatabase __db;

  // INSERT OR IGNORE: a banner whose order matches an existing id leaves the stored row untouched.
  public final EntityInsertionAdapter<BannerItem> __insertionAdapterOfBannerItem;

  // INSERT OR REPLACE: in the same case the stored row is deleted and this one is written in its
  // place.
  public final EntityInsertionAdapter<BannerItem> __insertionAdapterOfBannerItem_replace;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BannerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBannerItem = new EntityInsertionAdapter<BannerItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `banner_table` (`id`,`icon`,`link`,`text`,`color`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerItem value) {
        // A banner's order is its primary key; icon, link, text and color bind as NULL when
        // absent.
        stmt.bindLong(1, value.getOrder());
        if (value.getIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIcon());
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
      }
    };
    this.__insertionAdapterOfBannerItem_replace = new EntityInsertionAdapter<BannerItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `banner_table` (`id`,`icon`,`link`,`text`,`color`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerItem value) {
        stmt.bindLong(1, value.getOrder());
        if (value.getIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIcon());
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
      }
    };
    // Prepared once and shared; callers must release what they acquire so later calls can reuse
    // it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM banner_table";
        return _query;
      }
    };
  }

  // Returns the new row id, or -1 when the insert was ignored because the id was already taken.
  @Override
  public long insertIgnore(final BannerItem banner) {
    // Fails fast when called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBannerItem.insertAndReturnId(banner);
      // Without this mark endTransaction rolls the insert back, so an exception, which skips this
      // line, undoes the write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final BannerItem banner) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A later insert with the same order replaces the banner's icon, link, text and color.
      __insertionAdapterOfBannerItem_replace.insert(banner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<BannerItem>> observeAll() {
    // Ordered by id, so observers get the banners in their order.
    final String _sql = "SELECT * FROM banner_table ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query runs outside a transaction. Each change to banner_table runs
    // call() again on a background thread and posts the new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"banner_table"}, false, new Callable<List<BannerItem>>() {
      @Override
      public List<BannerItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up each column's index once per run; a missing column throws.
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final List<BannerItem> _result = new ArrayList<BannerItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BannerItem _item_1;
            final int _tmpOrder;
            // The id column is read back as the banner's order, matching how bind writes it.
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _item_1 = new BannerItem(_tmpOrder,_tmpIcon,_tmpLink,_tmpText,_tmpColor);
            // An empty table gives an empty list, never null.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query once the LiveData's callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

}
