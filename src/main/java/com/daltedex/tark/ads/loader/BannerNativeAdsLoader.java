package com.daltedex.tark.ads.loader;

import android.os.Looper;

import com.daltedex.tark.ads.sdk.AdsSourceInfo;

/**
 * A banner served as a native ad: one ad per request, built on the main thread (it is a view).
 */
public abstract class BannerNativeAdsLoader extends NativeAdsLoader {

    public BannerNativeAdsLoader(AdsSourceInfo sourceInfo) {
        super(sourceInfo);
    }

    @Override
    public int getRequestAdCount() {
        return 1;
    }

    @Override
    Looper getHandlerLooper() {
        return Looper.getMainLooper();
    }
}
