package com.daltedex.device;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

import java.util.Locale;

/**
 * Device facts handed to web pages as the JS object "deviceInfo".
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    @JavascriptInterface
    public String getModel() {
        return Build.MODEL;
    }

    @JavascriptInterface
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @JavascriptInterface
    public String getPackageName() {
        return context.getPackageName();
    }

    @JavascriptInterface
    public String getLocale() {
        return Locale.getDefault().toString();
    }
}
