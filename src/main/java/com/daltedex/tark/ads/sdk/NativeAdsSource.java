/*
 * Specializes AdsSource for native ads. It fetches through the shared AdsSource.fetch path and
 * narrows the results to NativeAds. When the source config is read, it pushes the preload_images
 * setting into each queued loader.
 */
package com.daltedex.tark.ads.sdk;

import android.content.Context;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.loader.AdsLoader;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.utility.AdLog;
import com.daltedex.tark.ads.utility.TestAdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdsSource extends AdsSource {

    protected NativeAdsSource(AdsSourceInfo sourceInfo) {
        super(sourceInfo);
    }

    public List<NativeAds> fetchAd(Context context) {
        // The request size defaults to adsCount from the source info.
        return fetchAd(context, getRequestAdCount());
    }

    public List<NativeAds> fetchAd(Context context, int count) {
        if (AdManager.sDebugMode) {
            AdLog.i(mSourceInfo.source, "try to fetch " + count + " native ads");
        }
        List<Ads> adsList = super.fetch(context, count);
        List<NativeAds> nativeAdsList = new ArrayList<>();
        // Each result is cast, so a loader in this source that yields a non-native Ads throws
        // ClassCastException here.
        for (Ads ads : adsList) {
            nativeAdsList.add((NativeAds)ads);
        }
        return nativeAdsList;
    }

    @Override
    protected int getRequestAdCount() {
        return mSourceInfo.adsCount;
    }

    @Override
    void readSourceConfig(JSONObject info) throws JSONException {
        boolean preloadImages;
        // When config updating is skipped, the test config decides preloading instead of the JSON;
        // otherwise a missing key means false.
        if (getConfigUpdater().skipConfigUpdating()) {
            preloadImages = TestAdConfig.preloadImage(getSourceName());
        } else {
            preloadImages = info.optBoolean("preload_images", false);
        }
        // One setting is applied to every loader already in the queue, and each loader is cast to
        // NativeAdsLoader.
        for (AdsLoader adsLoader : mAdsLoaderQueue) {
            ((NativeAdsLoader)adsLoader).setPreloadImages(preloadImages);
        }
    }
}
