/*
 * Starts native ad loads for NativeAdLoader. request stores the config, removes pending request
 * and timeout callbacks, and posts the request task. The task asks AdManager for ads, marks the
 * loader as requesting and arms a 15-second timeout on the assistant handler. Either load callback
 * removes that timeout and forwards the result to the loader. Once the timeout fires, later task
 * runs make no request until cancel clears the flag.
 */
package com.daltedex.tark.yw.adcontrol;

import android.content.Context;

import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.ots.OtsManager;
import com.daltedex.tark.yw.config.TimedConfig;
import com.daltedex.tark.yw.func.AssistantManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAdRequester {
    private Context context;
    private AssistantManager adCallbackHub;
    private NativeAdLoader loader;
    private TimedConfig slot;
    private String adUnitId;

    public BannerAdRequester(Context context, NativeAdLoader loader, AssistantManager hub){
        this.context = context;
        this.loader = loader;
        this.adCallbackHub = hub;
    }

    private Runnable requestTask = new Runnable() {
        @Override
        public void run() {
            if(slot != null){
                // resolveAdUnit ignores the config and returns the primary config's app name, so
                // adUnitId is the same for every slot.
                adUnitId = resolveAdUnit(slot);

                // When any condition fails, nothing is requested and the loader's requesting flag
                // is left as it was.
                if (!timedOut.get() && slot.getTimeRanges() != null
                        && adCallbackHub.isPortrait()) {
                    loader.setRequesting(true);
                    AdManager.getInstance().requestAd(context, adUnitId, new AdsSource.LoadAdsCallBack() {
                        @Override
                        public void onFailed() {
                            adCallbackHub.getAssistantHandler().removeCallbacks(timeoutTask);
                            loader.onFailed();
                        }

                        @Override
                        public void onFinished() {
                            adCallbackHub.getAssistantHandler().removeCallbacks(timeoutTask);
                            loader.onFinished();
                        }
                    });
                    // The timeout runs on the same handler the callbacks use to remove it, so a
                    // result that arrives within 15000 ms stops the flag from being set.
                    adCallbackHub.getAssistantHandler().postDelayed(timeoutTask, 15000);
                }
            }
        }
    };

    // once set, further requests are skipped until cancel() resets it
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut.set(true);
        }
    };
    private AtomicBoolean timedOut = new AtomicBoolean(false);

    private void cancelCallbacks(){
        adCallbackHub.getAssistantHandler().removeCallbacks(requestTask);
        adCallbackHub.getAssistantHandler().removeCallbacks(timeoutTask);
    }

    /**
     * Unlike request, this also clears the timeout flag, which is the only way later request tasks
     * can load again.
     */
    public void cancel(){
        cancelCallbacks();
        timedOut.set(false);
    }

    public void request(TimedConfig config){
        this.slot = config;
        cancelCallbacks();
        // The task reads slot when it runs, so a second request before then replaces the config
        // the first post would have used.
        AssistantManager.getInstance().getAssistantHandler().post(requestTask);
    }

    public String resolveAdUnit(TimedConfig config) {
        return OtsManager.getInstance().getPrimaryConfig().getAppName();
    }
}
