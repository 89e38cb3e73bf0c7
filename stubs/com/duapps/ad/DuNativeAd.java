// Stand-in for the DU Ad SDK (com.duapps.ad, not served by a registry): a native ad for a placement id given to
// DuAdNetwork.init; load answers on the main looper with texts made from the id and small local images; a registered
// view reports clicks.
package com.duapps.ad;

import android.content.Context;
import android.view.View;

import com.duapps.ad.base.DuAdNetwork;

import standin.AdStandIn;

public class DuNativeAd {
    private final Context context;
    private final int pid;
    private DuAdListener listener;
    private boolean loaded, destroyed;
    private View registered;

    public DuNativeAd(Context context, int pid) {
        this.context = context;
        this.pid = pid;
    }

    public void setMobulaAdListener(DuAdListener listener) { this.listener = listener; }

    public void load() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                if (!DuAdNetwork.isConfigured(pid)) {
                    listener.onError(DuNativeAd.this, new AdError(AdError.UNKNOW_ERROR_CODE, "pid " + pid + " not configured"));
                    return;
                }
                loaded = true;
                listener.onAdLoaded(DuNativeAd.this);
            }
        });
    }

    private String slot() { return String.valueOf(pid); }

    public String getTitle() { return loaded ? AdStandIn.title(slot()) : null; }
    public String getShortDesc() { return loaded ? AdStandIn.body(slot()) : null; }
    public String getCallToAction() { return loaded ? AdStandIn.callToAction(slot()) : null; }
    public String getIconUrl() { return loaded ? AdStandIn.imageUrl(context, slot(), 64, 64) : null; }
    public String getImageUrl() { return loaded ? AdStandIn.imageUrl(context, slot(), 382, 200) : null; }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registered = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if (listener != null) listener.onClick(DuNativeAd.this); }
        });
    }

    public void unregisterView() {
        if (registered != null) registered.setOnClickListener(null);
        registered = null;
    }

    /** (sic: the SDK's own spelling) */
    public void destory() {
        unregisterView();
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
