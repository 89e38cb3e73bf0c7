package daltedex.sevenmins.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.stubserver.MakerServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import daltedex.sevenmins.sport.activity.WelcomeActivity;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.model.SMChallenge;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static MakerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();   // before CApplication.onCreate activates against it
    }

    static String token() {
        return NoahUtils.getToken(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startActivatesAndSeedsFirstOpenData() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CApplication);
        assertEquals(27, SMDataHelper.getInstance().getDb().query(SMAchievement.class).size());
        assertEquals(28, SMDataHelper.getInstance().getDb().query(SMChallenge.class).size());
        TestServer.waitFor(() -> bbase.getInitStatus() == bbase.BBaseInitStatus.COMPLETE && !token().isEmpty());
        assertTrue(server.getIssuedTokens().contains(token()));
    }

    /** Whether a usage batch carrying the current token holds a record of this path. */
    static boolean uploadedWithToken(MakerServer server, String path) {
        for (JsonObject batch : server.getUsageBatches()) {
            for (JsonElement record : batch.getAsJsonArray("records")) {
                if (path.equals(record.getAsJsonObject().get("path").getAsString())
                        && token().equals(batch.get("token").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void welcomeUsageReachesServerInBatchWithTokenAndFirebaseOnce() throws Exception {
        TestServer.waitFor(() -> !token().isEmpty());
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.pause().stop().destroy();   // onActivityDestroyed flushes the usage batch
        TestServer.waitFor(() -> uploadedWithToken(server, "Welcome_Page_Show_PV"));
        int events = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event Welcome_Page_Show_PV ")) {
                events++;
            }
        }
        assertEquals(1, events);
    }
}
