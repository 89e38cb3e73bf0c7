/*
 * Shows a full-screen Wi-Fi check result that carries a native ad, launched from any context
 * through start. onCreate checks the current Wi-Fi connection, then the ad time extra, then the ad
 * taken from AdManager, and finishes with a recorded stats event at the first failure. When
 * checkWifi is set, the optimizing view runs first and its finish callback shows the result;
 * otherwise the result shows at once. After the ad is shown, the mask view, an ad click or an
 * optional timer can each end the activity, and onDestroy releases the ad and cancels the timer.
 */
package com.daltedex.tark.yw.gg.wf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ots.AppResources;
import com.daltedex.tark.yw.config.TimedConfig;
import com.daltedex.tark.yw.func.AssistantManager;
import com.daltedex.tark.yw.gg.wifi.NetworkStateHelper;
import com.daltedex.tark.yw.gg.wifi.WifiConnectionInfo;
import com.daltedex.tark.yw.util.AdsValidator;
import com.daltedex.tark.yw.util.StatsReporter;

import java.util.HashMap;

public class YWWFCheckActivity extends Activity {

    private static final String TAG = YWWFCheckActivity.class.getSimpleName();

    private WFCheckResultView resultView;
    private View maskView;
    private WFOptimizingView optimizingView;

    private CheckHandler handler;
    private String appName;
    private String otsType;
    private long closeTime = 0; // ms

    /**
     * Holds elapsedRealtime from when the ad was shown. It stays 0 until onAdShown, so a click
     * before that reports the full uptime as the time.
     */
    private long adShowTime = 0;

    /**
     * NEW_TASK lets a non-activity context, such as an application or service context, start this
     * screen. Every argument travels as an extra that onCreate reads back.
     */
    public static void start(Context context, boolean checkWifi, long adTime, String app, String otsType, long closeTime) {
        Intent intent = new Intent();
        intent.setClass(context, YWWFCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CHECK_WIFI", checkWifi);
        intent.putExtra("EXTRA_AD_TIME", adTime);
        intent.putExtra("EXTRA_APP", app);
        intent.putExtra("EXTRA_OTS_TYPE", otsType);
        intent.putExtra("EXTRA_CLOSE_TIME", closeTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkStateHelper networkStateHelper = NetworkStateHelper.getInstance(this);
        WifiInfo wifiInfo = networkStateHelper.getConnectionInfo();
        final WifiConnectionInfo connectionInfo = new WifiConnectionInfo(wifiInfo);
        if (!connectionInfo.isUsable()) {
            StatsReporter.recordEvent(StatsReporter.EVENT_WIFI_CHECK, "invalid_wifi", "/COMMERCIAL/");
            finish();
            return;
        }

        // Created on the main thread, so the auto-close runnable runs on the main looper. It is
        // set after the Wi-Fi check, which is why onDestroy must test it for null.
        handler = new CheckHandler();

        boolean checkWifi = false;
        long adTime = 0;
        final Intent intent = getIntent();
        // Defaults used when the app or ots type extras are missing or empty.
        appName = "{all}";
        otsType = TimedConfig.KEY_STORE;
        if (intent != null) {
            checkWifi = intent.getBooleanExtra("CHECK_WIFI", false);
            closeTime = intent.getLongExtra("EXTRA_CLOSE_TIME", 0);
            adTime = intent.getLongExtra("EXTRA_AD_TIME", 0);
            String tmp = intent.getStringExtra("EXTRA_APP");
            if (!TextUtils.isEmpty(tmp)) {
                appName = tmp;
            }
            tmp = intent.getStringExtra("EXTRA_OTS_TYPE");
            if (!TextUtils.isEmpty(tmp)) {
                otsType = tmp;
            }
        }

        // A missing ad time extra reads as 0, which ends the activity before AdManager is asked
        // for an ad.
        if (adTime == 0) {
            StatsReporter.recordEvent(StatsReporter.EVENT_WIFI_CHECK, "invalid_ad", "/COMMERCIAL/");
            finish();
            return;
        }

        final Ads ads = AdManager.getInstance().withDrawAd(adTime);
        // Only a valid NativeAds is accepted, because showResult later casts the ad to NativeAds.
        if (ads == null || !(ads instanceof NativeAds) || !AdsValidator.isValid(ads)) {
            StatsReporter.recordEvent(StatsReporter.EVENT_WIFI_CHECK, "invalid_ad", "/COMMERCIAL/");
            finish();
            return;
        }

        setContentView(AppResources.LayoutRes.activity_yw_wf);
        StatsReporter.recordEvent(StatsReporter.EVENT_WIFI_CHECK, "success", "/COMMERCIAL/");

        maskView = findViewById(AppResources.IdRes.maskClickView);
        ads.setOnAdsClickListener(new Ads.OnAdsClickListener() {
            @Override
            public void onAdsClick() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("app", appName);
                map.put("ots_type", otsType);
                if (ads != null) {
                    map.put("type", ads.getAdsType());
                }
                // Milliseconds from ad show to click; for example, an ad shown at 5000 and clicked
                // at 7500 gives 2500.
                map.put("time", SystemClock.elapsedRealtime() - adShowTime);
                StatsReporter.recordEventWithMap(StatsReporter.EVENT_AD_CLICK, map, "/COMMERCIAL/");
                finish();
            }
        });
        resultView = (WFCheckResultView) findViewById(AppResources.IdRes.checkResultContainer);
        optimizingView = (WFOptimizingView) findViewById(AppResources.IdRes.optimizingWifiContainer);
        resultView.setAdShowListener(new WFCheckResultView.AdShowListener() {
            @Override
            public void onAdShown() {
                AssistantManager.reportAdEvent(appName, otsType, ads);
                if (maskView != null) {
                    maskView.setVisibility(View.VISIBLE);
                    maskView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatsReporter.recordBooleanEvent(StatsReporter.EVENT_MASK_CLICK, true, "/COMMERCIAL/");
                            finish();
                        }
                    });
                }

                // Set before the timer is posted, so click timing starts when the ad appears.
                adShowTime = SystemClock.elapsedRealtime();
                // For example, a close time of 8000 finishes the activity 8 seconds after the ad
                // is shown, unless it was closed sooner; 0 or less turns auto-close off.
                if (closeTime > 0) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                        }
                    }, closeTime);
                }
            }
        });

        // Without a check, the result shows immediately with true; with a check, it waits for the
        // optimizing view to finish and then passes false.
        if (!checkWifi) {
            resultView.showResult(connectionInfo, true, getWindow().getDecorView(), (NativeAds) ads);
        } else {
            optimizingView.setOptimizingListener(new WFOptimizingView.OptimizingListener() {
                @Override
                public void onOptimizingStart() {

                }

                @Override
                public void onOptimizingFinish() {
                    resultView.showResult(connectionInfo, false, getWindow().getDecorView(), (NativeAds) ads);
                }
            });
            optimizingView.show(getWindow().getDecorView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resultView and handler stay null when onCreate finished early, hence both guards.
        // Removing all callbacks drops any pending auto-close.
        if (resultView != null) {
            resultView.destroyAds();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private static class CheckHandler extends Handler {
    }
}
