package daltedex.sevenmins.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start runner (not a test of the suite): starts the manifest's MAIN/LAUNCHER activity under Robolectric with the
 * app's own Application, follows the activities it opens, prints each view tree and writes target/screens/*.png.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)   // the JDK's TLS serves the stand-in's https; Conscrypt as first provider breaks its EC setup
public class LaunchApp {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();   // before CApplication starts, so its first requests reach the stand-in
    }

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // splash -> onboarding step 1 (program list) -> step 2 (reminder time) -> home, clicked like a user
        Activity splash = start(intent, "splash");
        intent = shadowOf(splash).getNextStartedActivity();
        if (intent == null) throw new AssertionError("splash opened nothing");
        Activity next = start(intent, intent.getComponent().getClassName().endsWith("GuideActivity") ? "onboarding-1" : "home");
        if (next.getClass().getSimpleName().equals("GuideActivity")) {
            next.findViewById(R.id.guide_card).performClick();
            idleFor(1);
            show(next, "onboarding-2");
            next.findViewById(R.id.btn_ok).performClick();
            idleFor(1);
            intent = shadowOf(next).getNextStartedActivity();
            if (intent == null) throw new AssertionError("onboarding opened nothing");
            next = start(intent, "home");
        }
        if (!next.getClass().getSimpleName().equals("MainActivity")) throw new AssertionError("home not shown: " + next);
    }

    static Activity start(Intent intent, String name) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idleFor(3);
        show(activity, name);
        return activity;
    }

    static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getName() + " (" + name + ")");
        print(activity.getWindow().getDecorView(), "");
        screenshot(activity, name);
    }

    static void idleFor(int seconds) throws InterruptedException {
        for (int s = 0; s < seconds * 10; s++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        String id = v.getId() > 0 ? " #" + idName(v) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        Screens.save(activity, name);
        System.out.println("screenshot: target/screens/" + name + ".png");
    }

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(LaunchApp.class);
        for (org.junit.runner.notification.Failure f : result.getFailures()) System.out.println(f.getTrace());
        boolean ok = result.wasSuccessful();
        System.out.println(ok ? "APP STARTED OK" : "APP START FAILED");
        System.exit(ok ? 0 : 1);
    }
}
