/*
 * Singleton lifecycle listener that bridges app events to AppsflyerDataCollect. The first start
 * notification initialises the SDK, and every foreground runs the daily collection.
 */
package com.daltedex.business.func.appsflyer;

import com.daltedex.business.bbase;

/**
 * Manages the track of a process and logs retention if required.
 */
public final class AppsflyerStateTracker implements AppStateListener {
    private static volatile AppsflyerStateTracker instance;
    private final static Object lock = new Object();
    private static boolean initialized = false;

    private AppsflyerStateTracker() { }

    /**
     * Double-checked locking on lock creates a single instance; registration with AppStateRegistry
     * happens on every call, not only the first.
     */
    public static void register() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppsflyerStateTracker();
                    initialized = false;
                }
            }
        }
        com.daltedex.business.AppStateRegistry.register(instance);
    }

    @Override
    public void onAppStart() {
        // Makes sure SDK setup runs only on the first start notification seen by this instance.
        if (!initialized) {
            initialized = true;
            AppsflyerDataCollect.init(bbase.getApplication());
        }
    }

    @Override
    public void onAppForeground() {
        AppsflyerDataCollect.start();
    }
}
