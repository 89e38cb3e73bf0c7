package daltedex.sevenmins.sport.utils;

import static org.junit.Assert.*;


import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.stubserver.MakerServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import daltedex.sevenmins.sport.TestServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)   // the JDK's TLS serves the stand-in; Conscrypt as first provider breaks its EC setup
public class RemoteSwitchTest {
    private static MakerServer server;

    @BeforeClass
    public static void servers() throws Exception {
        server = TestServer.start();
    }

    private static void publish(String switches) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getAddress() + "/integrated/interface/v2/publish").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"switches\":" + switches + "}").getBytes("utf-8"));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void defaultsThenFetchedConfigCachedAndKeptWhenFetchFails() throws Exception {
        RemoteSwitchManager switches = RemoteSwitchManager.getInstance();
        assertTrue(switches.getSwitchState("sw40"));             // asset defaults, nothing fetched yet
        TestServer.waitFor(() -> !NoahUtils.getToken(bbase.getApplication()).isEmpty());
        publish("[{\"type\":\"sw40\",\"on_sale\":false},{\"type\":\"sw36\",\"on_sale\":true}]");

        switches.refreshConfigFromNet(false);                    // first check only starts the 12-minute wait
        PreferenceHelper prefs = PreferenceHelper.getInstance();  // 13 minutes pass (app code reads the real clock)
        prefs.putLong("switches_request_first_time", prefs.getLong("switches_request_first_time", 0) - 13 * 60 * 1000L);
        switches.refreshConfigFromNet(false);
        TestServer.waitFor(() -> !switches.getSwitchState("sw40"));
        assertFalse(switches.getSwitchState("sw40"));
        assertTrue(PreferenceHelper.getInstance().getString("FIT_SWITCHES_CONFIG", "").contains("\"sw40\""));
        assertEquals("1", PreferenceHelper.getInstance().getString("last_switches_request_version", null));
        String sent = new Scanner(new URL("http://" + server.getAddress() + "/integrated/interface/v2").openStream()).nextLine();
        assertTrue(sent, sent.contains("\"auth_token\":\"" + NoahUtils.getToken(bbase.getApplication()) + "\""));

        publish("[]");                                           // an empty answer falls back to the cache, not the defaults
        switches.forceRefresh();
        TestServer.waitFor(() -> prefs.getLong("last_request_config_time", 0) != 0);   // the retry stamps the attempt
        assertFalse(switches.getSwitchState("sw40"));
    }
}
