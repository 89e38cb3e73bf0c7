/*
 * Loads a Facebook Audience Network interstitial and reports the result to the inherited success
 * and failure callbacks. loadAd creates the SDK ad and a listener that reacts only to load success
 * and errors; on success generateFBAds wraps the ad and replaces that listener with one forwarding
 * display, dismiss and click events to the wrapper. Timeouts are supported: onTimeOut detaches the
 * listener, records the timeout and destroys the ad. mAds is shared by all three paths and is
 * destroyed and cleared on an error for the current ad.
 */
package com.daltedex.tark.ads.loader.interstitialloader;

import android.content.Context;

import com.daltedex.tark.ads.ads.interstitialad.FacebookInterstitialAds;
import com.daltedex.tark.ads.loader.InterstitialAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.InterstitialAdsLoaderType;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialAdsLoader extends InterstitialAdsLoader {
    private InterstitialAd   mAds;
    private String           mPlacementId;
    /**
     * Returned by getMaxTimeOutTime as this loader's time limit, since supportTimeOut is true.
     */
    private static final long FB_MAX_LOAD_TIME = 10000L;

    public FacebookInterstitialAdsLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo);
        mPlacementId = placementId;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return InterstitialAdsLoaderType.facebook_interstitial;
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    protected String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public boolean supportTimeOut() {
        return true;
    }

    @Override
    public void onTimeOut() {
        // The listener is removed before destroying so that callbacks arriving after the timeout
        // no longer report load results.
        mAds.setAdListener(null);
        
        AdManager.sDataCollect.recordData("FACEBOOK_INTERSTITIAL_ADS_TIMEOUT", mSourceInfo.source);
        mAds.destroy();
    }

    @Override
    public long getMaxTimeOutTime() {
        return FB_MAX_LOAD_TIME;
    }

    @Override
    public void loadAd(Context context) {
        // Each call builds a fresh SDK ad for the placement, replacing any earlier mAds.
        mAds = new InterstitialAd(context, getPlacementId());
        mAds.setAdListener(new InterstitialAdListener() {
            // Display, dismiss, click and impression callbacks are ignored during loading; the
            // listener set in generateFBAds handles them once the ad is ready.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // The ad is destroyed only when the error belongs to the current mAds, so an error
                // from an older ad leaves a newer load intact.
                if(ad == mAds && mAds != null)
                {
                    mAds.destroy();
                    mAds = null;
                }
                // A null error is still reported as a failure, with an empty message.
                if(error != null) {
                    AdManager.sDataCollect.recordData(mSourceInfo.source + "_FACEBOOK_ERROR_CODE", error.getErrorCode());
                    onLoadFailed("facebook error, code: " + error.getErrorCode() + ", message: " + error.getErrorMessage());
                } else {
                    onLoadFailed("");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // generateFBAds rechecks isAdLoaded; a null result becomes a failure instead of a
                // success.
                FacebookInterstitialAds ads = generateFBAds();
                if(ads != null) {
                    onLoadSucceed(ads);
                } else {
                    onLoadFailed("returned facebook interstitial ad is not loaded yet");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mAds.loadAd();
    }

    private FacebookInterstitialAds generateFBAds()
    {
        if(mAds != null && mAds.isAdLoaded())
        {
            FacebookInterstitialAds ret = new FacebookInterstitialAds(mAds, mSourceInfo, adExpireTime);
            // Swapping the listener stops load-phase handling and routes display, dismiss and
            // click events to the returned wrapper.
            mAds.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    ret.onShown(AdManager.sContext);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    ret.onClose();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    ret.onClick(AdManager.sContext);
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            return ret;
        }
        return null;
    }
}
