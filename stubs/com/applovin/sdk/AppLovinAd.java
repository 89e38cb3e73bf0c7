// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): one loaded ad.
package com.applovin.sdk;

public class AppLovinAd {
    private final AppLovinAdSize size;
    private final long id;

    AppLovinAd(AppLovinAdSize size, long id) {
        this.size = size;
        this.id = id;
    }

    public AppLovinAdSize getSize() { return size; }
    public long getAdIdNumber() { return id; }
}
