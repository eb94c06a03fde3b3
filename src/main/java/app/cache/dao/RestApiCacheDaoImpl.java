/*
 * Data access for the restapicache table. insert writes one ItemRecord in its own transaction,
 * findByUri maps the first matching row back to an ItemRecord, and deleteByUri removes every
 * matching row. The insert and delete statements are compiled once per DAO and reused, while the
 * query is acquired from Room's pool on each call and released afterwards. All three methods first
 * assert that no suspending transaction is open.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ItemRecord;

public final class RestApiCacheDaoImpl implements RestApiCacheDao {
    /**
     * Database that every statement runs against; transactions are begun and ended on it.
     */
    public final RoomDatabase __db;

    /**
     * Compiled once; its insert(...) fills the placeholders through bind() below and executes the
     * statement.
     */
    public final EntityInsertionAdapter<ItemRecord> __insertionAdapterOfItemRecord;

    /**
     * Shared compiled delete, so repeated deletes reuse one statement; each acquire() must be
     * paired with release().
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByUri;

    public RestApiCacheDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfItemRecord = new EntityInsertionAdapter<ItemRecord>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes any row whose key conflicts and writes the new one, so insert
                // also serves as an update.
                return "INSERT OR REPLACE INTO `restapicache` (`uri`,`timestamp`,`timeToLeave`,`jsonData`,`dirty`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ItemRecord value) {
                if (value.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.name);
                }
                if (value.startTime == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.startTime);
                }
                if (value.endTime == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.endTime);
                }
                if (value.note == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.note);
                }
                // SQLite has no boolean type, so active is stored as 1 or 0, and findByUri reads
                // any nonzero value back as true.
                final int _tmp;
                _tmp = value.active ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        this.__preparedStmtOfDeleteByUri = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // LIKE matches a pattern, so % and _ inside uri stand for any text or any single
                // character, and SQLite's LIKE ignores ASCII case by default.
                final String _query = "delete from restapicache where uri LIKE ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ItemRecord report) {
        // Room throws here when called inside a suspending transaction, before any transaction is
        // opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfItemRecord.insert(report);
            // Reached only when the insert did not throw. endTransaction() in the finally block
            // runs either way.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ItemRecord findByUri(final String uri) {
        // Uses the same LIKE matching as deleteByUri. When several rows match, only the first row
        // the cursor yields is returned, and without ORDER BY that order is not fixed.
        final String _sql = "select * from restapicache where uri LIKE ?";
        // Pooled query with one argument slot; the finally block releases it together with the
        // cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uri binds NULL, and NULL LIKE anything is never true, so the lookup then returns
        // null.
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are resolved by name once, before reading; a missing column throws
            // instead of reading the wrong slot.
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToLeave");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            final ItemRecord _result;
            // Only the first row is mapped; an empty result yields null.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                // Each nullable column is tested with isNull first, so SQL NULL comes back as a
                // Java null rather than a primitive default.
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfUri);
                }
                final Long _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                }
                final Long _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final boolean _tmpActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp != 0;
                // Constructor arguments follow the same column order as the INSERT.
                _result = new ItemRecord(_tmpName,_tmpStartTime,_tmpEndTime,_tmpNote,_tmpActive);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Running in finally, the cursor and the pooled statement are both given back even
            // when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByUri(final String uri) {
        __db.assertNotSuspendingTransaction();
        // acquire() hands back the shared compiled statement, so its argument must be rebound on
        // every call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUri.acquire();
        int _argIndex = 1;
        if (uri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uri);
        }
        // Binding happens before the transaction, and only the execute and the commit run inside
        // it.
        __db.beginTransaction();
        try {
            // Removes every row whose uri matches the pattern, which may be zero rows or several.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Runs after endTransaction, so the statement returns to its shared slot whether the
            // delete succeeded or threw.
            __preparedStmtOfDeleteByUri.release(_stmt);
        }
    }
}
