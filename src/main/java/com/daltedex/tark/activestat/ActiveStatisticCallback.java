package com.daltedex.tark.activestat;

/**
 * Outcome of an active-statistic report, delivered on the main thread.
 */
public interface ActiveStatisticCallback {
    void onServerError(String msg);

    void onSuccess();

    void onTokenInvalidate();
}
