package com.daltedex.tark.ads.utility;

/**
 * The one clock of the ads SDK.
 */
public class TimeUtility {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
