package com.daltedex.tark.ads.sdk;

/**
 * Persistent settings of the ads SDK (AdSettings).
 */
public interface IAdSettings {
    String getAdConfig(String adPlayScript);

    int getAutoCacheStatus(String adPlayScript);

    ConfigVersion getConfigVersion(String type);

    String getImpressionRecords();

    long getLastTrafficControlledAdRequestTime(String adPlayScript);

    UserGroup getUserGroup(String userGroupToken);

    void setAdConfig(String adPlayScript, String adConfig);

    void setAutoCacheEnabled(String adPlayScript, boolean enabled);

    void setConfigVersion(String type, ConfigVersion configVersion);

    void setImpressionRecords(String impressionRecords);

    void setLastTrafficControlledAdRequestTime(String adPlayScript, long time);

    void setUserGroup(String userGroupToken, UserGroup userGroup);
}
