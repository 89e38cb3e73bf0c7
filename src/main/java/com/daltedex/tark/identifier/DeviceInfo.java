/*
 * Reads raw device values for the identifier code: IMEI, Wi-Fi MAC address, Android ID, and a
 * fresh random UUID. The IMEI and MAC reads log the failure and return null when the system
 * refuses them.
 */
package com.daltedex.tark.identifier;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class DeviceInfo {

    public static String randomUuid() {
        // A new value on every call, so it does not stay the same across runs.
        return UUID.randomUUID().toString();
    }

    public static String getImei(final Context context) {
        TelephonyManager phonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            // Throws SecurityException without the phone-state permission; that case is logged and
            // returns null.
            imei = phonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.e("InfoHelper", "can not get imei for security exception");
        }
        return imei;
    }

    @SuppressLint("ResourceType")
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            Log.e("InfoHelper", "can not get mac address for exception " + e.getClass());
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
