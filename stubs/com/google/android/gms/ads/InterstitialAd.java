// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): an interstitial; a
// load answers on the main looper, show() opens the shared full-screen stand-in (opened, left application, closed).
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) { this.context = context; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.canFill(adUnitId)) {
                    if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AdStandIn.showInterstitial(context, adUnitId, new AdStandIn.InterstitialCallbacks() {
            @Override
            public void onShown() { if (listener != null) listener.onAdOpened(); }

            @Override
            public void onClicked() { if (listener != null) listener.onAdLeftApplication(); }

            @Override
            public void onClosed() { if (listener != null) listener.onAdClosed(); }
        });
    }
}
