/*
 * Drives interstitial ads for rule-based slots. onAdRequest refreshes configuration and picks the
 * rule for the given time; it then either calls requestAd or releases the displayer and cancels
 * the loader. requestAd posts a show check for a ready cached ad, reports "ad_loading" while a
 * load runs, or starts a new load through InterstitialLoader. onFinished fetches the loaded
 * interstitial from AdManager, caches it and posts the check, which shows it through
 * InterstitialShower when state allows. Failures are posted to the assistant handler as stat
 * events.
 */
package com.daltedex.tark.yw.adcontrol;

import android.content.Context;
import android.os.Handler;

import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.ads.NativeInterstitialAds;
import com.daltedex.tark.ads.ads.nativead.BannerNativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.ads.utility.Utility;
import com.daltedex.tark.yw.config.AppTypeKey;
import com.daltedex.tark.yw.config.ConfigUpdater;
import com.daltedex.tark.yw.config.RuleSelector;
import com.daltedex.tark.yw.config.TimedRuleConfig;
import com.daltedex.tark.yw.func.AssistantManager;
import com.daltedex.tark.yw.func.InterstitialAdListener2;
import com.daltedex.tark.yw.util.AdsValidator;
import com.daltedex.tark.yw.util.StatsReporter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialAdLoader implements AdsSource.LoadAdsCallBack, InterstitialAdListener2 {
    private Context context;
    private Handler handler;
    private AssistantManager adCallbackHub;
    private RuleSelector repository;
    private InterstitialLoader requester;
    private InterstitialShower displayer;
    private AppTypeKey slot;
    private String adUnitId;
    private long timestamp;

    /**
     * Set through setRequesting and cleared by both load callbacks; requestAd reads it so a second
     * load is not started while one is in flight.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    private InterstitialAds interstitialAds;

    private NativeAds nativeAd;

    /**
     * Runs on the handler passed to the constructor and compares no elapsed time. It shows only
     * when the rule has time ranges, the hub reports portrait and the cached ad is valid and
     * refreshed. A successful show records an impression and drops both cached ads, so the next
     * request loads afresh. A refused show keeps them for the next check.
     */
    private Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            TimedRuleConfig config = repository.resetDailyIfNeeded(slot);
            if(config != null && config.getTimeRanges() != null
                    && adCallbackHub.isPortrait() && isReadyToShow()) {
                if (displayer.show(interstitialAds, config)) {
                    repository.recordImpression(slot);
                    interstitialAds = null;
                    nativeAd = null;
                }
            } else {
                reportFailure(slot, "incorrect_state");
            }
        }
    };

    public InterstitialAdLoader(Context context, Handler handler, AssistantManager hub){
        this.context = context;
        this.handler = handler;
        this.adCallbackHub = hub;
        repository = ConfigUpdater.getInstance().findStore(RuleSelector.class);
        requester = new InterstitialLoader(context, this, hub);
        displayer = new InterstitialShower(context, this, hub);
    }

    /**
     * Posts to the assistant handler; with a null slot nothing is recorded. The event carries app,
     * type, current network availability and the reason string.
     */
    private void reportFailure(final AppTypeKey slot, final String desc){
        adCallbackHub.getAssistantHandler().post(new Runnable() {
            @Override
            public void run() {
                if(slot != null){
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("app", slot.appName);
                    values.put("ots_type", slot.type);
                    values.put("network", Utility.isNetworkAvailable(context));
                    values.put("fail", desc);
                    StatsReporter.recordEventWithMap(StatsReporter.adFailEvent, values, "/COMMERCIAL/");
                }
            }
        });
    }

    private void scheduleCheck() {
        handler.post(timeoutCheck);
    }

    private boolean isReadyToShow(){
        return AdsValidator.isValid(interstitialAds) && isRefreshSuccess();
    }

    /**
     * Only a BannerNativeAds taken from a native interstitial is checked. Any other ad, or none,
     * counts as refreshed, so readiness then rests on AdsValidator alone.
     */
    private boolean isRefreshSuccess(){
        return nativeAd != null && nativeAd instanceof BannerNativeAds
                ? ((BannerNativeAds)nativeAd).isRefreshSuccess() : true;
    }

    /**
     * The load path uses this.slot rather than the parameter; onAdRequest sets both to the same
     * rule before calling here.
     */
    public void requestAd(AppTypeKey slot){
        if(isReadyToShow()){
            scheduleCheck();
        }else if(!isReadyToShow() && isRequesting()){
            reportFailure(slot, "ad_loading");
        }else if(!isRequesting()){
            requester.cancel();
            requester.load(repository.resetDailyIfNeeded(this.slot));
        }
    }

    @Override
    public void onAdRequest(String type, long timestamp, long ruleTime) {
        this.adUnitId = type;
        this.timestamp = timestamp;

        if (repository != null) {
            // Refreshes before the lookup so findRuleAt sees the latest configuration.
            ConfigUpdater.getInstance().refresh(context);
            slot = repository.findRuleAt(ruleTime);
            // When impressionKey returns false, any shown ad is released and a pending load is
            // cancelled instead of requesting.
            if(repository.impressionKey(slot)){
                requestAd(slot);
            }else{
                displayer.release();
                requester.cancel();
            }
        }
    }

    public void setRequesting(boolean requesting){
        this.requesting.set(requesting);
    }

    public boolean isRequesting(){
        return requesting.get();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void onFailed() {
        reportFailure(slot, "no_ad");
        setRequesting(false);
    }

    @Override
    public void onFinished() {
        // Cleared before the fetch, so a following requestAd can start a new load even if this
        // fetch fails.
        setRequesting(false);
        if(slot != null){
            TimedRuleConfig config = repository.resetDailyIfNeeded(slot);
            if(config != null && config.getTimeRanges() != null) {
                // The ad unit comes from the loader's buildAdId for the current rule, matching
                // what the load asked for.
                String adUnit= requester.buildAdId(config);
                InterstitialAds ads = AdManager.getInstance().fetchInterstitialAds(context, adUnit);
                if(ads != null){
                    interstitialAds = ads;
                        if(interstitialAds instanceof NativeInterstitialAds){
                            // The wrapped native ad is kept for the refresh check in
                            // isRefreshSuccess.
                            nativeAd = ((NativeInterstitialAds)interstitialAds).getNativeAd();
                        }
                    scheduleCheck();
                }else{
                    // The load reported success but AdManager had no interstitial for this unit,
                    // which is counted the same as a failed load.
                    reportFailure(slot, "no_ad");
                }
            }else{
                reportFailure(slot, "incorrect_state");
            }
        }
    }
}
