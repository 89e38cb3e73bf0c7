/*
 * Starts the ad SDK at most once per process. register() creates a single shared instance and adds
 * it to the app state registry. start() initialises OtsManager with the application and a new
 * AdDataProvider.
 */
package com.daltedex.business.func.adapter;

import com.daltedex.business.bbase;
import com.daltedex.tark.ots.OtsManager;

public final class AdSdkInitializer implements AdSdkStarter {

    private static final Object lock = new Object();
    private static volatile AdSdkInitializer instance;
    private static boolean initialized = false;

    private AdSdkInitializer() {

    }

    /**
     * Double-checked locking on the volatile field stops concurrent first callers from creating
     * two instances; the registry add below runs on every call, not only the first.
     */
    public static void register() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AdSdkInitializer();
                }
            }
        }
        com.daltedex.business.AppStateRegistry.add(instance);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    @Override
    public void start() {
        // The flag is set before init runs, so a repeated start() returns without initialising
        // again.
        if (!isInitialized()) {
            initialized = true;
            AdDataProvider dataProvider = new AdDataProvider();
            OtsManager.getInstance().init(bbase.getApplication(), dataProvider);
        }
    }
}
