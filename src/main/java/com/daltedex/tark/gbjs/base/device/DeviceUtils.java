/*
 * Static helpers that read device state from Android system services (screen power, active network
 * type and keyguard security) plus a battery-level-to-delay mapping. Each method stands alone and
 * shares no state.
 */
package com.daltedex.tark.gbjs.base.device;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

public class DeviceUtils {
    /**
     * Clamps level to 0..100 and maps it linearly onto 150..0, truncating toward zero: level 0
     * gives 150, 40 gives 90, 33 gives 100 (from 100.5), 100 gives 0, and 120 is clamped to 100
     * and gives 0.
     */
    public static int levelToDelay(int level) {

        if (level > 100){
            level = 100;
        }

        if (level < 0){
            level = 0;
        }

        return (int) (150.0F - level * 1.5F);
    }

    // false only when the power manager reports the screen off or the query throws
    public static boolean isScreenOn(Context context) {
        if (context != null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                try {
                    return powerManager.isScreenOn();
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the active network's type name, or null when the context, service or active network
     * is missing or the lookup throws.
     */
    public static String getNetworkTypeName(Context context) {
        if (context == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return null;
            NetworkInfo ni = null;
            try {
                ni = cm.getActiveNetworkInfo();
            } catch (Exception e) {
                return null;
            }
            if (ni == null) return null;
            return ni.getTypeName();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Needs a non-null context; below Jelly Bean the device is reported as secure without asking
     * KeyguardManager.
     */
    public static boolean isKeyguardSecure(Context context){
        boolean isKeyguardSecure;
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            isKeyguardSecure = keyguardManager.isKeyguardSecure();
        }else {
            isKeyguardSecure = true;
        }
        return isKeyguardSecure;
    }
}
