// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): a banner view; a load
// fills it with a plain banner for the ad unit; a click reaches the listener as opened + left application.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdSize(AdSize size) { adSize = size; }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (!AdStandIn.canFill(adUnitId)) {
                    if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                removeAllViews();
                View banner = AdStandIn.bannerView(getContext(), adUnitId);
                banner.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) return;
                        listener.onAdOpened();
                        listener.onAdLeftApplication();
                    }
                });
                float d = getResources().getDisplayMetrics().density;
                addView(banner, new LayoutParams(adSize.getWidth() < 0 ? LayoutParams.MATCH_PARENT : (int) (adSize.getWidth() * d),
                        (int) (adSize.getHeight() * d)));
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void resume() { }

    public void pause() { }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
