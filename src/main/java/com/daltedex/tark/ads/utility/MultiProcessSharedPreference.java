/*
 * Offers SharedPreferences-style getters and putters that go through
 * SharedPreferenceContentProvider instead of opening a preferences file. Each call builds a URI
 * ending in the key and a type name. Getters query that URI and read column 0 of the first row,
 * falling back to the caller's default when the cursor is null or has no row. Putters send a
 * one-entry ContentValues to insert. The type name constants are shared with the provider, which
 * uses them to choose the matching SharedPreferences getter.
 */
package com.daltedex.tark.ads.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class MultiProcessSharedPreference {
    /**
     * These strings become the last URI path segment and are compared by the provider's query to
     * pick the getter.
     */
    public final static String INT_TYPE = "integer";
    public final static String STRING_TYPE = "string";
    public final static String BOOLEAN_TYPE = "boolean";
    public static final String LONG_TYPE = "long";
    public static final String FLOAT_TYPE = "float";
    private Context context;

    public MultiProcessSharedPreference(Context context) {
        this.context = context;
    }

    private static boolean getBooleanValue(Cursor cursor, boolean defaultValue) {
        boolean value = defaultValue;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The provider returns booleans as 1 or 0, so any positive int reads as true.
                value = cursor.getInt(0) > 0;
            }
            // Each reader closes the cursor itself, so the public getters never leave one open.
            cursor.close();
        }
        return value;
    }

    /**
     * The provider's static builder uses AdManager.sContext for the package name, not this
     * instance's context.
     */
    private Uri getContentUri(String key, String type) {
        return SharedPreferenceContentProvider.getContentUri(key, type);
    }

    private static float getFloatValue(Cursor cursor, float defaultValue) {
        float value = defaultValue;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getFloat(0);
            }
            cursor.close();
        }
        return value;
    }

    private static int getIntValue(Cursor cursor, int defaultValue) {
        int value = defaultValue;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
            cursor.close();
        }
        return value;
    }

    private static long getLongValue(Cursor cursor, long defaultValue) {
        long value = defaultValue;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getLong(0);
            }
            cursor.close();
        }
        return value;
    }

    private static String getStringValue(Cursor cursor, String defaultValue) {
        String value = defaultValue;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
            cursor.close();
        }
        return value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // No projection is needed. The provider returns one column named after the key, with no
        // row when the key is absent, and that case yields the default.
        Cursor cursor = context.getContentResolver().query(getContentUri(key, BOOLEAN_TYPE), null, null, null, null);
        return getBooleanValue(cursor, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        Cursor cursor = context.getContentResolver().query(getContentUri(key, FLOAT_TYPE), null, null, null, null);
        return getFloatValue(cursor, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        Cursor cursor = context.getContentResolver().query(getContentUri(key, INT_TYPE), null, null, null, null);
        return getIntValue(cursor, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        Cursor cursor = context.getContentResolver().query(getContentUri(key, LONG_TYPE), null, null, null, null);
        return getLongValue(cursor, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        Cursor cursor = context.getContentResolver().query(getContentUri(key, STRING_TYPE), null, null, null, null);
        return getStringValue(cursor, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        ContentValues values = new ContentValues();
        // The key doubles as the ContentValues key. The provider writes every entry under its own
        // key and ignores the URI on insert.
        values.put(key, value);
        try {
            // ContentResolver.insert throws IllegalArgumentException for a URI no provider
            // handles. Only that exception is caught and printed; others propagate to the caller.
            context.getContentResolver().insert(getContentUri(key, BOOLEAN_TYPE), values);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void putFloat(String key, float value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        try {
            context.getContentResolver().insert(getContentUri(key, FLOAT_TYPE), values);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void putInt(String key, int value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        try {
            context.getContentResolver().insert(getContentUri(key, INT_TYPE), values);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void putLong(String key, long value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        try {
            context.getContentResolver().insert(getContentUri(key, LONG_TYPE), values);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String value) {
        ContentValues values = new ContentValues();
        // A null value is passed through, and the provider then removes the key instead of storing
        // it.
        values.put(key, value);
        try {
            context.getContentResolver().insert(getContentUri(key, STRING_TYPE), values);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
