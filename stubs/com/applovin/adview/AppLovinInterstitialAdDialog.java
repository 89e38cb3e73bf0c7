// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): shows a loaded ad full-screen (the shared
// stand-in interstitial) and reports display, click and hiding.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

import standin.AdStandIn;

public class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    AppLovinInterstitialAdDialog(Context context) { this.context = context; }

    public void setAdDisplayListener(AppLovinAdDisplayListener l) { displayListener = l; }
    public void setAdClickListener(AppLovinAdClickListener l) { clickListener = l; }

    public void showAndRender(AppLovinAd ad) { showAndRender(ad, ad.getSize().getLabel()); }

    public void showAndRender(final AppLovinAd ad, String placement) {
        AdStandIn.showInterstitial(context, placement, new AdStandIn.InterstitialCallbacks() {
            @Override
            public void onShown() { if (displayListener != null) displayListener.adDisplayed(ad); }

            @Override
            public void onClicked() { if (clickListener != null) clickListener.adClicked(ad); }

            @Override
            public void onClosed() { if (displayListener != null) displayListener.adHidden(ad); }
        });
    }
}
