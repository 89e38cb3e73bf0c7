/*
 * Requests one banner through CTService.getBanner and wraps the returned CTNative in a
 * YeahMobiBannerAds tagged "YeahMobiBanner". The anonymous callback keeps the wrapped ads so later
 * click and close events reach it; events that arrive before a successful load are ignored.
 * Timeouts are not supported, and getMaxTimeOutTime returns 0.
 */
package com.daltedex.tark.ads.loader.bannerloader;

import android.content.Context;

import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.daltedex.tark.ads.ads.CTAdEventSimpleAdapter;
import com.daltedex.tark.ads.ads.bannerad.YeahMobiBannerAds;
import com.daltedex.tark.ads.loader.BannerAdsLoader;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.BannerAdsLoaderType;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;

public class YeahMobiBannerAdsLoader extends BannerAdsLoader {

    private static final String AD_TYPE = "YeahMobiBanner";

    private String mPlacementId;

    public YeahMobiBannerAdsLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo);
        mPlacementId = placementId;
    }

    @Override
    protected String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public void onTimeOut() {}

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    private YeahMobiBannerAds createBannerAds(CTNative ctn) {
        // A null CTNative yields null, which is passed on to onLoadSucceed as is.
        YeahMobiBannerAds ads = null;
        if (ctn != null) {
            ads = new YeahMobiBannerAds(ctn, AD_TYPE, mSourceInfo, adExpireTime);
            ads.sourceInfo = mSourceInfo;
        }
        return ads;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return BannerAdsLoaderType.yeahmobi_banner;
    }

    @Override
    public long getMaxTimeOutTime() {
        return 0;
    }

    @Override
    protected int getSSPId() {
        return 18;
    }

    @Override
    public void loadAd(Context context) {
        CTService.getBanner(mPlacementId, false, context, new CTAdEventSimpleAdapter() {

            // There is one callback per loadAd call, so each request tracks its own ads object.
            private YeahMobiBannerAds mAds = null;

            @Override
            public void onAdviewClicked(CTNative ad) {
                if(mAds != null) {
                    // Uses the context from the loadAd call that created this callback.
                    mAds.onClick(context);
                }
            }

            @Override
            public void onAdviewClosed(CTNative ad) {
                if(mAds != null) {
                    mAds.onClose();
                }
            }

            @Override
            public void onAdviewGotAdFail(CTNative ad) {
                // A null ad gives an empty error message.
                String errorMessage = ad != null ? ad.getErrorsMsg() : "";
                onLoadFailed(errorMessage);
            }

            @Override
            public void onAdviewGotAdSucceed(CTNative ad) {
                // Stored before onLoadSucceed, so clicks that arrive right after delivery already
                // find the ads object.
                mAds = createBannerAds(ad);
                onLoadSucceed(mAds);
            }

        });
    }

}
