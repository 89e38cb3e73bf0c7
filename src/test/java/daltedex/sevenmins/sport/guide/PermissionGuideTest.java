package daltedex.sevenmins.sport.guide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.daltedex.business.bbase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.Screens;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PermissionGuideTest {

    @Test
    public void guideListsTheRowsTheDeviceResolvesAndClosesWhenEachWasClicked() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");                   // a device whose settings screens the guide knows
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager pm = shadowOf(host.getPackageManager());
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        pm.addActivityIfNotPresent(autoStart);
        ComponentName editor = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        pm.addActivityIfNotPresent(editor);
        IntentFilter filter = new IntentFilter("miui.intent.action.APP_PERM_EDITOR");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(editor, filter);           // no hidden-apps screen: that row stays out

        bbase.analytics().show(host, true, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View autoRow = dialog.findViewById(R.id.dialog_pm_auto_start_container);
        View overlayRow = dialog.findViewById(R.id.dialog_pm_overlay_container);
        assertEquals(View.VISIBLE, autoRow.getVisibility());
        assertEquals(View.VISIBLE, overlayRow.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_pm_protect_container).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_pm_app_usage_container).getVisibility());
        Screens.save(dialog.getWindow().getDecorView(), "permission_guide_dialog");

        autoRow.performClick();
        assertEquals(autoStart, shadowOf(host).getNextStartedActivity().getComponent());
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(autoRow.isClickable());                      // a counted row takes no second click
        overlayRow.performClick();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(host).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        bbase.analytics().show(host, true, true, true);           // shown once per install
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
