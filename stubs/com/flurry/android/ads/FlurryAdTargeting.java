// Stand-in for the Flurry SDK (com.flurry.android, not served by a registry): targeting of an ad request.
package com.flurry.android.ads;

public class FlurryAdTargeting {
    public void setEnableTestAds(boolean enable) { }
}
