/*
 * Contract for handing out native ads already loaded and for asking that more be loaded.
 */
package com.daltedex.tark.funfeed.sdk;

import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdsSource;

import java.util.List;

public interface AdsProvider {
    List<NativeAds> getNativeAds(int size);
    void loadAds(int size, AdsSource.LoadAdsCallBack loadAdsCallBack);
}
