package daltedex.sevenmins.sport.bbase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daltedex.bbase.gbmg.ReservedActivity;
import com.daltedex.business.BbaseTestActivity;
import com.daltedex.business.func.installer.SysWrapperInitHelper;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.syswrapper.InstallerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class BbaseComponentsTest {

    /** CApplication launched the plug-in with ReservedActivity as its host: the manifest's host screen runs with the plug-in and back closes it. */
    @Test
    public void pluginHostActivityRunsAndClosesOnBack() {
        Intent host = new Intent().setClassName(RuntimeEnvironment.getApplication(), ReservedActivity.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(host, 0));
        ActivityController<ReservedActivity> controller = Robolectric.buildActivity(ReservedActivity.class, host).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void savedInstallerIsWrappedAfterTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(SysWrapperInitHelper.isInitialized());      // nothing saved: the start left the wrapper off
        SysWrapperInitHelper.saveInstaller("com.android.vending");
        SysWrapperInitHelper.init(app);                          // what the registry runs on the next start
        assertEquals("com.android.vending", InstallerHelper.getWrappedInstaller(app));
        TextView shown = Robolectric.buildActivity(BbaseTestActivity.class, new Intent("ACTION_DEBUG_BBASE")).setup().get()
                .findViewById(R.id.installer_tv);
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("Wrapped: com.android.vending"));
    }

    @Test
    public void abGroupIsRolledOnceAndKept() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();   // its usage records reach the app's UsageReceiver
        shadowOf(Looper.getMainLooper()).idle();
        String group = PreferenceHelper.getInstance().getString("abtest_user", null);
        assertTrue(group, group.matches("AB_[ABCD]"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("user property bbase_user=p" + group)));
        Robolectric.buildActivity(WelcomeActivity.class).setup();   // later records keep the rolled group
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(group, PreferenceHelper.getInstance().getString("abtest_user", null));
    }
}
