/*
 * Exposes the single SQLite table impression_records through ContentProvider calls, so
 * AdImpressionController can read and write impression rows by URI. No operation inspects the URI;
 * selection strings and arguments go straight to the database. The open helper is created in
 * onCreate, which the platform runs before any query, insert, update or delete reaches this
 * provider.
 */
package com.daltedex.tark.ads.sdk.impression;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * 用于进程间共享数据库的实体
 */
public class ImpressionControlContentProvider extends ContentProvider {
    private static final String AUTHORITY = "com.daltedex.tark.ads.impression";
    private static final String PATH = "tark_ads_impression_control";

    private ImpressionSQLiteOpenHelper mSQLiteHelper;

    static Uri getContentUri(Context context) {
        // The authority is prefixed with the host app's package name. It must equal the authority
        // this provider is registered under, or resolver calls will not reach it.
        return Uri.parse("content://" + context.getPackageName() + "." + AUTHORITY + "/" + PATH);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        // Returns the number of deleted rows. AdImpressionController passes a selection with no
        // arguments here.
        return db.delete("impression_records", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        long id = db.insert("impression_records", null, values);

        // The returned path carries the new row id, which SQLiteDatabase.insert reports as -1 when
        // the insert fails.
        return Uri.parse(PATH + "/" + id);
    }

    @Override
    public boolean onCreate() {
        mSQLiteHelper = new ImpressionSQLiteOpenHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mSQLiteHelper.getReadableDatabase();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("impression_records");

        // There is no grouping or having clause, so the controller's count(*)/max() projection
        // collapses all matching rows into one.
        return queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        return db.update("impression_records", values, selection, selectionArgs);
    }
}
