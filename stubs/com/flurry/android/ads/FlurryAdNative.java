// Stand-in for the Flurry SDK (com.flurry.android, not served by a registry): a native ad; fetchAd answers on the main
// looper with assets (headline, summary, secImage, secHqImage) made from the ad space name; the tracking view reports
// the impression, and a tap on it a click that leaves the app.
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class FlurryAdNative {
    private final Context context;
    private final String adSpace;
    private final Map<String, FlurryAdNativeAsset> assets = new HashMap<>();
    private FlurryAdNativeListener listener;
    private View trackingView;
    private boolean impressed, destroyed;

    public FlurryAdNative(Context context, String adSpace) {
        this.context = context;
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) { this.listener = listener; }
    public void setTargeting(FlurryAdTargeting targeting) { }

    public void fetchAd() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                if (!AdStandIn.canFill(adSpace)) {
                    listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, 20);
                    return;
                }
                put("headline", AdStandIn.title(adSpace));
                put("summary", AdStandIn.body(adSpace));
                put("secImage", AdStandIn.imageUrl(context, adSpace, 82, 82));
                put("secHqImage", AdStandIn.imageUrl(context, adSpace, 382, 200));
                listener.onFetched(FlurryAdNative.this);
            }
        });
    }

    private void put(String name, String value) { assets.put(name, new FlurryAdNativeAsset(name, value)); }

    public FlurryAdNativeAsset getAsset(String name) { return assets.get(name); }

    public void setTrackingView(View view) {
        if (trackingView != null) trackingView.setOnClickListener(null);
        trackingView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed || listener == null) return;
                listener.onClicked(FlurryAdNative.this);
                listener.onAppExit(FlurryAdNative.this);
            }
        });
        if (!impressed && listener != null) {
            impressed = true;
            listener.onImpressionLogged(this);
        }
    }

    public void destroy() {
        destroyed = true;
        if (trackingView != null) trackingView.setOnClickListener(null);
        trackingView = null;
    }
}
