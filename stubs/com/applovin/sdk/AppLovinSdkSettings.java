// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): SDK settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted, testAdsEnabled;

    public void setMuted(boolean muted) { this.muted = muted; }
    public boolean isMuted() { return muted; }
    public void setTestAdsEnabled(boolean enabled) { testAdsEnabled = enabled; }
}
