package com.daltedex.tark.funfeed.sdk;

import android.content.Context;
import android.util.Log;

import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.funfeed.R;
import com.daltedex.tark.identifier.PermanentIdentifier;
import com.daltedex.tark.serverlocating.ServerLocator;

import java.io.File;
import java.util.Map;

/**
 * The app's side of the feed SDK: logs to logcat, passes stats to the ads SDK's data collector (the
 * app's usage recorder), reaches the feed server at the located maker server, shows notifications
 * with the app icons and caches in the app's cache directory.
 */
public class FeedHostConfig implements LogSink, EventTracker, IdProvider, FeedViewConfig, CacheConfig {
    private Context context;

    public FeedHostConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    @Override
    public void report(String action) {
        AdManager.sDataCollect.recordData(action, true);
    }

    @Override
    public void report(String action, Map<String, Object> map) {
        AdManager.sDataCollect.recordData(action, map);
    }

    @Override
    public void report(String name, int resultCode) {
        AdManager.sDataCollect.recordData(name, resultCode);
    }

    @Override
    public void report(String action, boolean enable) {
        AdManager.sDataCollect.recordData(action, enable);
    }

    @Override
    public String getUserId() {
        return PermanentIdentifier.getIdentifier(context);
    }

    @Override
    public String getBaseUrl() {
        return "http://" + ServerLocator.getServerAddress();
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /** Small notification icon. */
    @Override
    public int getMinCount() {
        return R.mipmap.small_icon;
    }

    /** Large notification icon (a bitmap). */
    @Override
    public int getMaxCount() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public File getCacheFile() {
        return new File(context.getCacheDir(), "funfeed");
    }
}
