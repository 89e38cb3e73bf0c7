package com.daltedex.tark.gbjs.guide.settings;

import android.content.Context;

import com.daltedex.tark.gbjs.guide.GuideAcceptListener;
import com.daltedex.tark.gbjs.lockscreen.LockScreenSettings;

/**
 * Holds the guide's settings and accept listener. The counters are read and written through the
 * settings given, so the receiver and the guide see the same values.
 */
public class GuideStateManager {
    private static final GuideStateManager instance = new GuideStateManager();
    private GuideSettings settings;
    private GuideAcceptListener acceptListener;

    private GuideStateManager() {
    }

    public static GuideStateManager getInstance() {
        return instance;
    }

    // Without given settings the lock screen's own stored settings serve.
    public void init(Context context) {
        LockScreenSettings own = LockScreenSettings.getInstance();
        own.initPrefs(context);
        settings = own;
    }

    public void setSettings(GuideSettings settings) {
        this.settings = settings;
    }

    public void setAcceptListener(GuideAcceptListener listener) {
        this.acceptListener = listener;
    }

    public GuideAcceptListener getAcceptListener() {
        return acceptListener;
    }

    public int getLabaCloseTimes() {
        return settings != null ? settings.getLabaCloseTimes() : 0;
    }

    public void setLabaCloseTimes(int closeTimes) {
        if (settings != null) settings.setLabaCloseTimes(closeTimes);
    }

    public void setLabaLastCloseTime(long time) {
        if (settings != null) settings.setLabaLastCloseTime(time);
    }
}
