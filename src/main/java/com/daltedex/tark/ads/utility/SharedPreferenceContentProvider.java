/*
 * Backs MultiProcessSharedPreference with the single SharedPreferences file "tark_ads". insert
 * writes every ContentValues entry according to its runtime type and applies the edit. query reads
 * one key, taking the key and the expected type from the URI path. delete and update do nothing
 * and return 0, so removal happens only through null values passed to insert.
 */
package com.daltedex.tark.ads.utility;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.daltedex.tark.ads.sdk.AdManager;

import java.util.Map;
import java.util.Set;

public class SharedPreferenceContentProvider extends ContentProvider {
    private static final String SHARED_PREF_FILE_NAME = "tark_ads";
    private static final String PATH = "tark_ads_shared_preference";
    private static final String AUTHORITY = "com.daltedex.tark.ads";

    public static Uri getContentUri(String key, String type) {
        // The path becomes /tark_ads_shared_preference/key/type, so query finds the key at segment
        // 1 and the type at segment 2. A key containing "/" is encoded by appendPath and stays a
        // single segment.
        return Uri.parse("content://" + AdManager.sContext.getPackageName() + "." + AUTHORITY + "/" + PATH)
                .buildUpon().appendPath(key).appendPath(type)
                .build();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd.com.daltedex.tark.ads.item";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Context context = getContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE).edit();
            Object value;
            String key;

            Set<Map.Entry<String, Object>> set = values.valueSet();
            for (Map.Entry<String, Object> entry : set) {
                value = entry.getValue();
                key = entry.getKey();
                // The null check comes first, so a null entry removes the key whatever type the
                // caller intended.
                if (value == null) {
                    editor.remove(key);
                    continue;
                }
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                    continue;
                }
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                    continue;
                }
                if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                    continue;
                }
                if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                    continue;
                }
                // A value of any other type, such as Double or byte[], matches no branch and is
                // silently skipped.
                if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                }
            }

            // apply commits asynchronously, but it updates the in-memory preferences at once, so a
            // later query in this process sees the new value.
            editor.apply();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor matrixCursor;
        Object value = null;
        Context context = getContext();
        if (context == null) {
            // A null cursor makes the MultiProcessSharedPreference readers return their default.
            matrixCursor = null;
        } else {
            String key = uri.getPathSegments().get(1);
            String type = uri.getPathSegments().get(2);
            // The single column is named after the key. Callers read it by index 0, so the name
            // does not matter to them.
            matrixCursor = new MatrixCursor(new String[]{key});
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
            // must determine whether key exists, not use default value simply.
            if (sharedPreferences.contains(key)) {
                // newRow adds the row before the value is known. If the type string matches none
                // of the constants, value stays null and the row keeps a null column.
                MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
                if (MultiProcessSharedPreference.STRING_TYPE.equals(type)) {
                    value = sharedPreferences.getString(key, null);
                } else if (MultiProcessSharedPreference.BOOLEAN_TYPE.equals(type)) {
                    // booleans are returned as 1/0 so the cursor can read them with getInt
                    value = sharedPreferences.getBoolean(key, false) ? 1 : 0;
                } else if (MultiProcessSharedPreference.LONG_TYPE.equals(type)) {
                    value = sharedPreferences.getLong(key, 0L);
                } else if (MultiProcessSharedPreference.INT_TYPE.equals(type)) {
                    value = sharedPreferences.getInt(key, 0);
                } else if (MultiProcessSharedPreference.FLOAT_TYPE.equals(type)) {
                    value = sharedPreferences.getFloat(key, 0);
                }
                // value is null only for an unrecognized type or a stored null string. In both
                // cases nothing is added, and the row's column stays null.
                if (value != null) {
                    rowBuilder.add(value);
                }
            }
        }

        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
