package daltedex.sevenmins.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.stubserver.MakerServer;
import com.daltedex.tark.funfeed.notification.FeedNotificationDownloadService;
import com.daltedex.tark.funfeed.sdk.FeedActivity;
import com.daltedex.tark.funfeed.sdk.WebViewActivity;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/** The content feed (funfeed), opened from its daily notification: list from the feed server, card taps, paging, ad hiding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedTest {
    private static final MakerServer server;

    static {
        try {
            server = TestServer.start();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String page(String id) {
        return "http://" + server.getAddress() + "/feeds/page/" + id;
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static RecyclerView list(FeedActivity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The feed as the app opens it: the daily alarms download the cards (FeedNotificationDownloadService) and post the
     * first one in a notification, whose tap (FeedNotificationClickReceiver) starts the feed.
     */
    private static Intent feedFromNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PendingIntent download = null, show = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("FeedNotificationReceiver")) {
                if (intent.getBooleanExtra("isDownload", false)) download = alarm.operation; else show = alarm.operation;
            }
        }
        download.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(FeedNotificationDownloadService.class.getName())) started = shadowOf(app).getNextStartedService();
        final ServiceController<FeedNotificationDownloadService> service =
                Robolectric.buildService(FeedNotificationDownloadService.class, started).create().startCommand(0, 1);
        TestServer.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());

        show.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification("SummaryFeed", 160810);
        assertEquals("Seven minutes a day changes more than you think", shadowOf(notification).getContentText());

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent feed = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), feed.getComponent().getClassName());
        return feed;
    }

    /**
     * Opens the feed from the notification, which first opens the tapped card's page, and waits for its first two pages:
     * page one (banner, strip, ad, group, strip) leaves the screen within two items of the end, so the feed asks for
     * page two (banner, strip, ad, strip) at once.
     */
    private static FeedActivity openFeed() throws Exception {
        Intent feed = feedFromNotification();
        ShadowLog.clear();   // the notification's own download asked for cards too
        final FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, feed).setup().get();
        assertEquals(page("n1"), startedUrl(activity));
        TestServer.waitFor(() -> list(activity).getAdapter().getItemCount() == 9);
        return activity;
    }

    /** The "start" of each feed page the app has asked for, from its own request log. */
    private static List<String> asked() {
        List<String> starts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FunFeedDataProcessor")) {
            if (item.msg.startsWith("request:")) starts.add(item.msg.replaceAll("(?s).*, start=(\\d+).*", "$1"));
        }
        return starts;
    }

    private static View item(FeedActivity activity, int position) throws Exception {
        RecyclerView list = list(activity);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String startedUrl(FeedActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void feedShowsServerCardsInTheirTemplates() throws Exception {
        FeedActivity activity = openFeed();
        assertNotNull(item(activity, 0).findViewById(R.id.banner_card_title));
        assertTrue(texts(item(activity, 0), new ArrayList<>()).contains("Seven minutes a day changes more than you think"));
        assertNotNull(item(activity, 1).findViewById(R.id.strip_card_title));
        assertTrue(texts(item(activity, 2), new ArrayList<>()).contains("AD"));
        List<String> group = texts(item(activity, 3), new ArrayList<>());
        assertTrue(group.toString(), group.contains("Healthy eating"));
        assertTrue(group.toString(), group.contains("A quick green smoothie"));
        Screens.save(activity, "feed-group");
        item(activity, 0);
        Screens.save(activity, "feed");
    }

    @Test
    public void tappingCardsOpensTheirPagesInWebView() throws Exception {
        FeedActivity activity = openFeed();
        item(activity, 0).findViewById(R.id.layout).performClick();
        assertEquals(page("n1"), startedUrl(activity));
        // the group card opens the group's own URL and each item its item URL (toGroupCard copies the group fields)
        ViewGroup group = (ViewGroup) item(activity, 3);
        group.performClick();
        assertEquals(page("g1"), startedUrl(activity));
        View smoothie = null;
        for (View v : group.getTouchables()) if (texts(v, new ArrayList<>()).contains("A quick green smoothie") && v.hasOnClickListeners()) smoothie = v;
        smoothie.performClick();
        assertEquals(page("g1_2"), startedUrl(activity));
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageUntilNoneIsLeft() throws Exception {
        final FeedActivity activity = openFeed();
        assertEquals(java.util.Arrays.asList("0", "5"), asked());
        assertTrue(texts(item(activity, 8), new ArrayList<>()).contains("Build a habit in 28 days"));
        TestServer.waitFor(() -> asked().size() == 3 && list(activity).getAdapter().getItemCount() == 9);
        assertEquals("10", asked().get(2));
        list(activity).scrollBy(0, -200);
        list(activity).scrollBy(0, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, asked().size());
    }

    @Test
    public void hidingAnAdRemovesThatAdOnly() throws Exception {
        FeedActivity activity = openFeed();
        item(activity, 2).findViewById(R.id.ad_hide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, list(activity).getAdapter().getItemCount());
        assertTrue(texts(item(activity, 0), new ArrayList<>()).contains("Seven minutes a day changes more than you think"));
        assertTrue(texts(item(activity, 2), new ArrayList<>()).contains("Healthy eating"));
    }

    @Test
    public void anErrorCodeFromTheServerShowsNoCards() throws Exception {
        Intent feed = feedFromNotification();
        final HttpHandler feeds = MakerServer.handler("/feeds");
        MakerServer.route("/feeds", exchange -> {
            // a well-formed item under a non-zero error code: none of it may be shown
            JsonObject answer = new com.google.gson.JsonParser().parse("{count:3, message:'bad request', items:[{id:'e',"
                    + "subtitle:'feed_banner_normal', items:[{id:'e1', templateName:'feed_banner_normal', title:'Error'}]}]}").getAsJsonObject();
            MakerServer.readJson(exchange);
            MakerServer.reply(exchange, 200, answer);
        });
        try {
            final FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, feed).setup().get();
            TestServer.waitFor(() -> list(activity).getAdapter().getItemCount() == 0);
        } finally {
            MakerServer.route("/feeds", feeds);
        }
    }
}
