/*
 * Implements IAdSettings by storing each setting under a string key in
 * MultiProcessSharedPreference, which routes reads and writes through a content provider. Settings
 * tied to a play script or config type get composite keys from getKey. A config version is kept as
 * two keys, a version and a timestamp, that are read and cleared together. The user group is
 * stored with a token and is returned only to a caller presenting the same token.
 */
package com.daltedex.tark.ads.utility;

import android.content.Context;

import com.daltedex.tark.ads.sdk.ConfigVersion;
import com.daltedex.tark.ads.sdk.IAdSettings;
import com.daltedex.tark.ads.sdk.UserGroup;

public class AdSettings implements IAdSettings {

    // 未设置过自动缓存状态时的默认值
    public static final int AUTO_CACHE_NONE = 0;
    /**
     * getAutoCacheStatus returns NONE when the key was never written and OFF or ON after
     * setAutoCacheEnabled, giving three distinguishable states.
     */
    public static final int AUTO_CACHE_OFF = 1;
    public static final int AUTO_CACHE_ON = 2;

    private static final String AD_GROUP = "AD_GROUP";
    private static final String AUTO_CACHE_ENABLED = "AUTO_CACHE_ENABLED";
    private static final String CONFIG_VERSION = "CONFIG_VERSION";
    private static final String CONFIG_TIMESTAMP = "CONFIG_TIMESTAMP";
    private static final String TOKEN = "TOKEN";
    private static final String MEDIA_SOURCE = "MEDIA_SOURCE";
    private static final String CAMPAIGN = "CAMPAIGN";
    private static final String PARTNER = "PARTNER";
    private static final String TRAFFIC_CONTROLLED_AD_LAST_REQUEST_TIME = "TRAFFIC_CONTROLLED_AD_LAST_REQUEST_TIME";
    private static final String IMPRESSION_RECORDS = "IMPRESSION_RECORDS";

    private MultiProcessSharedPreference mSharedPreference;

    public AdSettings(Context context) {
        mSharedPreference = new MultiProcessSharedPreference(context);
    }

    /**
     * Joins the parts with underscores. For example, getKey("AD_GROUP", "main") gives
     * "AD_GROUP_main", and with no extra keys the prefix is returned unchanged.
     */
    private String getKey(String preKey, String... keys) {
        String res = preKey;
        for (String k : keys) {
            res = res.concat("_").concat(k);
        }
        return res;
    }

    @Override
    public String getAdConfig(String adPlayScript) {
        return mSharedPreference.getString(getKey(AD_GROUP, adPlayScript), null);
    }

    @Override
    public int getAutoCacheStatus(String adPlayScript) {
        return mSharedPreference.getInt(getKey(AUTO_CACHE_ENABLED, adPlayScript), AUTO_CACHE_NONE);
    }

    @Override
    public ConfigVersion getConfigVersion(String type) {
        ConfigVersion configVersion = null;
        String version = mSharedPreference.getString(getKey(CONFIG_VERSION, type), null);
        long timestamp = mSharedPreference.getLong(getKey(CONFIG_TIMESTAMP, type), 0);
        // A version is returned only when both keys are present and the timestamp is positive.
        // After setConfigVersion(null) writes null and 0, this method returns null.
        if (version != null && timestamp > 0) {
            configVersion = new ConfigVersion();
            configVersion.version = version;
            configVersion.timestamp = timestamp;
        }
        return configVersion;
    }

    @Override
    public String getImpressionRecords() {
        return mSharedPreference.getString(IMPRESSION_RECORDS, null);
    }

    @Override
    public long getLastTrafficControlledAdRequestTime(String adPlayScript) {
        return mSharedPreference.getLong(getKey(TRAFFIC_CONTROLLED_AD_LAST_REQUEST_TIME, adPlayScript), 0);
    }

    @Override
    public UserGroup getUserGroup(String userGroupToken) {
        String token = mSharedPreference.getString(TOKEN, null);
        UserGroup userGroup;
        // Group fields are read only when the stored token equals the given one. Otherwise,
        // including a null argument, an empty UserGroup is returned.
        if (userGroupToken != null && userGroupToken.equals(token)) {
            userGroup = new UserGroup();
            // -1 is the media source reported when none was stored.
            userGroup.setMediaSource(mSharedPreference.getInt(MEDIA_SOURCE, -1));
            userGroup.setCampaign(mSharedPreference.getString(CAMPAIGN, null));
            userGroup.setPartner(mSharedPreference.getString(PARTNER, null));
        } else {
            userGroup = new UserGroup();
        }
        return userGroup;
    }

    @Override
    public void setAdConfig(String adPlayScript, String adConfig) {
        mSharedPreference.putString(getKey(AD_GROUP, adPlayScript), adConfig);
    }

    @Override
    public void setAutoCacheEnabled(String adPlayScript, boolean enabled) {
        mSharedPreference.putInt(getKey(AUTO_CACHE_ENABLED, adPlayScript), enabled ? AUTO_CACHE_ON : AUTO_CACHE_OFF);
    }

    @Override
    public void setConfigVersion(String type, ConfigVersion configVersion) {
        if (configVersion != null) {
            mSharedPreference.putString(getKey(CONFIG_VERSION, type), configVersion.version);
            mSharedPreference.putLong(getKey(CONFIG_TIMESTAMP, type), configVersion.timestamp);
        } else {
            // A null string reaches the provider as a null ContentValues entry, which removes the
            // key rather than storing anything.
            mSharedPreference.putString(getKey(CONFIG_VERSION, type), null);
            mSharedPreference.putLong(getKey(CONFIG_TIMESTAMP, type), 0L);
        }
    }

    @Override
    public void setImpressionRecords(String impressionRecords) {
        mSharedPreference.putString(IMPRESSION_RECORDS, impressionRecords);
    }

    @Override
    public void setLastTrafficControlledAdRequestTime(String adPlayScript, long time) {
        mSharedPreference.putLong(getKey(TRAFFIC_CONTROLLED_AD_LAST_REQUEST_TIME, adPlayScript), time);
    }

    @Override
    public void setUserGroup(String userGroupToken, UserGroup userGroup) {
        // The token and all three group fields are overwritten together. userGroup must be
        // non-null because its getters are called directly.
        mSharedPreference.putString(TOKEN, userGroupToken);
        mSharedPreference.putInt(MEDIA_SOURCE, userGroup.getMediaSource());
        mSharedPreference.putString(CAMPAIGN, userGroup.getCampaign());
        mSharedPreference.putString(PARTNER, userGroup.getPartner());
    }
}
