/*
 * Wraps a WifiInfo that may be null and gives its SSID, link speed and a score read from a
 * non-public field; with no WifiInfo these are "", 0 and -1.
 */
package com.daltedex.tark.yw.gg.wifi;

import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class WifiConnectionInfo {
    private WifiInfo info = null;

    public WifiConnectionInfo(WifiInfo info) {
        this.info = info;
    }

    // Reads a non-public field of WifiInfo by reflection
    private Object readHiddenField(String filedName) {
        // Stays null when there is no WifiInfo, when the field does not exist, or when access is
        // refused.
        Object hiddenField = null;
        if (info != null) {
            try {
                Field field = WifiInfo.class.getDeclaredField(filedName);
                field.setAccessible(true);
                hiddenField = field.get(info);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return hiddenField;
    }

    public boolean isUsable() {
        // Requires an SSID that is non-empty and does not contain "unknown", and a link speed
        // above 0; an SSID such as "<unknown ssid>" makes the connection unusable.
        return !TextUtils.isEmpty(getSsid()) && !getSsid().contains("unknown") && getLinkSpeed() > 0;
    }

    public String getSsid() {
        return info != null ? info.getSSID() : "";
    }

    public int getLinkSpeed() {
        return info != null ? info.getLinkSpeed() : 0;
    }

    /**
     * Returns -1 for "no score" when the API level is below 21, info is null, the field is missing
     * or not an Integer, or the value is outside 0 to 100. WFCheckResultView uses -1 to choose its
     * speed-only text.
     */
    public int getScore() {
        int result = -1;
        if (Build.VERSION.SDK_INT >= 21) {
            if (info != null) {
                Object o = readHiddenField("score");
                if (o != null && o instanceof Integer) {
                    Integer score = (Integer) o;
                    if (score <= 100 && score >= 0) {
                        result = score;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        String wifiInfoSsid = " getSSID: " + getSsid();
        String wifiInfoSpeed = " getLinkSpeed: " + getLinkSpeed();
        // getScore reads the field by reflection on every toString call.
        String wifiInfoScore = " getScore: " + getScore();
        return " [ " + wifiInfoSsid + wifiInfoSpeed + wifiInfoScore + " ] ";
    }
}
