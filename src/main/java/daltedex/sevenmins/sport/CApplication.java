package daltedex.sevenmins.sport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltedex.bbase.gbmg.ReservedLauncher;
import com.daltedex.business.bbase;
import com.daltedex.business.AppStateRegistry;
import com.daltedex.business.config.LockScreenOpenCounter;
import com.daltedex.business.func.ads.CtrConfig;
import com.daltedex.business.utils.AppUtils;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.leakcanary.LeakCanary;

import daltedex.bbase.daemon.mars.DaemonApplication;
import daltedex.bbase.daemon.mars.DaemonConfigurations;
import daltedex.sevenmins.sport.bbase.BBaseDaemonReceiver;
import daltedex.sevenmins.sport.bbase.BBaseDaemonService;
import daltedex.sevenmins.sport.bbase.BBasePollingReceiver;
import daltedex.sevenmins.sport.bbase.BBasePollingService;
import daltedex.sevenmins.sport.bbase.BConfig;
import daltedex.sevenmins.sport.bean.AchievementType;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.ChallengeModel;
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.model.SMChallenge;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;

import java.util.List;
import java.util.Map;

public class CApplication extends DaemonApplication {
    public static boolean firstLaunch = true;
    public static long lastDisplayTime = -1;
    private static String appKey = "YOUR_APP_KEY";
    public static InterstitialAds interstitialAds;
    public static boolean adLoading = false;
    public static boolean initialized;
    public static FirebaseRemoteConfig remoteConfig;

    public static void loadInterstitialAds() {
        if (RemoteSwitchManager.getInstance().isSwitchOn("sw40")) {
            adLoading = true;
            final String sourceName = bbase.getAccountConfig().getAds().getOthers().get(3).getSourceName();
            try {
                bbase.getAdManager().loadAds(sourceName, new AdsSource.LoadAdsCallBack() {
                    @Override
                    public void onFailed() {
                        try {
                            CApplication.adLoading = false;
                            bbase.getAdManager().destroyAd(sourceName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished() {
                        try {
                            CApplication.adLoading = false;
                            bbase.getAdManager().destroyAd(sourceName);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                adLoading = false;
                e.printStackTrace();
            }
        }
    }

    public static void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(bbase.isDebug())
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        final Task<Void> voidTask = remoteConfig.fetch(3600);
        voidTask
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                        }
                        long max = remoteConfig.getLong("seven_fit_ls_mandatory_open_max");
                        boolean openT0 = remoteConfig.getBoolean("seven_fit_open_t0");
                        boolean openT1 = remoteConfig.getBoolean("seven_fit_open_t1");
                        boolean organicClose = remoteConfig.getBoolean("seven_fit_close_t0");
                        boolean closeT1 = remoteConfig.getBoolean("seven_fit_close_t1");
                        boolean lsEnable = PreferenceHelper.getInstance().getBoolean("LOCKSCREEN_ENABLE", false);
                        boolean lsActEnable = PreferenceHelper.getInstance().getBoolean("LOCKSCREEN_ACTIVITY_ENABLE", false);
                        long ctr = remoteConfig.getLong("seven_ots_ctr");
                        CtrConfig.getInstance().setCtr((int) ctr);
                        long lsdelay = remoteConfig.getLong("seven_fit_ls_delay");
                        PreferenceHelper.getInstance().putLong("seven_fit_ls_delay", lsdelay);
                        bbase.log("remoteconfig<first " + " curCount>" + LockScreenOpenCounter.getCount());
                        if (bbase.isOrganic() && openT0 && !lsEnable) {
                            bbase.log("remoteconfig<>seven_fit_open_t0");
                            long curCount = LockScreenOpenCounter.getCount();
                            if (curCount < max) {
                                LockScreenOpenCounter.setCount(curCount + 1);
                                bbase.getLockScreen().enable(false);
                            } else if (max == -1) {
                                bbase.getLockScreen().enable(false);
                            }
                        }
                        if (!bbase.isOrganic() && openT1 && !lsEnable) {
                            long l = PreferenceHelper.getInstance().getLong("app_first_use_time", 0L);
                            if (System.currentTimeMillis() - l > 12 * 60 * 60 * 1000) {
                                bbase.log("remoteconfig<>seven_fit_open_t1");
                                long curCount = LockScreenOpenCounter.getCount();
                                if (curCount < max) {
                                    LockScreenOpenCounter.setCount(curCount + 1);
                                    bbase.getLockScreen().enable(false);
                                } else if (max == -1) {
                                    bbase.getLockScreen().enable(false);
                                }
                            }
                        }
                        if (bbase.isOrganic()) {
                            boolean lastTime = PreferenceHelper.getInstance().getBoolean("LAST_FIREBASE_ORGANIC_STATE", false);
                            if (lastTime != organicClose) {
                                if (organicClose) {
                                    bbase.log("remoteconfig<>close t0");
                                    bbase.getLockScreen().disable(false);
                                } else {
                                    boolean guide = PreferenceHelper.getInstance().getBoolean("GUIDE_SHOW_ENABLE", false);
                                    if (!lsEnable && !guide) {
                                        bbase.log("remoteconfig<>");
                                        bbase.getLockScreen().disableWithGuide(false);
                                    }
                                }
                                PreferenceHelper.getInstance().putBoolean("LAST_FIREBASE_ORGANIC_STATE", organicClose);
                            }
                        }
                        if (!bbase.isOrganic()) {
                            if (closeT1) {
                                bbase.log("remoteconfig<>seven_fit_close_t1");
                                bbase.getLockScreen().disable(false);
                            } else {
                                boolean guide = PreferenceHelper.getInstance().getBoolean("GUIDE_SHOW_ENABLE", false);
                                if (!lsEnable && !guide) {
                                    bbase.log("remoteconfig<>closeLsAndShowGuide");
                                    bbase.getLockScreen().disableWithGuide(false);
                                }
                            }
                        }

                        bbase.log("remoteconfig " + "********************");
                        bbase.log("remoteconfig<max>" + max);
                        bbase.log("remoteconfig<seven_fit_open_t0>" + openT0);
                        bbase.log("remoteconfig<seven_fit_open_t1>" + openT1);
                        bbase.log("remoteconfig<organicClose>" + organicClose);
                        bbase.log("remoteconfig<seven_fit_close_t1>" + closeT1);
                        bbase.log("remoteconfig<lsEnable>" + lsEnable);
                        bbase.log("remoteconfig<lsActEnable>" + lsActEnable);
                        bbase.log("remoteconfig<curCount>" + LockScreenOpenCounter.getCount());
                        bbase.log("remoteconfig<seven_ots_ctr> " + ctr);

                        String channel = "";
                        if (bbase.isOrganic()) {
                            channel = bbase.getAccountConfig().getAds().getGbjs().getSourceName();
                        } else {
                            channel = bbase.getAccountConfig().getAds().getGbjs().getSourceName();
                        }
                        bbase.getLockScreen().setSourceName(channel);
                    }
                });

    }

    private void initFirstOpenData() {
        if (PreferenceHelper.getInstance(this).getBoolean("FIRST_OPEN_TIME", true)) {
            PreferenceHelper.getInstance(this).putLong("FIRST_OPEN_DAY", System.currentTimeMillis());
            Map<String, String> map = AchievementType.getAchievementMap();
            for (Map.Entry entry : map.entrySet()) {
                SMAchievement data = new SMAchievement();
                data.setP_id((String) entry.getKey());
                data.setName((String) entry.getKey());
                data.setComplete(false);
                data.setType((String) entry.getValue());
                SMDataHelper.getInstance().getDb().save(data);
            }
            PreferenceHelper.getInstance(this).putBoolean("FIRST_OPEN_TIME", false);
        }

        if (PreferenceHelper.getInstance(this).getBoolean("FIRST_OPEN_TIMES", true)) {
            List<ChallengeModel> seeds = SMDataHelper.getInstance().getChallengeDatas();
            for (ChallengeModel model : seeds) {
                SMChallenge data = new SMChallenge();
                data.setCurPos(model.getCurPos());
                data.setComplete(false);
                data.setP_id(model.get_id());
                data.setPeriod(model.getCurPos() / 7);
                SMDataHelper.getInstance().getDb().save(data);
            }
            PreferenceHelper.getInstance(this).putBoolean("FIRST_OPEN_TIMES", false);
        }
    }

    public void initSdks() {
        AppStateRegistry.init(this, new BConfig());
        AppStateRegistry.start();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bbase.appIcon().setIconRes(R.mipmap.ic_launcher);
        SMDataHelper.getInstance();
        ReservedLauncher.launch(this, this.getPackageName(), appKey, bbase.getAppInfo().getChannel());
    }

    @Override
    public void attachBaseContextByDaemon(Context base) {
        super.attachBaseContextByDaemon(base);
    }

    @Override
    protected DaemonConfigurations getDaemonConfigurations() {
        DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                getPackageName() + ":bwatch1",
                BBasePollingService.class.getCanonicalName(),
                BBasePollingReceiver.class.getCanonicalName());
        DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                getPackageName() + ":bwatch2",
                BBaseDaemonService.class.getCanonicalName(),
                BBaseDaemonReceiver.class.getCanonicalName());
        DaemonEventListener listener = new DaemonEventListener();
        return new DaemonConfigurations(configuration1, configuration2, listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = AppUtils.getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            boolean defaultProcess = processName.equals(this.getPackageName());

            if (defaultProcess) {
                initSdks();
                initFirstOpenData();
                LeakCanary.install(this);
                registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                if (PreferenceHelper.getInstance().getLong("app_first_use_time", 0L) == 0) {
                    PreferenceHelper.getInstance().putBoolean("APP_OPEN_DIFF_ADVIEW", true);
                    firstLaunch = false;
                    PreferenceHelper.getInstance().putLong("app_first_use_time", System.currentTimeMillis());
                }
                if (!PreferenceHelper.getInstance().getBoolean("APP_DISPLAY_HEALTH", false)) {
                    PreferenceHelper.getInstance().putBoolean("APP_DISPLAY_HEALTH", true);
                }

                if (PreferenceHelper.getInstance().getLong("FIRST_TIME_121", 0L) == 0) {
                    PreferenceHelper.getInstance().putLong("FIRST_TIME_121", System.currentTimeMillis());
                }
            }

        }
        try {
            Intent polling = new Intent(this, BBasePollingService.class);
            startService(polling);
        } catch (Exception e) {
        }


    }

    class DaemonEventListener implements DaemonConfigurations.DaemonListener {
        @Override
        public void onDaemonAssistantStart(Context context) {

        }

        @Override
        public void onWatchDaemonDaed() {

        }

        @Override
        public void onPersistentStart(Context context) {

        }
    }

    private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                bbase.activityMonitor().onActivityResumed();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Re-initialize the SDKs and retry once
                    initSdks();
                    bbase.activityMonitor().onReinitialized();
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                bbase.activityMonitor().onActivityDestroyed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
