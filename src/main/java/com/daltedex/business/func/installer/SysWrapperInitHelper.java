/*
 * Initializes SysWrapper once, and only after saveInstaller has stored an installer value in
 * preferences. Until then init returns without effect and can be retried. A null context or an
 * earlier success also makes init return at once, and synchronized keeps two callers from
 * initializing twice.
 */
package com.daltedex.business.func.installer;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.syswrapper.InstallerHelper;
import com.daltedex.tark.syswrapper.SysWrapper;

public class SysWrapperInitHelper {

    private static boolean initialized = false;

    public static synchronized void init(Context context) {
        if (context == null || initialized) {
            return;
        }
        String installer = PreferenceHelper.getInstance().getString("installer", null);
        if (!TextUtils.isEmpty(installer)) {
            bbase.log("SysWrapperInitHelper", "init SysWrapper");
            SysWrapper.init(context, bbase.sysWrapperConfig());
            InstallerHelper.setInstaller(context, installer);
            initialized = true;
        }
    }

    public static void saveInstaller(String installer) {
        // Empty or null values are ignored, so this method never clears a stored installer.
        if (!TextUtils.isEmpty(installer)) {
            PreferenceHelper.getInstance().putString("installer", installer);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
