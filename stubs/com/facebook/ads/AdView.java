// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by a registry): a banner view; a load
// fills it with a plain banner for the placement, a click and the first showing reach the listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize size;
    private AdListener listener;
    private boolean loaded, destroyed, impressionLogged;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void disableAutoRefresh() { }

    @Override
    public void loadAd() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (!AdStandIn.canFill(placementId)) {
                    if (listener != null) listener.onError(AdView.this, AdError.noFill());
                    return;
                }
                removeAllViews();
                View banner = AdStandIn.bannerView(getContext(), placementId);
                banner.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) { if (listener != null) listener.onAdClicked(AdView.this); }
                });
                addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (size.getHeight() * getResources().getDisplayMetrics().density)));
                loaded = true;
                if (listener != null) listener.onAdLoaded(AdView.this);
                if (isAttachedToWindow()) logImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) logImpression();
    }

    private void logImpression() {
        if (impressionLogged || destroyed) return;
        impressionLogged = true;
        if (listener != null) listener.onLoggingImpression(this);
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
