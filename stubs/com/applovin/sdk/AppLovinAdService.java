// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): loads the next ad, answering on the main
// looper (no ad without an SDK key).
package com.applovin.sdk;

import standin.AdStandIn;

public class AppLovinAdService {
    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) { this.sdk = sdk; }

    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.canFill(sdk.getSdkKey())) listener.failedToReceiveAd(204);
                else listener.adReceived(new AppLovinAd(size));
            }
        });
    }
}
