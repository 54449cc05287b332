/*
 * Opens one SQLite database for the whole process through getHelper, which creates the helper only
 * once. On first creation each entity class in TABLES gets its table. When DATABASE_VERSION is
 * higher than the stored version, onUpgrade runs and every stored row is lost.
 */
package com.syriria.property.ui.contact.contact;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syriria.property.entity.BuildingBean;
import com.syriria.property.entity.GroupDetailBean;
import com.syriria.property.entity.ReceivMessage;
import com.syriria.property.entity.UserBean;

import java.sql.SQLException;

/**
 * The app's local database: the tables user, buildingBean, imGroup and ReceivMessage. The DAOs
 * reach their tables through getDao.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "syriria_property.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * To add an entity, list it here. Its table is then created on a fresh install, but on
     * existing installs only after DATABASE_VERSION is raised.
     */
    private static final Class<?>[] TABLES = {
            UserBean.class, BuildingBean.class, GroupDetailBean.class, ReceivMessage.class};

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // Using the application context keeps the process-wide helper from holding on to an
            // activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // SQLException is checked and this callback cannot declare it, so it is rethrown
            // unchecked and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    /**
     * The tables are a local cache, so an upgrade drops and recreates them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true argument ignores errors, so a table that does not exist does not stop
                // the others from being dropped.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
