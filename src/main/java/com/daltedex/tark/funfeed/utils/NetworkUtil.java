package com.daltedex.tark.funfeed.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static final NetworkUtil sInstance = new NetworkUtil();

    public static NetworkUtil getInstance() {
        return sInstance;
    }

    /**
     * "WIFI", "MOBILE" (or the mobile subtype name, e.g. "LTE") or "NONE" without a connection.
     */
    public String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtypeName() != null && !info.getSubtypeName().isEmpty()) {
            return info.getSubtypeName();
        }
        return info.getTypeName();
    }
}
