/*
 * Coordinates time-window native ads. Each monitor check runs only when the secondary config is
 * enabled and not blocked. It refreshes configuration, finds the slot active now, and either
 * requests an ad or releases the displayer and cancels the banner requester. requestAd posts a
 * show check for a ready cached ad, reports "ad_loading" while a load runs, or starts a load
 * through BannerAdRequester, which calls back into onFailed and onFinished. onFinished takes the
 * first fetched ad and posts a check that shows it through NativeAdDisplayer, but only within the
 * slot's timeout measured from the request start.
 */
package com.daltedex.tark.yw.adcontrol;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.ads.nativead.BannerNativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.ots.OtsManager;
import com.daltedex.tark.yw.config.AppTypeKey;
import com.daltedex.tark.yw.config.ConfigUpdater;
import com.daltedex.tark.yw.config.TimedConfig;
import com.daltedex.tark.yw.config.TimedConfigStore;
import com.daltedex.tark.yw.func.AssistantManager;
import com.daltedex.tark.yw.func.MonitorListener;
import com.daltedex.tark.yw.util.AdsValidator;
import com.daltedex.tark.yw.util.StatsReporter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeAdLoader implements AdsSource.LoadAdsCallBack, MonitorListener {
    private Context context;
    private Handler handler;
    private AssistantManager adCallbackHub;
    private TimedConfigStore repository;
    private BannerAdRequester bannerRequester;
    private NativeAdDisplayer displayer;
    private AppTypeKey slot;

    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Set from elapsedRealtime by requestAd on both the show and load paths; timeoutCheck measures
     * elapsed time from it.
     */
    private long requestStartTime = 0L;

    private NativeAds nativeAd;

    /**
     * Checks timing only after state and readiness pass. With a 3000 ms timeout and a start at
     * 1000, a check at 3500 (2500 elapsed) shows the ad, while a check at 4500 (3500 elapsed)
     * reports "timeout" and keeps the ad cached. A successful show records an impression and
     * clears the cached ad.
     */
    private Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            TimedConfig config = repository.resetDailyIfNeeded(slot);
            long now = SystemClock.elapsedRealtime();
            if(config != null && config.getTimeRanges() != null
                    && adCallbackHub.isPortrait() && isReadyToShow()) {
                if(now - requestStartTime <= getTimeout()){
                    if (displayer.showAd(nativeAd, config)) {
                        repository.recordImpression(slot);
                        nativeAd = null;
                    }
                } else {
                    reportFailure(slot, "timeout", config);
                }
            } else {
                reportFailure(slot, "incorrect_state", config);
            }
        }
    };

    public NativeAdLoader(Context context, Handler handler, AssistantManager hub){
        this.context = context;
        this.handler = handler;
        this.adCallbackHub = hub;
        repository = ConfigUpdater.getInstance().findStore(TimedConfigStore.class);
        bannerRequester = new BannerAdRequester(context, this, hub);
        displayer = new NativeAdDisplayer(context, this, hub);
    }

    private void reportFailure(final AppTypeKey slot, final String desc){
        reportFailure(slot, desc, null);
    }

    /**
     * The timeout value is added only when a config is passed, which happens only from
     * timeoutCheck; a null slot records nothing.
     */
    private void reportFailure(final AppTypeKey slot, final String desc, final TimedConfig config){
        adCallbackHub.getAssistantHandler().post(new Runnable() {
            @Override
            public void run() {
                if(slot != null){
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("app", slot.appName);
                    values.put("ots_type", slot.type);
                    values.put("fail", desc);
                    if(config != null){
                        values.put("timeout_time", config.getTimeoutMillis());
                    }
                    StatsReporter.recordEventWithMap(StatsReporter.adFailEvent, values, "/COMMERCIAL/");
                }
            }
        });
    }

    private void scheduleCheck() {
        handler.post(timeoutCheck);
    }

    private boolean isReadyToShow(){
        return AdsValidator.isValid(nativeAd) && isRefreshSuccess();
    }

    private boolean isRefreshSuccess(){
        return nativeAd != null && nativeAd instanceof BannerNativeAds
                ? ((BannerNativeAds)nativeAd).isRefreshSuccess() : true;
    }

    @Override
    public void onMonitorCheck() {
        if (OtsManager.getInstance().getSecondaryConfig().isEnabled() &&
                !OtsManager.getInstance().getSecondaryConfig().isBlocked()) {
            if (repository != null) {
                ConfigUpdater.getInstance().refresh(context);
                long now = System.currentTimeMillis();
                // Uses wall-clock time and replaces slot on every check, so later callbacks and
                // timeouts use the newest slot.
                slot = repository.findActive(now);
                if(repository.impressionKey(slot)){
                    requestAd(slot);
                }else{
                    displayer.release();
                    bannerRequester.cancel();
                }
            }
        }
    }

    /**
     * The load path passes the config for this.slot, which onMonitorCheck has just set to the same
     * slot as the parameter.
     */
    public void requestAd(AppTypeKey slot){
        if(isReadyToShow()){
            requestStartTime = SystemClock.elapsedRealtime();
            scheduleCheck();
        }else if(!isReadyToShow() && isRequesting()){
            reportFailure(slot, "ad_loading");
        }else if(!isRequesting()){
            requestStartTime = SystemClock.elapsedRealtime();
            bannerRequester.cancel();
            bannerRequester.request(repository.resetDailyIfNeeded(this.slot));
        }
    }

    public void setRequesting(boolean requesting) {
        this.requesting.set(requesting);
    }

    /**
     * Falls back to 3000 ms when there is no store, no slot or no config for the slot.
     */
    public long getTimeout(){
        long ret = 3000L;
        if(repository != null && slot != null){
            TimedConfig config = repository.resetDailyIfNeeded(slot);
            if(config != null){
                ret = config.getTimeoutMillis();
            }
        }
        return ret;
    }

    public boolean isRequesting() {
        return requesting.get();
    }

    @Override
    public void onFailed() {
        reportFailure(slot, "no_ad");
        setRequesting(false);
    }

    @Override
    public void onFinished() {
        // Cleared before the fetch, so a failed fetch does not block the next load.
        setRequesting(false);
        if(slot != null){
            TimedConfig config = repository.resetDailyIfNeeded(slot);
            if(config != null && config.getTimeRanges() != null) {
                // Uses the same resolved ad unit the requester loaded, which is the primary
                // config's app name.
                String adUnit = bannerRequester.resolveAdUnit(config);
                List<NativeAds> ads = AdManager.getInstance().fetchNativeAd(context, adUnit);
                if (ads != null && !ads.isEmpty()) {
                    // Only the first fetched ad is used.
                    nativeAd = ads.get(0);
                    scheduleCheck();
                } else {
                    reportFailure(slot, "no_ad");
                }
            }else{
                reportFailure(slot, "incorrect_state");
            }
        }
    }
}
