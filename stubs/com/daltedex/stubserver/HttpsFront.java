// Stand-in for the maker's HTTPS front: the app's https:// clients (RemoteSwitchManager, HttpManagerImpl,
// ActiveStatistic) reach the MakerServer handlers on the same address as its http:// clients. MakerServer hands over
// each connection that opens with a TLS handshake; this side answers it with the self-signed certificate for
// 127.0.0.1 in stubs/com/daltedex/stubserver/stubserver.p12 (password "stubserver"); clients trust it by using that
// file as javax.net.ssl.trustStore (type PKCS12).
package com.daltedex.stubserver;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpsFront {
    public static final String KEYSTORE = "stubs/com/daltedex/stubserver/stubserver.p12";
    private static SSLSocketFactory sockets;

    private HttpsFront() {
    }

    /** The TLS server side of a connection whose first bytes (head) were already read. */
    static synchronized Socket wrap(Socket socket, byte[] head) throws Exception {
        if (sockets == null) {
            char[] password = "stubserver".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(System.getProperty("user.dir") + "/" + KEYSTORE)) {
                store.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(store, password);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keys.getKeyManagers(), null, null);
            sockets = tls.getSocketFactory();
        }
        return sockets.createSocket(socket, new ByteArrayInputStream(head), true);
    }
}
