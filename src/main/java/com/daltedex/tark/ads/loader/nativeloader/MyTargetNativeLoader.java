/*
 * Loads one myTarget native ad and wraps it in MyTargetNativeAds. requestAd parses the placement
 * id as an integer slot, creates a NativeAd, and maps its load and no-ad callbacks to
 * onLoadSucceed and onLoadFailed. On success, generateMyTargetAds swaps in a listener that only
 * forwards clicks. On timeout, the listener is removed and a timeout event is recorded.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.tark.ads.ads.nativead.MyTargetNativeAds;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.my.target.nativeads.NativeAd;

public class MyTargetNativeLoader extends NativeAdsLoader {
    private NativeAd mNativeAd;
    private String mSlotId;

    /**
     * Timeout in milliseconds: 10 * 1000 = 10000.
     */
    private static final long MAX_LOAD_TIME = 10 * 1000;

    public MyTargetNativeLoader(AdsSourceInfo sourceInfo, String slotId) {
        super(sourceInfo);
        mSlotId = slotId;
    }

    @Override
    protected String getPlacementId() {
        return mSlotId;
    }

    @Override
    protected int getSSPId() {
        return 8;
    }

    @Override
    public boolean supportTimeOut() {
        return true;
    }

    @Override
    public long getMaxTimeOutTime() {
        return MAX_LOAD_TIME;
    }

    @Override
    public NativeAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.my_target_native;
    }

    @Override
    public void onTimeOut() {
        // Relies on requestAd having created mNativeAd. Clearing the listener stops late load or
        // no-ad callbacks from reporting after the timeout.
        mNativeAd.setListener(null);
        AdManager.sDataCollect.recordData("MY_TARGET_NATIVE_ADS_TIMEOUT", mSourceInfo.source);
    }

    @Override
    public void requestAd(final Context context, final int channelIndex) {
        try {
            // The slot id must be a decimal integer string; a non-numeric or null id throws
            // NumberFormatException, which is caught below and reported.
            int slotId = Integer.valueOf(getPlacementId());
            mNativeAd = new NativeAd(slotId, context);

            mNativeAd.setListener(new NativeAd.NativeAdListener() {
                @Override
                public void onLoad(final NativeAd nativeAd) {
                    // An ad without a banner is treated as a failure, just like a null ad.
                    if (nativeAd == null || nativeAd.getBanner() == null) {
                        onLoadFailed("null ad banner");
                    } else {
                        MyTargetNativeAds ads = generateMyTargetAds(nativeAd);

                        onLoadSucceed(ads);
                    }
                }

                @Override
                public void onNoAd(String error, NativeAd nativeAd) {
                    // The failure reason is recorded only when it is non-empty, but onLoadFailed
                    // is called either way.
                    if (!TextUtils.isEmpty(error)) {
                        AdManager.sDataCollect.recordData("MyTargetFailedReason", error);
                    }
                    onLoadFailed(error);
                }

                @Override
                public void onClick(NativeAd nativeAd) {
                }
            });

            mNativeAd.load();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            onLoadFailed(e);
        }
    }

    private MyTargetNativeAds generateMyTargetAds(NativeAd nativeAd) {
        MyTargetNativeAds ret = new MyTargetNativeAds(nativeAd, mSourceInfo, adExpireTime);
        // Replaces the request listener so further load or no-ad callbacks are ignored. Clicks are
        // forwarded to the wrapper using AdManager.sContext, since no context is passed in here.
        nativeAd.setListener(new NativeAd.NativeAdListener() {
            @Override
            public void onLoad(NativeAd nativeAd) {
            }

            @Override
            public void onNoAd(String s, NativeAd nativeAd) {
            }

            @Override
            public void onClick(NativeAd nativeAd) {
                ret.onClick(AdManager.sContext);
            }
        });
        return ret;
    }
}
