/*
 * Describes each stored setting with an index, a base key taken from the constant name, a literal
 * default, a resource id and a value type; getDefaultValue prefers a resource-backed default
 * whenever a resource id is set.
 */
package com.daltedex.business.config;

import android.content.Context;

public enum SettingId {
    ACTIVATE_IDENTIFIER(0, "", SettingDefaults.NO_RESOURCE_ID, SettingType.STRING),
    ACTIVATE_TOKEN(1, "", SettingDefaults.NO_RESOURCE_ID, SettingType.STRING),
    REFERRER(2, "", SettingDefaults.NO_RESOURCE_ID, SettingType.STRING),
    LAST_ACTIVATE_VERSION(3, 0, SettingDefaults.NO_RESOURCE_ID, SettingType.INTEGER);

    private final int mIndex;
    private final Object mDefaultObj;
    private final int mDefaultResourceId;
    private final SettingType mSettingType;

    SettingId(int index, Object defaultValue, int defaultResId, SettingType settingType) {
        mIndex = index;
        mDefaultResourceId = defaultResId;
        mDefaultObj = defaultValue;
        mSettingType = settingType;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Looks up by declaration position, not by mIndex, so it only matches while each constant's
     * index equals its ordinal; out-of-range input returns null.
     */
    public static SettingId getSettingId(int index) {
        if (index > -1 && index < values().length) {
            return values()[index];
        }
        return null;
    }

    public String getBaseKey() {
        return name();
    }

    public Object getDefaultValue(Context context) {
        // All four constants use NO_RESOURCE_ID, so each falls through to its literal default.
        if (SettingDefaults.NO_RESOURCE_ID != mDefaultResourceId) {
            return mSettingType.getDefaultValue(context, mDefaultResourceId);
        }

        return mDefaultObj;
    }
}
