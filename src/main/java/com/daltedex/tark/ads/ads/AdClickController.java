package com.daltedex.tark.ads.ads;

import com.daltedex.tark.ads.loader.AdsLoader;
import com.daltedex.tark.ads.utility.TestAdConfig;

/**
 * Decides which parts of a fetched native ad take clicks: with multi-click regions enabled, only
 * the configured elements; otherwise the whole ad.
 */
public class AdClickController {
    public void configClickableViews(AdsLoader loader, Ads ads) {
        if (ads instanceof NativeAds && TestAdConfig.sSupportMultiClickRegion) {
            ((NativeAds) ads).setClickElements(TestAdConfig.sClickElements, false);
        }
    }
}
