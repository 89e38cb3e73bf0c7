/*
 * Declares the ad operations the business layer relies on, each keyed by an ad id string: loading
 * and preloading, showing banner, native and full-screen ads into given views, binding a native ad
 * to a caller's template, and pausing, clearing, removing or destroying ads. Results come back
 * through per-format callbacks that report the loaded ad object and the moment it is shown, while
 * the AdStateListener passed to setListener carries load, failure and close events.
 */
package com.daltedex.business.func.ads;

import android.view.ViewGroup;

import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.BannerAds;
import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdsSource;

public interface AdController {
    void init();

    void setListener(AdStateListener listener);

    void preloadAds(final String ad_id);

    void showBannerAd(String ad_id, final ViewGroup parentView, Ads.OnAdsClickListener
            onAdClickListener, final BannerListener listener);

    void showNativeAd(String ad_id, BBaseAdView bBaseAdView, int layoutId,
                      NativeListener listener);

    /**
     * Same as the previous overload, with an extra listener for clicks on the ad.
     */
    void showNativeAd(String ad_id, BBaseAdView bBaseAdView, int layoutId, Ads.OnAdsClickListener
            onAdClickListener, NativeListener listener);

    void loadBannerAd(final String ad_id, BannerListener listener, int adSize);

    void loadInterstitialAd(String ad_id, InterstitialListener listener);

    void showFullScreenAd(String ad_id, FullScreenListener listener);

    /**
     * Like loadInterstitialAd, with a load timeout in seconds and a flag to mute video content.
     */
    void loadInterstitialAdWithOptions(final String ad_id, InterstitialListener listener, int timeoutSecond, boolean muteVideo);

    /**
     * Unlike showNativeAd, takes a caller-built AdView and AdTemplate instead of a BBaseAdView and
     * layout id.
     */
    void bindNativeAd(String ad_id, AdView adView, AdTemplate adTemplate, Ads.OnAdsClickListener
            onAdClickListener, NativeListener listener);

    void loadAds(String ad_id, AdsSource.LoadAdsCallBack callBack);

    void destroyAd(final String ad_id);

    InterstitialAds getInterstitialAd(final String adid);
    void removeAd(final String ab);
    void pauseAd(final String ad_id);
    void clearAd(final String ad_id);

    interface AdStateListener {
        void onLoaded();

        void onFailed();

        void onClosed();
    }

    interface BannerListener {
        void onBannerShown();

        void onBannerLoaded(BannerAds bannerAds);
    }

    interface NativeListener {
        void onNativeShown();

        void onNativeLoaded(NativeAds nativeAds);
    }

    interface InterstitialListener {
        void onInterstitialShown();

        void onInterstitialLoaded(InterstitialAds interstitialAds);
    }

    /**
     * Listener of a full-screen ad: loaded, then shown (showFullScreenAd).
     */
    interface FullScreenListener extends InterstitialListener {
    }


}
