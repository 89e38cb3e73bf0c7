package com.daltedex.tark.yw.func;

/**
 * Told when an interstitial is wanted for an ad unit, with the time whose rule applies.
 */
public interface InterstitialAdListener2 {
    void onAdRequest(String type, long timestamp, long ruleTime);
}
