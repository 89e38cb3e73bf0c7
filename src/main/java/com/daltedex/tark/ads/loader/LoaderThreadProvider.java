package com.daltedex.tark.ads.loader;

import android.os.HandlerThread;

import com.daltedex.tark.ads.sdk.IAdsLoaderType;

import java.util.HashMap;

/**
 * One started background thread per loader type, shared by all loaders of that type.
 */
public class LoaderThreadProvider {
    private static final HashMap<String, HandlerThread> sThreads = new HashMap<>();

    public static synchronized HandlerThread getLoaderThread(IAdsLoaderType type) {
        HandlerThread thread = sThreads.get(type.getName());
        if (thread == null) {
            thread = new HandlerThread("ads_loader_" + type.getName());
            thread.start();
            sThreads.put(type.getName(), thread);
        }
        return thread;
    }
}
