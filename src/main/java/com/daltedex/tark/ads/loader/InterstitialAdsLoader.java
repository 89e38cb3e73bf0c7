/*
 * Base for interstitial loaders. Every request loads a single ad through the subclass's loadAd,
 * whatever count is asked for, and getHandlerLooper gives AdsLoader the main looper.
 */
package com.daltedex.tark.ads.loader;

import android.content.Context;
import android.os.Looper;

import com.daltedex.tark.ads.sdk.AdsSourceInfo;

public abstract class InterstitialAdsLoader extends AdsLoader {

    public InterstitialAdsLoader(AdsSourceInfo sourceInfo) {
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
