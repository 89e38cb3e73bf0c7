/*
 * Lists the interstitial loader kinds, each constant acting as a factory for its loader class. By
 * default a kind can work, supports multiple floors and needs a placement id. Some constants
 * override these defaults: two gate canWork on environment checks, and one needs no placement id.
 * AdsGroup.requestAd checks canWork before it starts a loader of that kind.
 */
package com.daltedex.tark.ads.sdk;

import com.daltedex.tark.ads.loader.AdsLoader;
import com.daltedex.tark.ads.loader.InterstitialAdsLoader;
import com.daltedex.tark.ads.loader.interstitialloader.AdmobInterstitialLoader;
import com.daltedex.tark.ads.loader.interstitialloader.AppLovinInterstitialAdLoader;
import com.daltedex.tark.ads.loader.interstitialloader.FacebookInterstitialAdsLoader;
import com.daltedex.tark.ads.loader.interstitialloader.MyTargetInterstitialLoader;
import com.daltedex.tark.ads.loader.interstitialloader.YeahMobiInterstitialAdsLoader;
import com.daltedex.tark.ads.utility.Utility;

public enum InterstitialAdsLoaderType implements IAdsLoaderType {

    facebook_interstitial {
        @Override
        public InterstitialAdsLoader create(AdsSourceInfo adsSourceInfo, String placementId) {
            return new FacebookInterstitialAdsLoader(adsSourceInfo, placementId);

        }

        // Allowed in debug mode, or otherwise only when Utility's installer check on
        // AdManager.sContext passes.
        @Override
        public boolean canWork() {
            return AdManager.sDebugMode || Utility.hasGoogleInstaller(AdManager.sContext);
        }
    },

    admob_interstitial {
        @Override
        public InterstitialAdsLoader create(AdsSourceInfo adsSourceInfo, String placementId) {
            return new AdmobInterstitialLoader(adsSourceInfo, placementId);
        }

        // Requires AdManager.sAdmobInitialized and a passing WebView check from Utility.
        @Override
        public boolean canWork() {
            return AdManager.sAdmobInitialized && Utility.checkWebView();
        }
    },

    my_target_interstitial {
        @Override
        public InterstitialAdsLoader create(AdsSourceInfo adsSourceInfo, String placementId) {
            return new MyTargetInterstitialLoader(adsSourceInfo, placementId);
        }
    },

    yeahmobi_interstitial {
        @Override
        public AdsLoader create(AdsSourceInfo adsSourceInfo, String placementId) {
            return new YeahMobiInterstitialAdsLoader(adsSourceInfo, placementId);
        }
    },

    applovin_interstitial {
        @Override
        public AdsLoader create(AdsSourceInfo adsSourceInfo, String placementId) {
            return new AppLovinInterstitialAdLoader(adsSourceInfo, placementId);
        }

        // This constant alone returns false, so callers reading needPlacement can create it
        // without a placement id.
        @Override
        public boolean needPlacement() {
            return false;
        }
    };

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean canWork() {
        return true;
    }

    /**
     * Every interstitial kind reports true here, unlike the banner kinds, which all report false.
     */
    @Override
    public boolean supportMultiFloor() {
        return true;
    }

    @Override
    public boolean needPlacement() {
        return true;
    }
}
