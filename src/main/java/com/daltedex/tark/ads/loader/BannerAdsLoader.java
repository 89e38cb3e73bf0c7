/*
 * Base for banner loaders. Each request asks for exactly one ad, ignores requestAdCount and
 * delegates to the subclass's loadAd. getHandlerLooper hands AdsLoader the main thread's looper.
 */
package com.daltedex.tark.ads.loader;

import android.content.Context;
import android.os.Looper;

import com.daltedex.tark.ads.sdk.AdsSourceInfo;

public abstract class BannerAdsLoader extends AdsLoader {

    public BannerAdsLoader(AdsSourceInfo sourceInfo) {
        super(sourceInfo);
    }

    public abstract void loadAd(Context context);

    @Override
    public void requestAd(Context context, int requestAdCount) {
        loadAd(context);
    }

    @Override
    public int getRequestAdCount() {
        return 1;
    }

    Looper getHandlerLooper() {
        return Looper.getMainLooper();
    }
}
