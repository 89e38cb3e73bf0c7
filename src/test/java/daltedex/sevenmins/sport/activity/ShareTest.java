package daltedex.sevenmins.sport.activity;

import static daltedex.sevenmins.sport.activity.WorkoutFlowTest.idle;
import static daltedex.sevenmins.sport.activity.WorkoutFlowTest.open;
import static daltedex.sevenmins.sport.activity.WorkoutFlowTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import com.daltedex.stubserver.MakerServer;
import com.litesuits.orm.db.assit.QueryBuilder;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.TestServer;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.model.SMRecord;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {
    static MakerServer server;

    static {
        try {
            server = TestServer.start();          // before CApplication: the app activates and holds a token
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payload of a chooser (or the intent itself). */
    static Intent payload(Intent i) {
        assertNotNull("nothing started", i);
        return Intent.ACTION_CHOOSER.equals(i.getAction()) ? (Intent) i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    /** The PNG a share intent's FileProvider URI points at. */
    static Bitmap streamed(Intent send) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.daltedex.colibrow.sharekits.auth", uri.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            Bitmap b = BitmapFactory.decodeStream(in);
            assertNotNull("card image", b);
            return b;
        }
    }

    /** Facebook: the card is uploaded to the campaign host and the link it answers is shared. */
    static void facebookShare(Activity a, int button) throws Exception {
        a.findViewById(button).performClick();
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null   // after the card's upload;
                && payload(started[0]).hasExtra(Intent.EXTRA_TEXT));                             // a permission request may come first
        Intent send = payload(started[0]);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.matches("http://127\\.0\\.0\\.1:\\d+/campaign/7fit/page\\?id=\\d+.* #7fit"));
        String image = text.split(" ")[0].replace("/page?", "/image?").replaceAll("&title=.*", "");
        HttpURLConnection c = (HttpURLConnection) new URL(image).openConnection();
        assertEquals(200, c.getResponseCode());
        assertNotNull(BitmapFactory.decodeStream(c.getInputStream()));
    }

    /** Done screen → share card: Facebook, Twitter, Instagram and others. */
    @Test
    public void doneScreenSharesTheCardOnEveryChannel() throws Exception {
        Intent doneIntent = new Intent(RuntimeEnvironment.getApplication(), ExerciseDoneActivity.class)
                .putExtra("CURRENT_PROGRAM", WorkoutFlowTest.previewIntent("abs_workout").getSerializableExtra("CURRENT_PROGRAM"));
        ExerciseDoneActivity done = open(ExerciseDoneActivity.class, doneIntent);
        done.findViewById(R.id.btnShareContent).performClick();
        ShareDetailActivity detail = open(ShareDetailActivity.class, started(done, ShareDetailActivity.class));
        daltedex.sevenmins.sport.Screens.save(detail, "share-detail");

        facebookShare(detail, R.id.shareFacebook);

        detail.findViewById(R.id.shareTwitter).performClick();
        Intent tweet = payload(shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        Bitmap card = streamed(tweet);
        assertEquals(detail.findViewById(R.id.capture_view).getWidth(), card.getWidth());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("Abs"));

        detail.findViewById(R.id.shareInstagram).performClick();
        Intent insta = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.instagram.android", insta.getPackage());
        streamed(insta);

        detail.findViewById(R.id.shareOthers).performClick();
        Intent others = payload(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("text/plain", others.getType());
        assertTrue(others.getStringExtra(Intent.EXTRA_TEXT).contains("Abs"));
    }

    /** Track tab → the share screen with the tab's figures on its card. */
    @Test
    public void trackTabSharesItsCard() throws Exception {
        SMRecord r = new SMRecord();
        r.setP_id("abs_workout");
        r.setCircuits("1");
        r.setKcal("60");
        r.setDuringTime(7L);
        r.setCreateTime(System.currentTimeMillis());
        r.setEndTime(System.currentTimeMillis());
        r.setCurrentDay(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()));
        SMDataHelper.getInstance().getDb().save(r);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.selectTab(1);
        idle(1000);
        main.findViewById(R.id.share_imagebutton).performClick();
        ShareDetailActivity detail = open(ShareDetailActivity.class, started(main, ShareDetailActivity.class));
        assertEquals("60", ((android.widget.TextView) detail.findViewById(R.id.program_kcal)).getText().toString());
    }

    /** Achievement wall → a completed badge → its share card, sent to Instagram. */
    @Test
    public void achievementWallSharesABadge() throws Exception {
        SMAchievement days1 = (SMAchievement) SMDataHelper.getInstance().getDb()
                .query(new QueryBuilder(SMAchievement.class).whereEquals("p_id", "DAYS1")).get(0);
        days1.setComplete(true);
        SMDataHelper.getInstance().getDb().update(days1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.selectTab(2);
        idle(1000);
        main.findViewById(R.id.DAYS1).performClick();
        ShareAchievementActivity badge = open(ShareAchievementActivity.class, started(main, ShareAchievementActivity.class));
        daltedex.sevenmins.sport.Screens.save(badge, "share-badge");
        badge.findViewById(R.id.shareInstagram).performClick();
        streamed(shadowOf(badge).getNextStartedActivity());
    }
}
