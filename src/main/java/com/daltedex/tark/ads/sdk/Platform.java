/*
 * Describes each supported ad network as a bundle of loader types for the native, banner,
 * interstitial and banner-native formats, plus a network-specific setup step. readInitConfig reads
 * a JSON array from the assets file tark_ad_init_config.json. For each enabled entry whose name
 * matches a constant, it runs checkAndInit on that entry and, when that returns true, appends the
 * platform to the static mPlatforms list. The getBannerTypes, getInterstitialTypes and
 * getNativeTypes queries build their sets from that list alone, so they return empty sets until
 * readInitConfig has run. Several setup steps write into AdManager's static fields, which loader
 * types read later.
 */
package com.daltedex.tark.ads.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.cloudtech.ads.core.CTService;
import com.daltedex.goblin.Goblin;
import com.daltedex.tark.ads.ads.GoblinUtility;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum Platform {

    da_vinci(NativeAdsLoaderType.da_vinci) {
        @Override
        boolean checkAndInit(Context context, JSONObject obj) throws JSONException {
            // Goblin is initialized before the default check, which returns true.
            Goblin.init(context, new GoblinUtility());
            return super.checkAndInit(context, obj);
        }
    },
    facebook(NativeAdsLoaderType.facebook_native, BannerAdsLoaderType.facebook_banner,
            InterstitialAdsLoaderType.facebook_interstitial, NativeAdsLoaderType.facebook_banner_native) {
        @Override
        boolean supportNativeToInterstitial() {
            return true;
        }
    },
    flurry(NativeAdsLoaderType.flurry_native) {
        @Override
        boolean checkAndInit(Context context, JSONObject obj) throws JSONException {
            // getString throws JSONException when the key is absent. An empty value instead throws
            // IllegalArgumentException, which readInitConfig does not catch.
            String key = obj.getString("api_key");
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("no flurry api key, set it in tark_ad_init_config");
            }
            AdManager.sInitConfig.setFlurryApiKey(key);
            return true;
        }

        @Override
        boolean supportNativeToInterstitial() {
            return true;
        }
    },
    admob(NativeAdsLoaderType.admob_native, BannerAdsLoaderType.admob_banner,
            InterstitialAdsLoaderType.admob_interstitial, NativeAdsLoaderType.admob_banner_native) {
        @Override
        boolean checkAndInit(Context context, JSONObject obj) throws JSONException {
            try {
                // Any failure here is swallowed and the platform is still registered. However,
                // sAdmobInitialized then stays false, which keeps
                // NativeAdsLoaderType.admob_native.canWork() returning false.
                MobileAds.initialize(context);
                MobileAds.setAppMuted(true);
                AdManager.sAdmobInitialized = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return true;
        }

        @Override
        boolean supportBannerNativeToInterstitial() {
            return true;
        }

        @Override
        boolean supportNativeToInterstitial() {
            return true;
        }
    },
    /**
     * MoPub has no banner or interstitial loader; it reaches interstitials only through its native
     * and banner-native loaders, which the two overrides below enable.
     */
    mopub(NativeAdsLoaderType.mopubnative_native, null, null, NativeAdsLoaderType.mopubbanner_native) {
        @Override
        boolean supportBannerNativeToInterstitial() {
            return true;
        }

        @Override
        boolean supportNativeToInterstitial() {
            return true;
        }
    },
    /**
     * This uses the two-argument constructor, so the second type is the interstitial type, not a
     * banner type.
     */
    my_target(NativeAdsLoaderType.my_target_native, InterstitialAdsLoaderType.my_target_interstitial),
    iron_source(NativeAdsLoaderType.iron_source_js) {
        @Override
        public boolean checkAndInit(Context context, JSONObject obj) throws JSONException {
            String adUrl = obj.getString("ad_url");
            if (TextUtils.isEmpty(adUrl)) {
                throw new IllegalArgumentException("iron source url not set, set it in tark_ad_init_config");
            }
            AdManager.sInitConfig.setIronSourceAdUrl(adUrl);
            return true;
        }
    },
    baidu(NativeAdsLoaderType.dunative_native),
    yeah_mobi(NativeAdsLoaderType.yeahmobi_native, BannerAdsLoaderType.yeahmobi_banner,
            InterstitialAdsLoaderType.yeahmobi_interstitial) {
        @Override
        public boolean checkAndInit(Context context, JSONObject obj) throws JSONException {
            String adsID = obj.getString("ads_id");
            if (TextUtils.isEmpty(adsID)) {
                throw new IllegalArgumentException("no Yeah Mobi ads id, set it in tark_ad_init_config");
            }
            // The ads id is handed to CTService before the platform is registered.
            CTService.init(context, adsID);
            return true;
        }
    },
    /**
     * Interstitial only; the null native type is skipped by getNativeTypes and
     * getInterstitialTypes.
     */
    applovin(null, InterstitialAdsLoaderType.applovin_interstitial) {

        @Override
        public boolean checkAndInit(Context context, JSONObject obj) {
            // This only mutes the SDK and returns true whatever happens.
            AppLovinSdk.getInstance(context).getSettings().setMuted(true);
            return true;
        }
    };

    private BannerAdsLoaderType mBannerType;
    private InterstitialAdsLoaderType mInterstitialType;
    private NativeAdsLoaderType mNativeType;
    private NativeAdsLoaderType mBannerNativeType;

    /**
     * Platforms in config-file order, filled only by readInitConfig. A name listed twice as
     * enabled is initialized and added twice, and the set-building getters drop the repeat.
     */
    private static ArrayList<Platform> mPlatforms = new ArrayList<>();

    /**
     * A native-only platform: the banner, interstitial and banner-native types are null.
     */
    Platform(NativeAdsLoaderType nativeType) {
        this(nativeType, null, null, null);
    }

    Platform(NativeAdsLoaderType nativeType, BannerAdsLoaderType bannerType,
             InterstitialAdsLoaderType interstitialType) {
        this(nativeType, bannerType, interstitialType, null);
    }

    Platform(NativeAdsLoaderType nativeType, BannerAdsLoaderType bannerType,
             InterstitialAdsLoaderType interstitialType, NativeAdsLoaderType bannerNativeType) {
        this.mNativeType = nativeType;
        this.mBannerType = bannerType;
        this.mInterstitialType = interstitialType;
        this.mBannerNativeType = bannerNativeType;
    }

    Platform(NativeAdsLoaderType nativeType, InterstitialAdsLoaderType interstitialType) {
        this(nativeType, null, interstitialType, null);
    }

    /**
     * LinkedHashSet keeps the config-file order of platforms and removes repeats; platforms
     * without a banner type add nothing.
     */
    static Set<IAdsLoaderType> getBannerTypes() {
        Set<IAdsLoaderType> types = new LinkedHashSet<>();
        for (Platform p : mPlatforms) {
            if (p.getBannerType() != null) {
                types.add(p.getBannerType());
            }
        }
        return types;
    }

    static Set<IAdsLoaderType> getInterstitialTypes() {
        // Combines real interstitial loaders with the native loaders that a platform allows to act
        // as interstitials. Example, with admob listed before facebook: admob_interstitial,
        // admob_native, admob_banner_native, facebook_interstitial, facebook_native.
        // facebook_banner_native is left out because facebook does not override
        // supportBannerNativeToInterstitial.
        Set<IAdsLoaderType> types = new LinkedHashSet<>();
        for (Platform p : mPlatforms) {
            if (p.getInterstitialType() != null) {
                types.add(p.getInterstitialType());
            }
            if (p.supportNativeToInterstitial() && p.getNativeType() != null) {
                types.add(p.getNativeType());
            }
            if (p.supportBannerNativeToInterstitial() && p.getBannerNativeType() != null) {
                types.add(p.getBannerNativeType());
            }
        }
        return types;
    }

    /**
     * The plain native loader and the banner-native loader of each platform both count as native
     * types.
     */
    static Set<IAdsLoaderType> getNativeTypes() {
        Set<IAdsLoaderType> types = new LinkedHashSet<>();
        for (Platform p : mPlatforms) {
            if (p.getNativeType() != null) {
                types.add(p.getNativeType());
            }
            if (p.getBannerNativeType() != null) {
                types.add(p.getBannerNativeType());
            }
        }
        return types;
    }

    /**
     * Returns the file's lines joined with the line breaks removed, or null if the asset cannot be
     * opened or read. Each stream that was opened is closed in the finally block.
     */
    private static String readConfigFile(Context context) {
        String config = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            is = context.getAssets().open("tark_ad_init_config.json");
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            config = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    static void readInitConfig(Context context) {
        String config = readConfigFile(context);
        // A missing or empty file leaves mPlatforms empty.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONArray array = new JSONArray(config);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    // getString and getBoolean throw JSONException on a missing key. That
                    // exception is caught outside the loop, so one bad entry stops every entry
                    // after it, while earlier platforms stay registered.
                    boolean enabled = obj.getBoolean("enabled");
                    if (!TextUtils.isEmpty(name) && enabled) {
                        Platform platform = null;
                        try {
                            // An unknown name is logged and skipped rather than ending the loop.
                            platform = Platform.valueOf(name);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        // checkAndInit runs only for enabled, known platforms. Its
                        // IllegalArgumentException for an empty required key propagates out of
                        // this method.
                        if (platform != null && platform.checkAndInit(context, obj)) {
                            mPlatforms.add(platform);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The default setup reads nothing from the entry and accepts the platform; constants override
     * it to read keys or start SDKs.
     */
    boolean checkAndInit(Context context, JSONObject obj) throws JSONException {
        return true;
    }

    NativeAdsLoaderType getBannerNativeType() {
        return mBannerNativeType;
    }

    BannerAdsLoaderType getBannerType() {
        return mBannerType;
    }

    InterstitialAdsLoaderType getInterstitialType() {
        return mInterstitialType;
    }

    NativeAdsLoaderType getNativeType() {
        return mNativeType;
    }

    /**
     * Both flags default to false, so a platform's native loaders are offered as interstitials
     * only where a constant overrides these methods.
     */
    boolean supportBannerNativeToInterstitial() {
        return false;
    }

    boolean supportNativeToInterstitial() {
        return false;
    }
}
