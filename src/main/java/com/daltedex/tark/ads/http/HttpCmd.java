package com.daltedex.tark.ads.http;

import com.daltedex.tark.ads.sdk.AdManager;

/**
 * Endpoints of the ad server, whose base address the host supplies (IUtility.getAdServerUrl).
 */
public enum HttpCmd {
    JS_AD("ad/js");

    private final String mPath;

    HttpCmd(String path) {
        mPath = path;
    }

    public String getUrl() {
        String base = AdManager.sUtility.getAdServerUrl();
        return base.endsWith("/") ? base + mPath : base + "/" + mPath;
    }
}
