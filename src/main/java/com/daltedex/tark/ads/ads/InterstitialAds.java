package com.daltedex.tark.ads.ads;

import com.daltedex.tark.ads.sdk.AdsSourceInfo;

public abstract class InterstitialAds extends Ads {
    public InterstitialAds(AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
    }

    public abstract void showAsInterstitial();
}
