/*
 * Holds a loaded Google Mobile Ads InterstitialAd and shows it on request. destroy only drops the
 * reference, so a later showAsInterstitial does nothing.
 */
package com.daltedex.tark.ads.ads.interstitialad;

import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialAds extends InterstitialAds {
    private InterstitialAd mAds;

    public AdmobInterstitialAds(InterstitialAd ad, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mAds = ad;
    }

    @Override
    public int getAdsType() {
        return 7;
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public void showAsInterstitial() {
        // The field is null after destroy, which turns a show after destroy into a no-op.
        if (mAds != null) {
            mAds.show();
        }
    }

    @Override
    public void destroy() {
        mAds = null;
    }
}
