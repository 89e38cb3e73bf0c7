// Stand-in for LiteOrm (com.litesuits.orm, not served by a registry): SQLite open helper that hands version changes to the listener.
package com.litesuits.orm.db.assit;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.DataBaseConfig;

public class SQLiteHelper extends SQLiteOpenHelper {
    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final OnUpdateListener listener;
    /** The database being upgraded, while onUpgrade runs (getWritableDatabase may not be called then). */
    public SQLiteDatabase upgrading;

    public SQLiteHelper(DataBaseConfig config) {
        super(config.context, config.dbName, null, config.dbVersion);
        listener = config.onUpdateListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (listener == null) return;
        upgrading = db;
        try {
            listener.onUpdate(db, oldVersion, newVersion);
        } finally {
            upgrading = null;
        }
    }
}
