package com.daltedex.tark.funfeed.sdk;

import com.daltedex.tark.ads.sdk.AdManager;

public class FeedSdkManager {
    private static FeedSdkManager instance;
    private LogSink logSink;
    private EventTracker statsListener;
    private IdProvider idProvider;
    private Refreshable refreshListener;
    private FeedViewConfig displayConfig;
    private int barColor;
    private int toolbarColor;
    private boolean enabled = false;
    private CacheConfig cacheProvider;


    public static FeedSdkManager getInstance() {
        if (!AdManager.sInitialized) {
            throw new IllegalStateException("please initialize AdManager first");
        }
        if (instance != null) {
            return instance;
        } else {
            instance = new FeedSdkManager();
            return instance;
        }
    }

    private FeedSdkManager() {
    }

    public void log(int priority, String tag, String message) {
        if (logSink != null) {
            logSink.log(priority, tag, message);
        }
    }

    public EventTracker getStatsListener() {
        return statsListener;
    }

    public IdProvider getIdProvider() {
        return idProvider;
    }

    public void refresh() {
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    public int getBarColor() {
        return barColor;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public CacheConfig getCacheProvider() {
        return cacheProvider;
    }

    public FeedViewConfig getDisplayConfig() {
        return displayConfig;
    }
}
