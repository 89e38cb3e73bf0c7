/*
 * Process-wide holder for the feed's host hooks: logging, stats, ids, display and cache settings,
 * refresh listener and ad source. init fills most of them from one FeedHostConfig and must run
 * after AdManager is initialized, since getInstance throws until then. Other feed code then reads
 * the hooks through getInstance. Getters return null until init or setRefreshListener supplies a
 * value.
 */
package com.daltedex.tark.funfeed.sdk;

import android.content.Context;

import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.funfeed.notification.FeedNotificationManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FeedSdkManager {
    private static FeedSdkManager instance;
    private LogSink logSink;
    private EventTracker statsListener;
    private IdProvider idProvider;
    private Refreshable refreshListener;
    private FeedViewConfig displayConfig;
    /**
     * 0 means no custom color; WebViewActivity then falls back to its own color resource.
     */
    private int barColor;
    private int toolbarColor;
    private boolean enabled = false;
    private CacheConfig cacheProvider;
    private String adSource;

    /**
     * Lazily creates the single instance on first call; throws IllegalStateException while
     * AdManager.sInitialized is false.
     */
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

    /**
     * Configures the feed for the app (after AdManager.init): the app's FeedHostConfig, the ad
     * source of the feed's ad cards, the image loader, and the daily notification alarms.
     */
    public static void init(Context context, String adSource) {
        // One FeedHostConfig serves as log sink, stats listener, id provider, display config and
        // cache config.
        FeedSdkManager manager = getInstance();
        FeedHostConfig config = new FeedHostConfig(context);
        manager.logSink = config;
        manager.statsListener = config;
        manager.idProvider = config;
        manager.displayConfig = config;
        manager.cacheProvider = config;
        manager.adSource = adSource;
        manager.enabled = true;
        // The image loader is set up only if it is not already, using the application context
        // rather than the caller's.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        FeedNotificationManager.scheduleAlarms(context);
    }

    public void setRefreshListener(Refreshable refreshListener) {
        this.refreshListener = refreshListener;
    }

    public String getAdSource() {
        return adSource;
    }

    public LogSink getLogSink() {
        return logSink;
    }

    /**
     * Drops the message when no sink is set.
     */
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

    /**
     * Does nothing until setRefreshListener has been given a non-null listener.
     */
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
