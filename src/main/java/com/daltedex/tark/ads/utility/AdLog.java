package com.daltedex.tark.ads.utility;

import android.util.Log;

/**
 * Log helper of the ads SDK; a null tag logs under "TarkAds".
 */
public class AdLog {
    private static String tag(String tag) {
        return tag == null ? "TarkAds" : tag;
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }
}
