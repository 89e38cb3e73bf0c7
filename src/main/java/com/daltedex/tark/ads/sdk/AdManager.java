package com.daltedex.tark.ads.sdk;

import android.content.Context;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.BannerAds;
import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.ads.NativeInterstitialAds;
import com.daltedex.tark.ads.utility.AdLog;
import com.daltedex.tark.ads.utility.AdSettings;
import com.daltedex.tark.ads.utility.TestAdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the ads SDK. init() registers the networks enabled in the asset
 * tark_ad_init_config.json; sources (placements) are built on first use and keep their ads cached
 * until fetched.
 */
public class AdManager {
    public static boolean sDebugMode = false;
    public static boolean sInitialized = false;
    public static boolean sAdmobInitialized = false;
    public static Context sContext;
    public static IUtility sUtility;
    public static IAdSettings sSettings;
    public static InitConfig sInitConfig = new InitConfig();
    /** Replaced by the host's collector at init; until then events are dropped. */
    public static IAdDataCollector sDataCollect = new IAdDataCollector() {
        @Override
        public void recordData(String key, int value) {
        }

        @Override
        public void recordData(String key, String value) {
        }

        @Override
        public void recordData(String key, Map<String, Object> values) {
        }

        @Override
        public void recordData(String key, boolean value) {
        }
    };

    private static AdManager sInstance;
    private final HashMap<String, AdsSource> mSources = new HashMap<>();
    private final HashMap<Long, Ads> mDepositedAds = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    private AdManager() {
    }

    /**
     * Runs once per process; later calls are ignored.
     */
    public static synchronized void init(Context context, IUtility utility, IAdDataCollector dataCollector) {
        if (sInitialized) {
            return;
        }
        sContext = context.getApplicationContext();
        sUtility = utility;
        if (dataCollector != null) {
            sDataCollect = dataCollector;
        }
        sSettings = new AdSettings(sContext);
        Platform.readInitConfig(sContext);
        sInitialized = true;
        if (sDebugMode) {
            AdLog.i(null, "ads sdk initialized");
        }
    }

    public synchronized AdsSource findAdsSource(String name) {
        return mSources.get(name);
    }

    /**
     * The source for a name. A format asked for (type >= 0) that differs from a source built on a
     * guess replaces it, except that native sources also serve interstitials.
     */
    private synchronized AdsSource obtainSource(String name, int type) {
        AdsSource source = mSources.get(name);
        if (source != null && (type < 0 || source.mType == type || !source.mTypeGuessed
                || (type == AdsSource.TYPE_INTERSTITIAL && source.mType == AdsSource.TYPE_NATIVE))) {
            return source;
        }
        if (source != null) {
            source.destroy();
        }
        int resolved = type >= 0 ? type : AdsSource.configuredType(name);
        boolean guessed = resolved < 0;
        if (guessed) {
            resolved = AdsSource.TYPE_NATIVE;
        }
        AdsSourceInfo info = new AdsSourceInfo(name, mSources.size() + 1, 0);
        source = resolved == AdsSource.TYPE_NATIVE ? new NativeAdsSource(info) : new AdsSource(info);
        source.setup(resolved, guessed);
        mSources.put(name, source);
        if (TestAdConfig.sSkipConfigUpdating && TestAdConfig.autoCache(name)) {
            startAutoCache(name);
        }
        return source;
    }

    public void requestAd(Context context, String source, AdsSource.LoadAdsCallBack callBack) {
        obtainSource(source, -1).requestAd(context, callBack);
    }

    /**
     * Starts loading a source of the given format (an AdsSource type constant).
     */
    void requestAd(Context context, String source, int type, AdsSource.LoadAdsCallBack callBack) {
        obtainSource(source, type).requestAd(context, callBack);
    }

    public void requestBannerAd(Context context, String source, AdsSource.LoadAdsCallBack callBack) {
        requestAd(context, source, AdsSource.TYPE_BANNER, callBack);
    }

    public void requestInterstitialAd(Context context, String source, AdsSource.LoadAdsCallBack callBack) {
        requestAd(context, source, AdsSource.TYPE_INTERSTITIAL, callBack);
    }

    /**
     * The cached native ads of a source (up to its ads count); empty when none is ready.
     */
    public List<NativeAds> fetchNativeAd(Context context, String source) {
        AdsSource adsSource = obtainSource(source, AdsSource.TYPE_NATIVE);
        if (adsSource instanceof NativeAdsSource) {
            return ((NativeAdsSource) adsSource).fetchAd(context);
        }
        return new ArrayList<>();
    }

    /**
     * A cached interstitial, a native ad wrapped to show full screen, or null.
     */
    public InterstitialAds fetchInterstitialAds(Context context, String source) {
        List<Ads> ads = obtainSource(source, AdsSource.TYPE_INTERSTITIAL).fetch(context, 1);
        if (ads.isEmpty()) {
            return null;
        }
        Ads ad = ads.get(0);
        if (ad instanceof InterstitialAds) {
            return (InterstitialAds) ad;
        }
        return ad instanceof NativeAds ? new NativeInterstitialAds((NativeAds) ad) : null;
    }

    public BannerAds fetchBannerAds(Context context, String source) {
        List<Ads> ads = obtainSource(source, AdsSource.TYPE_BANNER).fetch(context, 1);
        return !ads.isEmpty() && ads.get(0) instanceof BannerAds ? (BannerAds) ads.get(0) : null;
    }

    /**
     * Drops the pending load callback of a source; the loading itself goes on and fills the cache.
     */
    public void finishRequest(String source) {
        AdsSource adsSource = findAdsSource(source);
        if (adsSource != null) {
            adsSource.finishRequest();
        }
    }

    public synchronized void depositAd(long timestamp, Ads ads) {
        mDepositedAds.put(timestamp, ads);
    }

    public synchronized Ads withDrawAd(long timestamp) {
        return mDepositedAds.remove(timestamp);
    }

    public void startAutoCache(String source) {
        obtainSource(source, -1);
        sSettings.setAutoCacheEnabled(source, true);
        AutoCache.getInstance().startCacheChecker(sContext, source);
    }

    public void stopAutoCache(String source) {
        sSettings.setAutoCacheEnabled(source, false);
        AutoCache.getInstance().stopCacheChecker(sContext, source);
    }
}
