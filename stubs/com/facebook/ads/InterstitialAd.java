// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by a registry): an interstitial; a load
// answers on the main looper, show() opens the shared full-screen stand-in and reports display, click and dismissal.
package com.facebook.ads;

import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded, destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    @Override
    public void loadAd() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (!AdStandIn.canFill(placementId)) {
                    if (listener != null) listener.onError(InterstitialAd.this, AdError.noFill());
                    return;
                }
                loaded = true;
                if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() { return loaded; }

    public boolean show() {
        if (!loaded || destroyed) return false;
        loaded = false;
        AdStandIn.showInterstitial(context, placementId, new AdStandIn.InterstitialCallbacks() {
            @Override
            public void onShown() {
                if (listener == null) return;
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onLoggingImpression(InterstitialAd.this);
            }

            @Override
            public void onClicked() { if (listener != null) listener.onAdClicked(InterstitialAd.this); }

            @Override
            public void onClosed() { if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this); }
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
