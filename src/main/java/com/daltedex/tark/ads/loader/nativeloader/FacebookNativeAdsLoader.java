/*
 * Loads native ads from the Facebook Audience Network SDK and reports them to the NativeAdsLoader
 * base through onLoadSucceed or onLoadFailed. The constructor picks a strategy once from
 * sourceInfo.adsCount: a single NativeAd, or a NativeAdsManager for several ads. requestAd stores
 * the requested count and hands off to that strategy. SDK callbacks then go through
 * AdLoader.onLoaded to cache, which wraps each loaded NativeAd with generateFBAds. Because
 * supportTimeOut is true, onTimeOut tears down the request that is still in flight.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.nativead.FacebookNativeAds;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.daltedex.tark.ads.utility.AdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

public class FacebookNativeAdsLoader extends NativeAdsLoader {
    /**
     * Ten seconds in milliseconds, returned by getMaxTimeOutTime.
     */
    private static final long FB_MAX_LOAD_TIME = 10000;

    private String mPlacementId;

    /**
     * Count from the latest requestAd; MultiAdLoader sizes its manager from this field rather than
     * from its own parameter.
     */
    private int mVacancyCount = 0;

    /**
     * Fixed in the constructor and reused for every request, so its fields only ever describe the
     * latest request.
     */
    private AdLoader mLoader;

    public FacebookNativeAdsLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo);
        mPlacementId = placementId;
        // For example, adsCount 3 selects MultiAdLoader, while 1 or 0 selects SingleAdLoader.
        if (sourceInfo.adsCount > 1) {
            mLoader = new MultiAdLoader();
        } else {
            mLoader = new SingleAdLoader();
        }
    }

    /**
     * Returns null when the ad is null or not loaded, so callers must handle a missing result. A
     * loaded ad gets a new listener that forwards only clicks to the wrapper, using the global
     * AdManager.sContext because this loader keeps no context.
     */
    private FacebookNativeAds generateFBAds(NativeAd nativeAd) {
        if (nativeAd != null && nativeAd.isAdLoaded()) {

            final FacebookNativeAds nativeAds = new FacebookNativeAds(nativeAd, mSourceInfo, adExpireTime);

            // Setting this listener replaces the loading listener, so later error or load
            // callbacks from this ad no longer reach the AdLoader.
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                    nativeAds.onClick(AdManager.sContext);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            return nativeAds;
        }
        return null;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.facebook_native;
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
    protected int getSSPId() {
        return 2;
    }

    @Override
    public void onTimeOut() {
        mLoader.timeout();
    }

    @Override
    public long getMaxTimeOutTime() {
        return FB_MAX_LOAD_TIME;
    }

    @Override
    public void requestAd(Context context, int number) {
        // Must be set before load, because MultiAdLoader reads mVacancyCount when it builds the
        // manager.
        mVacancyCount = number;
        mLoader.load(context, mVacancyCount);
    }

    private abstract class AdLoader {
        abstract void load(Context context, int number);

        abstract void cache();

        abstract void timeout();

        /**
         * Each strategy turns SDK results into ads only here, after the SDK reports success.
         */
        void onLoaded() {
            cache();
        }

        /**
         * A null error is still reported as a failure, with an empty message.
         */
        void onFailed(AdError error) {
            if (error != null) {
                onLoadFailed("error code: " + error.getErrorCode() + ", message: " + error.getErrorMessage());
            } else {
                onLoadFailed("");
            }
        }
    }

    private class SingleAdLoader extends AdLoader {

        private NativeAd mLoadingAd;

        @Override
        void load(Context context, int number) {
            mLoadingAd = new NativeAd(context, getPlacementId());
            mLoadingAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    onFailed(adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    onLoaded();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            try {
                // MediaCacheFlag.ALL asks the SDK to prefetch all media before it reports the ad
                // as loaded; otherwise only the ad data is loaded.
                if (preloadImages(context)) {
                    mLoadingAd.loadAd(NativeAd.MediaCacheFlag.ALL);
                } else {
                    mLoadingAd.loadAd();
                }
            } catch (Exception e) {
                // Exceptions thrown while starting the load become load failures, reported with
                // the exception class name and message.
                onLoadFailed(e.getClass().getSimpleName() + " " + e.getMessage());
            }
        }

        @Override
        void cache() {
            // Null here means a timeout has already cleared the ad, so a late callback is reported
            // as a failure.
            if (mLoadingAd != null) {
                if (mLoadingAd.isAdLoaded()) {
                    onLoadSucceed(generateFBAds(mLoadingAd));
                } else {
                    onLoadFailed("loading ad not loaded");
                    try {
                        mLoadingAd.destroy();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared on both outcomes so that a repeated callback cannot wrap the same ad
                // again.
                mLoadingAd = null;
            } else {
                onLoadFailed("null loading ad");
            }
            mLoadingAd = null;
        }

        @Override
        void timeout() {
            if (AdManager.sDebugMode) {
                AdLog.w(mSourceInfo.source, "facebook native ad time out");
            }
            // Destroying the ad and clearing the field makes any callback that still arrives end
            // up in the null branch of cache.
            if (mLoadingAd != null) {
                try {
                    mLoadingAd.destroy();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                mLoadingAd = null;
            }
        }
    }

    private class MultiAdLoader extends AdLoader {
        private NativeAdsManager mManager;

        @Override
        void load(Context context, int number) {
            mManager = new NativeAdsManager(context, getPlacementId(), mVacancyCount);
            mManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    onLoaded();
                }

                @Override
                public void onAdError(AdError error) {
                    onFailed(error);
                }
            });
            try {
                if (preloadImages(context)) {
                    mManager.loadAds(NativeAd.MediaCacheFlag.ALL);
                } else {
                    mManager.loadAds();
                }
            } catch (Exception e) {
                onLoadFailed(e.getClass().getSimpleName() + " " + e.getMessage());
            }
        }

        @Override
        void cache() {
            if (mManager != null) {
                // The SDK's unique ad count bounds the loop. For example, with a count of 3 where
                // one ad fails to wrap, the list holds 2 ads.
                int number = mManager.getUniqueNativeAdCount();
                ArrayList<Ads> ads = new ArrayList<>();
                for (int i = 0; i < number; i++) {
                    NativeAd nativeAd;
                    try {
                        nativeAd = mManager.nextNativeAd();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        break;
                    }
                    FacebookNativeAds fbAds = generateFBAds(nativeAd);
                    if (fbAds != null) {
                        ads.add(fbAds);
                    }
                }
                // Success is reported only when at least one ad was wrapped.
                if (!ads.isEmpty()) {
                    onLoadSucceed(ads);
                } else {
                    onLoadFailed("loading ad not loaded");
                }
            } else {
                onLoadFailed("Fb manager is null");
            }
        }

        @Override
        void timeout() {
            if (AdManager.sDebugMode) {
                AdLog.w(mSourceInfo.source, "facebook native ad manager time out");
            }
            if (mManager != null) {
                // Detaching the listener drops any late onAdsLoaded or onAdError, so a timed-out
                // request cannot report a result.
                mManager.setListener(null);
                mManager = null;
            }
        }
    }
}
