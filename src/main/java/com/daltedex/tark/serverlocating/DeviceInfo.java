package com.daltedex.tark.serverlocating;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM facts used to locate the server region.
 */
class DeviceInfo {
    static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimOperator();
    }

    static String getCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimCountryIso();
    }
}
