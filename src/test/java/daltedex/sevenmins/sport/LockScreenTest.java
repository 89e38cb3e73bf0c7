package daltedex.sevenmins.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.gbjs.GBJSActivity;
import com.daltedex.tark.gbjs.GBJSService;
import com.daltedex.tark.gbjs.GbjsResources;
import com.daltedex.tark.gbjs.guide.GuideActivity;
import com.daltedex.tark.gbjs.guide.GuideResources;
import com.daltedex.tark.gbjs.lockscreen.LockScreenSettings;

import daltedex.sevenmins.sport.activity.WelcomeActivity;
import daltedex.sevenmins.sport.bbase.BBasePollingService;
import daltedex.sevenmins.sport.bbase.ProcessMainService;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The charging lock screen and its guide, driven as the app drives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {
    @BeforeClass
    public static void server() throws java.io.IOException {
        TestServer.start();   // before the Application: it activates against the stand-in
    }

    /**
     * The native graphics runtime looks up its java.nio classes on the first buffer call, on whichever thread makes it;
     * on the ad image worker (decoding while the main thread draws) that lookup can fail and abort the JVM: make it here.
     */
    @Before
    public void nativeBuffersReady() {
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 10; i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The polling CApplication starts (BBasePollingService, bound to ProcessMainService as the system binds it) enables the
     * lock screen once the remote delay in days since the first open has passed: 0, as a config fetch stored it for the
     * splash (WelcomeActivity) to read at the next start.
     */
    static void enableByPolling() throws Exception {
        PreferenceHelper.getInstance().putLong("seven_fit_ls_delay", 0);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ProcessMainService main = Robolectric.buildService(ProcessMainService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ProcessMainService.class), main.onBind(null));
        Intent polling = shadowOf(app()).getNextStartedService();
        while (!BBasePollingService.class.getName().equals(polling.getComponent().getClassName())) polling = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(BBasePollingService.class, polling).create();
        TestServer.waitFor(() -> LockScreenSettings.getInstance().isLockScreenEnabled());
    }

    static Intent nextActivity(Class<?> cls) {
        Intent i = shadowOf(app()).getNextStartedActivity();
        while (i != null && !cls.getName().equals(i.getComponent().getClassName())) i = shadowOf(app()).getNextStartedActivity();
        return i;
    }

    /** A finger drag to the right over most of the page, then the pager settles (drawn frame by frame). */
    static void slideRight(ViewPager pager) throws InterruptedException {
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(pager.getWidth() * 0.07f);
            idle(20);
        }
        pager.endFakeDrag();
        settle(pager);
    }

    /** The pager's scroll runs frame by frame until it comes to rest. */
    static void settle(ViewPager pager) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            idle(20);
            pager.computeScroll();
        }
    }

    @Test
    public void powerAndScreenOffOpenChargingScreenWithAd() throws Exception {
        enableByPolling();
        shadowOf(app()).clearStartedServices();
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_PRESENT, true));
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(100);
        Intent service = shadowOf(app()).getNextStartedService();
        while (service != null && !service.hasExtra(GBJSService.KEY_CHARGE_STATUS)) {   // the polling's own start may land after the clear
            service = shadowOf(app()).getNextStartedService();
        }
        assertEquals(GBJSService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GBJSService.class, service).create().startCommand(0, 1);
        idle(100);
        assertNotNull(nextActivity(GBJSActivity.class));   // charge status "connected" tries a launch
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        Intent lock = nextActivity(GBJSActivity.class);
        assertNotNull(lock);

        ActivityController<GBJSActivity> c = Robolectric.buildActivity(GBJSActivity.class, lock).setup();
        GBJSActivity activity = c.get();
        idle(3000);
        TextView percent = activity.findViewById(GbjsResources.id.tv_battery_progress);
        assertEquals("57%", percent.getText().toString());
        AdView ad = activity.findViewById(GbjsResources.id.ad_view);
        TextView adTitle = ad.findViewById(com.daltedex.tark.gbjs.R.id.title);   // the network stand-in's ad for the gbjs placement
        assertEquals("Ad sevenfit_gbjs_ls", adTitle.getText().toString());
        Screens.save(activity, "charging_screen");

        ViewPager pager = activity.findViewById(com.daltedex.tark.gbjs.R.id.viewPager);
        pager.beginFakeDrag();   // a short drag snaps back: the lock page stays
        pager.fakeDragBy(pager.getWidth() * 0.05f);
        pager.endFakeDrag();
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        slideRight(pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreDisableTurnsItOff() throws Exception {
        enableByPolling();
        GBJSActivity activity = Robolectric.buildActivity(GBJSActivity.class).setup().get();
        idle(500);
        activity.findViewById(GbjsResources.id.iv_action_more).performClick();
        idle(100);
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(GbjsResources.id.gbjs_btn_close).performClick();
        idle(600);
        assertTrue(activity.isFinishing());
        assertFalse(LockScreenSettings.getInstance().isLockScreenEnabled());
        assertFalse(LockScreenSettings.getInstance().isGuideShowEnabled());
        assertEquals(GBJSService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(100);
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void guideShowsUnderItsConditionsAndAcceptingEnables() throws Exception {
        com.daltedex.business.bbase.getLockScreen().disableWithGuide(true);   // as CApplication.fetchRemoteConfig does
        PreferenceHelper.getInstance().putLong("FIRST_INSTALL_TIME", System.currentTimeMillis() - 86400000L);
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(100);
        Intent guide = nextActivity(GuideActivity.class);
        assertNotNull(guide);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        Screens.save(activity, "lock_screen_guide");
        // shown once: within 48 h of that showing it is not offered again
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(100);
        assertNull(nextActivity(GuideActivity.class));

        activity.findViewById(GuideResources.Id.button).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        assertTrue(LockScreenSettings.getInstance().isLockScreenEnabled());
        assertNotNull(nextActivity(GBJSActivity.class));
    }

    @Test
    public void guideNotBeforeEightPmOfInstallDayNorAfterTwoShowings() throws Exception {
        com.daltedex.business.bbase.getLockScreen().disableWithGuide(true);
        java.util.Calendar morning = java.util.Calendar.getInstance();
        morning.set(java.util.Calendar.HOUR_OF_DAY, 0);
        morning.set(java.util.Calendar.MINUTE, 1);
        morning.add(java.util.Calendar.DAY_OF_MONTH, 1);   // installed "tomorrow" morning: its 20:00 has not come
        PreferenceHelper.getInstance().putLong("FIRST_INSTALL_TIME", morning.getTimeInMillis());
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(100);
        assertNull(nextActivity(GuideActivity.class));

        PreferenceHelper.getInstance().putLong("FIRST_INSTALL_TIME", System.currentTimeMillis() - 86400000L);
        PreferenceHelper.getInstance().putInt("LABA_CLOSE_TIMES", 2);
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(100);
        assertNull(nextActivity(GuideActivity.class));
        PreferenceHelper.getInstance().putInt("LABA_CLOSE_TIMES", 1);
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(100);
        assertNotNull(nextActivity(GuideActivity.class));
    }
}
