/*
 * Singleton that sets up the lock screen library and keeps its enable and guide state in
 * PreferenceHelper. start initialises the library with a settings adapter backed by
 * PreferenceHelper and installs a record filter. It then reports a source name, using the stored
 * one if present and the account config's otherwise. enable, disable and disableWithGuide only
 * write preferences, and they rerun start when now is true, so otherwise the change waits for the
 * next start.
 */
package com.daltedex.business.func.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.gbjs.LockScreenManager;
import com.daltedex.tark.gbjs.state.GlobalFlags;

public final class LockScreenControllerImpl implements LockScreenController {
    private static volatile LockScreenControllerImpl instance;

    private LockScreenRecordFilter recordFilter;
    /**
     * Preference key under which setSourceName saves the source name that start reads.
     */
    public static String sourceNameKey = "bbase_ls_init_source_name";

    private static final Object lock = new Object();

    private LockScreenControllerImpl() {
    }


    private static boolean initialized = false;

    /**
     * Double-checked locking creates a single instance; registration with AppStateRegistry runs on
     * every call.
     */
    public static void register() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LockScreenControllerImpl();
                    initialized = false;
                }
            }
        }
        com.daltedex.business.AppStateRegistry.register(instance);
    }

    @Override
    public void start() {

        // A null or empty stored name falls back to the source name from the account config.
        String sourceName = PreferenceHelper.getInstance().getString(sourceNameKey,null);
        initLockScreen();
        // Failures while reporting are printed and ignored, so initialized is still set
        // afterwards.
        try {
            if (TextUtils.isEmpty(sourceName)) {
                LockScreenManager.reportEvent(bbase.getApplication()
                        , bbase.getAccountConfig().getAds().getGbjs().getSourceName()
                        , bbase.getAccountConfig().getAds().getGbjs().getSourceName()
                        , bbase.getAccountConfig().getAds().getGbjs().getSourceName());
            } else {
                LockScreenManager.reportEvent(bbase.getApplication(), sourceName, sourceName, sourceName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = true;
    }

    @Override
    public void setSourceName(String sourceName) {
        // Saving and then restarting makes the new name take effect at once.
        PreferenceHelper.getInstance().putString(sourceNameKey, sourceName);
        start();
    }

    @Override
    public void enable(boolean now) {
        PreferenceHelper.getInstance().putBoolean("LOCKSCREEN_ENABLE", true);
        if (now) {
            start();
        }
    }

    @Override
    public void disableWithGuide(boolean now) {
        // Unlike disable, this turns the guide on and resets the close count to 0; disable turns
        // the guide off and sets the count to 2.
        PreferenceHelper.getInstance().putBoolean("LOCKSCREEN_ENABLE", false);
        PreferenceHelper.getInstance().putBoolean("GUIDE_SHOW_ENABLE", true);
        PreferenceHelper.getInstance().putInt("LABA_CLOSE_TIMES", 0);
        if (now) {
            start();
        }
    }

    public void initLockScreen() {
        bbase.log("initLockScreen start");
        // Building the adapter also records FIRST_INSTALL_TIME if none is stored yet.
        LockScreenSettingsAdapter adapter = new LockScreenSettingsAdapter(PreferenceHelper.getInstance());
        LockScreenManager.init(bbase.getApplication(), adapter, null);

        // An enabled flag in the lock_screen_settings file is copied into PreferenceHelper, but a
        // false value there never turns the feature off.
        final SharedPreferences sp = bbase.getApplication().getSharedPreferences("lock_screen_settings", Context.MODE_PRIVATE);
        if (sp.getBoolean("LOCKSCREEN_ENABLE", false)) {
            PreferenceHelper.getInstance().putBoolean("LOCKSCREEN_ENABLE", true);
        }

        // Every start creates a new filter and passes it to the library.
        recordFilter = new LockScreenRecordFilter();
        try {
            // If setListener throws, GlobalFlags.isEnabled is left unchanged.
            LockScreenManager.setListener(recordFilter, bbase.getAccountConfig().getUsage().getUsage_type());
            GlobalFlags.isEnabled = bbase.isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disable(boolean now) {
        PreferenceHelper.getInstance().putBoolean("LOCKSCREEN_ENABLE", false);
        PreferenceHelper.getInstance().putBoolean("GUIDE_SHOW_ENABLE", false);
        PreferenceHelper.getInstance().putInt("LABA_CLOSE_TIMES", 2);
        if (now) {
            start();
        }
    }
}
