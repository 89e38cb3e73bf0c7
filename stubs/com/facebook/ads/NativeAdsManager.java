// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by a registry): loads several native
// ads for one placement and hands them out one by one.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) { this.listener = listener; }

    public void loadAds() { loadAds(NativeAd.MediaCacheFlag.NONE); }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.canFill(placementId)) {
                    if (listener != null) listener.onAdError(AdError.noFill());
                    return;
                }
                ads.clear();
                next = 0;
                for (int i = 0; i < count; i++) {
                    NativeAd ad = new NativeAd(context, placementId + (i == 0 ? "" : "#" + (i + 1)));
                    ad.markLoaded();
                    ads.add(ad);
                }
                if (listener != null) listener.onAdsLoaded();
            }
        });
    }

    public int getUniqueNativeAdCount() { return ads.size(); }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) return null;
        return ads.get(next++ % ads.size());
    }
}
