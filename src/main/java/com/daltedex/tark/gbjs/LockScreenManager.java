/*
 * Public setup surface of the lock-screen feature. init must run first. It picks the settings
 * source, wires the guide so that acceptance enables the feature and shows the lock page, stores
 * the view callback, starts the service and primes PriorityUtil. reportEvent and setEnabled both
 * throw until init has set the static initialized flag.
 */
package com.daltedex.tark.gbjs;

import android.content.Context;

import com.daltedex.tark.gbjs.ads.AdLoader2;
import com.daltedex.tark.gbjs.base.record.CollectListener;
import com.daltedex.tark.gbjs.base.record.DataCollect;
import com.daltedex.tark.gbjs.guide.GuideAcceptListener;
import com.daltedex.tark.gbjs.guide.GuideSetup;
import com.daltedex.tark.gbjs.lockscreen.LockScreenConfig;
import com.daltedex.tark.gbjs.lockscreen.LockScreenSettings;

public class LockScreenManager {
    private static boolean initialized = false;

    public static void init(Context context, LockScreenConfig config, ViewCallback viewCallback) {
        LockScreenSettings settings = LockScreenSettings.getInstance();

        // Without a config, the stored preferences act as the config; with one, the settings keep
        // it as their listener.
        if (config == null) {
            settings.initPrefs(context);
            config = settings;
        } else {
            settings.setListener(config);
        }

        GuideSetup.configure(context, config, new GuideAcceptListener() {
            @Override
            public void onGuideAccepted(Context context) {
                // setEnabled throws while initialized is still false; the catch keeps that
                // exception, or a launch failure, from reaching the guide code.
                try {
                    setEnabled(context, true);
                    GBJSActivity.startLockScreen(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        settings.setCallback(viewCallback);

        startLockService(context);

        PriorityUtil.checkCanShow(context);

        initialized = true;
    }

    private static void startLockService(Context context) {
        GBJSService.startGBJSService(context);
    }


    private static void stopLockService(Context context) {
        GBJSService.stopGBJSService(context);
    }


    public static void reportEvent(Context context, String s, String s2, String s3) throws Exception {
        if (!initialized)
            throw new Exception("You should init setting");
        // Forwards the three strings unchanged to AdLoader2.
        AdLoader2.getInstance().configure(context, s, s2, s3);
    }

    /**
     * 如果用户关闭了上下夹击页面，厂商端请调用 {@link #setEnabled(Context, boolean)} 来关闭上下夹击功能
     */
    public static void setEnabled(Context context, boolean b) throws Exception {

        if (!initialized)
            throw new Exception("You should init setting");
        // Enabling sets the flag before starting the service because startGBJSService does nothing
        // while the flag is off; disabling also turns off the guide and stops the service.
        if (b) {
            LockScreenSettings.getInstance().setLockScreenEnabled(true);
            startLockService(context);
        } else {
            LockScreenSettings.getInstance().setLockScreenEnabled(false);
            LockScreenSettings.getInstance().setGuideShowEnabled(false);
            stopLockService(context);
        }
    }

    public static void setListener(CollectListener collectListener,String s){
        DataCollect.getInstance().setListener(collectListener,s);
    }
}
