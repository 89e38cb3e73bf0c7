// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): one loaded ad.
package com.applovin.sdk;

public class AppLovinAd {
    private final AppLovinAdSize size;

    AppLovinAd(AppLovinAdSize size) {
        this.size = size;
    }

    public AppLovinAdSize getSize() { return size; }
}
