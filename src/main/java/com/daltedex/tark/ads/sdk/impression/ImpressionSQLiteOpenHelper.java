package com.daltedex.tark.ads.sdk.impression;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database behind ImpressionControlContentProvider: one row per shown ad.
 */
class ImpressionSQLiteOpenHelper extends SQLiteOpenHelper {
    ImpressionSQLiteOpenHelper(Context context) {
        super(context, "tark_ads_impression.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS impression_records (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " source TEXT, type TEXT, placement TEXT, last_impression_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
