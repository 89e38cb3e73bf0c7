package com.daltedex.tark.yw.adcontrol;

import android.content.Context;

import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.yw.config.TimedRuleConfig;
import com.daltedex.tark.yw.func.AssistantManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Requests the interstitial of a rule on the assistant handler, with a 15000 ms watchdog; results
 * go to the loader.
 */
public class InterstitialLoader {
    private Context context;
    private InterstitialAdLoader loader;
    private AssistantManager hub;
    private TimedRuleConfig config;
    private AtomicBoolean timedOut = new AtomicBoolean(false);

    public InterstitialLoader(Context context, InterstitialAdLoader loader, AssistantManager hub) {
        this.context = context;
        this.loader = loader;
        this.hub = hub;
    }

    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            if (config != null && !timedOut.get() && config.getTimeRanges() != null && hub.isPortrait()) {
                loader.setRequesting(true);
                AdManager.getInstance().requestAd(context, buildAdId(config), new AdsSource.LoadAdsCallBack() {
                    @Override
                    public void onFailed() {
                        hub.getAssistantHandler().removeCallbacks(timeoutTask);
                        loader.onFailed();
                    }

                    @Override
                    public void onFinished() {
                        hub.getAssistantHandler().removeCallbacks(timeoutTask);
                        loader.onFinished();
                    }
                });
                hub.getAssistantHandler().postDelayed(timeoutTask, 15000);
            }
        }
    };

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut.set(true);
        }
    };

    public void cancel() {
        hub.getAssistantHandler().removeCallbacks(loadTask);
        hub.getAssistantHandler().removeCallbacks(timeoutTask);
        timedOut.set(false);
    }

    public void load(TimedRuleConfig config) {
        this.config = config;
        hub.getAssistantHandler().post(loadTask);
    }

    // The ad unit named by the latest request.
    public String buildAdId(TimedRuleConfig config) {
        return loader.getAdUnitId();
    }
}
