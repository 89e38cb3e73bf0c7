/*
 * Splash screen that decides where the app goes after launch. onCreate records first-open and
 * first-install flags. It then either reports the business library's init as already done or runs
 * that init on a background thread, whose callback posts a result message. A static WelcomeHandler
 * drives the rest on the main thread. After init it may load a full-screen interstitial when a
 * remote switch allows. The paths end in enterNextScreen, which opens MainActivity or
 * GuideActivity and finishes. The screen stays at least two seconds from init success, and about
 * five at most while waiting on an ad.
 */
package daltedex.sevenmins.sport.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.business.base.AccountConfig;
import com.daltedex.business.base.BBaseActivity;
import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.sdk.AdsSource;

import daltedex.sevenmins.sport.CApplication;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BBaseActivity {
    /**
     * Set once the next screen is opened, and again in onDestroy. This way enterNextScreen acts at
     * most once per instance even when a delayed 1213 and an ad result both arrive.
     */
    private boolean launched = false;
    /**
     * Public static so other screens can read it; it is true only on the run in which
     * checkFirstInstall first writes the install timestamp.
     */
    public static boolean firstInstall;
    /**
     * Set when init succeeds (message 1211); enterWhenReady measures the minimum display time from
     * this moment.
     */
    private static long startTime;
    /**
     * Static and replaced in each onCreate, so the static initCallback posts to whichever handler
     * the latest onCreate created.
     */
    private static WelcomeHandler handler;
    private boolean adLoaded;
    /**
     * Invoked by the init that initBBase starts on a background thread; posting 1211 or 1212 moves
     * the outcome onto the handler's thread.
     */
    public static bbase.InitCallback initCallback = new bbase.InitCallback() {
        @Override
        public void onSuccess() {
            handler.sendEmptyMessage(1211);
            bbase.log("bbaseinit -> initSuccess");
        }

        @Override
        public void onFail() {
            handler.sendEmptyMessage(1212);
            bbase.log("bbaseinit -> initFail");
        }
    };

    /**
     * True only when remote switch sw43 is on and CApplication.firstLaunch is set. markFirstOpen
     * sets that flag on opens after the first, so the splash ad is not offered on the very first
     * open.
     */
    public static boolean canShowAd() {
        boolean canShow = false;
        if (RemoteSwitchManager.getInstance().isSwitchOn("sw43")) {
            bbase.log("WelcomeActivity", "check can show ad");
            if (CApplication.firstLaunch) {
                bbase.log("WelcomeActivity", "is old user");
                canShow = true;
            }
        }

        return canShow;
    }

    /**
     * The fist_open_app preference defaults to true. On the first open it is flipped to false and
     * firstLaunch stays false. On a later open the stored false sets firstLaunch to true. Nothing
     * changes once firstLaunch is already true.
     */
    private void markFirstOpen() {
        if (!CApplication.firstLaunch) {
            if (PreferenceHelper.getInstance().getBoolean("fist_open_app", true)) {
                PreferenceHelper.getInstance().putBoolean("fist_open_app", false);
            } else {
                CApplication.firstLaunch = true;
            }
        }
    }

    /**
     * A stored 0, the default, means nothing was written yet. So this run counts as the first
     * install and saves the current time as the marker.
     */
    private void checkFirstInstall() {
        if (PreferenceHelper.getInstance().getLong("first_install_present_version", 0L) == 0L) {
            PreferenceHelper.getInstance().putLong("first_install_present_version", System.currentTimeMillis());
            firstInstall = true;
        } else {
            firstInstall = false;
        }
    }

    /**
     * Uses the ad config entry at index 7 of the others list as the splash source. If a cached
     * unexpired interstitial exists, or CApplication.initialized is already set, it reports ready
     * (1214) at once. Otherwise it sets the flag and registers a listener that starts the load;
     * that reports 1214 on finish, or 1215 on failure or close. Every outcome clears the flag so a
     * later call can try again.
     */
    private void loadSplashAd() {
        try {
            AccountConfig.ADBean SPLASHBean = bbase.getAccountConfig().getAds().getOthers().get(7);
            String sourceName = SPLASHBean.getSourceName();
            CApplication.interstitialAds = bbase.getAdManager().getInterstitialAd(sourceName);
            if (CApplication.interstitialAds == null || CApplication.interstitialAds.isExpired()) {
                CApplication.interstitialAds = bbase.getAdManager().getInterstitialAd(sourceName);
            }
            if (!(CApplication.interstitialAds != null && !CApplication.interstitialAds.isExpired() || CApplication.initialized)) {
                CApplication.initialized = true;
                bbase.getAdManager().setListener(new AdController.AdStateListener() {
                    @Override
                    public void onLoaded() {
                        bbase.getAdManager().loadAds(sourceName, new AdsSource.LoadAdsCallBack() {
                            @Override
                            public void onFailed() {
                                CApplication.initialized = false;
                                try {
                                    bbase.log("WelcomeActivity", "AD_GOGGLES_ENTER_MAIN_FULL_SCREEN->onFailed");
                                    bbase.getUsageTracker().record("B_enter_ad_load_onFailed", AppInfo.getCurrentName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                handler.sendEmptyMessage(1215);
                            }

                            @Override
                            public void onFinished() {
                                CApplication.initialized = false;
                                adLoaded = true;
                                bbase.log("WelcomeActivity", "AD_GOGGLES_ENTER_MAIN_FULL_SCREEN->onFinished");
                                bbase.getUsageTracker().record("B_enter_ad_load_onFinished", AppInfo.getCurrentName());
                                bbase.getAdManager().destroyAd(sourceName);
                                handler.sendEmptyMessage(1214);
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        handler.sendEmptyMessage(1215);
                        CApplication.initialized = false;
                    }

                    @Override
                    public void onClosed() {
                        handler.sendEmptyMessage(1215);
                        CApplication.initialized = false;

                    }
                });
            } else {
                handler.sendEmptyMessage(1214);
                adLoaded = true;
                CApplication.initialized = false;
                bbase.log("WelcomeActivity", "AD_GOGGLES_ENTER_MAIN_FULL_SCREEN->onFinished");
                bbase.getUsageTracker().record("B_enter_ad_load_usecache", AppInfo.getCurrentName());
            }
        } catch (Exception e) {
            // No message is sent on an exception, such as a missing config entry at index 7. The
            // 5-second 1213 the handler scheduled alongside this call then moves the app on.
            CApplication.initialized = false;
        }
    }

    /**
     * Runs AppStateRegistry.init off the main thread; its result comes back through initCallback.
     */
    private void initBBase() {
        bbase.log("bbaseinit -> bbaseInitWidgetInSubThread");
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.daltedex.business.AppStateRegistry.init(initCallback);
            }
        }).start();
    }

    /**
     * Cancels any pending 1213, including the 5-second ad fallback, then either enters now or
     * reschedules 1213 for the rest of the two seconds. Example: an ad result 700 ms after
     * startTime schedules 1213 in 1300 ms; one at 2500 ms enters immediately.
     */
    private void enterWhenReady() {
        long now = System.currentTimeMillis();
        long interval = now - startTime;
        handler.removeMessages(1213);
        // keep the welcome page on screen for at least two seconds
        if (interval < 2000L) {
            handler.sendEmptyMessageDelayed(1213, 2000L - interval);
        } else {
            enterNextScreen();
        }
    }

    /**
     * NEED_SHOW_GUIDE defaults to true, so the guide opens unless false has been stored.
     * MainActivity is told it came from here through start_from_welcome. The welcome activity
     * finishes in both cases.
     */
    private void enterNextScreen() {
        if (!launched) {
            long launchTime = System.currentTimeMillis();
            bbase.log("WelcomeActivity", "LaunchTime = " + (launchTime - startTime));
            launched = true;
            if (!PreferenceHelper.getInstance().getBoolean("NEED_SHOW_GUIDE", true)) {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                intent.putExtra("start_from_welcome", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Starts CApplication's interstitial loading; any exception is printed and ignored so startup
     * continues.
     */
    public void initApp() {
        try {
            CApplication.loadInterstitialAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything is posted, because 1211 may be sent a few lines below and
        // initCallback reads this static field.
        handler = new WelcomeHandler(this);
        com.daltedex.business.func.firebase.push.NotificationHelper.handleIntent(this, getIntent());
        int flag = getIntent().getFlags();
        // When the launch only brings an existing task to the front, this extra splash closes at
        // once without running init again.
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } else {
            markFirstOpen();
            // The posted 1211 runs only after onCreate returns, so the layout and first-install
            // flag are set by the time it is handled.
            if (bbase.getInitStatus() == bbase.BBaseInitStatus.COMPLETE) {
                handler.sendEmptyMessage(1211);
            } else {
                initBBase();
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Translucent bars and immersive flags need API 19; older versions get only the fullscreen
        // flag.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }

        setContentView(R.layout.activity_layout_welcome);
        checkFirstInstall();
        // Reads -1 when this preference has never been written.
        CApplication.lastDisplayTime = PreferenceHelper.getInstance().getLong("seven_fit_ls_delay", -1L);
        CApplication.fetchRemoteConfig();

    }

    @Override
    protected void onDestroy() {
        // Marking launched stops a late message from opening the next screen. Messages are cleared
        // only if the static handler still belongs to this instance, so a newer WelcomeActivity
        // keeps its pending messages.
        launched = true;
        if (handler != null && handler.activityRef.get() == this) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bbase.getUsageTracker().record("Welcome_Page_Show_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Welcome_Page_Show_UV");
    }

    /**
     * Holds the activity weakly so queued delayed messages do not keep a destroyed activity alive;
     * once it is collected, messages are only logged.
     */
    private static class WelcomeHandler extends Handler {
        private final WeakReference<WelcomeActivity> activityRef;

        public WelcomeHandler(WelcomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        // 1211: init ok, 1212: init failed, 1213: enter next screen,
        // 1214: splash ad ready, 1215: splash ad failed
        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activityImpl = this.activityRef.get();
            if (activityImpl != null) {
                // 1211 sets startTime, then either waits for the ad with a 5-second cap or enters
                // after the minimum time. 1212 skips the ad and enters after a fixed 2 seconds.
                // 1214 and 1215 both pass through the minimum-time check.
                switch (msg.what) {
                    case 1211:
                        bbase.log("WelcomeActivity", "handleMessage: init OK ");
                        activityImpl.initApp();
                        startTime = System.currentTimeMillis();
                        if (canShowAd()) {
                            activityImpl.loadSplashAd();
                            sendEmptyMessageDelayed(1213, 5000L);
                        } else {
                            activityImpl.enterWhenReady();
                        }
                        break;
                    case 1212:
                        bbase.log("WelcomeActivity", "handleMessage: no token");
                        activityImpl.initApp();
                        sendEmptyMessageDelayed(1213, 2000L);
                        break;
                    case 1214:
                        long mCurrentTime = System.currentTimeMillis();
                        bbase.log("WelcomeActivity", "success: " + (mCurrentTime - startTime));
                        activityImpl.enterWhenReady();
                        return;
                    case 1215:
                        bbase.log("WelcomeActivity", "fail: " + (System.currentTimeMillis() - startTime));
                        activityImpl.enterWhenReady();
                        return;
                    case 1213:
                        bbase.log("WelcomeActivity", "handleMessage: ");
                        activityImpl.enterNextScreen();
                        return;
                }
            } else {
                bbase.log("WelcomeActivity", "handleMessage: handler was destroy");
            }
        }
    }
}
