package com.daltedex.eden;

/**
 * Hears the outcome of one activation. Token listeners get onActivateFinished with
 * "auth_token=&lt;token&gt;" before any listener gets onActivateResult.
 */
public interface ActivateListener {
    void onActivateFinished(String result);

    void onActivateResult(boolean success);
}
