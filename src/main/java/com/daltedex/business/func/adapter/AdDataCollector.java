/*
 * Forwards each key/value record the ad SDK reports to the application's usage tracker, with one
 * overload per value type: int, String, boolean or a map of event values.
 */
package com.daltedex.business.func.adapter;

import com.daltedex.business.bbase;
import com.daltedex.tark.ads.sdk.IAdDataCollector;

import java.util.Map;

class AdDataCollector implements IAdDataCollector {

    /**
     * Key and value go straight to the tracker; nothing is buffered or flushed here.
     */
    @Override
    public void recordData(String key, int value) {
        bbase.getUsageTracker().record(key, value);
    }

    @Override
    public void recordData(String key, String value) {
        bbase.getUsageTracker().record(key, value);
    }

    @Override
    public void recordData(String key, Map<String, Object> eventValues) {
        bbase.getUsageTracker().record(key, eventValues);
    }

    @Override
    public void recordData(String key, boolean value) {
        bbase.getUsageTracker().record(key, value);
    }
}
