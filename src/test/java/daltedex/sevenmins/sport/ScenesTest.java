package daltedex.sevenmins.sport;

import static daltedex.sevenmins.sport.LockScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.stubserver.MakerServer;
import com.daltedex.stubserver.OtsConfigHandler;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ots.AppResources;
import com.daltedex.tark.ots.OtsManager;
import com.daltedex.tark.ots.OtsSetting;
import com.daltedex.tark.settings.SettingsManager;
import com.daltedex.tark.yw.gg.jk.ui.CircleSegmentProgressBar;
import com.daltedex.tark.yw.gg.jk.ui.RelaxNoticeActivity;
import com.daltedex.tark.yw.gg.wf.ui.YWWFCheckActivity;
import com.daltedex.tark.yw.guide.dialog.ui.GDGGActivity;
import com.daltedex.tark.yw.network.YZPZFetcher;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The out-of-app scenes (Wi-Fi check, call end, relax notice) and the OTS config fetch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScenesTest {
    @BeforeClass
    public static void server() throws java.io.IOException {
        TestServer.start();   // before the Application: it activates against the stand-in
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits for the app to start an activity of this class (the scenes work on background threads and the stand-in server). */
    static Intent nextActivity(Class<?> cls) throws Exception {
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> {
            next[0] = shadowOf(app()).getNextStartedActivity();
            while (next[0] != null && !cls.getName().equals(next[0].getComponent().getClassName())) next[0] = shadowOf(app()).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static String token() throws Exception {
        TestServer.waitFor(() -> !TextUtils.isEmpty(AdManager.sUtility.getToken()));
        return AdManager.sUtility.getToken();
    }

    @Test
    public void wifiConnectedLeadsToCheckScreenWithAd() throws Exception {
        assertNotNull(token());
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setLinkSpeed(72);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Intent check = nextActivity(YWWFCheckActivity.class);
        Activity activity = Robolectric.buildActivity(YWWFCheckActivity.class, check).setup().get();
        idle(6000);   // shield scan, "checking", "speed", then the result card with the ad
        List<String> shown = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.toString().contains("72 Mbps"));
        assertTrue(shown.toString(), shown.contains("Ad sevenfit_yw_wf"));
        Screens.save(activity, "wifi_check");
        activity.findViewById(AppResources.IdRes.maskClickView).performClick();
        assertTrue(activity.isFinishing());
    }

    static void callState(int state) throws InterruptedException {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(state);
        String extra = state == TelephonyManager.CALL_STATE_RINGING ? TelephonyManager.EXTRA_STATE_RINGING
                : state == TelephonyManager.CALL_STATE_OFFHOOK ? TelephonyManager.EXTRA_STATE_OFFHOOK : TelephonyManager.EXTRA_STATE_IDLE;
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extra));
        idle(100);
    }

    @Test
    public void answeredCallEndLeadsToDialogWithDuration() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        Thread.sleep(2000);   // the call lasts 2 s (the tracker reads the wall clock)
        callState(TelephonyManager.CALL_STATE_IDLE);

        Intent dialog = nextActivity(GDGGActivity.class);
        assertEquals(GDGGActivity.sourceTagA, dialog.getStringExtra("EXTRA_SOURCE_FROM"));
        Activity activity = Robolectric.buildActivity(GDGGActivity.class, dialog).setup().get();
        idle(500);
        TextView duration = activity.findViewById(AppResources.IdRes.text_call_duration_value);
        assertTrue(duration.getText().toString(), duration.getText().toString().equals("00:00:03"));
        List<String> shown = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("Ad sevenfit_yw_gd"));
        Screens.save(activity, "call_end_dialog");
        activity.findViewById(AppResources.IdRes.view_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relaxNoticeAfterLongUseRunsItsExercises() throws Exception {
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(100);
        shadowOf(Looper.getMainLooper()).idleFor(46, TimeUnit.MINUTES);   // phone in use 45 min since unlock
        Intent relax = nextActivity(RelaxNoticeActivity.class);
        RelaxNoticeActivity activity = Robolectric.buildActivity(RelaxNoticeActivity.class, relax).setup().get();
        idle(30000);   // four exercises of 6 s, their bars filling in turn, then the completion
        for (int id : new int[]{AppResources.IdRes.circle_segment_progress_1, AppResources.IdRes.circle_segment_progress_2,
                AppResources.IdRes.circle_segment_progress_3, AppResources.IdRes.circle_segment_progress_4}) {
            assertEquals(1f, ((CircleSegmentProgressBar) activity.findViewById(id)).getProgress(), 0f);
        }
        TextView notice = activity.findViewById(AppResources.IdRes.exercise_notice);
        assertEquals(app().getString(AppResources.StringRes.relax_activity_content_complete), notice.getText().toString());
        List<String> shown = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("Ad sevenfit_yw_hy"));
        Screens.save(activity, "relax_notice");
    }

    @Test
    public void configFetchStoresServerAnswerPlainAndEncryptedAndRefusesErrorCode() throws Exception {
        assertNotNull(token());
        OtsConfigHandler handler = (OtsConfigHandler) MakerServer.handler("/integrated/ots/v2");
        String list = "[{\"app\":\"{all}\",\"type\":\"wf\",\"daily_limit\":4}]";
        try {
            handler.put(json("{\"error_code\":0,\"version\":\"7\",\"time_stamp\":1700000000007,\"next_request_interval\":30,"
                    + "\"trans_back\":\"tb7\",\"referrer\":\"ref_plain\",\"enc\":false,\"ots_list\":" + list + "}"));
            assertEquals(new JSONArray(list).toString(), new YZPZFetcher(app()).fetchConfig(app()));
            assertEquals("7", SettingsManager.getString(app(), OtsSetting.ots_config_server_version));
            assertEquals(1700000000007L, (long) SettingsManager.getLong(app(), OtsSetting.ots_config_server_timestamp));
            assertEquals(30 * 60000L, (long) SettingsManager.getLong(app(), OtsSetting.ots_config_check_interval));
            assertEquals("ref_plain", OtsManager.getInstance().getReferrer(app()));

            handler.put(json("{\"error_code\":0,\"version\":\"8\",\"time_stamp\":1700000000008,\"next_request_interval\":60,"
                    + "\"trans_back\":\"tb8\",\"referrer\":\"ref_enc\",\"enc\":true,\"ots_list\":" + list + "}"));
            assertEquals(new JSONArray(list).toString(), new YZPZFetcher(app()).fetchConfig(app()));   // only in "data"
            assertEquals("ref_enc", OtsManager.getInstance().getReferrer(app()));
            assertEquals("8", SettingsManager.getString(app(), OtsSetting.ots_config_server_version));

            handler.put(json("{\"error_code\":3,\"version\":\"9\",\"referrer\":\"ref_bad\",\"ots_list\":[]}"));
            assertNull(new YZPZFetcher(app()).fetchConfig(app()));
            assertEquals("8", SettingsManager.getString(app(), OtsSetting.ots_config_server_version));
            assertEquals("ref_enc", OtsManager.getInstance().getReferrer(app()));
        } finally {   // the server is one per JVM: give it back its data file's config
            handler.put(json(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/com/daltedex/stubserver/ots_config.json")), "UTF-8")));
        }
    }

    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
