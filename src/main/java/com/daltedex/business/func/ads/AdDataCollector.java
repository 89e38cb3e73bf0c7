/*
 * Adapts the ad SDK's data-collection callbacks to NoahDataRecorder, passing each item type with
 * its int, string, map or boolean value straight to the recorder.
 */
package com.daltedex.business.func.ads;

import com.daltedex.business.func.noah.usage.NoahDataRecorder;
import com.daltedex.tark.ads.sdk.IAdDataCollector;

import java.util.Map;

public class AdDataCollector implements IAdDataCollector {

    /**
     * Fetched once when the collector is built, so every call goes to that same recorder.
     */
    private NoahDataRecorder recorder = NoahDataRecorder.getInstance();

    @Override
    public void recordData(String itemDataType, int data) {
        recorder.record(itemDataType, data);
    }

    @Override
    public void recordData(String itemDataType, String data) {
        recorder.record(itemDataType, data);
    }

    @Override
    public void recordData(String itemDataType, Map<String, Object> data) {
        recorder.record(itemDataType, data);
    }

    @Override
    public void recordData(String itemDataType, boolean itemDataValue) {
        recorder.record(itemDataType, itemDataValue);
    }
}
