// Stand-in for the myTarget SDK (com.my.target, not served by a registry): an interstitial for a slot; load answers on
// the main looper, show() opens the shared full-screen stand-in and reports display, click and dismissal.
package com.my.target.ads;

import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);
        void onNoAd(String reason, InterstitialAd ad);
        void onClick(InterstitialAd ad);
        void onDismiss(InterstitialAd ad);
        void onVideoCompleted(InterstitialAd ad);
        void onDisplay(InterstitialAd ad);
    }

    private final int slotId;
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded, destroyed;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void setListener(InterstitialAdListener listener) { this.listener = listener; }

    public void load() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                if (slotId <= 0) {
                    listener.onNoAd("No ad", InterstitialAd.this);
                    return;
                }
                loaded = true;
                listener.onLoad(InterstitialAd.this);
            }
        });
    }

    public void show() {
        if (!loaded || destroyed) return;
        loaded = false;
        AdStandIn.showInterstitial(context, String.valueOf(slotId), new AdStandIn.InterstitialCallbacks() {
            @Override
            public void onShown() { if (listener != null) listener.onDisplay(InterstitialAd.this); }

            @Override
            public void onClicked() { if (listener != null) listener.onClick(InterstitialAd.this); }

            @Override
            public void onClosed() { if (listener != null) listener.onDismiss(InterstitialAd.this); }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
