// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): one SDK per app; its key is the manifest's
// "applovin.sdk.key" meta-data, as with the real SDK.
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final String sdkKey;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinAdService adService = new AppLovinAdService(this);

    private AppLovinSdk(String sdkKey) { this.sdkKey = sdkKey; }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            String key = null;
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai.metaData != null) key = ai.metaData.getString("applovin.sdk.key");
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            instance = new AppLovinSdk(key);
        }
        return instance;
    }

    public String getSdkKey() { return sdkKey; }
    public AppLovinSdkSettings getSettings() { return settings; }
    public AppLovinAdService getAdService() { return adService; }
}
