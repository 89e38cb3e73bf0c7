// Stand-in for the maker's HTTPS front: the app's https:// clients (RemoteSwitchManager, HttpManagerImpl) reach the
// MakerServer handlers through it. A JDK HttpsServer on 127.0.0.1 (free port) with the self-signed certificate for
// 127.0.0.1 in stubs/com/daltedex/stubserver/stubserver.p12 (password "stubserver"); clients trust it by using that
// file as javax.net.ssl.trustStore (type PKCS12).
package com.daltedex.stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class HttpsFront {
    public static final String KEYSTORE = "stubs/com/daltedex/stubserver/stubserver.p12";
    private static HttpsServer running;

    private HttpsFront() {
    }

    /** Starts the listener once per JVM, serving the MakerServer handlers of the given paths; "127.0.0.1:port". */
    public static synchronized String start(String... paths) throws Exception {
        if (running == null) {
            char[] password = "stubserver".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(System.getProperty("user.dir") + "/" + KEYSTORE)) {
                store.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(store, password);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keys.getKeyManagers(), null, null);
            running = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            running.setHttpsConfigurator(new HttpsConfigurator(tls));
            running.start();
        }
        MakerServer.start();
        for (String path : paths) {
            try {
                running.createContext(path, MakerServer.handler(path));
            } catch (IllegalArgumentException alreadyServed) {
            }
        }
        return "127.0.0.1:" + running.getAddress().getPort();
    }
}
