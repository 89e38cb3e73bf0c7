/*
 * Loads one AdMob smart banner per loadAd call into a fresh AdView. On load, the view is handed to
 * a new AdMobBannerAds, its listener is swapped to forward close and open events to that object,
 * and the loader drops its reference. On failure the error code goes to onLoadFailed and is
 * recorded under "<source>_ADMOB_ERROR_CODE". Timeouts are not supported, so getMaxTimeOutTime
 * returns 0.
 */
package com.daltedex.tark.ads.loader.bannerloader;

import android.content.Context;

import com.daltedex.tark.ads.ads.bannerad.AdMobBannerAds;
import com.daltedex.tark.ads.loader.BannerAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.BannerAdsLoaderType;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAdsLoader extends BannerAdsLoader {

    private AdView     mAdView;
    private String     mPlacementId;
    /**
     * Kept from the last loadAd so the ads object's onClick gets a context when the ad is opened.
     */
    private Context    mContext;

    public AdMobBannerAdsLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo);
        mPlacementId = placementId;
    }

    @Override
    public void onTimeOut() {
        // AdMob does not support timeout.
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    private AdMobBannerAds createBannerAds() {
        // Must run while mAdView still holds the loaded view. The replacement listener routes
        // onAdClosed to onClose and onAdOpened to onClick.
        final AdMobBannerAds ret = new AdMobBannerAds(mAdView, mSourceInfo, adExpireTime);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                ret.onClose();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                ret.onClick(mContext);
            }
        });
        // Ownership passes to the ads object, so a later loadAd will not destroy a banner that has
        // already been delivered.
        mAdView = null;
        return ret;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return BannerAdsLoaderType.admob_banner;
    }

    @Override
    public long getMaxTimeOutTime() {
        return 0;
    }

    @Override
    protected String getPlacementId() {
        return mPlacementId;
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public void loadAd(Context context) {
        // A view left by an earlier load that failed or is still running is destroyed before being
        // replaced.
        if (mAdView != null) {
            mAdView.destroy();
        }

        mContext = context;
        mAdView = new AdView(mContext);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdUnitId(mPlacementId);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The code is also passed as text; for example, code 2 gives "error code 2".
                onLoadFailed("error code " + errorCode);
                AdManager.sDataCollect.recordData(mSourceInfo.source + "_ADMOB_ERROR_CODE", errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // createBannerAds replaces this listener, so later events on this view go to the
                // ads object instead.
                AdMobBannerAds ads = createBannerAds();
                onLoadSucceed(ads);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        mAdView.loadAd(adRequest);
    }
}
