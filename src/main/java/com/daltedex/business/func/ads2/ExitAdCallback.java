/*
 * Callback that a loaded exit interstitial uses to signal it is ready to show.
 */
package com.daltedex.business.func.ads2;

public interface ExitAdCallback {
    void onAdReady();
}
