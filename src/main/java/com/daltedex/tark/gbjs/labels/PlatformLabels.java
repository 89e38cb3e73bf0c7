/*
 * Facade LabelSet that resolves every key at call time. Each method asks currentLabels for the set
 * matching DataCollect's platform (Firebase keys for FIRE_BASE, default keys otherwise) and
 * returns that set's answer. The choice is made on each call and not cached, so a change in the
 * reported platform affects the next lookup. Each method also carries a literal fallback for a
 * null label set, and those literals equal the DefaultLabels strings.
 */
package com.daltedex.tark.gbjs.labels;

import com.daltedex.tark.gbjs.base.record.DataCollect;

public class PlatformLabels implements LabelSet {

    /**
     * Eager singleton; the private constructor leaves getInstance as the only way to obtain it.
     */
    private static PlatformLabels instance = new PlatformLabels();
    
    private PlatformLabels() {
    }

    public static PlatformLabels getInstance() {
        return instance;
    }
    
    @Override
    public String finishBySetting() {
        // Under IME_USAGE this returns DefaultLabels' BOOST_CHARGE_FINISH_BY_BOOST_SETTING; under
        // FIRE_BASE it returns WLS_FINISH_BY_SETTING.
        return currentLabels() != null ? currentLabels().finishBySetting() : "BOOST_CHARGE_FINISH_BY_BOOST_SETTING";
    }

    @Override
    public String finishByBack() {
        return currentLabels() != null ? currentLabels().finishByBack() : "BOOST_CHARGE_FINISH_BY_KEY_BACK";
    }

    @Override
    public String finishByOthers() {
        return currentLabels() != null ? currentLabels().finishByOthers() : "BOOST_CHARGE_FINISH_BY_OTHERS";
    }

    @Override
    public String finishBy() {
        return currentLabels() != null ? currentLabels().finishBy() : "BOOST_CHARGE_FINISH_BY";
    }

    /**
     * Any platform value other than FIRE_BASE, including the starting IME_USAGE, selects
     * DefaultLabels; both sets are shared singletons, so no object is created per lookup.
     */
    public LabelSet currentLabels(){
        return DataCollect.getInstance().getPlatform() == DataCollect.CollectPlatForm.FIRE_BASE ? FirebaseLabels.getInstance() : DefaultLabels.getInstance();
    }

    @Override
    public String screenOnError() {
        return currentLabels() != null ? currentLabels().screenOnError() : "BOOST_CHARGE_SCREEN_ON_ERROR";
    }

    @Override
    public String newIntent() {
        return currentLabels() != null ? currentLabels().newIntent() : "BOOST_CHARGE_ON_NEW_INTENT";
    }

    @Override
    public String showOnTop() {
        return currentLabels() != null ? currentLabels().showOnTop() : "BATTERY_BOOST_SHOW_ON_TOP";
    }

    /**
     * Under FIRE_BASE, this and showBoostCharge both resolve to WLS_SHOW, while the default set
     * keeps them apart.
     */
    @Override
    public String showScreenLock() {
        return currentLabels() != null ? currentLabels().showScreenLock() : "LABA_SCREENLOCK_SHOW";
    }

    @Override
    public String isSecure() {
        return currentLabels() != null ? currentLabels().isSecure() : "BOOST_CHARGE_GBJS_IS_SECURE";
    }

    @Override
    public String showPeriodTime() {
        return currentLabels() != null ? currentLabels().showPeriodTime() : "BOOST_CHARGE_SHOW_PERIOD_TIME";
    }

    @Override
    public String duration() {
        return currentLabels() != null ? currentLabels().duration() : "LABA_SCREENLOCK_DURATION";
    }

    @Override
    public String overOneSecond() {
        return currentLabels() != null ? currentLabels().overOneSecond() : "LABA_SCREENLOCK_SHOW_OVER_ONE_SECOND";
    }

    /**
     * The two sets differ in form here: WAKE_LOCK_SECURITY_EXCEPTION by default, WLS_WAKE_LOCK_EXC
     * under FIRE_BASE.
     */
    @Override
    public String wakeLockError() {
        return currentLabels() != null ? currentLabels().wakeLockError() : "WAKE_LOCK_SECURITY_EXCEPTION";
    }

    @Override
    public String destroyAds() {
        return currentLabels() != null ? currentLabels().destroyAds() : "BOOST_CHARGE_DESTROY_WITH_ADS";
    }

    @Override
    public String destroyAd() {
        return currentLabels() != null ? currentLabels().destroyAd() : "LABA_SCREENLOCK_DESTROY_WITH_AD";
    }

    @Override
    public String adClick() {
        return currentLabels() != null ? currentLabels().adClick() : "LABA_SCREENLOCK_AD_CLICK";
    }

    @Override
    public String localTime() {
        return currentLabels() != null ? currentLabels().localTime() : "BOOST_CHARGE_SHOW_LOCAL_TIME";
    }

    @Override
    public String createWithAds() {
        return currentLabels() != null ? currentLabels().createWithAds() : "BOOST_CHARGE_CREATE_WITH_ADS";
    }

    @Override
    public String createWithAd() {
        return currentLabels() != null ? currentLabels().createWithAd() : "LABA_SCREENLOCK_CREATE_WITH_AD";
    }

    @Override
    public String showBoostCharge() {
        return currentLabels() != null ? currentLabels().showBoostCharge() : "SHOW_BOOST_CHARGE";
    }

    @Override
    public String isScrollAd() {
        return currentLabels() != null ? currentLabels().isScrollAd() : "BOOST_CHARGE_IS_SCROLL_AD";
    }

    @Override
    public String scrollAd() {
        return currentLabels() != null ? currentLabels().scrollAd() : "LABA_SCREENLOCK_SCROLL_AD";
    }

    @Override
    public String loadAd() {
        return currentLabels() != null ? currentLabels().loadAd() : "BOOST_CHARGE_NETWORK_AVAILABLE_LOAD_AD";
    }

    @Override
    public String adShown() {
        return currentLabels() != null ? currentLabels().adShown() : "LABA_SCREENLOCK_AD_SHOW";
    }

    @Override
    public String noNetwork() {
        return currentLabels() != null ? currentLabels().noNetwork() : "BOOST_CHARGE_ON_NEW_INTENT_NO_NETWORK";
    }

    /**
     * This is the key AdLoader2.configure uses when recording a secure keyguard, so the string
     * stored depends on the platform at that moment.
     */
    @Override
    public String password() {
        return currentLabels() != null ? currentLabels().password() : "LABA_SCREENLOCK_PASSWORD";
    }

    @Override
    public String oneHourRefresh() {
        return currentLabels() != null ? currentLabels().oneHourRefresh() : "LABA_GBJS_ONE_HOUR_REFRESH";
    }

    @Override
    public String slideUnlockByRight() {
        return currentLabels() != null ? currentLabels().slideUnlockByRight() : "BOOST_CHARGE_FINISH_BY_SLIDE_RIGHT_UNLOCK";
    }

    /**
     * Last of the LabelSet overrides; a method added to the LabelSet interface needs a delegating
     * override here plus implementations in both concrete sets.
     */
    @Override
    public String slideRightUnlock() {
        return currentLabels() != null ? currentLabels().slideRightUnlock() : "BOOST_CHARGE_SLIDE_RIGHT_UNLOCK";
    }
}
