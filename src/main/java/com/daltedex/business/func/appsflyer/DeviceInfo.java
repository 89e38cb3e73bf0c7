/*
 * Static helpers that read device identity through the application held by bbase: the telephony
 * device id, the Android ID, the manufacturer and a brand bucket. The identifier getters swallow
 * failures and return "" or null instead, so callers must treat both as absent, as
 * AppsflyerDataCollect does with TextUtils.isEmpty.
 */
package com.daltedex.business.func.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.daltedex.business.bbase;

import java.util.Locale;
import java.util.Random;

/**
 * 工具类获取设备id
 */
public class DeviceInfo {

    public static Application getSysApplication() {
        return bbase.getApplication();
    }

    public static Application getApplicationContext() {
        return getSysApplication();
    }

    /**
     * Returns "" when the call throws SecurityException, for example without the phone-state
     * permission; the telephony call itself may also return null.
     */
    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) getSysApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = "";

        try {
            deviceid = tm.getDeviceId();
        } catch (SecurityException e) {
        }

        return deviceid;
    }

    private static Random random = new Random();

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Any exception is printed and the method returns null rather than an empty string.
     */
    public static String getAndroidId() {
        String andoid_id = null;
        try {
            andoid_id = Settings.Secure.getString(getSysApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return andoid_id;
    }

    public static String getManufacturer() {
        // Falls back to "" so that the concatenation in getBrand never produces the text "null".
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /**
     * One of the brands with their own permission screens (smartisan, xiaomi, huawei, lenovo, oppo,
     * zte, meizu), or "none" for any other device.
     */
    public static String getBrand() {
        // Manufacturer and brand are joined and lowercased with a fixed locale, so matching does
        // not depend on the device language; "Xiaomi Redmi" becomes "xiaomi redmi" and matches
        // xiaomi.
        String device = (getManufacturer() + " " + Build.BRAND).toLowerCase(Locale.US);
        // The first match in array order wins, and plain substring matching is used.
        for (String brand : new String[]{"smartisan", "xiaomi", "huawei", "lenovo", "oppo", "zte", "meizu"}) {
            if (device.contains(brand)) {
                return brand;
            }
        }
        return "none";
    }
}
