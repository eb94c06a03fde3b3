/*
 * Implements the Room database for its single restapicache table at schema version 2.
 * createOpenHelper installs a RoomOpenHelper delegate that creates, drops and checks that table
 * and passes lifecycle events on to callbacks registered on the builder. createInvalidationTracker
 * watches the same table. restApiCacheDao lazily makes one DAO bound to this database, and
 * clearAllTables empties the table.
 */
package it.galterel.yap.renrazo.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.dao.RestApiCacheDao;
import app.cache.dao.RestApiCacheDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiCacheDatabase_Impl extends ApiCacheDatabase {
  public volatile RestApiCacheDao _cacheDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 here is the schema version. When the stored version differs and no migration applies,
    // the destructive fallback set in ApiCacheDatabase runs dropAllTables and then
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uri is the primary key, so each URI holds at most one cached row. timestamp, timeToLeave
        // and jsonData may be null, while dirty must be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `restapicache` (`uri` TEXT NOT NULL, `timestamp` INTEGER, `timeToLeave` INTEGER, `jsonData` TEXT, `dirty` INTEGER NOT NULL, PRIMARY KEY(`uri`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored under id 42 is checked against the hash given to RoomOpenHelper
        // when the database opens, so a schema change made without a version change is caught.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a477679b6824975b69a57d160c0201b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `restapicache`");
        // mCallbacks holds the callbacks added with addCallback, such as the one in
        // ApiCacheDatabase.buildDatabase. It is null when none were added, so every loop guards
        // against null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up before any user
        // callback's onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are dropped before migration steps touch the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // This map describes the expected columns. In each Column, the boolean means NOT NULL and
        // the integer is the primary-key position: 1 for uri, 0 for the others.
        final HashMap<String, TableInfo.Column> _columnsRestapicache = new HashMap<String, TableInfo.Column>(5);
        _columnsRestapicache.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRestapicache.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRestapicache.put("timeToLeave", new TableInfo.Column("timeToLeave", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRestapicache.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRestapicache.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRestapicache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRestapicache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRestapicache = new TableInfo("restapicache", _columnsRestapicache, _foreignKeysRestapicache, _indicesRestapicache);
        final TableInfo _existingRestapicache = TableInfo.read(_db, "restapicache");
        // The expected description is compared with the table as read from the open file. Any
        // difference makes validation fail with a message showing both versions.
        if (!_infoRestapicache.equals(_existingRestapicache)) {
          return new RoomOpenHelper.ValidationResult(false, "restapicache(it.galterel.yap.renrazo.db.entity.RestApiCacheEntity).\n"
                  + " Expected:\n" + _infoRestapicache + "\n"
                  + " Found:\n" + _existingRestapicache);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1a477679b6824975b69a57d160c0201b", "033eb476961c2337a0919d344ef99b71");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only restapicache is observed, since there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "restapicache");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, even though the builder allows other main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `restapicache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM then runs only when no
      // outer transaction is open, because VACUUM cannot run inside one. Together they reclaim the
      // space freed by the delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so a version change relies on manual migrations or the
    // destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters.
    _typeConvertersMap.put(RestApiCacheDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public RestApiCacheDao restApiCacheDao() {
    // Double-checked lazy creation gives one DAO per database instance. Because _cacheDao is
    // volatile, the fast path sees a fully built DAO.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new RestApiCacheDaoImpl(this);
        }
        return _cacheDao;
      }
    }
  }
}
