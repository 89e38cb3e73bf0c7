package com.daltedex.tark.ads.sdk;

/**
 * What the host app supplies to the SDK: its auth token, version and the ad server address.
 */
public interface IUtility {
    String getToken();

    int getVersionCode();

    String getAdServerUrl();
}
