package com.daltedex.business.config;

import com.daltedex.business.utils.PreferenceHelper;

/**
 * How many times remote config has switched the lock screen on.
 */
public class LockScreenOpenCounter {
    private static final String KEY = "lock_screen_open_count";

    public static long getCount() {
        return PreferenceHelper.getInstance().getLong(KEY, 0L);
    }

    public static void setCount(long count) {
        PreferenceHelper.getInstance().putLong(KEY, count);
    }
}
