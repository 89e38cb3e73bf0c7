/*
 * Implements the library's LockScreenConfig on top of PreferenceHelper, mapping each setting to a
 * fixed preference key and default. With a null prefs, each getter returns the same default the
 * preference read would use, and each setter does nothing. LockScreenControllerImpl and
 * AppsflyerDataCollect read and write these same keys, so all of them see one shared state.
 */
package com.daltedex.business.func.lockscreen;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.gbjs.lockscreen.LockScreenConfig;

public class LockScreenSettingsAdapter implements LockScreenConfig {

    private PreferenceHelper prefs;

    public LockScreenSettingsAdapter(PreferenceHelper prefs) {
        this.prefs = prefs;
        // Runs on every construction, but the first stored time is the one kept, so later adapters
        // do not move the install time.
        setFirstInstallTime(System.currentTimeMillis());
    }

    @Override
    public void setLabaCloseTimes(int times) {
        if (prefs != null) {
            prefs.putInt("LABA_CLOSE_TIMES", times);
        }
    }

    @Override
    public void setLabaLastCloseTime(long time) {
        if (prefs != null) {
            prefs.putLong("LABA_LAST_CLOSE_TIME", time);
        }
    }

    @Override
    public void setLockScreenEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.putBoolean("LOCKSCREEN_ENABLE", enabled);
        }
    }

    @Override
    public boolean isLockScreenEnabled() {
        return prefs != null ? prefs.getBoolean("LOCKSCREEN_ENABLE", false) : false;
    }


    @Override
    public void setFirstInstallTime(long time) {
        // only the first recorded time is kept
        if (prefs != null && getFirstInstallTime() == Long.MAX_VALUE) {
            // "Unset" is detected through the Long.MAX_VALUE default of getFirstInstallTime,
            // whereas AppsflyerDataCollect reads the same key with a default of 0.
            prefs.putLong("FIRST_INSTALL_TIME", time);
        }
    }

    @Override
    public void setGuideShowEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.putBoolean("GUIDE_SHOW_ENABLE", enabled);
        }
    }

    @Override
    public boolean isLockScreenActivityEnabled() {
        // Defaults to true when no value is stored.
        return prefs != null ? prefs.getBoolean("LOCKSCREEN_ACTIVITY_ENABLE", true) : true;
    }

    public boolean isTestMode() {
        return false;
    }

    public boolean isPremiumUser() {
        return bbase.isPremiumUser();
    }

    public String getExtraConfig() {
        return null;
    }

    @Override
    public int getLabaCloseTimes() {
        return prefs != null ? prefs.getInt("LABA_CLOSE_TIMES", 0) : 0;
    }

    @Override
    public long getLabaLastCloseTime() {
        return prefs != null ? prefs.getLong("LABA_LAST_CLOSE_TIME", 0l) : 0l;
    }

    public boolean isAdEnabled() {
        return true;
    }

    @Override
    public boolean isGuideShowEnabled() {
        // The guide counts as shown until disable writes false.
        return prefs != null ? prefs.getBoolean("GUIDE_SHOW_ENABLE", true) : true;
    }

    @Override
    public boolean isBoostOnTopEnabled() {
        return prefs != null ? prefs.getBoolean("BOOST_ON_TOP_ENABLE", false) : false;
    }

    @Override
    public boolean isTitleShowAppName() {
        return prefs != null ? prefs.getBoolean("TITLE_SHOW_APP_NAME", true) : true;
    }

    @Override
    public String getLockScreenTitle() {
        // Returns "" when no title is stored.
        return prefs != null ? prefs.getString("LOCKSCREEEN_TITLE", "") : "";
    }

    @Override
    public long getFirstInstallTime() {
        // Long.MAX_VALUE marks an install time that was never recorded.
        return prefs != null ? prefs.getLong("FIRST_INSTALL_TIME", Long.MAX_VALUE) : Long.MAX_VALUE;
    }

}
