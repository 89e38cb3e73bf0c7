package com.daltedex.tark.yw.func;

/**
 * Told when a scene check is due (e.g. Wi-Fi just connected).
 */
public interface MonitorListener {
    void onMonitorCheck();
}
