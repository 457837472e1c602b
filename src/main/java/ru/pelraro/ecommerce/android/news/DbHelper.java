/*
 * Opens the SQLite file data.db through ORMLite, creates the items table on first creation and
 * hands out a lazily built DAO for Item rows keyed by nid.
 */
package ru.pelraro.ecommerce.android.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DbHelper extends OrmLiteSqliteOpenHelper {


    public DbHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, "data.db", factory, databaseVersion);
    }

    public DbHelper(Context context) {
        this(context, null, null, 1);
    }

    /**
     * Null until getItemsDao first succeeds, then reused.
     */
    private Dao<Item, Integer> itemsDao;

    /**
     * If DAO creation fails, the error is logged and null is returned, so the next call tries
     * again; callers get null until one call succeeds.
     */
    public Dao<Item, Integer> getItemsDao() {
        if (itemsDao == null) {
            synchronized (this) {
                if (itemsDao == null) {
                    try {
                        itemsDao = DaoManager.createDao(getConnectionSource(), Item.class);
                    } catch (SQLException e) {
                        Log.e("", e.getLocalizedMessage(), e);
                    }
                }
            }
        }
        return itemsDao;

    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Detail gets no table here; details are kept serialized inside each item row.
            TableUtils.createTableIfNotExists(connectionSource, Item.class);
        } catch (SQLException e) {
            Log.e("", e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }


}
