package com.daltedex.business.config;

import android.content.Context;

/**
 * The value type of a setting, which decides how a resource default is read.
 */
public enum SettingType {
    STRING {
        @Override
        public Object getDefaultValue(Context context, int resId) {
            return context.getString(resId);
        }
    },
    INTEGER {
        @Override
        public Object getDefaultValue(Context context, int resId) {
            return context.getResources().getInteger(resId);
        }
    };

    public abstract Object getDefaultValue(Context context, int resId);
}
