/*
 * Fixed event-key strings used as labels for recorded data when the collect platform is not
 * Firebase. Each method returns one constant. PlatformLabels returns these through currentLabels
 * and repeats the same strings as its fallbacks, so the two copies stay identical only if both are
 * edited.
 */
package com.daltedex.tark.gbjs.labels;

public class DefaultLabels implements LabelSet {

    /**
     * Instance handed out by PlatformLabels.currentLabels for any platform other than FIRE_BASE.
     */
    private static final DefaultLabels instance = new DefaultLabels();
    public static DefaultLabels getInstance(){
        return instance;
    }

    @Override
    public String finishBySetting() {
        return "BOOST_CHARGE_FINISH_BY_BOOST_SETTING";
    }

    @Override
    public String finishByBack() {
        return "BOOST_CHARGE_FINISH_BY_KEY_BACK";
    }

    @Override
    public String finishByOthers() {
        return "BOOST_CHARGE_FINISH_BY_OTHERS";
    }

    @Override
    public String finishBy() {
        return "BOOST_CHARGE_FINISH_BY";
    }

    @Override
    public String screenOnError() {
        return "BOOST_CHARGE_SCREEN_ON_ERROR";
    }

    @Override
    public String newIntent() {
        return "BOOST_CHARGE_ON_NEW_INTENT";
    }

    /**
     * Unlike the other finish and show keys, this one starts with BATTERY_BOOST rather than
     * BOOST_CHARGE.
     */
    @Override
    public String showOnTop() {
        return "BATTERY_BOOST_SHOW_ON_TOP";

    }

    @Override
    public String showScreenLock() {
        return "LABA_SCREENLOCK_SHOW";
    }

    @Override
    public String isSecure() {
        return "BOOST_CHARGE_GBJS_IS_SECURE";
    }

    @Override
    public String showPeriodTime() {
        return "BOOST_CHARGE_SHOW_PERIOD_TIME";
    }

    @Override
    public String duration() {
        return "LABA_SCREENLOCK_DURATION";
    }

    @Override
    public String overOneSecond() {
        return "LABA_SCREENLOCK_SHOW_OVER_ONE_SECOND";
    }

    /**
     * One of two keys here, with showBoostCharge, that starts with neither BOOST_CHARGE, LABA nor
     * BATTERY_BOOST.
     */
    @Override
    public String wakeLockError() {
        return "WAKE_LOCK_SECURITY_EXCEPTION";
    }

    @Override
    public String destroyAds() {
        return "BOOST_CHARGE_DESTROY_WITH_ADS";
    }

    @Override
    public String destroyAd() {
        return "LABA_SCREENLOCK_DESTROY_WITH_AD";
    }

    @Override
    public String adClick() {
        return "LABA_SCREENLOCK_AD_CLICK";
    }

    @Override
    public String localTime() {
        return "BOOST_CHARGE_SHOW_LOCAL_TIME";
    }

    @Override
    public String createWithAds() {
        return "BOOST_CHARGE_CREATE_WITH_ADS";
    }

    @Override
    public String createWithAd() {
        return "LABA_SCREENLOCK_CREATE_WITH_AD";
    }

    @Override
    public String showBoostCharge() {
        return "SHOW_BOOST_CHARGE";
    }

    @Override
    public String isScrollAd() {
        return "BOOST_CHARGE_IS_SCROLL_AD";
    }

    @Override
    public String scrollAd() {
        return "LABA_SCREENLOCK_SCROLL_AD";
    }

    @Override
    public String loadAd() {
        return "BOOST_CHARGE_NETWORK_AVAILABLE_LOAD_AD";
    }

    @Override
    public String adShown() {
        return "LABA_SCREENLOCK_AD_SHOW";
    }

    @Override
    public String noNetwork() {
        return "BOOST_CHARGE_ON_NEW_INTENT_NO_NETWORK";
    }

    /**
     * AdLoader2.configure records true under this key when the keyguard is secure.
     */
    @Override
    public String password() {
        return "LABA_SCREENLOCK_PASSWORD";
    }

    @Override
    public String oneHourRefresh() {
        return "LABA_GBJS_ONE_HOUR_REFRESH";
    }

    /**
     * Differs from slideRightUnlock by the FINISH_BY prefix, matching the other finish-reason
     * keys.
     */
    @Override
    public String slideUnlockByRight() {
        return "BOOST_CHARGE_FINISH_BY_SLIDE_RIGHT_UNLOCK";
    }

    @Override
    public String slideRightUnlock() {
        return "BOOST_CHARGE_SLIDE_RIGHT_UNLOCK";
    }
}
