// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): SDK settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setMuted(boolean muted) { }
    public void setTestAdsEnabled(boolean enabled) { }
}
