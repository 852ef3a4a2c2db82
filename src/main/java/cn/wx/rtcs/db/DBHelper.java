/*
 * Opens rtcs.db through ormlite and creates the log tables and the chat counter table on first
 * open; getInstance hands out one shared instance.
 */
package cn.wx.rtcs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's ormlite database: the SDK log tables and the chat counters.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "rtcs.db";
    private static final int DB_VERSION = 1;
    private static final Class<?>[] TABLES = {LogNormalBean.class, LogErroeBean.class, ChatNumBean.class};
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the static instance from holding an activity alive.
            instance = new DBHelper(context.getApplicationContext());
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
            // onCreate cannot throw a checked exception, so a failed table creation is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Raising DB_VERSION lands here; it only adds tables that are missing, and existing tables
        // keep their columns and rows.
        onCreate(database, connectionSource);
    }
}
