package com.daltedex.tark.yw.adcontrol;

import android.content.Context;
import android.os.Handler;

import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.yw.config.ConfigUpdater;
import com.daltedex.tark.yw.config.NormalRuleConfig;
import com.daltedex.tark.yw.config.NormalRuleConfig.NormalRuleKey;
import com.daltedex.tark.yw.config.ShowRecordStore;
import com.daltedex.tark.yw.func.AdFillListener;
import com.daltedex.tark.yw.func.AssistantManager;
import com.daltedex.tark.yw.util.AdsValidator;
import com.daltedex.tark.yw.util.StatsReporter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialAdLoader2 implements AdsSource.LoadAdsCallBack, AdFillListener {
    private Context context;
    private Handler handler;
    private AssistantManager adsHost;
    private AdRequester requester;
    private InterstitialAdPresenter showChecker;

    private InterstitialAds interstitialAds;
    private ShowRecordStore adCache;

    private boolean loadFailed = false;
    private boolean loadFinished = false;
    private AtomicBoolean loading = new AtomicBoolean(false);
    private String packageName;

    public InterstitialAdLoader2(Context context, Handler handler, AssistantManager adsService) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.handler = handler;
        this.adsHost = adsService;

        adCache = ConfigUpdater.getInstance().findStore(ShowRecordStore.class);
        requester = new AdRequester(context, handler, this, adsHost, adCache);
        showChecker = new InterstitialAdPresenter(adsHost);
    }

    private void reportFailure(final String app, final String fail) {
        adsHost.getAssistantHandler().post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> props = new HashMap<>();
                props.put("app", app);
                props.put("fail", fail);
                props.put("ots_type", NormalRuleConfig.SECONDARY_TYPE);
                StatsReporter.recordEventWithMap(StatsReporter.adFailEvent, props, "/COMMERCIAL/");
            }
        });
    }

    public void setLoading(boolean value) {
        loading.set(value);
    }

    @Override
    public void onFailed() {
        setLoading(false);

        reportFailure(adsHost.getHomePackage(), "no_ad");
    }

    @Override
    public void onFinished() {
        setLoading(false);

        InterstitialAds interstitialAds = AdManager.getInstance().fetchInterstitialAds(context, requester.getPlacement());
        if (AdsValidator.isValid(interstitialAds)) {
            this.interstitialAds = interstitialAds;
        } else {
            reportFailure(adsHost.getHomePackage(), "no_ad");
        }
    }

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            NormalRuleKey key = NormalRuleKey.of(adsHost.getSecondaryPackage(), NormalRuleConfig.SECONDARY_TYPE);
            NormalRuleKey homeKey = NormalRuleKey.of(adsHost.getHomePackage(), NormalRuleConfig.SECONDARY_TYPE);
            if (adCache.isKeyValid(key) && !adCache.isKeyValid(homeKey)){
                if (showChecker.showAd(interstitialAds, key)) {
                    adCache.recordShown(key);
                    interstitialAds = null;
                }
            }
        }
    };
}
