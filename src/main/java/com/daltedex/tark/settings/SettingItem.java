package com.daltedex.tark.settings;

import android.content.Context;

/**
 * One stored setting: its key, its group (the file it lives in) and the value read when unset.
 */
public interface SettingItem {
    Object getDefaultValue(Context context);

    SettingsGroup getGroup();

    String getKey();
}
