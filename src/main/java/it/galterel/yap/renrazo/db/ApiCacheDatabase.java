/*
 * Builds one process-wide Room database named "cache-data-db" that exposes the REST API cache DAO.
 * getInstance builds it on first use with double-checked locking on the class, passing the
 * application context. The builder allows queries on the main thread and, when the schema version
 * has no migration, drops and recreates the tables.
 */
package it.galterel.yap.renrazo.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cache.dao.RestApiCacheDao;

public abstract class ApiCacheDatabase extends RoomDatabase {

    /**
     * Marked volatile so the unlocked null check in getInstance only sees a fully built database.
     */
    public static volatile ApiCacheDatabase instance;
    public abstract RestApiCacheDao restApiCacheDao();

    public static ApiCacheDatabase buildDatabase(final Context context) {

        RoomDatabase.Builder<ApiCacheDatabase> mBuilder = Room.databaseBuilder(context, ApiCacheDatabase.class, "cache-data-db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        ApiCacheDatabase.getInstance(context);
                    }
                });

        return mBuilder.build();

    }

    public static ApiCacheDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiCacheDatabase.class) {
                if (instance == null) {
                    // Using the application context stops the long-lived database from holding on
                    // to whatever context the caller passed.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }



}
