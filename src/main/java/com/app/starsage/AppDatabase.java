/*
 * Room database for the History table, built lazily as one shared instance on the application
 * context.
 */
package com.app.starsage;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.app.starsage.dao.HistoryDao;

@androidx.room.Database(entities = com.app.starsage.entity.History.class, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "app_db.db";

    private static AppDatabase mInstance;

    /**
     * Synchronized so that concurrent first calls build only one database; AppApplication.onCreate
     * must already have stored the context.
     */
    public static synchronized AppDatabase getInstance() {
        if (mInstance == null) {
            mInstance = Room.databaseBuilder(
                    AppApplication.getContext(),
                    AppDatabase.class,
                    DATABASE_NAME
            ).build();
        }
        return mInstance;
    }

    public abstract HistoryDao historyDao();

}
