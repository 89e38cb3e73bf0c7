package daltedex.sevenmins.sport;

import static daltedex.sevenmins.sport.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltedex.business.AppStateRegistry;
import com.daltedex.business.bbase;
import com.daltedex.business.config.ServerConfig;
import com.daltedex.business.func.noah.activation.Activator;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.stubserver.MakerServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import daltedex.sevenmins.sport.activity.GuideActivity;
import daltedex.sevenmins.sport.activity.WelcomeActivity;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMRecord;
import daltedex.sevenmins.sport.utils.DateUtils2;
import daltedex.sevenmins.sport.utils.RecordQuery;
import daltedex.sevenmins.sport.utils.RecordStats;

/** The app started with no maker server reachable, and the record/date rules the progress screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    private static String previous;

    @BeforeClass
    public static void noServer() throws Exception {
        previous = System.getProperty(ServerConfig.OVERRIDE_PROPERTY);
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        System.setProperty(ServerConfig.OVERRIDE_PROPERTY, "127.0.0.1:" + socket.getLocalPort());
        socket.close();   // nothing listens there
    }

    @AfterClass
    public static void restore() {
        if (previous == null) {
            System.clearProperty(ServerConfig.OVERRIDE_PROPERTY);
        } else {
            System.setProperty(ServerConfig.OVERRIDE_PROPERTY, previous);
        }
    }

    @Test
    public void withoutServerInitFailsAppGoesOnAndUsageWaitsForTheServer() throws Exception {
        waitFor(() -> bbase.getInitStatus() == bbase.BBaseInitStatus.COMPLETE);   // the start's activation has failed
        final AtomicReference<String> result = new AtomicReference<>();
        Thread init = new Thread(() -> AppStateRegistry.init(new bbase.InitCallback() {
            public void onSuccess() { result.set("success"); }
            public void onFail() { result.set("fail"); }
        }));
        init.start();
        init.join(25000);
        assertEquals("fail", result.get());
        assertEquals("", AppStartTest.token());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        bbase.getUsageTracker().flush();   // fails: no token, no server

        final MakerServer server = TestServer.start();   // the server comes back
        waitFor(() -> !Activator.getInstance(RuntimeEnvironment.getApplication()).isActivating());
        NoahUtils.isActivated(RuntimeEnvironment.getApplication());
        waitFor(() -> server.getIssuedTokens().contains(AppStartTest.token()));
        bbase.getUsageTracker().flush();
        waitFor(() -> AppStartTest.uploadedWithToken(server, "Welcome_Page_Show_PV"));
    }

    private static void record(String day) {
        SMRecord record = new SMRecord();
        record.setP_id("classic_full_body");
        record.setCurrentDay(day);
        record.setCreateTime(System.currentTimeMillis());
        SMDataHelper.getInstance().getDb().save(record);
    }

    @Test
    public void weekOfAPastDayRunsSundayToSaturday() {
        assertEquals("2015/1/4", DateUtils2.getWeekStartDate("2015/01/07"));
        assertEquals("2015/1/10", DateUtils2.getWeekEndDate("2015/01/04"));
        assertEquals("2015/1/10", DateUtils2.getWeekEndDate("2015/01/07"));
        assertTrue(DateUtils2.isSameWeek("2014/12/31", "2015/01/02"));
        record("2015/01/03");
        record("2015/01/04");
        record("2015/01/10");
        record("2015/01/11");
        assertEquals(2, RecordQuery.getRecordsOfWeek("2015/1/4-" + DateUtils2.getWeekEndDate("2015/01/07")).size());
    }

    @Test
    public void streakCountsConsecutiveDaysUpToToday() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        long now = System.currentTimeMillis();
        record(day.format(new Date(now - 4 * 86400000L)));
        record(day.format(new Date(now - 2 * 86400000L)));
        record(day.format(new Date(now - 86400000L)));
        assertEquals(2, RecordStats.getMaxStreak());
        assertTrue(RecordStats.isComboMilestoneReached());   // today makes 3 days in a row, COMBO3 not yet complete
        record(day.format(new Date(now)));
        assertFalse(RecordStats.isComboMilestoneReached());   // today already counted
    }

    @Test
    public void daysAcrossADaylightSavingChangeStayWholeDays() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));   // clocks go forward on 2015/03/08
        try {
            assertEquals("2015/3/8", DateUtils2.getWeekStartDate("2015/03/11"));
            record("2015/03/08");
            record("2015/03/09");
            assertEquals(2, RecordStats.getMaxStreak());
            assertEquals(2, RecordQuery.getRecordsOfWeek("2015/3/8-2015/3/14").size());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
