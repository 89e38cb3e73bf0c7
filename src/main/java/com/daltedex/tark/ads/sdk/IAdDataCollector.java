package com.daltedex.tark.ads.sdk;

import java.util.Map;

/**
 * Receives the SDK's statistics events.
 */
public interface IAdDataCollector {
    void recordData(String key, int value);

    void recordData(String key, String value);

    void recordData(String key, Map<String, Object> values);

    void recordData(String key, boolean value);
}
