// Stand-in for the DaVinci ad network SDK (com.daltedex.goblin, not available; the callers use obfuscated names): the events of an ad (called goblin.c_2).
package com.daltedex.goblin;

public interface GoblinAdListener {
    void onAdLoaded(GoblinAd ad);

    void onError(GoblinAd ad, int errorCode, String errorMsg);

    void onAdClicked(GoblinAd ad);

    void onAdShown(GoblinAd ad);
}
