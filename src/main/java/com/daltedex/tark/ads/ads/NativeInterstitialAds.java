package com.daltedex.tark.ads.ads;

import android.content.Context;
import android.content.Intent;

import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.NativeInterstitialActivity;
import com.daltedex.tark.ads.utility.TimeUtility;

/**
 * A native ad shown full screen by NativeInterstitialActivity. The type is that of the wrapped ad.
 */
public class NativeInterstitialAds extends InterstitialAds {
    private final NativeAds mNativeAd;

    public NativeInterstitialAds(NativeAds nativeAds) {
        super(nativeAds.sourceInfo, nativeAds.getRemainingValidTime());
        mNativeAd = nativeAds;
    }

    public NativeAds getNativeAd() {
        return mNativeAd;
    }

    @Override
    public int getAdsType() {
        return mNativeAd.getAdsType();
    }

    @Override
    protected int getSSPId() {
        return mNativeAd.getSSPId();
    }

    @Override
    public boolean isExpired() {
        return mNativeAd.isExpired();
    }

    /**
     * Hands the ad to the activity through AdManager's deposit, keyed by a timestamp.
     */
    @Override
    public void showAsInterstitial() {
        Context context = AdManager.sContext;
        long timestamp = TimeUtility.currentTimeMillis();
        AdManager.getInstance().depositAd(timestamp, this);
        Intent intent = new Intent(context, NativeInterstitialActivity.class);
        intent.putExtra(NativeInterstitialActivity.EXTRA_AD_TIMESTAMP, timestamp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        onShown(context);
    }

    @Override
    public void destroy() {
        mNativeAd.destroy();
        super.destroy();
    }
}
