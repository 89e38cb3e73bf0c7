/*
 * Holds a loaded Audience Network InterstitialAd and shows it on request. destroy releases the SDK
 * ad once and clears the field, so further destroy or show calls skip the SDK.
 */
package com.daltedex.tark.ads.ads.interstitialad;

import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialAds extends InterstitialAds {
    private InterstitialAd mAds;

    public FacebookInterstitialAds(InterstitialAd ad, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mAds = ad;
    }

    @Override
    public int getAdsType() {
        return 2;
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    protected long getDefaultExpireTime() {
        // A 30 minute default expiry and a three hour valid time, the same values as the Facebook
        // banner wrapper.
        return 1800000L;
    }

    @Override
    public long getValidTime() {
        return 10800000L;
    }

    @Override
    public void showAsInterstitial() {
        if (mAds != null) {
            try {
                mAds.show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mAds != null) {
            mAds.destroy();
            mAds = null;
        }
    }
}
