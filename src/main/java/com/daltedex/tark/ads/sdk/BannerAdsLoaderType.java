/*
 * Lists the banner loader kinds, each constant acting as a factory for its loader class. By
 * default a kind can work, does not support multiple floors and needs a placement id.
 * AdsGroup.requestAd checks canWork to skip kinds that cannot run on the current device.
 */
package com.daltedex.tark.ads.sdk;

import com.daltedex.tark.ads.loader.AdsLoader;
import com.daltedex.tark.ads.loader.BannerAdsLoader;
import com.daltedex.tark.ads.loader.bannerloader.AdMobBannerAdsLoader;
import com.daltedex.tark.ads.loader.bannerloader.FacebookBannerAdsLoader;
import com.daltedex.tark.ads.loader.bannerloader.YeahMobiBannerAdsLoader;
import com.daltedex.tark.ads.utility.Utility;

public enum BannerAdsLoaderType implements IAdsLoaderType {
    facebook_banner {
        @Override
        public BannerAdsLoader create(AdsSourceInfo adsSourceInfo, String placementId) {
            return new FacebookBannerAdsLoader(adsSourceInfo, placementId);
        }

        // Allowed in debug mode, or otherwise only when Utility's installer check on
        // AdManager.sContext passes.
        @Override
        public boolean canWork() {
            return AdManager.sDebugMode || Utility.hasGoogleInstaller(AdManager.sContext);
        }
    },

    admob_banner {
        @Override
        public BannerAdsLoader create(AdsSourceInfo adsSourceInfo, String placementId) {
            return new AdMobBannerAdsLoader(adsSourceInfo, placementId);
        }

        // Requires AdManager.sAdmobInitialized and a passing WebView check from Utility.
        @Override
        public boolean canWork() {
            return AdManager.sAdmobInitialized && Utility.checkWebView();
        }
    },

    yeahmobi_banner {
        @Override
        public AdsLoader create(AdsSourceInfo adsSourceInfo, String placementId) {
            return new YeahMobiBannerAdsLoader(adsSourceInfo, placementId);
        }
    };

    /**
     * Returns the constant's declared name, e.g. facebook_banner.
     */
    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean canWork() {
        return true;
    }

    @Override
    public boolean supportMultiFloor() {
        return false;
    }

    @Override
    public boolean needPlacement() {
        return true;
    }
}
