package daltedex.sevenmins.sport.noah;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.business.func.noah.presentation.ActionConfirmActivity;
import com.daltedex.business.func.noah.presentation.PresentationSettings;
import com.daltedex.business.func.noah.presentation.PresentationWebViewActivity;
import com.daltedex.stubserver.MakerServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.Screens;
import daltedex.sevenmins.sport.TestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PresentationTest {
    private static MakerServer server;

    @BeforeClass
    public static void publish() throws Exception {
        server = TestServer.start();
        String page = "http://" + server.getAddress() + "/presentation/page";
        http("/presentation/publish", "{\"toasts\":[{\"id\":\"m1\",\"type\":\"statusbar\",\"title\":\"New challenge\","
                + "\"content\":\"Try the 30 day plan\",\"uri\":\"" + page + "\",\"webview\":true,\"confirm\":\"Open the plan?\"},"
                + "{\"id\":\"m2\",\"type\":\"statusbar\",\"title\":\"Rest day\",\"content\":\"Stretch for five minutes\"}]}");
    }

    static String http(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.getAddress() + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes("utf-8"));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "utf-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    @Test
    public void serverMessageShowsNotificationOpensPageWithCookieAndReportsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getNotification("m1".hashCode());
        assertNotNull(n);
        assertEquals("New challenge", shadowOf(n).getContentTitle().toString());
        assertNull(shadowOf(nm).getNotification("m2".hashCode()));   // one message a check: the next one an interval later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(new PresentationSettings(app).getCheckInterval()));
        TestServer.waitFor(() -> shadowOf(nm).getNotification("m2".hashCode()) != null);
        Notification second = shadowOf(nm).getNotification("m2".hashCode());
        assertEquals("Rest day", shadowOf(second).getContentTitle().toString());
        second.deleteIntent.send();   // swiped away: the server finishes it

        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        Robolectric.buildActivity(ActionConfirmActivity.class, confirm).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(PresentationWebViewActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PresentationWebViewActivity.class, web).setup().get();
        String token = NoahUtils.getToken(app);
        assertFalse(token.isEmpty());
        String url = web.getStringExtra("PresentationClient.EXTRA_URL");
        assertEquals("auth_token=" + token, CookieManager.getInstance().getCookie(url));
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(R.id.layout)).getChildAt(0);
        assertEquals(url + "?auth_token=" + token, shadowOf(webView).getLastLoadedUrl());
        Screens.save(page, "presentation_web_page");

        TestServer.waitFor(() -> http("/presentation/reports", null).contains("handled"));
        JsonObject reports = new JsonParser().parse(http("/presentation/reports", null)).getAsJsonObject();
        String events = reports.getAsJsonArray("reports").toString();
        assertTrue(events, events.contains("\"event\":\"shown\"") && events.contains("\"event\":\"click\"")
                && events.contains("\"event\":\"handled\""));
        assertNull(shadowOf(nm).getNotification("m1".hashCode()));

        String elsewhere = "http://example.org/plan";   // a message's page on another host opens without the token
        web.putExtra("PresentationClient.EXTRA_URL", elsewhere);
        page = Robolectric.buildActivity(PresentationWebViewActivity.class, web).setup().get();
        webView = (WebView) ((android.view.ViewGroup) page.findViewById(R.id.layout)).getChildAt(0);
        assertEquals(elsewhere, shadowOf(webView).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(elsewhere));
    }
}
