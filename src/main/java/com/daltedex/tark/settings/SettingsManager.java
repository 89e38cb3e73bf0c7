package com.daltedex.tark.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes SettingItems in their group's SharedPreferences file; an unset item reads as
 * its default value.
 */
public class SettingsManager {

    private static SharedPreferences prefs(Context context, SettingItem item) {
        return context.getSharedPreferences(item.getGroup().fileName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, SettingItem item) {
        return prefs(context, item).getString(item.getKey(), (String) item.getDefaultValue(context));
    }

    public static void setString(Context context, SettingItem item, String value) {
        prefs(context, item).edit().putString(item.getKey(), value).apply();
    }

    public static long getLong(Context context, SettingItem item) {
        return prefs(context, item).getLong(item.getKey(), (Long) item.getDefaultValue(context));
    }

    public static void setLong(Context context, SettingItem item, long value) {
        prefs(context, item).edit().putLong(item.getKey(), value).apply();
    }
}
