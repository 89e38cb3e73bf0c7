// Stand-in for the CloudTech (YeahMobi) ads SDK (com.cloudtech.ads, not served by a registry): the events of an ad.
package com.cloudtech.ads.callback;

import com.cloudtech.ads.core.CTNative;

public interface CTAdEventListener {
    void onAdviewGotAdSucceed(CTNative ad);
    void onAdviewGotAdFail(CTNative ad);
    void onAdviewClicked(CTNative ad);
    void onAdviewClosed(CTNative ad);
    void onInterstitialLoadSucceed(CTNative ad);
    void onAdviewIntoLandpage(CTNative ad);
}
