package com.daltedex.tark.gbjs.guide.stat;

/**
 * Stat keys of the lock-screen guide.
 */
public class GuideStatKeys {
    private static final GuideStatKeys instance = new GuideStatKeys();

    private GuideStatKeys() {
    }

    public static GuideStatKeys getInstance() {
        return instance;
    }

    public String getShowKey() {
        return "LABA_GUIDE_SHOW";
    }

    public String getClickKey() {
        return "LABA_GUIDE_CLICK";
    }
}
