package daltedex.sevenmins.sport;

import com.daltedex.business.config.ServerConfig;
import com.daltedex.stubserver.MakerServer;

/** Starts the maker-server stand-in on 127.0.0.1 and points the app's ServerConfig override at it. */
public final class TestServer {
    private TestServer() {
    }

    public static MakerServer start() throws java.io.IOException {
        MakerServer server = MakerServer.start();
        System.setProperty(ServerConfig.OVERRIDE_PROPERTY, server.getAddress());
        return server;
    }
}
