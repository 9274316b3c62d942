/*
 * Stores and reads chat messages in chat_table. Each write runs in its own transaction, through a
 * prepared adapter or shared statement, and each read maps every column by name into a
 * ChatMessage2. Reads come in three forms: Rx Singles that query when subscribed, LiveData that
 * requeries after every chat_table write, and blocking lookups that return the first match or
 * null. The Single and LiveData forms acquire and bind their query when the method is called and
 * hold it until the callable is finalized, while blocking lookups release theirs before returning.
 * Every blocking call first asserts it is not inside a suspending transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Data access for chat_table built on Room runtime classes. Columns are mapped by name, and
 * outgoing and fileDownloaded are stored as 1 or 0, then read back as true when non-zero.
 */
public final class ChatDaoImpl extends ChatDao {
    /**
     * Target of every query and transaction here; the query callables reach it through
     * getDatabase.
     */
    public final RoomDatabase database;

    /**
     * Holds the INSERT used by insertMessage; its bind fills the statement from one ChatMessage2.
     */
    public final EntityInsertionAdapter<ChatMessage2> insertionAdapter;

    /**
     * Used by delete; it matches rows by local_message_id alone, so the other values of the passed
     * message don't matter.
     */
    public final EntityDeletionOrUpdateAdapter<ChatMessage2> deletionAdapter;

    /**
     * Used by updateMessage; it rewrites every column of the row whose local_message_id equals the
     * message's.
     */
    public final EntityDeletionOrUpdateAdapter<ChatMessage2> updateAdapter;

    /**
     * Used by deleteByType to remove all rows of one chat_id.
     */
    public final SharedSQLiteStatement deleteByChatIdStatement;

    /**
     * Only prepares the adapter and statement objects; no SQL runs until a method uses them.
     */
    public ChatDaoImpl(RoomDatabase database) {
        this.database = database;
        // Parameter order must match the column list in createQuery, running from 1 for
        // local_message_id to 11 for fileName. Nullable text columns bind NULL instead of a
        // string.
        this.insertionAdapter = new EntityInsertionAdapter<ChatMessage2>(database) {
            // Called once per inserted entity, with the statement compiled from createQuery.
            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage2 entity) {
                stmt.bindLong(1, entity.getLocalMessageId());

                // bindString rejects null with an exception, so each nullable getter is checked
                // first and its column gets NULL.
                if (entity.getMessageId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getMessageId());
                }

                // chat_id is bound as a long from the int getter; the reads take it back with
                // getInt.
                stmt.bindLong(3, entity.getChatId());

                if (entity.getMessage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getMessage());
                }

                if (entity.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getType());
                }

                stmt.bindLong(6, entity.isOutgoing() ? 1L : 0L);
                // sentStatus is written as the plain number the reads filter on: -1 in loadByType
                // and 1 in loadByTypeAsync.
                stmt.bindLong(7, entity.getSentStatus());

                if (entity.getDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getDate());
                }

                if (entity.getMimeType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getMimeType());
                }

                stmt.bindLong(10, entity.isFileDownloaded() ? 1L : 0L);

                if (entity.getFileName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getFileName());
                }

            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores a local id of 0 as NULL, so unsaved messages can carry 0. OR
                // IGNORE skips a row that breaks a constraint instead of failing the insert.
                return "INSERT OR IGNORE INTO `chat_table` (`local_message_id`,`message_id`,`chat_id`,`message`,`type`,`outgoing`,`sentStatus`,`date`,`mimeType`,`fileDownloaded`,`fileName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage2>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage2 entity) {
                // Only the key is bound, matching the single parameter of the DELETE.
                stmt.bindLong(1, entity.getLocalMessageId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `chat_table` WHERE `local_message_id` = ?";
            }
        };

        // Binds all eleven columns, then the same local_message_id again as parameter 12 for the
        // WHERE clause, so the key itself is never changed.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage2>(database) {

            @Override

            public void bind(SupportSQLiteStatement stmt, ChatMessage2 entity) {
                stmt.bindLong(1, entity.getLocalMessageId());

                if (entity.getMessageId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getMessageId());
                }

                stmt.bindLong(3, entity.getChatId());

                if (entity.getMessage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getMessage());
                }

                if (entity.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getType());
                }

                stmt.bindLong(6, entity.isOutgoing() ? 1L : 0L);
                stmt.bindLong(7, entity.getSentStatus());

                if (entity.getDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getDate());
                }

                if (entity.getMimeType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getMimeType());
                }

                stmt.bindLong(10, entity.isFileDownloaded() ? 1L : 0L);

                if (entity.getFileName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getFileName());
                }

                stmt.bindLong(12, entity.getLocalMessageId());
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any other row this update would clash with on a
                // unique or primary key, rather than aborting.
                return "UPDATE OR REPLACE `chat_table` SET `local_message_id` = ?,`message_id` = ?,`chat_id` = ?,`message` = ?,`type` = ?,`outgoing` = ?,`sentStatus` = ?,`date` = ?,`mimeType` = ?,`fileDownloaded` = ?,`fileName` = ? WHERE `local_message_id` = ?";
            }
        };

        // The shared statement is compiled once and reused, so every acquire must be paired with a
        // release.
        this.deleteByChatIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // One placeholder, bound to the chat id by deleteByType.
                return "DELETE FROM chat_table WHERE chat_id =?";
            }
        };
    }

    /**
     * Accessor through which the query callables below reach the database.
     */
    public static RoomDatabase getDatabase(ChatDaoImpl dao) {
        return dao.database;
    }

    @Override
    public Single<List<ChatMessage2>> loadByType(int chatId) {
        // Selects rows of the given chat_id whose sentStatus is -1, in no set order since there is
        // no ORDER BY.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_table WHERE chat_id =? AND sentStatus =-1", 1);
        // Bound once here, when the method is called; later subscriptions reuse this chat id and
        // cannot change it.
        statement.bindLong(1, chatId);
        // The Single runs the callable on each subscription, so every subscriber reads the table
        // afresh.
        return RxRoom.createSingle(new Callable<List<ChatMessage2>>() {
            @Override
            public List<ChatMessage2> call() throws Exception {
                // Passes no cancellation signal, so once started the query runs to the end.
                final Cursor cursor = DBUtil.query(ChatDaoImpl.getDatabase(ChatDaoImpl.this), statement, false, null);
                try {
                    // Indexes are looked up by name on every run, so SELECT * tolerates reordered
                    // columns; a missing column throws instead.
                    final int localMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_message_id");
                    final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
                    final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
                    final int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int outgoingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outgoing");
                    final int sentStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentStatus");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
                    final int fileDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloaded");
                    final int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    // Presized to the row count; an empty result gives an empty list, never null.
                    final List<ChatMessage2> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Arguments follow the ChatMessage2 constructor's order, the same as the
                        // column order of the INSERT.
                        list.add(new ChatMessage2(cursor.getLong(localMessageIdIndex), cursor.getString(messageIdIndex), cursor.getInt(chatIdIndex), cursor.getString(messageIndex), cursor.getString(typeIndex), cursor.getInt(outgoingIndex) != 0, cursor.getInt(sentStatusIndex), cursor.getString(dateIndex), cursor.getString(mimeTypeIndex), cursor.getInt(fileDownloadedIndex) != 0, cursor.getString(fileNameIndex)));
                    }
                    return list;
                } finally {
                    // Closed in finally so an exception from an absent column still frees the
                    // cursor.
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The bound statement is reused by every subscription and is released only when
                // this callable is finalized, never inside call().
                statement.release();
            }
        });
    }

    @Override
    public Single<List<ChatMessage2>> loadByTypeAsync(int chatId) {
        // Same as loadByType but keeps rows whose sentStatus is 1.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_table WHERE chat_id =? AND sentStatus =1", 1);
        statement.bindLong(1, chatId);
        return RxRoom.createSingle(new Callable<List<ChatMessage2>>() {
            @Override
            public List<ChatMessage2> call() throws Exception {
                final Cursor cursor = DBUtil.query(ChatDaoImpl.getDatabase(ChatDaoImpl.this), statement, false, null);
                try {
                    final int localMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_message_id");
                    final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
                    final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
                    final int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int outgoingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outgoing");
                    final int sentStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentStatus");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
                    final int fileDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloaded");
                    final int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    final List<ChatMessage2> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new ChatMessage2(cursor.getLong(localMessageIdIndex), cursor.getString(messageIdIndex), cursor.getInt(chatIdIndex), cursor.getString(messageIndex), cursor.getString(typeIndex), cursor.getInt(outgoingIndex) != 0, cursor.getInt(sentStatusIndex), cursor.getString(dateIndex), cursor.getString(mimeTypeIndex), cursor.getInt(fileDownloadedIndex) != 0, cursor.getString(fileNameIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }

            // Released on finalize as in loadByType, since subscriptions may run long after this
            // method has returned.
            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public void deleteByType(int chatId) {
        // Blocking, and not allowed inside a suspending transaction. Deletes every message of the
        // chat in its own transaction.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.deleteByChatIdStatement.acquire();
        acquire.bindLong(1, chatId);
        this.database.beginTransaction();
        try {
            // The deleted-row count is dropped; an unknown chat id deletes nothing and is not an
            // error.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends, also when the delete throws, so the next call
            // can reuse the compiled statement rather than preparing a new one.
            this.deleteByChatIdStatement.release(acquire);
        }
    }

    @Override
    public LiveData<List<ChatMessage2>> observeByType(int chatId) {
        // date is stored as text, so rows arrive in string order of that column.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_table WHERE chat_id =? ORDER BY date ASC", 1);
        // Bound once at call time, as in the Single queries; every rerun of the LiveData queries
        // this same chat id.
        statement.bindLong(1, chatId);
        // The LiveData reruns the query whenever chat_table is invalidated by a write through this
        // database. The statement lives as long as the callable.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"chat_table"}, false, new Callable<List<ChatMessage2>>() {
            @Override
            public List<ChatMessage2> call() throws Exception {
                // Runs outside a transaction, as the false passed to createLiveData asks, and
                // builds a new list on each rerun rather than updating the previous one.
                final Cursor cursor = DBUtil.query(ChatDaoImpl.getDatabase(ChatDaoImpl.this), statement, false, null);
                try {
                    final int localMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_message_id");
                    final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
                    final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
                    final int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int outgoingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outgoing");
                    final int sentStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentStatus");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
                    final int fileDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloaded");
                    final int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    final List<ChatMessage2> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new ChatMessage2(cursor.getLong(localMessageIdIndex), cursor.getString(messageIdIndex), cursor.getInt(chatIdIndex), cursor.getString(messageIndex), cursor.getString(typeIndex), cursor.getInt(outgoingIndex) != 0, cursor.getInt(sentStatusIndex), cursor.getString(dateIndex), cursor.getString(mimeTypeIndex), cursor.getInt(fileDownloadedIndex) != 0, cursor.getString(fileNameIndex)));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }

            // Released with the callable rather than after each run, because every rerun needs the
            // bound statement.
            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public LiveData<ChatMessage2> observeById(long id) {
        // Same lookup as findById, but observed: the LiveData reruns it after any chat_table
        // write, even one that touches other rows.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_table WHERE local_message_id=?", 1);
        statement.bindLong(1, id);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"chat_table"}, false, new Callable<ChatMessage2>() {
            @Override
            public ChatMessage2 call() throws Exception {
                final Cursor cursor = DBUtil.query(ChatDaoImpl.getDatabase(ChatDaoImpl.this), statement, false, null);
                try {
                    final int localMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_message_id");
                    final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
                    final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
                    final int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int outgoingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outgoing");
                    final int sentStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentStatus");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
                    final int fileDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloaded");
                    final int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    ChatMessage2 entity = null;
                    // Only the first row is read, since local_message_id is matched exactly.
                    if (cursor.moveToFirst()) {
                        entity = new ChatMessage2(cursor.getLong(localMessageIdIndex), cursor.getString(messageIdIndex), cursor.getInt(chatIdIndex), cursor.getString(messageIndex), cursor.getString(typeIndex), cursor.getInt(outgoingIndex) != 0, cursor.getInt(sentStatusIndex), cursor.getString(dateIndex), cursor.getString(mimeTypeIndex), cursor.getInt(fileDownloadedIndex) != 0, cursor.getString(fileNameIndex));
                    }
                    // Null when no row has this id, for example after delete removed it; observers
                    // then receive null.
                    return entity;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public ChatMessage2 findById(long id) {
        // Blocking counterpart of observeById; it runs on the calling thread.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_table WHERE local_message_id=?", 1);
        statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // Queries this.database directly, since no inner class needs the accessor here.
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int localMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_message_id");
            final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
            final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            final int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int outgoingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outgoing");
            final int sentStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentStatus");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
            final int fileDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloaded");
            final int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            ChatMessage2 entity = null;
            if (cursor.moveToFirst()) {
                entity = new ChatMessage2(cursor.getLong(localMessageIdIndex), cursor.getString(messageIdIndex), cursor.getInt(chatIdIndex), cursor.getString(messageIndex), cursor.getString(typeIndex), cursor.getInt(outgoingIndex) != 0, cursor.getInt(sentStatusIndex), cursor.getString(dateIndex), cursor.getString(mimeTypeIndex), cursor.getInt(fileDownloadedIndex) != 0, cursor.getString(fileNameIndex));
            }
            // With no matching row the result is null.
            return entity;
        } finally {
            cursor.close();
            // Released here, unlike in the Single and LiveData queries, because the query has
            // finished before the method returns.
            statement.release();
        }
    }

    @Override
    public ChatMessage2 findByName(String name) {
        // Matches on message_id rather than local_message_id; name is the value compared.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_table WHERE message_id=?", 1);
        // A null name binds NULL, and message_id = NULL is never true in SQL, so it finds no row
        // and the method returns null.
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        // Checked before querying, as in findById, because this lookup blocks the calling thread.
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int localMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_message_id");
            final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
            final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            final int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int outgoingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outgoing");
            final int sentStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentStatus");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
            final int fileDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileDownloaded");
            final int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            ChatMessage2 entity = null;
            // If several rows share a message_id, only the first the cursor returns is used; no
            // ORDER BY decides which.
            if (cursor.moveToFirst()) {
                entity = new ChatMessage2(cursor.getLong(localMessageIdIndex), cursor.getString(messageIdIndex), cursor.getInt(chatIdIndex), cursor.getString(messageIndex), cursor.getString(typeIndex), cursor.getInt(outgoingIndex) != 0, cursor.getInt(sentStatusIndex), cursor.getString(dateIndex), cursor.getString(mimeTypeIndex), cursor.getInt(fileDownloadedIndex) != 0, cursor.getString(fileNameIndex));
            }
            return entity;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public long insertMessage(ChatMessage2 entity) {
        // Each write opens its own transaction: if the adapter throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the write back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the new row id; a row skipped by OR IGNORE gives -1.
            final long rowId = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            // Returned after marking success; the finally still ends the transaction, which
            // commits it.
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(ChatMessage2 message) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A message whose local id matches no row deletes nothing and raises no error.
            this.deletionAdapter.handle(message);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateMessage(ChatMessage2 entity) {
        // Same single-transaction pattern as insertMessage.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Count of rows changed, 0 when no row has that local id.
            final int count = this.updateAdapter.handle(entity) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

}
