/*
 * Callback contract for two app lifecycle events: start and foreground.
 */
package com.daltedex.business.func.appsflyer;

public interface AppStateListener {
    void onAppStart();

    void onAppForeground();
}
