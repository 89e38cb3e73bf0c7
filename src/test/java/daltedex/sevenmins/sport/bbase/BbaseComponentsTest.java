package daltedex.sevenmins.sport.bbase;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.daltedex.bbase.gbmg.ReservedActivity;
import com.daltedex.business.AppStateRegistry;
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

import daltedex.sevenmins.sport.R;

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
        String group = AppStateRegistry.getAbtestSource().getGroup().getName();
        assertTrue(group, group.equals("A") || group.equals("B"));
        assertEquals(group, PreferenceHelper.getInstance().getString("abtest_user", null));
        for (int i = 0; i < 20; i++) {
            assertEquals(group, AppStateRegistry.getAbtestSource().getGroup().getName());
        }
    }
}
