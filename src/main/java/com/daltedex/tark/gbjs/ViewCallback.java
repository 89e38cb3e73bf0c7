/*
 * Lets the host receive a View through onViewReady; LockScreenManager.init stores it in
 * LockScreenSettings.
 */
package com.daltedex.tark.gbjs;

import android.view.View;

public interface ViewCallback {
    void onViewReady(View view);
}
