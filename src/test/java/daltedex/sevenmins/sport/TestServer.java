package daltedex.sevenmins.sport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltedex.business.config.ServerConfig;
import com.daltedex.stubserver.HttpsFront;
import com.daltedex.stubserver.MakerServer;

import java.util.concurrent.Callable;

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

    /** Runs the main looper for up to 10 s while the app talks to the stand-in, until done holds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
