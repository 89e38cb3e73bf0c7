package com.daltedex.tark.yw.adcontrol;

import android.content.Context;

import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.yw.config.TimedRuleConfig;
import com.daltedex.tark.yw.func.AssistantManager;

/**
 * Shows one interstitial at a time and destroys the previous one.
 */
public class InterstitialShower {
    private InterstitialAds shown;

    public InterstitialShower(Context context, InterstitialAdLoader loader, AssistantManager hub) {
    }

    public boolean show(InterstitialAds ads, TimedRuleConfig config) {
        if (ads == null || config == null) return false;
        if (shown != ads) release();
        ads.showAsInterstitial();
        AssistantManager.reportAdEvent(config.getAppName(), config.getType(), ads);
        shown = ads;
        return true;
    }

    public void release() {
        if (shown != null) {
            shown.destroy();
            shown = null;
        }
    }
}
