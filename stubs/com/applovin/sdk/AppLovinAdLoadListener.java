// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): told of a load.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
