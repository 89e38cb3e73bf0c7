package com.daltedex.tark.ads.ads;

import com.cloudtech.ads.callback.CTAdEventListener;
import com.cloudtech.ads.core.CTNative;

/**
 * CloudTech ad listener with empty callbacks; loaders override the ones they need.
 */
public class CTAdEventSimpleAdapter implements CTAdEventListener {
    @Override
    public void onAdviewGotAdSucceed(CTNative ctNative) {
    }

    @Override
    public void onAdviewGotAdFail(CTNative ctNative) {
    }

    @Override
    public void onAdviewClicked(CTNative ctNative) {
    }

    @Override
    public void onAdviewClosed(CTNative ctNative) {
    }

    @Override
    public void onInterstitialLoadSucceed(CTNative ctNative) {
    }

    @Override
    public void onAdviewIntoLandpage(CTNative ctNative) {
    }
}
