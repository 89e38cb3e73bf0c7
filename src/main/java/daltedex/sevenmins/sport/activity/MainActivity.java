/*
 * Runs the app's main screen: a three-tab pager (workout, track, achievement) with ad, rate-prompt
 * and usage-tracking behaviour layered on top. onCreate starts analytics and the TTS singleton,
 * builds the tabs, wires the views and the gift button, registers a refresh receiver, and may then
 * start the enter-ad flow. The ad paths share state through static fields:
 * CApplication.initialized marks a preload in progress, CApplication.interstitialAds is a cached
 * ad, and interstitialAd holds the last ad loaded here. Preference keys such as NEED_TO_RATE,
 * DAILY_RATE and LAST_SHOW_RATE_US decide when touches or refresh broadcasts show the rate dialog.
 * On each resume the windmill animation restarts, the device clock is checked, and the achievement
 * dot is updated.
 */
package daltedex.sevenmins.sport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.func.noah.usage.NoahEvents;
import com.daltedex.business.func.rate.RateDialogApi;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.windmill.DialogLauncher;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import daltedex.sevenmins.sport.CApplication;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.fragment.AchievementFragment;
import daltedex.sevenmins.sport.fragment.TrackFragment;
import daltedex.sevenmins.sport.fragment.WorkoutFragment;
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.ui.NoScrollViewPager;
import daltedex.sevenmins.sport.ui.gift.GiftView;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;
import daltedex.sevenmins.sport.utils.TtsManager;

import java.util.ArrayList;

public class MainActivity extends ToolbarActivity {

    /**
     * Holds the interstitial delivered by the fallback load in showEnterAd. Because it is static,
     * it outlives any single activity instance, and each newly loaded ad replaces the previous
     * one, which is destroyed first.
     */
    private static InterstitialAds interstitialAd = null;

    /**
     * Assigned in onAttachFragment. It stays null until the workout fragment attaches, and until
     * then RefreshReceiver ignores broadcasts.
     */
    private WorkoutFragment workoutFragment = null;
    private View redPoint;
    private RefreshReceiver refreshReceiver;
    /**
     * Index of the selected tab: 0 workout, 1 track, 2 achievement. It is updated by swipes, tab
     * taps and selectTab, and read by onBackPressed.
     */
    private int currentTab = 0;
    private NoScrollViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    private GiftView giftView;
    private View windmillView;
    /**
     * Built once in initViews and started again in every onResume.
     */
    private RotateAnimation windmillAnimation;
    private FrameLayout appWall;
    private ImageView achievementRedPoint;

    /**
     * Runs only when WelcomeActivity.canShowAd() allows it. If there is no unexpired cached
     * interstitial and no preload is running, it marks a preload as running and starts one. It
     * then calls showEnterAd in every case. Any exception is swallowed so that ad failures cannot
     * break onCreate.
     */
    private void setTranslucentStatusBar() {
        if(WelcomeActivity.canShowAd()) {
            try {
                if (CApplication.interstitialAds == null || CApplication.interstitialAds.isExpired()) {
                    if (!CApplication.initialized) {
                        // The flag is set before the preload starts, so a second call made while
                        // the first is pending does not start another. The load callbacks clear it
                        // again.
                        CApplication.initialized = true;
                        getStatusBarHeight();
                    }
                }
                showEnterAd();
            } catch (Exception e) {

            }
        }
    }

    private void getStatusBarHeight() {
        try {
            // When the ad manager reports it is loaded, ads are loaded for the source at index 7
            // of the configured "others" list. That source is destroyed once loading finishes.
            // Both onFailed and onFinished reset the flag so a later call can preload again.
            bbase.getAdManager().setListener(new AdController.AdStateListener() {
                @Override
                public void onLoaded() {
                    final String sourceName = bbase.getAccountConfig().getAds().getOthers().get(7).getSourceName();
                    bbase.getAdManager().loadAds(sourceName, new AdsSource.LoadAdsCallBack() {
                        @Override
                        public void onFailed() {
                            CApplication.initialized = false;
                        }

                        @Override
                        public void onFinished() {
                            CApplication.initialized = false;
                            bbase.getAdManager().destroyAd(sourceName);
                        }
                    });
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onClosed() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If registering the listener throws, the flag is reset here so it is not left stuck
            // at true.
            CApplication.initialized = false;
        }
    }

    /**
     * Does nothing while a program is playing. Otherwise, once the ad manager loads, it pauses the
     * index-7 source. If an unexpired cached interstitial exists, it shows that ad at once, tracks
     * clicks on it and stamps LAST_SHOW_ENTER_AD_TIME. If not, it requests a new interstitial and
     * only stores the result in interstitialAd without showing it.
     */
    private void showEnterAd() {
        if (ProgramPlayActivity.isResumed) {
            bbase.log("WelcomeActivity", "playing program, don't show enter ad");
            return;
        }
        try {
            final String sourceName = bbase.getAccountConfig().getAds().getOthers().get(7).getSourceName();
            // Removes the source before a new listener is registered for it.
            bbase.getAdManager().removeAd(sourceName);
            bbase.getAdManager().setListener(new AdController.AdStateListener() {
                @Override
                public void onLoaded() {
                    bbase.getAdManager().pauseAd(sourceName);
                    if (CApplication.interstitialAds != null && !CApplication.interstitialAds.isExpired()) {
                        try {
                            // Each log line that reads sourceInfo sits in its own try block, so an
                            // exception there cannot stop the clear, show and stamp steps that
                            // follow.
                            bbase.log("" + CApplication.interstitialAds.sourceInfo.source + ">fetched and start");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bbase.getAdManager().clearAd(sourceName);
                        CApplication.interstitialAds.showAsInterstitial();
                        CApplication.interstitialAds.setOnAdsClickListener(new com.daltedex.tark.ads.ads.Ads.OnAdsClickListener() {
                            @Override
                            public void onAdsClick() {
                                bbase.getUsageTracker().record(NoahEvents.click(sourceName), AppInfo.getCurrentName());
                            }
                        });
                        PreferenceHelper.getInstance().putLong("LAST_SHOW_ENTER_AD_TIME", System.currentTimeMillis());
                        try {
                            bbase.log("" + CApplication.interstitialAds.sourceInfo.source + ">fetched and end");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        bbase.log("goggles_enter_main_full_screen > fetch looping start");
                        // Fallback path for when no usable cached interstitial exists. The loaded
                        // ad is kept in the static field for later use rather than shown here.
                        bbase.getAdManager().loadInterstitialAdWithOptions(sourceName, new AdController.InterstitialListener() {
                            @Override
                            public void onInterstitialLoaded(InterstitialAds interstitialAds) {
                                try {
                                    bbase.getAdManager().clearAd(sourceName);
                                    try {
                                        // Destroys the previously held ad before overwriting the
                                        // field, so only one loaded interstitial is held at a
                                        // time.
                                        if (null != interstitialAd) {
                                            interstitialAd.destroy();
                                            interstitialAd = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    interstitialAd = interstitialAds;
                                    interstitialAds.setOnAdsClickListener(new com.daltedex.tark.ads.ads.Ads.OnAdsClickListener() {
                                        @Override
                                        public void onAdsClick() {
                                            bbase.getUsageTracker().record(NoahEvents.click(sourceName), AppInfo.getCurrentName());
                                        }
                                    });
                                    PreferenceHelper.getInstance().putLong("LAST_SHOW_ENTER_AD_TIME", System.currentTimeMillis());
                                    bbase.log("goggles_enter_main_full_screen > fetch onSuccess");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onInterstitialShown() {

                            }
                        }, 60, false);
                        bbase.log("goggles_enter_main_full_screen > fetch looping end");
                    }
                }

                @Override
                public void onFailed() {
                    // These two callbacks only log. CApplication.interstitialAds may be null at
                    // this point, and any exception from reading it is caught and printed.
                    try {
                        bbase.log("" + CApplication.interstitialAds.sourceInfo.source + ">OnTokenFail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    try {
                        bbase.log("" + CApplication.interstitialAds.sourceInfo.source + ">OnError");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAnalytics() {
        bbase.analytics().show(getActivityContext(), true, true, true);
    }

    /**
     * Records a notification click when the activity was opened with an OPEN_MAIN_BY_NOTIFICATION
     * extra. It then looks up the views and builds the windmill spin.
     */
    private void initViews() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String umeng_new_param = getIntent().getExtras().getString("OPEN_MAIN_BY_NOTIFICATION");
            if (umeng_new_param != null) {
                bbase.getUsageTracker().record(UsageCommon.Notification_Old_Click(umeng_new_param), AppInfo.getCurrentName());
            }
        }
        appWall = (FrameLayout) findViewById(R.id.app_wall);
        windmillView = findViewById(R.id.app_wall_windmill);
        achievementRedPoint = (ImageView) findViewById(R.id.achievement_redpoint);
        // Rotates a full 0 to 360 degrees around the view's centre. The two 0.5f values are
        // fractions of the view's own width and height.
        windmillAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        windmillAnimation.setInterpolator(new LinearInterpolator());
        windmillAnimation.setDuration(2500);
        // A repeat count of -1 is Animation.INFINITE, so the spin loops once every 2500 ms until
        // the view's animation is cleared.
        windmillAnimation.setRepeatCount(-1);

        redPoint = findViewById(R.id.red_point);
        // The red dot is hidden for good once the gift button has been clicked, because that click
        // stores this flag as true.
        if (PreferenceHelper.getInstance().getBoolean("WINDMILL_RED_POINT_SHOWED", false)) {
            redPoint.setVisibility(View.GONE);
        }
        giftView = (GiftView) findViewById(R.id.gift);
        // The sw45 remote switch controls visibility. INVISIBLE keeps the view's layout space,
        // whereas GONE would not.
        if (!RemoteSwitchManager.getInstance().isSwitchOn("sw45")) {
            appWall.setVisibility(View.INVISIBLE);
        } else {
            appWall.setVisibility(View.VISIBLE);
        }

        // When sw45 is on, the click records a should-show event and opens the ad dialog for the
        // source at index 7's sibling entry, index 14, once the ad manager loads. Whatever the
        // switch state, the click then records Gift_Click and clears the red dot permanently.
        appWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RemoteSwitchManager.getInstance().isSwitchOn("sw45")) {
                    final String sourceName = bbase.getAccountConfig().getAds().getOthers().get(14).getSourceName();
                    bbase.getUsageTracker().record(NoahEvents.shouldShow(sourceName), AppInfo.getCurrentName());
                    bbase.getAdManager().setListener(new AdController.AdStateListener() {
                        @Override
                        public void onLoaded() {
                            bbase.getUsageTracker().record(NoahEvents.adRequest(sourceName), AppInfo.getCurrentName());
                            DialogLauncher.showDialog(MainActivity.this, bbase.getAccountConfig().getAds().getOthers().get(14).getSourceName(), new DialogLauncher.DialogListener() {
                                @Override
                                public void onShown() {
                                    bbase.getUsageTracker().record(NoahEvents.show(sourceName), AppInfo.getCurrentName());
                                }

                                @Override
                                public void onError(String msg) {
                                    bbase.getUsageTracker().record("Gift_Ad_Fail", AppInfo.getCurrentName());
                                }

                                @Override
                                public void onAdClicked() {
                                    bbase.getUsageTracker().record(NoahEvents.click(sourceName), AppInfo.getCurrentName());

                                }

                                @Override
                                public void onAdClosed() {
                                    bbase.getUsageTracker().record("Gift_Ad_Close", AppInfo.getCurrentName());

                                }

                            });
                        }

                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onClosed() {

                        }
                    });

                }
                bbase.getUsageTracker().record("Gift_Click", AppInfo.getCurrentName());
                redPoint.setVisibility(View.GONE);
                PreferenceHelper.getInstance().putBoolean("WINDMILL_RED_POINT_SHOWED", true);
            }
        });

        View setting = findViewById(R.id.toolbar_setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Setting_Click", AppInfo.getCurrentName());
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        // Registered once per onCreate and unregistered in onDestroy.
        registerRefreshReceiver();
    }

    /**
     * Stamps LAST_ACTIVE_TIME. The tab order added here (workout, track, achievement) must match
     * the position checks in onPageSelected and onBackPressed.
     */
    private void setupTabs() {
        PreferenceHelper.getInstance().putLong("LAST_ACTIVE_TIME", System.currentTimeMillis());
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(getString(R.string.title_workout), WorkoutFragment.class)
                .add(getString(R.string.title_track), TrackFragment.class)
                .add(getString(R.string.title_achievement), AchievementFragment.class)
                .create());
        //NoScrollViewPager
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setScroll(true);
        viewPager.setAdapter(pagerAdapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentTab in step with user swipes and tab taps, so the back button knows
                // whether to return to tab 0.
                currentTab = position;
                if (position == 0) {
                    bbase.getUsageTracker().record("Tab_Workout_Click", AppInfo.getCurrentName());
                }else if (position == 1) {
                    bbase.getUsageTracker().record("Tab_Track_Click", AppInfo.getCurrentName());
                }else {
                    bbase.getUsageTracker().record("Tab_Achievement_Click", AppInfo.getCurrentName());
                    achievementRedPoint.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * At most one clock warning dialog is kept. Any dialog still showing is dismissed before a new
     * one replaces it.
     */
    AlertDialog dateCrashDialog = null;

    /**
     * Warns when the device clock is earlier than the stored app_first_use_time. A stored value of
     * 0 means it is unset and the check is skipped. For example, with a stored value of 1,000,000
     * and now at 900,000, the dialog appears. Once the user corrects the clock and comes back, the
     * else branch dismisses it on the next resume.
     */
    private void checkDateCrash() {
        long now = System.currentTimeMillis();
        long lastSetDateTime = PreferenceHelper.getInstance().getLong("app_first_use_time", 0l);
        if (lastSetDateTime != 0 && now < lastSetDateTime) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
            builder.setTitle(getResources().getString(R.string.track_time_crash_title));
            builder.setMessage(getResources().getString(R.string.track_time_crash_message));
            builder.setPositiveButton(getResources().getString(R.string.track_time_crash_button),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                            startActivity(intent);
                        }
                    });
            // The dialog cannot be dismissed with back or an outside tap. Its only button opens
            // the system date settings.
            builder.setCancelable(false);
            if (dateCrashDialog != null && dateCrashDialog.isShowing()) {
                dateCrashDialog.dismiss();
            }
            dateCrashDialog = builder.create();
            dateCrashDialog.show();

        } else {
            if (dateCrashDialog != null && dateCrashDialog.isShowing()) {
                dateCrashDialog.dismiss();
            }
        }
    }

    private void initStartup() {
        // Called only so the TTS singleton is created during startup.
        TtsManager.getInstance();
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RefreshReceiver.REFRESH_FRAGMENT_ACTION);
        registerReceiver(refreshReceiver, intentFilter);

    }

    /**
     * Handles REFRESH_FRAGMENT_BROADCAST, which SettingActivity sends when it is opened with
     * NEED_REFRESH. It acts only once the workout fragment is attached. It first gives
     * showRateDialog a chance to run, then refreshes the fragment.
     */
    class RefreshReceiver extends BroadcastReceiver {
        static final String REFRESH_FRAGMENT_ACTION = "REFRESH_FRAGMENT_BROADCAST";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(REFRESH_FRAGMENT_ACTION)) {
                if (null != workoutFragment) {
                    showRateDialog();
                    workoutFragment.refresh();
                }
            }
        }
    }

    /**
     * Queries every stored achievement and returns true at the first one tagged as new. An empty
     * table gives false.
     */
    private boolean hasNewAchievement() {
        ArrayList<SMAchievement> achievements = SMDataHelper.getInstance().getDb().query(SMAchievement.class);
        for (SMAchievement achievement : achievements) {
            if (achievement.isNewTag()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public BaseActivity.SmToolbarType getToolbarType() {
        return BaseActivity.SmToolbarType.MAIN_PAGE;
    }

    /**
     * Shows the dialog only when the user has not yet rated (NEED_TO_RATE is false) and DAILY_RATE
     * is set. DAILY_RATE is cleared first, so each set flag produces at most one prompt. The
     * timestamp it writes also stops the touch-triggered prompt for the rest of the day. Any rate
     * action sets NEED_TO_RATE, and cancelling the dialog finishes the activity.
     */
    private void showRateDialog() {
        if (!PreferenceHelper.getInstance().getBoolean("NEED_TO_RATE", false) &&
                PreferenceHelper.getInstance().getBoolean("DAILY_RATE", false)) {
            PreferenceHelper.getInstance().putBoolean("DAILY_RATE", false);
            PreferenceHelper.getInstance().putLong("LAST_SHOW_RATE_US", System.currentTimeMillis());
            bbase.rate().setFeatureTitle(getString(R.string.app_name));
            bbase.rate().setRateActionListener(new RateDialogApi.OnRateActionListener() {
                @Override
                public void onAction(int currentAction) {
                    PreferenceHelper.getInstance().putBoolean("NEED_TO_RATE", true);
                }
            });
            bbase.rate().showDialog(getActivityContext(), "feedback@app.example");
            bbase.rate().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MainActivity.this.finish();
                }
            });
        }
    }

    /**
     * Public so other screens can switch tabs. It keeps currentTab consistent with the pager.
     */
    public void selectTab(int index) {
        currentTab = index;
        viewPager.setCurrentItem(index);
    }

    /**
     * On every finger-up anywhere on the screen, this shows the rate dialog if the install is not
     * new, the prompt has not been shown today, and the user has not rated. Storing
     * LAST_SHOW_RATE_US makes DateUtils.isToday true for the rest of that day. A prompt shown in
     * the morning is therefore skipped on later touches that day and can return on the first touch
     * of the next day.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            long showRateTime = PreferenceHelper.getInstance().getLong("LAST_SHOW_RATE_US", 0l);
            if (!WelcomeActivity.firstInstall && !DateUtils.isToday(showRateTime) &&
                    !PreferenceHelper.getInstance().getBoolean("NEED_TO_RATE", false)) {

                PreferenceHelper.getInstance().putLong("LAST_SHOW_ENTER_AD_TIME", System.currentTimeMillis());
                bbase.rate().setFeatureTitle(getString(R.string.app_name));
                bbase.rate().setRateActionListener(new RateDialogApi.OnRateActionListener() {
                    @Override
                    public void onAction(int currentAction) {
                        PreferenceHelper.getInstance().putBoolean("NEED_TO_RATE", true);
                    }
                });
                bbase.rate().showDialog(getActivityContext(), "feedback@app.example");
                PreferenceHelper.getInstance().putLong("LAST_SHOW_RATE_US", System.currentTimeMillis());
                bbase.rate().setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        MainActivity.this.finish();
                    }
                });
            }
        }
        // The event is always passed on, so the prompt never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The pager adapter creates the fragments, so attachment is where the workout fragment
        // reference is captured.
        if (fragment instanceof WorkoutFragment) {
            workoutFragment = (WorkoutFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // From tab 1 or 2, back returns to the workout tab instead of leaving. Only from tab 0
        // does it clear APP_OPEN_DIFF_ADVIEW and exit.
        if (currentTab != 0) {
            selectTab(0);
        } else {
            PreferenceHelper.getInstance().putBoolean("APP_OPEN_DIFF_ADVIEW", false);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAnalytics();
        initStartup();
        setupTabs();
        initViews();
        // Runs last, after the views it may depend on have been set up.
        setTranslucentStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked against null in case onCreate stopped before the receiver was registered.
        if (null != refreshReceiver) {
            unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        windmillView.startAnimation(windmillAnimation);
        checkDateCrash();
        // The dot is only turned on here. Hiding it happens when the achievement tab is selected.
        if(hasNewAchievement()) {
            achievementRedPoint.setVisibility(View.VISIBLE);
        }
    }
}
