package com.daltedex.tark.ots;

import android.content.Context;

import com.daltedex.tark.settings.SettingItem;
import com.daltedex.tark.settings.SettingsGroup;

public enum OtsSetting implements SettingItem {

    /**
     * Each key is the constant name via toString, so renaming a constant orphans values already
     * stored under the old key.
     */
    ots_config_server_version() {

        @Override
        public Object getDefaultValue(Context context) {
            return null;
        }

        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return toString();
        }
    },

    ots_config_server_timestamp() {

        @Override
        public Object getDefaultValue(Context context) {
            // Defaults are long so the stored type matches what later reads expect.
            return (long) 0;
        }

        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return toString();
        }
    },

    ots_referrer() {

        @Override
        public Object getDefaultValue(Context context) {
            return "";
        }

        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return toString();
        }
    },

    ots_config_check_timestamp() {

        @Override
        public Object getDefaultValue(Context context) {
            return (long) 0;
        }

        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return toString();
        }
    },

    ots_config_check_interval() {
        @Override
        public Object getDefaultValue(Context context) {
            // The (long) applies to 3 before multiplying, so the product is computed as long: 3 h
            // = 10,800,000 ms.
            return (long) 3 * 60 * 60 * 1000;
        }

        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return toString();
        }
    },

    ots_config_trans_back() {

        @Override
        public Object getDefaultValue(Context context) {
            return "";
        }

        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return toString();
        }
    },

    // The last ots_list the config server sent (JSON array text), read by the yw config stores.
    ots_config_list() {

        @Override
        public Object getDefaultValue(Context context) {
            return "[]";
        }

        @Override
        public SettingsGroup getGroup() {
            return SettingsGroup.DEFAULT;
        }

        @Override
        public String getKey() {
            return toString();
        }
    };

}
