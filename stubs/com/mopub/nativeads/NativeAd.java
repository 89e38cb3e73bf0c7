// Stand-in for the MoPub SDK (com.mopub, not served by a registry): a loaded native ad with its renderer and the
// listener for its impression and clicks.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener eventListener;

    NativeAd(MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() { return baseNativeAd; }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) { eventListener = listener; }

    public void destroy() {
        eventListener = null;
        baseNativeAd.destroy();
    }
}
