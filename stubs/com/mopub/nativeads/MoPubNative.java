// Stand-in for the MoPub SDK (com.mopub, not served by a registry): requests a native ad for an ad unit; the answer
// comes on the main looper as a static ad when a registered renderer supports it.
package com.mopub.nativeads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Context context;
    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) { renderers.add(renderer); }

    public void makeRequest(final RequestParameters parameters) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!AdStandIn.canFill(adUnitId)) {
                    listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                    return;
                }
                StaticNativeAd ad = new StaticNativeAd(context, adUnitId, parameters.getDesiredAssets());
                for (MoPubAdRenderer r : renderers) {
                    if (r.supports(ad)) {
                        listener.onNativeLoad(new NativeAd(ad));
                        return;
                    }
                }
                listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION);
            }
        });
    }

    public void destroy() { listener = null; }
}
