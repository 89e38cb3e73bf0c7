package com.daltedex.business.func.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ads2.ExitAdManager;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.BannerAds;
import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.ads.sdk.IUtility;
import com.daltedex.tark.serverlocating.ServerLocator;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.List;

/**
 * The app's ad controller over the ads SDK. The AdStateListener hears onLoaded once the SDK is
 * ready (onFailed if it could not start) and onClosed when an interstitial shown here closes.
 * show / bind / load calls use a cached ad at once, else load one and use it when it arrives. The
 * ad last handed out per id is held until removeAd (destroys it) or clearAd (lets it go).
 */
public class AdControllerImpl implements AdController {
    private static AdControllerImpl sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Ads> mHeldAds = new HashMap<>();
    private AdStateListener mListener;
    private boolean mInitFailed;

    private interface AdUser<T> {
        void use(T ads);
    }

    public static synchronized AdControllerImpl getInstance() {
        if (sInstance == null) {
            sInstance = new AdControllerImpl();
        }
        return sInstance;
    }

    private AdControllerImpl() {
    }

    private static Context context() {
        return bbase.getApplication();
    }

    /**
     * Starts the ads SDK (networks from tark_ad_init_config.json) and tells the listener.
     */
    @Override
    public void init() {
        try {
            AdManager.init(context(), new AppUtility(), new AdDataCollector());
        } catch (Exception e) {
            bbase.log("AdController", "ads sdk init failed: " + e);
            mInitFailed = true;
        }
        notifyState(mListener);
    }

    private void notifyState(final AdStateListener listener) {
        if (listener == null || !(AdManager.sInitialized || mInitFailed)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AdManager.sInitialized) {
                    listener.onLoaded();
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    @Override
    public void setListener(AdStateListener listener) {
        mListener = listener;
        notifyState(listener);
    }

    @Override
    public void preloadAds(String ad_id) {
        if (AdManager.sInitialized) {
            AdManager.getInstance().requestAd(context(), ad_id, null);
        }
    }

    @Override
    public void loadAds(String ad_id, final AdsSource.LoadAdsCallBack callBack) {
        if (AdManager.sInitialized) {
            AdManager.getInstance().requestAd(context(), ad_id, callBack);
        } else if (callBack != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailed();
                }
            });
        }
    }

    /**
     * Holds ads for the id, destroying the one held before.
     */
    private void hold(String ad_id, Ads ads) {
        Ads old = mHeldAds.put(ad_id, ads);
        if (old != null && old != ads) {
            old.destroy();
        }
    }

    private void withNative(final String ad_id, final AdUser<NativeAds> user) {
        if (!AdManager.sInitialized) {
            return;
        }
        List<NativeAds> ads = AdManager.getInstance().fetchNativeAd(context(), ad_id);
        if (!ads.isEmpty()) {
            user.use(ads.get(0));
            return;
        }
        AdManager.getInstance().requestAd(context(), ad_id, new AdsSource.LoadAdsCallBack() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onFinished() {
                List<NativeAds> loaded = AdManager.getInstance().fetchNativeAd(context(), ad_id);
                if (!loaded.isEmpty()) {
                    user.use(loaded.get(0));
                }
            }
        });
    }

    private void withBanner(final String ad_id, final AdUser<BannerAds> user) {
        if (!AdManager.sInitialized) {
            return;
        }
        BannerAds ads = AdManager.getInstance().fetchBannerAds(context(), ad_id);
        if (ads != null) {
            user.use(ads);
            return;
        }
        AdManager.getInstance().requestBannerAd(context(), ad_id, new AdsSource.LoadAdsCallBack() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onFinished() {
                BannerAds loaded = AdManager.getInstance().fetchBannerAds(context(), ad_id);
                if (loaded != null) {
                    user.use(loaded);
                }
            }
        });
    }

    /**
     * An ad arriving after the deadline (0 = none) is left in the cache.
     */
    private void withInterstitial(final String ad_id, final long deadline, final AdUser<InterstitialAds> user) {
        if (!AdManager.sInitialized) {
            return;
        }
        InterstitialAds ads = AdManager.getInstance().fetchInterstitialAds(context(), ad_id);
        if (ads != null) {
            user.use(ads);
            return;
        }
        AdManager.getInstance().requestInterstitialAd(context(), ad_id, new AdsSource.LoadAdsCallBack() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onFinished() {
                if (deadline > 0 && System.currentTimeMillis() > deadline) {
                    return;
                }
                InterstitialAds loaded = AdManager.getInstance().fetchInterstitialAds(context(), ad_id);
                if (loaded != null) {
                    user.use(loaded);
                }
            }
        });
    }

    @Override
    public void showBannerAd(final String ad_id, final ViewGroup parentView, final Ads.OnAdsClickListener onAdClickListener,
                             final BannerListener listener) {
        withBanner(ad_id, new AdUser<BannerAds>() {
            @Override
            public void use(BannerAds ads) {
                hold(ad_id, ads);
                ads.setOnAdsClickListener(onAdClickListener);
                if (listener != null) {
                    listener.onBannerLoaded(ads);
                }
                ads.addBanner(parentView);
                ads.onShown(context());
                if (listener != null) {
                    listener.onBannerShown();
                }
            }
        });
    }

    /**
     * Loads a banner and hands it to the listener, which adds it where it wants. Only standard
     * banners are served, whatever adSize asks.
     */
    @Override
    public void loadBannerAd(final String ad_id, final BannerListener listener, int adSize) {
        withBanner(ad_id, new AdUser<BannerAds>() {
            @Override
            public void use(BannerAds ads) {
                hold(ad_id, ads);
                if (listener != null) {
                    listener.onBannerLoaded(ads);
                }
            }
        });
    }

    @Override
    public void showNativeAd(String ad_id, BBaseAdView bBaseAdView, int layoutId, NativeListener listener) {
        showNativeAd(ad_id, bBaseAdView, layoutId, null, listener);
    }

    @Override
    public void showNativeAd(final String ad_id, final BBaseAdView bBaseAdView, final int layoutId,
                             final Ads.OnAdsClickListener onAdClickListener, final NativeListener listener) {
        withNative(ad_id, new AdUser<NativeAds>() {
            @Override
            public void use(NativeAds ads) {
                hold(ad_id, ads);
                ads.setOnAdsClickListener(onAdClickListener);
                if (listener != null) {
                    listener.onNativeLoaded(ads);
                }
                bBaseAdView.setBBaseAdViewConfig(ads, layoutId);
                if (listener != null) {
                    listener.onNativeShown();
                }
            }
        });
    }

    @Override
    public void bindNativeAd(final String ad_id, final AdView adView, final AdTemplate adTemplate,
                             final Ads.OnAdsClickListener onAdClickListener, final NativeListener listener) {
        withNative(ad_id, new AdUser<NativeAds>() {
            @Override
            public void use(NativeAds ads) {
                hold(ad_id, ads);
                ads.setOnAdsClickListener(onAdClickListener);
                if (listener != null) {
                    listener.onNativeLoaded(ads);
                }
                adView.setAd(ads, adTemplate);
                if (listener != null) {
                    listener.onNativeShown();
                }
            }
        });
    }

    /**
     * Loads an interstitial and shows it as soon as it is there.
     */
    @Override
    public void loadInterstitialAd(String ad_id, InterstitialListener listener) {
        showInterstitial(ad_id, listener, 0);
    }

    /**
     * Shows the id's full-screen (interstitial) ad, loading it first if it is not there yet.
     */
    @Override
    public void showFullScreenAd(String ad_id, FullScreenListener listener) {
        showInterstitial(ad_id, listener, 0);
    }

    /**
     * As loadInterstitialAd, giving up showing after timeoutSecond; muteVideo sets AdMob's sound.
     */
    @Override
    public void loadInterstitialAdWithOptions(String ad_id, InterstitialListener listener, int timeoutSecond, boolean muteVideo) {
        if (AdManager.sAdmobInitialized) {
            MobileAds.setAppMuted(muteVideo);
        }
        showInterstitial(ad_id, listener, timeoutSecond > 0 ? System.currentTimeMillis() + timeoutSecond * 1000L : 0);
    }

    private void showInterstitial(final String ad_id, final InterstitialListener listener, long deadline) {
        withInterstitial(ad_id, deadline, new AdUser<InterstitialAds>() {
            @Override
            public void use(InterstitialAds ads) {
                hold(ad_id, ads);
                ads.setOnAdsCloseListener(new Ads.OnAdsCloseListener() {
                    @Override
                    public void onAdsClose() {
                        if (mListener != null) {
                            mListener.onClosed();
                        }
                    }
                });
                if (listener != null) {
                    listener.onInterstitialLoaded(ads);
                }
                if (!ExitAdManager.offer(ad_id, ads)) {
                    ads.showAsInterstitial();
                }
                if (listener != null) {
                    listener.onInterstitialShown();
                }
            }
        });
    }

    /**
     * Stops waiting for the id's load; what loads stays cached.
     */
    @Override
    public void destroyAd(String ad_id) {
        AdManager.getInstance().finishRequest(ad_id);
    }

    /**
     * A cached interstitial (or native ad made full screen) for the id, or null; the caller owns it.
     */
    @Override
    public InterstitialAds getInterstitialAd(String adid) {
        if (!AdManager.sInitialized) {
            return null;
        }
        return AdManager.getInstance().fetchInterstitialAds(context(), adid);
    }

    @Override
    public void removeAd(String ab) {
        Ads ads = mHeldAds.remove(ab);
        if (ads != null) {
            ads.destroy();
        }
    }

    @Override
    public void pauseAd(String ad_id) {
        Ads ads = mHeldAds.get(ad_id);
        if (ads != null) {
            ads.pause();
        }
    }

    @Override
    public void clearAd(String ad_id) {
        mHeldAds.remove(ad_id);
    }

    /**
     * What the ads SDK needs from the app: the activation token, the version and the ad server.
     */
    private static class AppUtility implements IUtility {
        @Override
        public String getToken() {
            return NoahUtils.getToken(context());
        }

        @Override
        public int getVersionCode() {
            try {
                return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        @Override
        public String getAdServerUrl() {
            return "http://" + ServerLocator.getServerAddress() + "/";
        }
    }
}
