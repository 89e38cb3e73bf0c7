/*
 * Fixed event-key strings, all prefixed WLS_, that PlatformLabels.currentLabels selects when
 * DataCollect reports the FIRE_BASE platform. Each method mirrors one method of DefaultLabels with
 * a shorter key.
 */
package com.daltedex.tark.gbjs.labels;

public class FirebaseLabels implements LabelSet {

    /**
     * Single instance that currentLabels returns on every Firebase lookup, so no object is created
     * per call.
     */
    private static final FirebaseLabels instance = new FirebaseLabels();
    public static FirebaseLabels getInstance(){
        return instance;
    }

    @Override
    public String finishBySetting() {
        return "WLS_FINISH_BY_SETTING";
    }

    @Override
    public String finishByBack() {
        return "WLS_FINISH_BY_BACK";
    }

    @Override
    public String finishByOthers() {
        return "WLS_FINISH_BY_OTHERS";
    }

    @Override
    public String finishBy(){
        return "WLS_FINISH_BY";
    }

    @Override
    public String screenOnError() {
        return "WLS_SCREEN_ON_ERROR";
    }

    @Override
    public String newIntent() {
        return "WLS_NEW_INTENT";
    }

    @Override
    public String showOnTop() {
        return "WLS_SHOW_ON_TOP";
    }

    /**
     * Returns the same key as showBoostCharge, so both events are recorded under WLS_SHOW with
     * this set.
     */
    @Override
    public String showScreenLock() {
        return "WLS_SHOW";
    }


    @Override
    public String isSecure() {
        return "WLS_IS_SECURE";
    }

    @Override
    public String showPeriodTime() {
        return "WLS_SHOW_PERIOD_TIME";
    }

    @Override
    public String duration() {
        return "WLS_DURATION";
    }

    @Override
    public String overOneSecond() {
        return "WLS_OVER_ONE_SECOND";
    }

    /**
     * Abbreviated to EXC, where DefaultLabels spells out the security exception.
     */
    @Override
    public String wakeLockError() {
        return "WLS_WAKE_LOCK_EXC";
    }

    @Override
    public String destroyAds() {
        return "WLS_DESTROY_ADS";
    }

    @Override
    public String destroyAd() {
        return "WLS_DESTROY_AD";
    }

    @Override
    public String adClick() {
        return "WLS_AD_CLICK";    }

    @Override
    public String localTime() {
        return "WLS_LOCAL_TIME";
    }
    
    @Override
    public String createWithAds() {
        return "WLS_CREATE_WITH_ADS";
    }

    @Override
    public String createWithAd() {
        return "WLS_CREATE_WITH_AD";
    }

    @Override
    public String showBoostCharge() {
        return "WLS_SHOW";
    }

    @Override
    public String isScrollAd() {
        return "WLS_IS_SCROLL_AD";
    }

    @Override
    public String scrollAd() {
        return "WLS_SCROLL_AD";
    }

    @Override
    public String loadAd() {
        return "WLS_LOAD_AD";
    }

    @Override
    public String adShown() {
        return "WLS_AD_SHOW";
    }

    @Override
    public String noNetwork() {
        return "WLS_NO_NETWORK";
    }

    /**
     * Key that AdLoader2.configure records on a secure keyguard when this set is active.
     */
    @Override
    public String password() {
        return "WLS_PASSWORD";
    }

    @Override
    public String oneHourRefresh() {
        return "WLS_ONE_HOUR_REFRESH";
    }

    /**
     * Differs from slideRightUnlock only by the BY_ part; DefaultLabels uses FINISH_BY for the
     * same distinction.
     */
    @Override
    public String slideUnlockByRight() {
        return "WLS_BY_SLIDE_RIGHT_UNLOCK";
    }

    @Override
    public String slideRightUnlock() {
        return "WLS_SLIDE_RIGHT_UNLOCK";
    }
}
