package com.daltedex.tark.yw.util;

import com.daltedex.tark.ads.sdk.IAdDataCollector;
import com.daltedex.tark.ots.OtsManager;

import java.util.HashMap;

/**
 * Records OTS scene events through the host's collector under "path + key". Nothing is recorded
 * before OtsManager is initialized.
 */
public class StatsReporter {
    public static final String EVENT_WIFI_CHECK = "WIFI_CHECK";
    public static final String EVENT_AD_CLICK = "AD_CLICK";
    public static final String EVENT_MASK_CLICK = "MASK_CLICK";
    public static final String adFailEvent = "AD_FAIL";
    public static final String closeClickEventKey = "CLOSE_CLICK";
    public static final String gdShowEventKey = "GD_SHOW";
    public static final String liteEventKey = "DIALER_LITE";
    public static final String callStateEventKey = "CALL_STATE";
    public static final String callStateHistoryEventKey = "CALL_STATE_HISTORY";
    public static final String encodedKeyH = "encodedKeyH";

    private static IAdDataCollector collector() {
        OtsManager manager = OtsManager.getInstance();
        return manager.isInitialized() ? manager.getConfig().getAdDataCollector() : null;
    }

    public static void recordEvent(String key, String value, String path) {
        IAdDataCollector collector = collector();
        if (collector != null) collector.recordData(path + key, value);
    }

    public static void recordEventWithMap(String key, HashMap<String, Object> values, String path) {
        IAdDataCollector collector = collector();
        if (collector != null) collector.recordData(path + key, values);
    }

    public static void recordBooleanEvent(String key, boolean value, String path) {
        IAdDataCollector collector = collector();
        if (collector != null) collector.recordData(path + key, value);
    }
}
