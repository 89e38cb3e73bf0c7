package com.daltedex.tark.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.daltedex.tark.ads.ads.AdClickController;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.loader.AdsLoader;
import com.daltedex.tark.ads.utility.AdLog;
import com.daltedex.tark.ads.utility.TestAdConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad placement of the app ("ad play script"): its groups of loaders, tried in order until one
 * group fills. Config, in order of precedence: TestAdConfig groups (when config updating is
 * skipped), the config cached in IAdSettings, else one group per registered network type.
 * Config JSON: {"type":"native|interstitial|banner", "ads_count":1, "preload_images":false,
 * "groups":[{"id":"g1","follow_priority":true,"auto_refill":false,"time_out":10,
 * "loaders":[{"type":"facebook_native","placement":"...","expire":0}]}]}
 */
public class AdsSource {
    static final int TYPE_NATIVE = 0;
    static final int TYPE_INTERSTITIAL = 1;
    static final int TYPE_BANNER = 2;
    private static final String[] TYPE_NAMES = {"native", "interstitial", "banner"};
    private static final int DEFAULT_GROUP_TIME_OUT = 10;

    public interface LoadAdsCallBack {
        void onFailed();

        void onFinished();
    }

    /**
     * Whether the per-source config comes from the ad server or from TestAdConfig.
     */
    public static class ConfigUpdater {
        public boolean skipConfigUpdating() {
            return TestAdConfig.sSkipConfigUpdating;
        }
    }

    private static final ConfigUpdater sConfigUpdater = new ConfigUpdater();

    protected AdsSourceInfo mSourceInfo;
    protected List<AdsLoader> mAdsLoaderQueue = new ArrayList<>();
    private final List<AdsGroup> mGroups = new ArrayList<>();
    private final AdClickController mClickController = new AdClickController();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    int mType = TYPE_NATIVE;
    boolean mTypeGuessed;
    private Context mContext;
    private LoadAdsCallBack mCallBack;
    private int mCurrentGroup;
    private boolean mLoading;

    protected AdsSource(AdsSourceInfo sourceInfo) {
        mSourceInfo = sourceInfo;
    }

    ConfigUpdater getConfigUpdater() {
        return sConfigUpdater;
    }

    public String getSourceName() {
        return mSourceInfo.source;
    }

    protected int getRequestAdCount() {
        return 1;
    }

    void readSourceConfig(JSONObject info) throws JSONException {
    }

    /**
     * The format a source's config names, or -1 when it names none.
     */
    static int configuredType(String name) {
        if (sConfigUpdater.skipConfigUpdating()) {
            List<TestAdConfig.TestGroupConfig> tests = TestAdConfig.getTestGroupConfigs(name);
            if (tests != null && !tests.isEmpty() && tests.get(0).platforms.length > 0) {
                IAdsLoaderType t = tests.get(0).platforms[0];
                return t instanceof BannerAdsLoaderType ? TYPE_BANNER
                        : t instanceof InterstitialAdsLoaderType ? TYPE_INTERSTITIAL : TYPE_NATIVE;
            }
            return -1;
        }
        String stored = AdManager.sSettings.getAdConfig(name);
        if (!TextUtils.isEmpty(stored)) {
            try {
                String type = new JSONObject(stored).optString("type");
                for (int i = 0; i < TYPE_NAMES.length; i++) {
                    if (TYPE_NAMES[i].equals(type)) {
                        return i;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    private static Set<IAdsLoaderType> registeredTypes(int type) {
        return type == TYPE_BANNER ? Platform.getBannerTypes()
                : type == TYPE_INTERSTITIAL ? Platform.getInterstitialTypes() : Platform.getNativeTypes();
    }

    private static IAdsLoaderType findType(Set<IAdsLoaderType> types, String name) {
        for (IAdsLoaderType t : types) {
            if (t.getName().equals(name)) {
                return t;
            }
        }
        return null;
    }

    private String defaultPlacement(IAdsLoaderType type) {
        String placement = TestAdConfig.getDefaultPlacement(type.getName());
        return placement != null ? placement : mSourceInfo.source;
    }

    private AdsLoader createLoader(IAdsLoaderType type, String placement, long expire) {
        try {
            AdsLoader loader = type.create(mSourceInfo, type.needPlacement() ? placement : null);
            loader.setAdExpireTime(expire);
            mAdsLoaderQueue.add(loader);
            return loader;
        } catch (Exception e) {
            if (AdManager.sDebugMode) {
                AdLog.e(mSourceInfo.source, "cannot create " + type.getName() + ": " + e);
            }
            return null;
        }
    }

    private void addGroup(String id, boolean followPriority, boolean autoRefill, int timeOut, List<AdsLoader> loaders) {
        if (!loaders.isEmpty()) {
            mGroups.add(new AdsGroup(mSourceInfo, id, followPriority, autoRefill, timeOut, this, loaders, getRequestAdCount()));
        }
    }

    /**
     * Builds the groups and loaders of this source for the given format.
     */
    void setup(int type, boolean guessed) {
        mType = type;
        mTypeGuessed = guessed;
        Set<IAdsLoaderType> registered = registeredTypes(type);
        JSONObject config = new JSONObject();
        List<TestAdConfig.TestGroupConfig> tests = null;
        String stored = null;
        if (getConfigUpdater().skipConfigUpdating()) {
            tests = TestAdConfig.getTestGroupConfigs(mSourceInfo.source);
        } else {
            stored = AdManager.sSettings.getAdConfig(mSourceInfo.source);
        }
        try {
            if (tests != null) {
                for (TestAdConfig.TestGroupConfig test : tests) {
                    List<AdsLoader> loaders = new ArrayList<>();
                    for (IAdsLoaderType t : test.platforms) {
                        AdsLoader loader = registered.contains(t) ? createLoader(t, defaultPlacement(t), 0) : null;
                        if (loader != null) {
                            loaders.add(loader);
                        }
                    }
                    addGroup(test.groupId, test.followPriority, test.autoRefill, test.timeOut, loaders);
                }
            } else if (!TextUtils.isEmpty(stored)) {
                config = new JSONObject(stored);
                mSourceInfo.adsCount = config.optInt("ads_count", 1);
                mSourceInfo.daVinciSourceCode = config.optInt("da_vinci_source_code", 0);
                JSONArray groups = config.optJSONArray("groups");
                for (int i = 0; groups != null && i < groups.length(); i++) {
                    JSONObject group = groups.getJSONObject(i);
                    JSONArray items = group.optJSONArray("loaders");
                    List<AdsLoader> loaders = new ArrayList<>();
                    for (int j = 0; items != null && j < items.length(); j++) {
                        JSONObject item = items.getJSONObject(j);
                        IAdsLoaderType t = findType(registered, item.optString("type"));
                        AdsLoader loader = t == null ? null
                                : createLoader(t, item.optString("placement", defaultPlacement(t)), item.optLong("expire", 0));
                        if (loader != null) {
                            loaders.add(loader);
                        }
                    }
                    addGroup(group.optString("id", "group" + (i + 1)), group.optBoolean("follow_priority", true),
                            group.optBoolean("auto_refill", false), group.optInt("time_out", DEFAULT_GROUP_TIME_OUT), loaders);
                }
            } else {
                // No config from the ad server: one group per registered network, in the order of
                // tark_ad_init_config.json. Native sources leave out the banner-native types.
                Set<IAdsLoaderType> bannerNatives = new HashSet<>();
                for (Platform p : Platform.values()) {
                    bannerNatives.add(p.getBannerNativeType());
                }
                for (IAdsLoaderType t : registered) {
                    if (type == TYPE_NATIVE && bannerNatives.contains(t)) {
                        continue;
                    }
                    List<AdsLoader> loaders = new ArrayList<>();
                    AdsLoader loader = createLoader(t, defaultPlacement(t), 0);
                    if (loader != null) {
                        loaders.add(loader);
                    }
                    addGroup(t.getName(), true, false, DEFAULT_GROUP_TIME_OUT, loaders);
                }
            }
            readSourceConfig(config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AdManager.sDebugMode) {
            AdLog.i(mSourceInfo.source, TYPE_NAMES[type] + " source with " + mGroups.size() + " groups");
        }
    }

    /**
     * Starts the first group; each failing or timed-out group hands over to the next. The callback
     * (the latest one given) is told once, on the main thread.
     */
    void requestAd(Context context, LoadAdsCallBack callBack) {
        mContext = context.getApplicationContext();
        mCallBack = callBack;
        if (mLoading) {
            return;
        }
        if (mGroups.isEmpty()) {
            notifyResult(false);
            return;
        }
        mLoading = true;
        mCurrentGroup = 0;
        mGroups.get(0).requestAd(mContext);
    }

    void finishRequest() {
        mCallBack = null;
    }

    private void notifyResult(final boolean finished) {
        final LoadAdsCallBack callBack = mCallBack;
        mCallBack = null;
        if (callBack != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        callBack.onFinished();
                    } else {
                        callBack.onFailed();
                    }
                }
            });
        }
    }

    private void nextGroup(AdsGroup group) {
        if (!mLoading) {
            return;
        }
        if (mCurrentGroup < mGroups.size() && mGroups.get(mCurrentGroup) == group) {
            mCurrentGroup++;
            if (mCurrentGroup < mGroups.size()) {
                mGroups.get(mCurrentGroup).requestAd(mContext);
                return;
            }
        }
        if (mCurrentGroup >= mGroups.size()) {
            for (AdsGroup g : mGroups) {
                if (g.isLoading()) {
                    return;
                }
            }
            mLoading = false;
            notifyResult(false);
        }
    }

    void onGroupFailed(AdsGroup group) {
        nextGroup(group);
    }

    void onGroupTimeOut(AdsGroup group) {
        nextGroup(group);
    }

    void onGroupFinished(AdsGroup group) {
        if (mLoading) {
            mLoading = false;
            notifyResult(true);
        }
    }

    /**
     * Takes up to count ads, group by group in order.
     */
    List<Ads> fetch(Context context, int count) {
        List<Ads> ads = new ArrayList<>();
        for (AdsGroup group : mGroups) {
            if (ads.size() >= count) {
                break;
            }
            ads.addAll(group.fetchedAds(context, count - ads.size(), mClickController));
        }
        return ads;
    }

    /**
     * How long the cached ads stay valid; 0 or less when there is no valid ad.
     */
    public long getCacheValidTime() {
        long valid = 0;
        for (AdsLoader loader : mAdsLoaderQueue) {
            valid = Math.max(valid, loader.getCacheValidTime());
        }
        return valid;
    }

    void destroy() {
        mCallBack = null;
        mLoading = false;
        for (AdsGroup group : mGroups) {
            group.destroy();
        }
        for (AdsLoader loader : mAdsLoaderQueue) {
            loader.destroy();
        }
    }
}
