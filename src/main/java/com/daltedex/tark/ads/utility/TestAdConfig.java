/*
 * Holds process-wide static test settings for the ads layer. These are flags and a device id that
 * other code reads directly, per-placement maps for image preloading and auto-caching, ordered
 * lists of loader groups per placement, and a default placement per loader type. The Facebook and
 * AppLovin test-mode setters pass the request straight to those SDKs and store nothing. Nothing
 * here is synchronized, and entries in the private maps are never removed.
 */
package com.daltedex.tark.ads.utility;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.daltedex.tark.ads.ads.AdViewElement;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.facebook.ads.AdSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TestAdConfig {
    public static boolean sAllowFlurryTest = false;
    public static String sAdmobDeviceId;
    public static boolean sSkipConfigUpdating = false;
    public static boolean sSupportMultiClickRegion = false;
    /**
     * Starts with every AdViewElement value, added by the static block below. The two-argument
     * supportMultiClickRegion replaces this reference with the caller's list instead of copying
     * it, so later changes to that list show through.
     */
    public static List<AdViewElement> sClickElements = new ArrayList<>();

    static {
        sClickElements.addAll(Arrays.asList(AdViewElement.values()));
    }

    /**
     * Plain record built only by addGroup; its fields are public and not validated.
     */
    public static class TestGroupConfig {
        public String groupId;
        public IAdsLoaderType[] platforms;
        public boolean autoRefill;
        public boolean followPriority;
        public int timeOut;
    }

    private static HashMap<String, Boolean> sAutoCacheMap = new HashMap<>();
    private static HashMap<String, Boolean> sPreloadImageMap = new HashMap<>();
    private static HashMap<String, List<TestGroupConfig>> sGroupConfigs = new HashMap<>();
    private static HashMap<String, String> sDefaultPlacements = new HashMap<>();

    public static void addGroup(String placementId, IAdsLoaderType[] config, int timeOut, boolean autoRefill, boolean followPriority) {
        TestGroupConfig groupConfig = new TestGroupConfig();
        // The number comes from how many placements are already registered, taken before this one
        // is inserted. The first group of the first placement is group1, and a second group for
        // that placement is group2. The first group of a new second placement is also group2.
        groupConfig.groupId = "group" + (sGroupConfigs.size() + 1);
        groupConfig.platforms = config;
        groupConfig.autoRefill = autoRefill;
        groupConfig.followPriority = followPriority;
        groupConfig.timeOut = timeOut;
        // A placement's groups keep the order they were added in; the list is created on the first
        // call for that placement.
        if (sGroupConfigs.containsKey(placementId)) {
            sGroupConfigs.get(placementId).add(groupConfig);
        } else {
            List<TestGroupConfig> groups = new ArrayList<>();
            groups.add(groupConfig);
            sGroupConfigs.put(placementId, groups);
        }
    }

    /**
     * Returns the stored list itself, or null for a placement that never went through addGroup.
     */
    public static List<TestGroupConfig> getTestGroupConfigs(String key) {
        return sGroupConfigs.get(key);
    }
    public static void allowFlurryTestAd(boolean allowed) {
        sAllowFlurryTest = allowed;
    }

    /**
     * Only stored here; unlike the Facebook and AppLovin variants, no SDK is called.
     */
    public static void allowAdmobTestAd(String deviceId) {
        sAdmobDeviceId = deviceId;
    }

    /**
     * Registers the device with the Facebook SDK at once; nothing is kept in this class, and there
     * is no matching removal here.
     */
    public static void allowFacebookTestAd(String deviceId) {
        AdSettings.addTestDevice(deviceId);
    }

    /**
     * The AppLovin instance is looked up through the given Context; passing false turns test ads
     * off again.
     */
    public static void allowApplovinTestAd(Context context, boolean isEnable) {
        AppLovinSdk.getInstance(context).getSettings().setTestAdsEnabled(isEnable);
    }

    public static void skipConfigUpdating(boolean skip) {
        sSkipConfigUpdating = skip;
    }

    public static void supportMultiClickRegion(boolean enabled) {
        sSupportMultiClickRegion = enabled;
    }

    /**
     * Takes the caller's list as is, null included, and sets the flag in the same call.
     */
    public static void supportMultiClickRegion(boolean enabled, List<AdViewElement> clickElemt) {
        sSupportMultiClickRegion = enabled;
        sClickElements = clickElemt;
    }

    public static void enableImagePreload(String placementId, boolean preload) {
        sPreloadImageMap.put(placementId, preload);
    }

    public static boolean preloadImage(String placementId) {
        // A placement that was never set reads as false. The containsKey check keeps get from
        // returning null into an unboxing.
        return sPreloadImageMap.containsKey(placementId) ? sPreloadImageMap.get(placementId):false;
    }

    public static void enableAutoCache(String placementId, boolean autoCache) {
        sAutoCacheMap.put(placementId, autoCache);
    }

    public static boolean autoCache(String placementId) {
        // Same default-false lookup as preloadImage, over the auto-cache map.
        return sAutoCacheMap.containsKey(placementId) ? sAutoCacheMap.get(placementId):false;
    }

    public static void setDefaultPlacement(IAdsLoaderType type, String placementId) {
        // Keyed by type.getName(), so getDefaultPlacement must be given that name rather than the
        // type. A later call for the same name overwrites the earlier placement.
        sDefaultPlacements.put(type.getName(), placementId);
    }

    public static String getDefaultPlacement(String key) {
        return sDefaultPlacements.get(key);
    }
}
