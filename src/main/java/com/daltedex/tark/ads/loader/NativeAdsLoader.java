/*
 * Base for native loaders that request sourceInfo.adsCount ads per call and filter each result
 * through addToCache. An ad whose title matches a cached ad is destroyed and rejected. An accepted
 * ad is stamped with request time, placement and loader type, may preload its images, joins
 * mAdsCache and is reported as one fill.
 */
package com.daltedex.tark.ads.loader;

import android.content.Context;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.utility.TimeUtility;
import com.daltedex.tark.ads.utility.Utility;

public abstract class NativeAdsLoader extends AdsLoader {

    /**
     * Off by default; setPreloadImages turns it on.
     */
    protected boolean mPreloadImages = false;
    protected int mAdsCount;

    public NativeAdsLoader(AdsSourceInfo sourceInfo) {
        super(sourceInfo);
        mAdsCount = sourceInfo.adsCount;
    }

    @Override
    boolean addToCache(Ads ads) {
        NativeAds nativeAds = (NativeAds) ads;
        String title = nativeAds.getTitle();
        // Ads with a null title skip the duplicate check and are always accepted.
        if (title != null) {
            for (Ads existedAds : mAdsCache) {
                if (title.equals(((NativeAds) existedAds).getTitle())) {
                    // It is duplicated and is needed to be released.
                    nativeAds.destroy();
                    return false;
                }
            }
        }

        nativeAds.requestTimeStamp = TimeUtility.currentTimeMillis();
        nativeAds.placement = getPlacementId();
        nativeAds.loaderType = getLoaderType();
        if (preloadImages(AdManager.sContext)) {
            nativeAds.preLoadImages();
        }
        mAdsCache.add(nativeAds);
        sendSSPFilledStatistics(1);
        return true;
    }

    @Override
    public int getRequestAdCount() {
        return mAdsCount;
    }

    public boolean preloadImages(Context context) {
        // Preloading needs the flag set and either Utility.isAmerican or a Wi-Fi connection.
        return mPreloadImages && (Utility.isAmerican(context) || Utility.isWifiNetwork(context));
    }

    public void setPreloadImages(boolean preload) {
        mPreloadImages = preload;
    }
}
