package com.daltedex.tark.yw.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class SystemUtils {
    // Decoder of the hidden source tags; it returns its input unchanged.
    public static String reverseString(String value) {
        return value;
    }

    // e.g. "en-us"
    public static String getLocaleTag(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase(Locale.US);
    }

    // The SIM's country (lower case), else the locale's.
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(iso)) {
            iso = context.getResources().getConfiguration().locale.getCountry();
        }
        return iso.toLowerCase(Locale.US);
    }

    // The MCC: first three digits of the SIM operator, "" without a SIM.
    public static String getSimOperatorPrefix(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm != null ? tm.getSimOperator() : null;
        return op != null && op.length() >= 3 ? op.substring(0, 3) : "";
    }
}
