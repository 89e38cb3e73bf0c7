// Stand-in for the myTarget SDK (com.my.target, not served by a registry): a native ad for a slot; load answers on the
// main looper; a registered view reports clicks.
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

import standin.AdStandIn;

public class NativeAd {
    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);
    }

    private final int slotId;
    private final Context context;
    private NativeAdListener listener;
    private NativePromoBanner banner;
    private View registered;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public void setListener(NativeAdListener listener) { this.listener = listener; }

    public void load() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (slotId <= 0) {
                    listener.onNoAd("No ad", NativeAd.this);
                    return;
                }
                banner = new NativePromoBanner(context, String.valueOf(slotId));
                listener.onLoad(NativeAd.this);
            }
        });
    }

    public NativePromoBanner getBanner() { return banner; }

    public void registerView(View view) {
        unregisterView();
        registered = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if (listener != null) listener.onClick(NativeAd.this); }
        });
    }

    public void unregisterView() {
        if (registered != null) registered.setOnClickListener(null);
        registered = null;
    }
}
