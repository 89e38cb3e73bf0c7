package com.daltedex.tark.gbjs.labels;

/**
 * The stat keys the lock screen records under, one set per collection platform.
 */
public interface LabelSet {
    String finishBySetting();

    String finishByBack();

    String finishByOthers();

    String finishBy();

    String screenOnError();

    String newIntent();

    String showOnTop();

    String showScreenLock();

    String isSecure();

    String showPeriodTime();

    String duration();

    String overOneSecond();

    String wakeLockError();

    String destroyAds();

    String destroyAd();

    String adClick();

    String localTime();

    String createWithAds();

    String createWithAd();

    String showBoostCharge();

    String isScrollAd();

    String scrollAd();

    String loadAd();

    String adShown();

    String noNetwork();

    String password();

    String oneHourRefresh();

    String slideUnlockByRight();

    String slideRightUnlock();
}
