/*
 * Loads one Facebook 50dp banner per loadAd call, with a ten-second limit that the base class can
 * enforce. On load, the AdView is handed to a new FacebookBannerAds, clicks are rewired to that
 * object and the loader drops the view. Errors go to onLoadFailed, and their code is recorded
 * under "<source>_FACEBOOK_ERROR_CODE". onTimeOut detaches and destroys a view that is still
 * loading, so a late result is not reported.
 */
package com.daltedex.tark.ads.loader.bannerloader;

import android.content.Context;

import com.daltedex.tark.ads.ads.bannerad.FacebookBannerAds;
import com.daltedex.tark.ads.loader.BannerAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.BannerAdsLoaderType;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerAdsLoader extends BannerAdsLoader {

    /**
     * Returned by getMaxTimeOutTime; 10 * 1000 ms is ten seconds.
     */
    private static final long FB_MAX_LOAD_TIME = 10 * 1000;

    private AdView      mAdView;
    private String      mPlacementId;
    private Context     mContext;

    public FacebookBannerAdsLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo);
        mPlacementId = placementId;
    }

    @Override
    public boolean supportTimeOut() {
        return true;
    }

    @Override
    public void onTimeOut() {
        if (mAdView != null) {
            // Before destroy the object, clear all its listeners.
            mAdView.setAdListener(null);
            mAdView.destroy();
            mAdView = null;
        }
    }

    private FacebookBannerAds createBannerAds() {
        final FacebookBannerAds ret = new FacebookBannerAds(mAdView, mSourceInfo, adExpireTime);
        // The new listener only forwards clicks to the ads object; load and error events after
        // hand-off are ignored.
        mAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                ret.onClick(mContext);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Ownership moves to the ads object, so onTimeOut and the next loadAd leave this view
        // alone.
        mAdView = null;
        return ret;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return BannerAdsLoaderType.facebook_banner;
    }

    @Override
    public long getMaxTimeOutTime() {
        return FB_MAX_LOAD_TIME;
    }

    @Override
    protected String getPlacementId() {
        return mPlacementId;
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    public void loadAd(Context context) {
        // Discards an earlier view the loader still owns, that is, one not yet handed to an ads
        // object.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mContext = context;
        mAdView = new AdView(context, getPlacementId(), AdSize.BANNER_HEIGHT_50);
        mAdView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
                if (adError != null) {
                    onLoadFailed("error code " + adError.getErrorCode());
                    AdManager.sDataCollect.recordData(mSourceInfo.source + "_FACEBOOK_ERROR_CODE", adError.getErrorCode());
                } else {
                    // A null error still ends the load, with an empty message.
                    onLoadFailed("");
                }
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				FacebookBannerAds ads = createBannerAds();
				onLoadSucceed(ads);
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
        mAdView.loadAd();
    }
}
