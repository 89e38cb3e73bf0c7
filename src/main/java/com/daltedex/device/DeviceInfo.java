package com.daltedex.device;

import android.content.Context;

/**
 * The object handed to web pages as the JS object "deviceInfo". No page member is known, so it
 * exposes none.
 */
public class DeviceInfo {

    public DeviceInfo(Context context) {
    }
}
