// Stand-in for the MoPub SDK (com.mopub, not served by a registry): a loaded native ad that a registered
// renderer supports.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final BaseNativeAd baseNativeAd;

    NativeAd(BaseNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() { return baseNativeAd; }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) { }

    public void destroy() {
        baseNativeAd.destroy();
    }
}
