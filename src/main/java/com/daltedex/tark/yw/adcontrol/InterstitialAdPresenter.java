/*
 * Shows an interstitial for a rule key and tracks its clicks. showAd destroys the previously shown
 * ad if it differs, installs a click listener, displays the ad and records the show time. It then
 * posts an ad event to the assistant handler. Clicks are posted to the same handler as stat events
 * that include the milliseconds since the last show.
 */
package com.daltedex.tark.yw.adcontrol;

import android.os.SystemClock;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.yw.config.NormalRuleConfig.NormalRuleKey;
import com.daltedex.tark.yw.func.AssistantManager;
import com.daltedex.tark.yw.util.StatsReporter;

import java.util.HashMap;

public class InterstitialAdPresenter {
    private AssistantManager assistantManager;
    private InterstitialAds interstitialAd;
    private long lastShowTime = 0;

    public InterstitialAdPresenter(final AssistantManager assistantManager){
        this.assistantManager = assistantManager;
    }


    /**
     * Nulls the reference after destroying, so a repeat call does nothing.
     */
    private void destroyAd(){
        if(interstitialAd != null){
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Returns true whenever both arguments are non-null, even when showing throws, because
     * exceptions are only printed. The ad is kept as current in both cases.
     */
    public boolean showAd(final InterstitialAds ads, final NormalRuleKey key){
        boolean ret = false;
        if(null != ads) {
            if(key != null) {
                // Passing the same ad again keeps it alive and only replaces its click listener.
                if (interstitialAd != ads) {
                    destroyAd();
                }
                try {
                    ads.setOnAdsClickListener(new Ads.OnAdsClickListener() {
                        @Override
                        public void onAdsClick() {
                            assistantManager.getAssistantHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, Object> values = new HashMap<>();
                                    values.put("app", key.appName);
                                    values.put("ots_type", key.type);
                                    if(ads != null){
                                        values.put("type", ads.getAdsType());
                                    }
                                    // Uses elapsedRealtime, so wall-clock changes do not affect
                                    // the result; for example, a show at 10000 ms and a click at
                                    // 14500 ms give 4500. lastShowTime is read when the click is
                                    // handled, so a later show resets the base.
                                    long duration = SystemClock.elapsedRealtime() - lastShowTime;
                                    values.put("time", duration);
                                    StatsReporter.recordEventWithMap(StatsReporter.EVENT_AD_CLICK, values, "/COMMERCIAL/");
                                }
                            });
                        }
                    });

                    ads.showAsInterstitial();
                    // Set only after showAsInterstitial returns; if it throws, the previous show
                    // time stays.
                    lastShowTime = SystemClock.elapsedRealtime();
                    assistantManager.getAssistantHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AssistantManager.reportAdEvent(key.appName, key.type, interstitialAd);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                interstitialAd = ads;
                ret = true;
            }
        }
        return ret;
    }
}
