package com.daltedex.tark.gbjs.guide.settings;

/**
 * The guide's stored state: how often it was closed, when last, and whether it may show.
 */
public interface GuideSettings {
    void setLabaCloseTimes(int closeTimes);

    void setLabaLastCloseTime(long lastCloseTime);

    void setFirstInstallTime(long firstInstallTime);

    void setGuideShowEnabled(boolean enabled);

    int getLabaCloseTimes();

    long getLabaLastCloseTime();

    boolean isGuideShowEnabled();

    long getFirstInstallTime();
}
