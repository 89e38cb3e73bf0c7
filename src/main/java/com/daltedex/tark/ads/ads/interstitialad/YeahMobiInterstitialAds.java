/*
 * Shows a CloudTech CTNative as an interstitial through CTService. destroy only runs the base
 * class cleanup and keeps the CTNative reference.
 */
package com.daltedex.tark.ads.ads.interstitialad;

import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;

public class YeahMobiInterstitialAds extends InterstitialAds {
    private CTNative mCTNative;

    public YeahMobiInterstitialAds(CTNative CTNative, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mCTNative = CTNative;
    }

    @Override
    public int getAdsType() {
        return 22;
    }

    @Override
    protected int getSSPId() {
        return 18;
    }

    @Override
    public void showAsInterstitial() {
        // Guards against a null CTNative passed to the constructor, since nothing here clears the
        // field.
        if (mCTNative != null) {
            CTService.showInterstitial(mCTNative);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
    }
}
