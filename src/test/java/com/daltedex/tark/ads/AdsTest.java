package com.daltedex.tark.ads;

import static daltedex.sevenmins.sport.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.daltedex.tark.ads.sdk.NativeInterstitialActivity;
import com.daltedex.tark.windmill.AdLoadingDialog;
import daltedex.sevenmins.sport.Screens;
import daltedex.sevenmins.sport.activity.ExercisePauseActivity;
import daltedex.sevenmins.sport.activity.MainActivity;
import daltedex.sevenmins.sport.activity.ProgramPlayActivity;
import daltedex.sevenmins.sport.activity.ThirtyDaysActivity;
import daltedex.sevenmins.sport.activity.WorkoutPreviewActivity;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import standin.InterstitialAdActivity;

/** The ads SDK as the app drives it through bbase.getAdManager() after CApplication has started the registry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsTest {

    /** Robolectric's native runtime looks its buffer classes up on first use: let the main thread do it, not an image worker. */
    @org.junit.Before
    public void nativeBuffersReady() {
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    static String source(int index) {
        return bbase.getAccountConfig().getAds().getOthers().get(index).getSourceName();
    }

    static Intent nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertShown(View root, int id, String text) {
        View v = root.findViewById(id);
        assertNotNull(v);
        assertTrue(v.isShown());
        if (text != null) assertEquals(text, ((TextView) v).getText().toString());
    }

    /** Pause screen: its placement loads a native ad from the Audience Network stand-in and AdView renders it (full_v2). */
    @Test
    public void pauseScreenRendersNativeAdAndClickReachesListener() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExercisePauseActivity.class)
                .putExtra("EXERCISE_NAME", "Jumping Jacks").putExtra("EXERCISE_PERCENT", "2/12")
                .putExtra("EXERCISE_PROGRESS", 1).putExtra("EXERCISE_SECTION", new int[]{0, 1});
        ExercisePauseActivity pause = Robolectric.buildActivity(ExercisePauseActivity.class, intent).setup().get();
        final AdView adView = pause.findViewById(daltedex.sevenmins.sport.R.id.ad_container);
        waitFor(() -> adView.getChildCount() > 0);
        String id = source(2);
        assertShown(adView, R.id.title, "Ad " + id);
        assertShown(adView, R.id.description, "Sponsored offer for placement " + id);
        assertShown(adView, R.id.cta, "Learn more");
        assertShown(adView, R.id.icon, null);
        assertNotNull(((ImageView) adView.findViewById(R.id.icon)).getDrawable());
        Screens.save(pause, "ads-native-pause");

        AtomicInteger clicks = new AtomicInteger();
        bbase.getAdManager().bindNativeAd(id, adView, AdTemplate.full_v2, clicks::incrementAndGet, null);
        View first = adView.getChildAt(0);
        waitFor(() -> adView.getChildCount() > 0 && adView.getChildAt(0) != first);
        adView.findViewById(R.id.cta).performClick();
        assertEquals(1, clicks.get());
    }

    /** Home app-wall windmill: loading dialog, then the gift placement's native ad full screen (NativeInterstitialActivity). */
    @Test
    public void windmillShowsLoadingDialogThenNativeInterstitial() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SYSTEM_ALERT_WINDOW");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        main.findViewById(daltedex.sevenmins.sport.R.id.app_wall).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdLoadingDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Intent[] started = new Intent[1];
        assertSame(RuntimeEnvironment.getApplication(), AdManager.sContext);
        waitFor(() -> (started[0] = nextStarted(main)) != null);
        assertFalse(dialog.isShowing());
        assertEquals(NativeInterstitialActivity.class.getName(), started[0].getComponent().getClassName());
        NativeInterstitialActivity full = Robolectric.buildActivity(NativeInterstitialActivity.class, started[0]).setup().get();
        View ad = full.findViewById(R.id.ad);
        assertShown(ad, R.id.title, "Ad " + source(14));
        assertShown(ad, R.id.cta, "Learn more");
        Screens.save(full, "ads-interstitial");
        full.findViewById(R.id.close).performClick();
        assertTrue(full.isFinishing());
    }

    static WorkoutPreviewActivity openPreview() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        android.support.v7.widget.RecyclerView list = main.findViewById(daltedex.sevenmins.sport.R.id.program_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(daltedex.sevenmins.sport.R.id.program_name);
            if (name != null && name.getText().toString().equals(main.getString(daltedex.sevenmins.sport.R.string.programe_name_seven_day_challenge)))
                list.getChildAt(i).findViewById(daltedex.sevenmins.sport.R.id.tvStart).performClick();
        }
        ThirtyDaysActivity map = Robolectric.buildActivity(ThirtyDaysActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        map.findViewById(daltedex.sevenmins.sport.R.id.btn_start).performClick();
        return Robolectric.buildActivity(WorkoutPreviewActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
    }

    /** Workout preview: the banner placement's banner fills the ad container. */
    @Test
    public void previewBannerFillsContainer() throws Exception {
        WorkoutPreviewActivity preview = openPreview();
        FrameLayout container = preview.findViewById(daltedex.sevenmins.sport.R.id.ad_container);
        waitFor(() -> container.getChildCount() > 0);
        View banner = container.getChildAt(0);
        assertTrue(banner.isShown());
        assertTrue(banner.getHeight() > 0 && banner.getWidth() == container.getWidth());
    }

    /** Quitting a workout loads the exit placement; ExitAdManager takes it and shows it full screen. */
    @Test
    public void quittingWorkoutShowsExitInterstitial() throws Exception {
        WorkoutPreviewActivity preview = openPreview();
        preview.findViewById(daltedex.sevenmins.sport.R.id.btn_go).performClick();
        ProgramPlayActivity play = Robolectric.buildActivity(ProgramPlayActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        play.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(daltedex.sevenmins.sport.R.id.btnQuit).performClick();
        assertTrue(play.isFinishing());
        Intent[] started = new Intent[1];
        waitFor(() -> {      // the player's storage permission request may come first
            for (Intent i; (i = nextStarted(play)) != null; ) {
                if (i.getComponent() != null) started[0] = i;
            }
            return started[0] != null;
        });
        assertEquals(InterstitialAdActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(bbase.getAccountConfig().getAds().getExitad().getSourceName(), started[0].getStringExtra("standin.placement"));
        Screens.save(Robolectric.buildActivity(InterstitialAdActivity.class, started[0]).setup().get(), "exit-interstitial");
        assertTrue("shown as the exit ad", org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(item -> item.msg.contains("EXIT_AD_SHOW")));
    }

    /** A source whose first group gets no fill falls back to its next group's network. */
    @Test
    public void groupFallsBackToNextSourceWhenFirstFails() throws Exception {
        String name = "sevenfit_fallback_test";
        AdManager.sSettings.setAdConfig(name, "{\"type\":\"native\",\"groups\":["
                + "{\"id\":\"g1\",\"time_out\":10,\"loaders\":[{\"type\":\"facebook_native\",\"placement\":\"\"}]},"
                + "{\"id\":\"g2\",\"time_out\":10,\"loaders\":[{\"type\":\"admob_native\",\"placement\":\"fallback\"}]}]}");
        int[] result = {0};
        bbase.getAdManager().loadAds(name, new AdsSource.LoadAdsCallBack() {
            public void onFailed() { result[0] = -1; }
            public void onFinished() { result[0] = 1; }
        });
        waitFor(() -> result[0] != 0);
        assertEquals(1, result[0]);
        List<NativeAds> ads = AdManager.getInstance().fetchNativeAd(RuntimeEnvironment.getApplication(), name);
        assertEquals(1, ads.size());
        assertEquals(NativeAdsLoaderType.admob_native, ads.get(0).loaderType);
        assertEquals("Ad fallback", ads.get(0).getTitle());
    }
}
