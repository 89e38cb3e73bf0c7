/*
 * Shows a loaded myTarget InterstitialAd. When the ad is closed, the base close handling runs and
 * then the SDK ad is destroyed.
 */
package com.daltedex.tark.ads.ads.interstitialad;

import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.my.target.ads.InterstitialAd;

public class MyTargetInterstitialAds extends InterstitialAds {
    private InterstitialAd mAds;


    public MyTargetInterstitialAds(InterstitialAd ad, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mAds = ad;
    }

    @Override
    public int getAdsType() {
        return 10;
    }

    @Override
    protected int getSSPId() {
        return 8;
    }

    @Override
    public void onClose() {
        // The base close handling runs before the SDK ad is released.
        super.onClose();
        mAds.destroy();
    }

    @Override
    public void showAsInterstitial() {
        mAds.show();
    }
}
