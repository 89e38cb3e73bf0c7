// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): told of an ad's load, failure, opening (a click), leaving the app and closing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdLeftApplication() { }
    public void onAdOpened() { }
    public void onAdLoaded() { }
}
