// Stand-in for the DaVinci ad network SDK (com.daltedex.goblin, not available): a native ad (called goblin.d_2) for a
// source code; load answers on the main looper with texts made from the source code and small local images (no ad
// before Goblin.init); a registered view reports the showing and clicks.
package com.daltedex.goblin;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class GoblinNativeAd extends GoblinAd {
    private final Context context;
    private final int sourceCode, width, height;
    private GoblinAdListener listener;
    private boolean loaded, destroyed, shown;

    public GoblinNativeAd(Context context, int sourceCode, int width, int height) {
        this.context = context;
        this.sourceCode = sourceCode;
        this.width = width > 0 ? width : 382;
        this.height = height > 0 ? height : 200;
    }

    public void setAdListener(GoblinAdListener listener) { this.listener = listener; }

    @Override
    public void loadAd() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                if (!Goblin.isInitialized()) {
                    listener.onError(GoblinNativeAd.this, 1, "sdk not initialized");
                    return;
                }
                loaded = true;
                listener.onAdLoaded(GoblinNativeAd.this);
            }
        });
    }

    private String slot() { return String.valueOf(sourceCode); }

    public String getIconUrl() { return loaded ? AdStandIn.imageUrl(context, slot(), 64, 64) : null; }
    public String getImageUrl() { return loaded ? AdStandIn.imageUrl(context, slot(), width, height) : null; }
    public String getCallToAction() { return loaded ? AdStandIn.callToAction(slot()) : null; }
    public String getTitle() { return loaded ? AdStandIn.title(slot()) : null; }
    public String getDescription() { return loaded ? AdStandIn.body(slot()) : null; }
    /** How long a loaded ad stays valid, in milliseconds. */
    public long getExpireTime() { return 3600000L; }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if (listener != null && !destroyed) listener.onAdClicked(GoblinNativeAd.this); }
        });
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShown(this);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
