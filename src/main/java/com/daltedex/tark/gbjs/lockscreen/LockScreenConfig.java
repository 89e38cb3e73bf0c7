/*
 * Extends GuideSettings with lock-screen switches and a title; LockScreenSettings implements it
 * and can forward calls to another implementation.
 */
package com.daltedex.tark.gbjs.lockscreen;

import com.daltedex.tark.gbjs.guide.settings.GuideSettings;

public interface LockScreenConfig extends GuideSettings {

    public void setLockScreenEnabled(boolean enable);

    public boolean isLockScreenEnabled();

    public boolean isLockScreenActivityEnabled();

    public boolean isBoostOnTopEnabled();

    public boolean isTitleShowAppName();

    public String getLockScreenTitle();
}
