// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): told when an ad shows and hides.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
