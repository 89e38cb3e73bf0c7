/*
 * Lazily creates one shared instance that wraps WifiManager and ConnectivityManager. Each query
 * fetches its service again if an earlier lookup left it null. Any exception is caught and
 * printed, and the query then returns null or false.
 */
package com.daltedex.tark.yw.gg.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkStateHelper {
    private static final String TAG = NetworkStateHelper.class.getSimpleName();

    private static NetworkStateHelper instance;

    private Context context;

    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;

    private NetworkStateHelper(Context context) {
        // Holds the application context, so the shared instance does not keep whatever context was
        // passed to getInstance.
        this.context = context.getApplicationContext();
        initWifiManager();
        initConnectivityManager();
    }

    /**
     * Double-checked creation: only the first caller's context is used, and contexts from later
     * calls are ignored.
     */
    public static NetworkStateHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkStateHelper.class) {
                if (instance == null) {
                    instance = new NetworkStateHelper(context);
                }
            }
        }
        return instance;
    }

    private void initWifiManager() {
        try {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initConnectivityManager() {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the service cannot be obtained or the call throws.
     */
    public WifiInfo getConnectionInfo() {
        WifiInfo info = null;
        try {
            if (wifiManager == null) initWifiManager();
            info = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public boolean isWifiEnabled() {
        boolean isEnabled = false;
        try {
            if (wifiManager == null) initWifiManager();
            isEnabled = wifiManager.isWifiEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    /**
     * True only when an active network exists, is connected and is of type Wi-Fi. If another
     * network type is the active one, the result is false.
     */
    public boolean isWifiConnected() {
        try {
            if (connectivityManager == null) initConnectivityManager();
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
