package com.daltedex.tark.yw.func;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.ots.OtsManager;
import com.daltedex.tark.ots.PriorityController;
import com.daltedex.tark.yw.adcontrol.NativeAdLoader;
import com.daltedex.tark.yw.config.SecureRuleConfig;
import com.daltedex.tark.yw.config.TimedRuleConfig;
import com.daltedex.tark.yw.gg.jk.ui.RelaxNoticeActivity;
import com.daltedex.tark.yw.guide.dialog.ui.GDGGActivity;
import com.daltedex.tark.yw.provider.DataSource;
import com.daltedex.tark.yw.util.AdsValidator;
import com.daltedex.tark.yw.util.StatsReporter;

import java.util.HashMap;
import java.util.List;

/**
 * Hub of the out-of-app scenes, started by OtsManager.init. Wi-Fi check: a check on the worker
 * thread through the native ad loader. Call end: an ad of the call-end placement, then the dialog.
 * Eye care: after RELAX_INTERVAL of use since the last unlock, an ad, then the relax notice.
 */
public class AssistantManager {
    public static final long RELAX_INTERVAL = 45 * 60 * 1000L;
    private static final AssistantManager instance = new AssistantManager();

    private Context context;
    private Handler assistantHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MonitorListener monitor;

    private AssistantManager() {
    }

    public static AssistantManager getInstance() {
        return instance;
    }

    // Once per application: OtsManager.init hands in the application context.
    public synchronized void init(Context context) {
        if (this.context == context.getApplicationContext()) return;
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("ots_assistant");
        thread.start();
        assistantHandler = new Handler(thread.getLooper());
        monitor = new NativeAdLoader(this.context, mainHandler, this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                assistantHandler.removeCallbacks(relaxCheck);
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    assistantHandler.postDelayed(relaxCheck, RELAX_INTERVAL);
                }
            }
        }, filter);
    }

    public void scheduleCheck(Context context) {
        if (!OtsManager.getInstance().isInitialized()) return;
        init(context);
        assistantHandler.post(new Runnable() {
            @Override
            public void run() {
                monitor.onMonitorCheck();
            }
        });
    }

    public void dispatchUsage(Context context, final String source, final long durationMillis) {
        init(context);
        loadAndStart(OtsManager.getInstance().getConfigSource().getGdAdSource(), new SceneStarter() {
            @Override
            public void start(long adTime) {
                GDGGActivity.start(AssistantManager.this.context, source, durationMillis, adTime, "{all}", TimedRuleConfig.TYPE_MAIN);
            }
        });
    }

    private final Runnable relaxCheck = new Runnable() {
        @Override
        public void run() {
            DataSource switches = OtsManager.getInstance().getDataSource();
            if (switches.isHyOpen() && !switches.isAdBlocked() && PriorityController.checkPriority(context)) {
                loadAndStart(OtsManager.getInstance().getConfigSource().getHyAdSource(), new SceneStarter() {
                    @Override
                    public void start(long adTime) {
                        RelaxNoticeActivity.start(context, adTime, 0, "{all}", SecureRuleConfig.TYPE_EYE);
                    }
                });
            }
        }
    };

    private interface SceneStarter {
        void start(long adTime);
    }

    // Requests an ad of the placement; a valid one is deposited under a timestamp the scene's
    // screen withdraws it by.
    private void loadAndStart(final String placement, final SceneStarter starter) {
        if (TextUtils.isEmpty(placement) || !AdManager.sInitialized) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().requestAd(context, placement, new AdsSource.LoadAdsCallBack() {
                    @Override
                    public void onFailed() {
                        StatsReporter.recordEvent(StatsReporter.adFailEvent, placement, "/COMMERCIAL/");
                    }

                    @Override
                    public void onFinished() {
                        List<NativeAds> ads = AdManager.getInstance().fetchNativeAd(context, placement);
                        if (ads != null && !ads.isEmpty() && AdsValidator.isValid(ads.get(0))) {
                            long adTime = System.currentTimeMillis();
                            AdManager.getInstance().depositAd(adTime, ads.get(0));
                            starter.start(adTime);
                        } else {
                            onFailed();
                        }
                    }
                });
            }
        });
    }

    public static void reportAdEvent(String app, String otsType, Ads ads) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("app", app);
        values.put("ots_type", otsType);
        if (ads != null) {
            values.put("type", ads.getAdsType());
        }
        StatsReporter.recordEventWithMap("AD_SHOW", values, "/COMMERCIAL/");
    }

    public Handler getAssistantHandler() {
        return assistantHandler;
    }

    public boolean isPortrait() {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    // The launcher's package.
    public String getHomePackage() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        return info != null && info.activityInfo != null ? info.activityInfo.packageName : "";
    }

    public String getSecondaryPackage() {
        return context.getPackageName();
    }
}
