/*
 * Singleton that stores lock-screen and guide settings in the private SharedPreferences file
 * "lock_screen_settings", optionally backed by a delegate LockScreenConfig set through
 * setListener. Setters pass the value to the delegate when present and also write it to the
 * preferences once initPrefs has created the editor. Getters ask the delegate first, then the
 * preferences, and otherwise return a fixed default; GlobalFlags.isReady overrides three of the
 * lock-screen answers. Both initPrefs and setListener try to record the first install time, which
 * is kept only once.
 */
package com.daltedex.tark.gbjs.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.tark.gbjs.ViewCallback;
import com.daltedex.tark.gbjs.state.GlobalFlags;

public class LockScreenSettings implements LockScreenConfig{
    private static final LockScreenSettings instance = new LockScreenSettings();
    /**
     * Delegate read by the getters ahead of the preferences and given each value passed to a
     * setter.
     */
    private LockScreenConfig listener;
    private SharedPreferences prefs;
    /**
     * Created once in initPrefs and reused; each put is followed by apply, which writes
     * asynchronously. Until initPrefs runs it is null, and setters reach only the delegate.
     */
    private SharedPreferences.Editor editor;

    private ViewCallback callback;

    private LockScreenSettings() {
    }

    public static LockScreenSettings getInstance() {
        return instance;
    }

    private void initFirstInstallTime(){
        setFirstInstallTime(System.currentTimeMillis());
    }

    @Override
    public void setLabaCloseTimes(int closeTimes) {
        if(listener != null) listener.setLabaCloseTimes(closeTimes);
        if(editor != null) editor.putInt("LABA_CLOSE_TIMES", closeTimes).apply();
    }

    @Override
    public void setLabaLastCloseTime(long labaLastCloseTime) {
        if(listener != null) listener.setLabaLastCloseTime(labaLastCloseTime);
        if(editor != null) editor.putLong("LABA_LAST_CLOSE_TIME", labaLastCloseTime).apply();
    }

    public void initPrefs(Context context) {
        prefs = context.getSharedPreferences("lock_screen_settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
        initFirstInstallTime();
    }

    public void setCallback(ViewCallback callback) {
        this.callback = callback;
    }

    public void setListener(LockScreenConfig listener) {
        this.listener = listener;
        // Setting the delegate retries the first-install record, this time checked against and
        // passed to the delegate.
        initFirstInstallTime();
    }

    @Override
    public void setLockScreenEnabled(boolean enabled) {
        if(listener != null) listener.setLockScreenEnabled(enabled);
        if(editor != null) editor.putBoolean("LOCKSCREEN_ENABLE", enabled).apply();
    }

    @Override
    public boolean isLockScreenEnabled() {
        boolean isEnable = false;

        // The global flag forces the lock screen on
        if (GlobalFlags.isReady) {
            isEnable = true;
        } else if (listener != null) {
            isEnable = listener.isLockScreenEnabled();
        } else if (prefs != null) {
            isEnable = prefs.getBoolean("LOCKSCREEN_ENABLE", false);
        }
        return isEnable;
    }

    @Override
    public void setFirstInstallTime(long firstInstallTime) {
        // Long.MAX_VALUE means no time is known yet, so only the first value is kept: initPrefs at
        // time 1000 stores 1000, and a later setListener call reads 1000 back and writes nothing.
        // With a delegate present the check reads the delegate, so a delegate already holding a
        // time also blocks the preference write.
        if (getFirstInstallTime() == Long.MAX_VALUE) {

            if(listener != null) listener.setFirstInstallTime(firstInstallTime);

            if(editor != null) editor.putLong("FIRST_INSTALL_TIME", firstInstallTime).apply();
        }
    }

    @Override
    public void setGuideShowEnabled(boolean enabled) {
        if(listener != null) listener.setGuideShowEnabled(enabled);

        if(editor != null) editor.putBoolean("GUIDE_SHOW_ENABLE", enabled).apply();
    }

    @Override
    public boolean isLockScreenActivityEnabled() {
        boolean isEnable = true;

        // When the global flag is set this returns true without reading the delegate or
        // preferences; otherwise the default is true.
        if (!GlobalFlags.isReady) {
            if (listener != null) {
                isEnable = listener.isLockScreenActivityEnabled();
            } else if (prefs != null) {
                isEnable = prefs.getBoolean("LOCKSCREEN_ACTIVITY_ENABLE", true);
            }
        }

        return isEnable;
    }

    @Override
    public boolean isBoostOnTopEnabled() {
        boolean isEnable = false;
        // The global flag forces false here, the opposite direction from the two lock-screen
        // answers above.
        if (!GlobalFlags.isReady) {
            if (listener != null) {
                isEnable = listener.isBoostOnTopEnabled();
            } else if (prefs != null) {
                isEnable = prefs.getBoolean("BOOST_ON_TOP_ENABLE", false);
            }
        }
        return isEnable;
    }

    @Override
    public boolean isTitleShowAppName() {
        boolean isTitleShowAppName = true;

        if(listener != null) {
            isTitleShowAppName = listener.isTitleShowAppName();
        } else if (prefs != null) {
            isTitleShowAppName = prefs.getBoolean("TITLE_SHOW_APP_NAME", true);
        }

        return isTitleShowAppName;
    }

    @Override
    public String getLockScreenTitle() {
        String title = "";
        if(listener != null) title = listener.getLockScreenTitle();
        else if(prefs != null) title = prefs.getString("LOCKSCREEEN_TITLE", "");
        return title;
    }

    @Override
    public int getLabaCloseTimes() {
        int closeTimes = 0;
        if(listener != null) closeTimes = listener.getLabaCloseTimes();
        else if(prefs != null) closeTimes = prefs.getInt("LABA_CLOSE_TIMES", 0);
        return closeTimes;
    }

    @Override
    public long getLabaLastCloseTime() {
        long lastCloseTime = 0l;
        if(listener != null) lastCloseTime = listener.getLabaLastCloseTime();
        else if(prefs != null) lastCloseTime = prefs.getLong("LABA_LAST_CLOSE_TIME", 0);
        return lastCloseTime;
    }

    @Override
    public boolean isGuideShowEnabled() {
        boolean isGuideShowEnabled = true;
        if(listener != null) {
            isGuideShowEnabled = listener.isGuideShowEnabled();
        } else if (prefs != null) {
            isGuideShowEnabled = prefs.getBoolean("GUIDE_SHOW_ENABLE", true);
        }
        return isGuideShowEnabled;
    }

    @Override
    public long getFirstInstallTime() {
        // Long.MAX_VALUE is the unknown marker that setFirstInstallTime tests for; the preference
        // read uses the same default.
        long firstInstallTime = Long.MAX_VALUE;
        if(listener != null) {
            firstInstallTime = listener.getFirstInstallTime();
        } else if (prefs != null) {
            firstInstallTime = prefs.getLong("FIRST_INSTALL_TIME", Long.MAX_VALUE);
        }

        return firstInstallTime;
    }

    public ViewCallback getCallback() {
        return callback;
    }
}
