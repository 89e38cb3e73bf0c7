/*
 * Requests one CloudTech advance native ad through CTService and wraps it in YeahMobiNativeAds.
 * The anonymous adapter keeps the wrapper it created, so later click and close callbacks can reach
 * it. Timeouts are switched off for this loader.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.daltedex.tark.ads.ads.CTAdEventSimpleAdapter;
import com.daltedex.tark.ads.ads.nativead.YeahMobiNativeAds;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;

public class YeahMobiNativeAdsLoader extends NativeAdsLoader {

    private String mPlacementId;
    private static final String AD_TYPE = "YeahMobiNative";

    public YeahMobiNativeAdsLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo);
        mPlacementId = placementId;
    }

    @Override
    protected String getPlacementId() {
        return mPlacementId;
    }

    @Override
    protected int getSSPId() {
        // Fixed SSP id reported for this loader.
        return 18;
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    @Override
    public long getMaxTimeOutTime() {
        // Not used as a limit, because supportTimeOut returns false.
        return 0;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.yeahmobi_native;
    }

    @Override
    public void onTimeOut() {
    }

    @Override
    public void requestAd(final Context context, int channelIndex) {
        // Asks for images in a 19:10 ratio. The adapter is the only link between the SDK's
        // callbacks and this request.
        CTService.getAdvanceNative(mPlacementId, context, CTImageRatioType.RATIO_19_TO_10, new CTAdEventSimpleAdapter() {

            // Null until a successful load; click and close callbacks do nothing before then.
            private YeahMobiNativeAds mAds = null;

            @Override
            public void onAdviewGotAdSucceed(CTNative ctNative) {
                // If the callback's object is not a CTAdvanceNative, the factory returns null and
                // onLoadSucceed is handed null.
                mAds = createYeahMobiNativeAds(ctNative);
                onLoadSucceed(mAds);
            }

            @Override
            public void onAdviewGotAdFail(CTNative ctNative) {
                // A null native object is reported as an empty error string.
                String errorCode = (ctNative != null) ? ctNative.getErrorsMsg() : "";
                onLoadFailed(errorCode);
            }

            @Override
            public void onAdviewClicked(CTNative ctNative) {
                if (mAds != null) {
                    mAds.onClick(context);
                }
            }

            @Override
            public void onAdviewClosed(CTNative ctNative) {
                if (mAds != null) {
                    mAds.onClose();
                }
            }
        });
    }

    private YeahMobiNativeAds createYeahMobiNativeAds(CTNative ctNative) {
        // Only CTAdvanceNative results are wrapped; any other type, or null, yields null.
        if (null != ctNative && ctNative instanceof CTAdvanceNative) {
            CTAdvanceNative advanceNative = (CTAdvanceNative) ctNative;
            YeahMobiNativeAds nativeAds = new YeahMobiNativeAds(advanceNative, AD_TYPE, mSourceInfo, adExpireTime);
            // sourceInfo is assigned again after the constructor, which already received
            // mSourceInfo.
            nativeAds.sourceInfo = mSourceInfo;
            return nativeAds;
        } else {
            return null;
        }
    }
}
