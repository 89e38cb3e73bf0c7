package daltedex.sevenmins.sport.bbase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import daltedex.sevenmins.sport.activity.WelcomeActivity;

/** The app opened day after day sends each AppsFlyer retention event once, on its day from the install. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.daltedex.business.func.appsflyer", "com.daltedex.business.func.lockscreen"})
public class AppsflyerRetentionTest {

    private static final long DAY = 86400000L;

    /** The user opens the app: the splash resumes, which the app reports as a foreground start. */
    private static List<String> openApp() {
        ShadowLog.clear();
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RetentionDataCollect")) {
            sent.add(item.msg.replace("log event: ", ""));
        }
        return sent;
    }

    private static void laterBy(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    @Test
    public void retentionEventsGoOutOnceOnTheirDays() {
        assertEquals(Collections.singletonList("af_retention_day_0"), openApp());
        laterBy(DAY / 2);
        assertEquals(Collections.emptyList(), openApp());                       // at most one activation a day
        laterBy(DAY / 2 + 60000);
        assertEquals(Collections.singletonList("af_retention_day_1"), openApp());
        laterBy(DAY);
        assertEquals(Collections.singletonList("af_effective_open_3_days"), openApp());   // third active day
        laterBy(DAY);
        assertEquals(Collections.singletonList("af_retention_day_3"), openApp());
        laterBy(4 * DAY);
        assertEquals(Collections.singletonList("af_retention_day_7"), openApp());
        laterBy(8 * DAY);                                                       // day 14 missed: lost for good
        assertEquals(Collections.emptyList(), openApp());
        laterBy(16 * DAY);
        assertEquals(Collections.singletonList("af_retention_day_ge_30"), openApp());
        laterBy(DAY);
        assertEquals(Collections.emptyList(), openApp());
    }
}
