package com.daltedex.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.business.bbase;
import com.daltedex.business.config.SettingId;

/**
 * The business SDK's key-value settings, kept in one SharedPreferences file.
 */
public class PreferenceHelper {
    private static final String FILE_NAME = "bbase_settings";
    private static PreferenceHelper instance;

    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance() {
        return getInstance(bbase.getApplication());
    }

    // A new instance when the application changes (a fresh process under a test host).
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getCategoryBoolean(String category, String key, boolean def) {
        return getBoolean(category + "_" + key, def);
    }

    public void putCategoryBoolean(String category, String key, boolean value) {
        putBoolean(category + "_" + key, value);
    }

    public String getString(SettingId id) {
        return getString(id.getBaseKey(), (String) id.getDefaultValue(context));
    }

    public int getInt(SettingId id) {
        return getInt(id.getBaseKey(), (Integer) id.getDefaultValue(context));
    }

    public void setString(SettingId id, String value) {
        putString(id.getBaseKey(), value);
    }

    public void setInt(SettingId id, int value) {
        putInt(id.getBaseKey(), value);
    }
}
