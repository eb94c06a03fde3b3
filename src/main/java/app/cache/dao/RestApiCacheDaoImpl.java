package app.cache.dao;

import android.database.Cursor;

import androidx.activity.ComponentActivity;

import app.model.ItemRecord;

import d.a0.a.f_2;
import d.y.i_2;
import d.y.o;
import d.y.q;
import d.y.s;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes the restapicache table. Every lookup and delete matches uri with LIKE, not
 * equality.
 */
public final class RestApiCacheDaoImpl implements RestApiCacheDao {
    public final o __db;

    public final i_2<ItemRecord> __insertionAdapterOfItemRecord;

    public final s __preparedStmtOfDeleteByUri;

    public RestApiCacheDaoImpl(final o __db) {
        this.__db = __db;
        this.__insertionAdapterOfItemRecord = new i_2<ItemRecord>(__db) {
            @Override
            public String c() {
                // OR REPLACE makes an insert overwrite any row that conflicts on a unique key
                // instead of failing.
                return "INSERT OR REPLACE INTO `restapicache` (`uri`,`timestamp`,`timeToLeave`,`jsonData`,`dirty`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void e(final f_2 stmt, final ItemRecord value) {
                // Bind positions follow the column list: name to uri, startTime to timestamp,
                // endTime to timeToLeave, note to jsonData, active to dirty. Null fields become
                // SQL NULL.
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
                final int _tmp;
                // The boolean is stored as 1 or 0. findByUri reads any nonzero value back as true.
                _tmp = value.active ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteByUri = new s(__db) {
            @Override
            public String c() {
                final String _query = "delete from restapicache where uri LIKE ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ItemRecord report) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfItemRecord.f(report);
            // Reached only when the insert did not throw. f() in the finally block runs either
            // way.
            __db.r();
        } finally {
            __db.f();
        }
    }

    @Override
    public ItemRecord findByUri(final String uri) {
        // With LIKE, % and _ in uri act as wildcards, and SQLite compares ASCII letters
        // case-insensitively.
        final String _sql = "select * from restapicache where uri LIKE ?";
        final q _statement = q.k(_sql, 1);
        int _argIndex = 1;
        // A null uri gives "uri LIKE NULL", which matches no row, so the method returns null.
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        __db.b();
        final Cursor _cursor = ComponentActivity.c_2.x0(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order of select * does not matter.
            final int _cursorIndexOfUri = ComponentActivity.c_2.K(_cursor, "uri");
            final int _cursorIndexOfStartTime = ComponentActivity.c_2.K(_cursor, "timestamp");
            final int _cursorIndexOfEndTime = ComponentActivity.c_2.K(_cursor, "timeToLeave");
            final int _cursorIndexOfNote = ComponentActivity.c_2.K(_cursor, "jsonData");
            final int _cursorIndexOfActive = ComponentActivity.c_2.K(_cursor, "dirty");
            final ItemRecord _result;
            // Only the first matching row is used. If no row matches, the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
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
                _result = new ItemRecord(_tmpName,_tmpStartTime,_tmpEndTime,_tmpNote,_tmpActive);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the statement are released in finally, even when reading a column
            // throws.
            _cursor.close();
            _statement.r();
        }
    }

    @Override
    public void deleteByUri(final String uri) {
        __db.b();
        final f_2 _stmt = __preparedStmtOfDeleteByUri.a();
        int _argIndex = 1;
        // A null uri matches no row, so nothing is deleted.
        if (uri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uri);
        }
        __db.c();
        try {
            // Can remove several rows when the pattern matches more than one uri.
            _stmt.executeUpdateDelete();
            __db.r();
        } finally {
            __db.f();
            // The statement is handed back in finally, so it is released even after a failed
            // delete.
            __preparedStmtOfDeleteByUri.d(_stmt);
        }
    }
}
