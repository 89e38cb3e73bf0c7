/*
 * Shows a charging screen with battery level, estimated time to full, three charging-stage rings
 * and a native ad, and records usage events through DataCollect. onCreate registers
 * batteryReceiver for power, screen and battery intents; each broadcast stores a BatteryInfo in
 * batteryState and posts MSG_INIT_POWER, so the level, time and ring display is redrawn in
 * dispatchMessage on the handler thread. Ads flow through refresh: refreshAds shows a cached ad
 * from AdLoader2, loadAds requests more, adsCallback shows the first valid one when a load
 * finishes, and showAd schedules a reload one hour later. onDestroy cancels pending messages,
 * unregisters receivers and releases the wake lock, the ad and the bitmap.
 */
package com.daltedex.tark.gbjs.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.gbjs.GBJSService;
import com.daltedex.tark.gbjs.GbjsResources;
import com.daltedex.tark.gbjs.LockScreenManager;
import com.daltedex.tark.gbjs.ViewCallback;
import com.daltedex.tark.gbjs.ads.AdLoader2;
import com.daltedex.tark.gbjs.base.device.DeviceUtils;
import com.daltedex.tark.gbjs.base.record.DataCollect;
import com.daltedex.tark.gbjs.battery.BatteryInfo;
import com.daltedex.tark.gbjs.labels.PlatformLabels;
import com.daltedex.tark.gbjs.lockscreen.LockScreenSettings;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The hosting context must be an Activity: setFullScreen casts context to Activity to reach its
 * window. The host is also expected to forward onNewIntent and may call reportState and
 * resetArrows.
 */
public class BatteryChargeFragment extends Fragment {

    /**
     * Message codes read by dispatchMessage; MSG_INIT_SCREEN is posted by initViews but reaches
     * the default branch there, so it has no effect.
     */
    private static final int MSG_INIT_POWER = 1;
    private static final int MSG_INIT_SCREEN = 2;
    private static final int MSG_RELEASE_WAKE = 3;
    private static final int MSG_LOAD_ADS = 4;

    /**
     * Both in milliseconds: 20000 is 20 seconds before MSG_RELEASE_WAKE drops the wake lock,
     * 3600000 is one hour between ad reloads.
     */
    private static final int WAKE_LOCK_TIMEOUT = 20000;
    private static final int LOAD_ADS_TIMEOUT = 3600000;

    /**
     * Holds the fragment only weakly, so a delayed message (up to an hour for MSG_LOAD_ADS) does
     * not keep a destroyed fragment reachable; messages that arrive after it is collected are
     * dropped.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<BatteryChargeFragment> fragmentRef = null;

        public FragmentHandler(BatteryChargeFragment fragment) {
            this.fragmentRef = new WeakReference<BatteryChargeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BatteryChargeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.dispatchMessage(msg);
            }
        }
    }

    /**
     * Latest battery snapshot from onCreate or batteryReceiver; becomes null after a screen-off
     * broadcast, which the null check in dispatchMessage tolerates.
     */
    private BatteryInfo batteryState;
    /**
     * Set by setFullScreen to whether the show-when-locked flags were added; several events record
     * it.
     */
    private boolean fullScreen = false;
    private PendingIntent pendingIntent;
    /**
     * Cleared by checkNetwork when no network is found; loadAds then records a loadAd event once
     * and sets it back to true.
     */
    private boolean networkReady = true;
    /**
     * True only while resumed with the screen on; onPause clears it, and the screen-on broadcast
     * calls onScreenOn only while it is set.
     */
    private boolean screenOn = false;
    private AlarmManager alarmManager;
    private BroadcastReceiver screenReceiver;
    private Context context;
    private Handler handler;
    private View rootView;
    private AdView adView;
    private View remainLayout;
    private View moreButton;
    private TextView titleText;
    private ImageView arrow1;
    private ImageView arrow2;
    private ImageView arrow3;
    private ProgressBar progressBar;
    private TextView remainHourText;
    private TextView remainMinText;
    private TextView batteryPercentText;
    private ImageView lightningIcon;
    private TextView trickleText;
    private ImageView trickleIcon;
    private TextView speedText;
    private ImageView speedIcon;
    private TextView continuousText;
    private ImageView continuousIcon;
    private SmallRingView trickleRing;
    private SmallRingView speedRing;
    private SmallRingView continuousRing;
    private PowerManager.WakeLock wakeLock;
    private TScrollView adScroll;
    private Bitmap bitmap;

    /**
     * Start time of the current show period, set by reportLoad and onNewIntent; onPause reports
     * the elapsed time and resets it to 0, so each period is recorded once.
     */
    private long lastResumeTime = 0;
    private CloseCallback closeCallback;

    private ShimmerFrameLayout shimmerLayout;

    public interface CloseCallback {
        void onClose();
    }

    public void setCloseCallback(CloseCallback callback) {
        closeCallback = callback;
    }

    /**
     * Toggled by onScreenOn and onScreenOff.
     */
    private boolean visible = false;
    private Ads currentAd;

    private boolean adReady = true;

    /**
     * Registered in onCreate and unregistered in onDestroy; it runs on the main thread and touches
     * views directly for power connect and disconnect.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Stays null for screen-off and any unlisted action, so batteryState is cleared for
            // those and the posted redraw leaves the display unchanged.
            BatteryInfo batteryInfo = null;
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON: {
                    batteryInfo = new BatteryInfo(intent);
                    batteryInfo.present = true;
                    // When a live ad of type 11 is on screen, the screen is kept dimly awake for
                    // another 20 seconds.
                    if (currentAd != null && !currentAd.isExpired() && currentAd.getAdsType() == 11) {
                        acquireWakeLock();
                    }
                    if (screenOn) {
                        onScreenOn();
                    }
                }
                break;
                case Intent.ACTION_SCREEN_OFF: {
                }
                break;
                // Both power cases have empty bodies and no break, so they fall through into
                // ACTION_BATTERY_CHANGED, which builds the BatteryInfo and then branches on the
                // real action.
                case "com.daltedex.tark.gbjs.action.ACTION_POWER_CONNECTED": {
                }
                case "com.daltedex.tark.gbjs.ACTION_POWER_DISCONNECTED": {
                }
                case Intent.ACTION_BATTERY_CHANGED: {
                    batteryInfo = new BatteryInfo(intent);
                    if (intent.getAction().equals("com.daltedex.tark.gbjs.action.ACTION_POWER_CONNECTED")) {
                        if (lightningIcon.getVisibility() != View.VISIBLE) {
                            lightningIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (intent.getAction().equals("com.daltedex.tark.gbjs.ACTION_POWER_DISCONNECTED")) {
                        // On disconnect all three stages return to unselected and idle status
                        // before the redraw.
                        setSpeedSelected(false);
                        setContinuousSelected(false);
                        setTrickleSelected(false);
                        continuousRing.setProgressStatus(0);
                        speedRing.setProgressStatus(0);
                        trickleRing.setProgressStatus(0);
                        if (lightningIcon.getVisibility() == View.VISIBLE) {
                            lightningIcon.setVisibility(View.GONE);
                        }
                    }
                }
                break;
                default:
                    break;
            }
            batteryState = batteryInfo;
            // The redraw is posted rather than run here so all level and ring updates go through
            // dispatchMessage.
            handler.sendEmptyMessage(MSG_INIT_POWER);
        }
    };

    /**
     * Returns true if PowerManager throws, so a failure is treated as screen on.
     */
    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = true;
        try {
            screenOn = powerManager.isScreenOn();
        } catch (Exception e) {

        }
        return screenOn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is created on the thread running onCreate, so its messages are handled on
        // that thread's looper.
        context = getContext();
        handler = new FragmentHandler(BatteryChargeFragment.this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.daltedex.tark.gbjs.action.ACTION_POWER_CONNECTED");
        filter.addAction("com.daltedex.tark.gbjs.ACTION_POWER_DISCONNECTED");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // For ACTION_BATTERY_CHANGED, registerReceiver returns the current sticky battery intent,
        // giving batteryState a level before the first broadcast arrives.
        Intent intent = context.registerReceiver(batteryReceiver, filter);
        batteryState = new BatteryInfo(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initViews then expects rootView to be set.
        rootView = inflater.inflate(GbjsResources.layout.fragment_gbjs, null);
        initViews();
        resetArrows();
        return rootView;
    }

    /**
     * Resets the three arrows and the shimmer angle; the arrows are left alone until initViews has
     * assigned them.
     */
    public void resetArrows() {
        int arrowNormalRes = GbjsResources.drawable.ic_battery_right;

        if (arrow1 != null && arrow2 != null && arrow3 != null) {
            arrow1.setImageResource(arrowNormalRes);
            arrow2.setImageResource(arrowNormalRes);
            arrow3.setImageResource(arrowNormalRes);
        }
        if (shimmerLayout != null) {
            shimmerLayout.setAngle(ShimmerFrameLayout.MaskAngle.CW_0);
        }
    }

    /**
     * Binds every view field used by the other methods, which read these fields without null
     * checks, and wires the more button and the ad scroll listener.
     */
    private void initViews() {
        remainLayout = rootView.findViewById(GbjsResources.id.layout_remain);
        continuousRing = (SmallRingView) rootView.findViewById(GbjsResources.id.ring_continuous);
        speedRing = (SmallRingView) rootView.findViewById(GbjsResources.id.ring_speed);
        trickleRing = (SmallRingView) rootView.findViewById(GbjsResources.id.ring_trickle);
        trickleText = (TextView) rootView.findViewById(GbjsResources.id.tv_trickle);
        trickleIcon = (ImageView) rootView.findViewById(GbjsResources.id.iv_trickle);
        speedText = (TextView) rootView.findViewById(GbjsResources.id.tv_speed);
        speedIcon = (ImageView) rootView.findViewById(GbjsResources.id.iv_speed);
        continuousText = (TextView) rootView.findViewById(GbjsResources.id.tv_continuous);
        continuousIcon = (ImageView) rootView.findViewById(GbjsResources.id.iv_continuous);
        remainHourText = (TextView) rootView.findViewById(GbjsResources.id.tv_remain_hour);
        remainMinText = (TextView) rootView.findViewById(GbjsResources.id.tv_remain_min);
        batteryPercentText = (TextView) rootView.findViewById(GbjsResources.id.tv_battery_progress);
        lightningIcon = (ImageView) rootView.findViewById(GbjsResources.id.iv_lightning);
        // The initial lightning state comes from GBJSService.powerConnected; later power
        // broadcasts update it in batteryReceiver.
        if (GBJSService.powerConnected) {
            lightningIcon.setVisibility(View.VISIBLE);
        } else {
            lightningIcon.setVisibility(View.GONE);
        }
        progressBar = (ProgressBar) rootView.findViewById(GbjsResources.id.progress);
        arrow1 = (ImageView) rootView.findViewById(GbjsResources.id.iv_arrow1);
        arrow2 = (ImageView) rootView.findViewById(GbjsResources.id.iv_arrow2);
        arrow3 = (ImageView) rootView.findViewById(GbjsResources.id.iv_arrow3);
        adView = (AdView) rootView.findViewById(GbjsResources.id.ad_view);
        moreButton = rootView.findViewById(GbjsResources.id.iv_action_more);
        titleText = (TextView) rootView.findViewById(GbjsResources.id.tv_title);
        titleText.setText(getTitleText());
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the host registered a ViewCallback, the button is handed to it and the
                // screen closes; otherwise the built-in popup is shown.
                ViewCallback viewCallback = LockScreenSettings.getInstance().getCallback();
                if (viewCallback != null) {
                    viewCallback.onViewReady(v);
                    if (closeCallback != null) {
                        closeCallback.onClose();
                    }
                } else {
                    showMorePopup(v);
                }
            }
        });

        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(GbjsResources.id.shimmer_view_container);
        shimmerLayout.setAutoStart(true);

        adScroll = (TScrollView) rootView.findViewById(GbjsResources.id.ad_scroll);
        adScroll.setOnTScrollChangeListener(new TScrollView.ScrollChangeListener() {
            // Per-listener flag, so reportScroll fires only on the first scroll event of this
            // view.
            private boolean scrolled = false;

            @Override
            public void onScrollChanged(View view, int x, int y, int oldx, int oldy) {
                if (!scrolled) {
                    reportScroll();
                    scrolled = true;
                }
            }
        });
        handler.sendEmptyMessage(MSG_INIT_SCREEN);
    }

    /**
     * The configured lock-screen title wins; if it is null or empty, the app name or the
     * LuckyLocker string is used, depending on isTitleShowAppName.
     */
    private String getTitleText() {
        String titleText = LockScreenSettings.getInstance().getLockScreenTitle();
        if (TextUtils.isEmpty(titleText)) {
            if (LockScreenSettings.getInstance().isTitleShowAppName()) {
                titleText = getString(GbjsResources.string.app_name);
            } else {
                titleText = getString(GbjsResources.string.LuckyLocker);
            }
        }
        return titleText;
    }

    @Override
    public void onDestroy() {
        // Removing every queued message first stops a wake-release or ad reload from running
        // during teardown.
        handler.removeCallbacksAndMessages(null);
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (SecurityException e) {
            DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().wakeLockError(), true);
        }
        AdManager.getInstance().finishRequest(AdLoader2.getInstance().getPlacementId());
        // After this, any later loadAds call passes a null callback.
        adsCallback = null;
        context.unregisterReceiver(batteryReceiver);
        if (currentAd != null) {
            currentAd.destroy();
        }
        if (adView != null) {
            adView.setAd(null, null);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // currentAd is destroyed above but not cleared, so hasAd here reports whether an ad was
        // set at all during this fragment's life.
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().destroyAds(), hasAd());
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().destroyAd(), hasAd());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: resumed at t and paused 1500 ms later, 1500 is recorded under both duration
        // labels and overOneSecond is set; a second pause without a new start records nothing
        // because lastResumeTime is then 0.
        onScreenOff();
        screenOn = false;
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        if (lastResumeTime != 0) {
            long val = System.currentTimeMillis() - lastResumeTime;
            DataCollect.getInstance().recordLong(PlatformLabels.getInstance().showPeriodTime(), val);
            DataCollect.getInstance().recordLong(PlatformLabels.getInstance().duration(), val);
            if (val >= 1000) {
                DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().overOneSecond(), true);
            }
            lastResumeTime = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // screenOn is set only when the screen is actually on, so resuming behind an off screen
        // does not mark the fragment visible.
        if (isScreenOn()) {
            screenOn = true;
            onScreenOn();
        }
        if (shimmerLayout != null) {
            shimmerLayout.startShimmerAnimation();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the show, draws the battery 100 ms later, and runs the first ad refresh tagged
        // create.
        reportShow();
        handler.sendEmptyMessageDelayed(MSG_INIT_POWER, 100);
        refresh("create");
    }

    /**
     * Runs on the handler thread for every message posted by this fragment.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_RELEASE_WAKE: {
                try {
                    if (wakeLock != null) {
                        // Any SecurityException from releasing is recorded, not thrown.
                        wakeLock.release();
                    }
                } catch (SecurityException e) {
                    DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().wakeLockError(), true);
                }
            }
            break;
            case MSG_LOAD_ADS: {
                // Hourly reload: show the newest cached ad, then request another; showAd arms the
                // next hour.
                DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().oneHourRefresh(), true);
                refreshAds();
                loadAds();
            }
            break;
            case MSG_INIT_POWER: {
                int level;
                int delay;
                int hour, min;
                // A percent of -1 is skipped, leaving the previous display as it was.
                if (batteryState != null && batteryState.getPercent() != -1) {
                    level = batteryState.getPercent();
                    progressBar.setProgress(level);
                    batteryPercentText.setText(level + "%");
                    if (batteryState.charging) {
                        // Example: if levelToDelay returns 135, the view shows 2 hours and 15
                        // minutes; a result below 1 is raised to 1, shown as 0 hours 1 minute.
                        delay = DeviceUtils.levelToDelay(level);
                        if (delay < 1) {
                            delay = 1;
                        }

                        hour = delay / 60;
                        min = delay % 60;
                        remainHourText.setText("" + hour);
                        remainMinText.setText("" + min);
                        if (remainLayout.getVisibility() != View.VISIBLE) {
                            remainLayout.setVisibility(View.VISIBLE);
                        }
                        // ring status: 0 idle, 1 done, 2 in progress
                        if (level > 0 && level < 80) {
                            // Level 1 to 79: only the speed stage is selected and in progress;
                            // e.g. level 50. Level 0 matches no branch, so the rings keep their
                            // previous state.
                            setSpeedSelected(true);
                            setContinuousSelected(false);
                            setTrickleSelected(false);
                            speedRing.setProgressStatus(2);
                            continuousRing.setProgressStatus(0);
                            trickleRing.setProgressStatus(0);
                        } else if (level >= 80 && level < 100) {
                            // Level 80 to 99: speed is done and continuous is in progress; e.g.
                            // level 85.
                            setSpeedSelected(true);
                            setContinuousSelected(true);
                            setTrickleSelected(false);
                            speedRing.setProgressStatus(1);
                            continuousRing.setProgressStatus(2);
                            trickleRing.setProgressStatus(0);
                        } else if (level == 100) {
                            // Level 100: all three stages are selected and done.
                            setSpeedSelected(true);
                            setContinuousSelected(true);
                            setTrickleSelected(true);
                            speedRing.setProgressStatus(1);
                            continuousRing.setProgressStatus(1);
                            trickleRing.setProgressStatus(1);
                        }
                    } else {
                        if (remainLayout.getVisibility() == View.VISIBLE) {
                            // INVISIBLE rather than GONE keeps the space of the remaining-time row
                            // in the layout.
                            remainLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows a dropdown with a close button that disables the lock screen and, 500 ms later, calls
     * closeCallback.
     */
    private void showMorePopup(View anchor) {
        final PopupWindow popup = new PopupWindow(getActivity());
        View contentView = getActivity().getLayoutInflater()
                .inflate(GbjsResources.layout.gbjs_contact_more_action, null);
        View ll = contentView.findViewById(GbjsResources.id.gbjs_btn_close);
        if (ll != null) {
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    try {
                        // An exception while disabling is only printed, and the close still runs
                        // afterward.
                        LockScreenManager.setEnabled(v.getContext(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (closeCallback != null) {
                                closeCallback.onClose();
                            }
                        }
                    }, 500);
                }
            });
        }
        popup.setContentView(contentView);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // A background drawable is set so the outside-touchable popup can be dismissed by touches
        // outside it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Shifted left by the function bar right padding and 10 pixels down from the anchor.
        popup.showAsDropDown(anchor,
                -getResources().getDimensionPixelSize(
                        GbjsResources.dimen.funcbar_paddingRight), 10);
    }

    /**
     * Makes the given ad current and renders it with the full_v2 template; a click on it finishes
     * the activity through closeActivity.
     */
    private void showAd(final NativeAds nativeAd) {
        currentAd = nativeAd;
        adView.setAd(nativeAd, AdTemplate.full_v2);
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().adShown(), fullScreen);
        adReady = true;
        currentAd.setOnAdsClickListener(new Ads.OnAdsClickListener() {
            @Override
            public void onAdsClick() {
                closeActivity();
            }
        });
        // Type 11 ads keep the screen awake only when the screen is already on.
        if (isScreenOn() && currentAd.getAdsType() == 11) {
            acquireWakeLock();
        }
        // Removing first keeps a single pending reload, one hour after the latest ad shown.
        handler.removeMessages(MSG_LOAD_ADS);
        handler.sendEmptyMessageDelayed(MSG_LOAD_ADS, LOAD_ADS_TIMEOUT);
    }

    /**
     * Recomputes the window flags, where a valid ad of type 5 counts as full screen, then records
     * showOnTop and whether the keyguard is secure; returns early before onCreate has set context.
     */
    public void reportState() {
        if (context == null) {
            return;
        }
        boolean set = isAdValid(currentAd) && currentAd.getAdsType() == 5;
        setFullScreen(set);
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().showOnTop(), fullScreen);

        boolean secure = DeviceUtils.isKeyguardSecure(context);
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().isSecure(), secure);
    }

    /**
     * Called by the host for a new intent; marks the screen on if it is, records the event and
     * network state, and restarts the show-duration timer.
     */
    public void onNewIntent(Intent intent) {
        if (context == null) {
            return;
        }
        if (isScreenOn()) {
            screenOn = true;
        }
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().newIntent(), true);
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().showOnTop(), fullScreen);

        boolean network = DeviceUtils.getNetworkTypeName(context) != null;
        DataCollect.getInstance().recordString(PlatformLabels.getInstance().showScreenLock(),
                network ? "newintent" : "nonetwork");
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Only the first cached ad is considered, and only if it is non-null and not expired; the
     * previous ad is destroyed before the new one is shown. The network check runs whether or not
     * an ad was shown.
     */
    private void refreshAds() {
        List<NativeAds> list = AdLoader2.getInstance().getNativeAds(context);
        if (list != null && list.size() > 0) {
            final NativeAds ad = list.get(0);
            if (isAdValid(ad)) {
                if (currentAd != null) {
                    currentAd.destroy();
                }
                showAd(ad);
                // currentAd is the ad just passed to showAd.
                setFullScreen(currentAd.getAdsType() == 5);
            }
        }
        checkNetwork();
    }

    /**
     * True when the ad exists and has not expired.
     */
    private boolean isAdValid(Ads ads) {
        return ads != null && !ads.isExpired();
    }

    /**
     * Adds the show-when-locked, keyguard-dismiss and fullscreen flags unless the keyguard is
     * secure with boost-on-top off and full false. Example: secure keyguard, setting off, full
     * false clears the lock flags, keeps fullscreen, and sets fullScreen to false.
     */
    private void setFullScreen(boolean full) {
        Window window = ((Activity) context).getWindow();
        if (window != null) {
            boolean locked = DeviceUtils.isKeyguardSecure(context);
            boolean showOnTop = LockScreenSettings.getInstance().isBoostOnTopEnabled();
            if (!locked || showOnTop || full) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullScreen = true;
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullScreen = false;
            }
        }
    }

    /**
     * The callback is passed only while no ad has been shown, so the first loaded ad is displayed;
     * later requests only fill the loader's cache for the hourly refreshAds to pick up.
     */
    private void loadAds() {
        if (currentAd == null) {
            AdLoader2.getInstance().requestDefaultAd(context, adsCallback);
        } else {
            AdLoader2.getInstance().requestDefaultAd(context, null);
        }
        // Records one loadAd event after checkNetwork found no network.
        if (!networkReady) {
            DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().loadAd(), true);
            networkReady = true;
        }
    }

    /**
     * onFailed retries once without a callback; onFinished shows the first valid cached ad and
     * then requests another one to keep the cache filled.
     */
    private AdsSource.LoadAdsCallBack adsCallback = new AdsSource.LoadAdsCallBack() {
        @Override
        public void onFailed() {
            AdLoader2.getInstance().requestDefaultAd(context, null);
        }

        @Override
        public void onFinished() {
            List<NativeAds> list = AdLoader2.getInstance().getNativeAds(context);
            if (list != null && list.size() > 0) {
                final NativeAds ad = list.get(0);
                if (isAdValid(ad)) {
                    showAd(ad);
                }
            }
            AdLoader2.getInstance().requestDefaultAd(context, null);
        }
    };

    /**
     * Used as the ad click handler, so it records the click before finishing the hosting Activity.
     */
    public void closeActivity() {
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().adClick(), true);
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The three setters call setSelected only when the state changes, for both icon and text of
     * one stage.
     */
    private void setSpeedSelected(boolean selected) {
        if (speedIcon.isSelected() != selected) {
            speedIcon.setSelected(selected);
        }
        if (speedText.isSelected() != selected) {
            speedText.setSelected(selected);
        }
    }

    private void setContinuousSelected(boolean selected) {
        if (continuousIcon.isSelected() != selected) {
            continuousIcon.setSelected(selected);
        }
        if (continuousText.isSelected() != selected) {
            continuousText.setSelected(selected);
        }
    }

    private void setTrickleSelected(boolean selected) {
        if (trickleIcon.isSelected() != selected) {
            trickleIcon.setSelected(selected);
        }
        if (trickleText.isSelected() != selected) {
            trickleText.setSelected(selected);
        }
    }

    /**
     * A null network type name is treated as no connection.
     */
    private void checkNetwork() {
        boolean network = DeviceUtils.getNetworkTypeName(context) != null;
        if (!network) {
            networkReady = false;
            DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().noNetwork(), true);
        }
    }

    /**
     * The cached ad is shown before reportLoad runs, so its createWithAds flag reflects the ad
     * that is already on screen.
     */
    private void refresh(String action) {
        refreshAds();
        loadAds();
        reportLoad(action);
    }

    private boolean hasAd() {
        return currentAd != null;
    }

    /**
     * Records the action, or nonetwork when offline, the local time, and whether an ad is shown,
     * then starts the show-duration timer.
     */
    private void reportLoad(String action) {
        boolean networkConnect = DeviceUtils.getNetworkTypeName(context) != null;
        DataCollect.getInstance().recordString(
                PlatformLabels.getInstance().showScreenLock(),
                networkConnect ? action : "nonetwork");
        // Minute-precision stamp in the US locale, formatted from the device's local clock.
        String present = new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date());
        DataCollect.getInstance().recordString(PlatformLabels.getInstance().localTime(), present);
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().createWithAds(), hasAd());
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().createWithAd(), hasAd());
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Only flips visible; onScreenOff flips it back.
     */
    private void onScreenOn() {
        if (!visible) {
            visible = true;
        }
    }

    private void onScreenOff() {
        if (visible) {
            visible = false;
        }
    }

    /**
     * Creates the dim wake lock once and acquires it only if not held; each call restarts the 20
     * second release timer. A SecurityException is recorded instead of thrown.
     */
    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WAKE_LOCK_TAG");
            }
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }

            handler.removeMessages(MSG_RELEASE_WAKE);
            handler.sendEmptyMessageDelayed(MSG_RELEASE_WAKE, WAKE_LOCK_TIMEOUT);
        } catch (SecurityException e) {
            DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().wakeLockError(), true);
        }
    }

    /**
     * Records a screen-on error if the screen is off when the view is created, then records the
     * show event.
     */
    private void reportShow() {
        boolean on = DeviceUtils.isScreenOn(context);
        if (!on) {
            DataCollect.getInstance().recordString(PlatformLabels.getInstance().screenOnError(), "OCCURRED");
        }
        DataCollect.getInstance().recordString(PlatformLabels.getInstance().showBoostCharge(), "SHOW");
    }

    /**
     * Records the first scroll of the ad area under both scroll labels.
     */
    private void reportScroll() {
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().isScrollAd(), true);
        DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().scrollAd(), true);
    }
}
