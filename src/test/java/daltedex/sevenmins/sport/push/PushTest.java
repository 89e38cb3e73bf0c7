package daltedex.sevenmins.sport.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.daltedex.business.func.firebase.push.FMessagingService;
import com.daltedex.business.func.firebase.push.FirebaseIdService;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.stubserver.MakerServer;
import com.daltedex.tpwebcomponent.defaultwebview.DefaultWebviewActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import java.net.URL;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.TestServer;
import daltedex.sevenmins.sport.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static MakerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void pushPostsNotificationWhoseTapOpensItsUrlInTheWebOpener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"news", "tips"}) {   // two pushes before a tap: the second's own url opens
            Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                    .putExtra("gcm.notification.title", "Stretch " + name).putExtra("gcm.notification.body", "Five minutes")
                    .putExtra("url", "http://example.org/" + name);
            Robolectric.buildService(FMessagingService.class, push).create().startCommand(0, 1);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(291);
        assertEquals("Stretch tips", shadowOf(n).getContentTitle().toString());
        assertEquals(R.mipmap.ic_launcher, n.getSmallIcon().getResId());

        Intent launch = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).create();
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (opened != null && !DefaultWebviewActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertNotNull("no custom-tabs browser here: the web-view fallback opens the url", opened);
        assertEquals("http://example.org/tips", opened.getStringExtra("url"));
        DefaultWebviewActivity page = Robolectric.buildActivity(DefaultWebviewActivity.class, opened).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://example.org/tips", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushFeedbackIsSilent() {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("push_feedback", "{\"service_id\":\"s1\",\"message_id\":\"f1\",\"content\":\"ok\"}");
        Robolectric.buildService(FMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(291));
    }

    @Test
    public void pushTokenIsUploadedWithTheAuthToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.waitFor(() -> !NoahUtils.getToken(app).isEmpty());
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");   // as Firebase announces a new token
        Robolectric.buildService(FirebaseIdService.class, refresh).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        URL kept = new URL("http://" + server.getAddress() + "/statistic/upload_token");
        TestServer.waitFor(() -> new Scanner(kept.openStream()).nextLine().contains(token));
        String tokens = new Scanner(kept.openStream()).nextLine();
        assertTrue(tokens, tokens.contains("\"thirdparty_token\":\"" + token + "\"")
                && tokens.contains("\"auth_token\":\"" + NoahUtils.getToken(app) + "\"") && tokens.contains("\"type\":\"fcm\""));
    }
}
