package daltedex.sevenmins.sport;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.daltedex.business.config.ServerConfig;
import com.daltedex.stubserver.HttpsFront;
import com.daltedex.stubserver.MakerServer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Starts the maker-server stand-in on 127.0.0.1, points the app's ServerConfig override at it and trusts its certificate. */
public final class TestServer {
    private TestServer() {
    }

    public static MakerServer start() throws java.io.IOException {
        MakerServer server = MakerServer.start();
        System.setProperty(ServerConfig.OVERRIDE_PROPERTY, server.getAddress());
        System.setProperty("javax.net.ssl.trustStore", HttpsFront.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }

    /**
     * Runs the main looper, its clock 10 ms a round, for up to 10 s while the app works on its own threads and with the
     * stand-in, until done holds (asked once a round); fails if it never does.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        boolean met = done.call();
        for (int i = 0; i < 1000 && !met; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            met = done.call();
        }
        assertTrue(met);
    }
}
