package com.daltedex.tark.settings;

/**
 * A settings file; each group is stored in its own SharedPreferences file.
 */
public enum SettingsGroup {
    DEFAULT;

    String fileName() {
        return "tark_settings_" + name().toLowerCase();
    }
}
