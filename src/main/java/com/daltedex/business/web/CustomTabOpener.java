package com.daltedex.business.web;

import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.daltedex.business.R;
import com.daltedex.business.bbase;
import com.daltedex.tpwebcomponent.WebComponent;
import com.daltedex.tpwebcomponent.customtabhelper.CustomTabHelper;

public class CustomTabOpener implements UrlOpener {
    private CustomTabOpener() {
        setupCustomTab();
    }

    private static CustomTabOpener instance;
    public static final Object lock = new Object();

    /**
     * The instance is created once under lock, but registration with AppStateRegistry runs on
     * every call.
     */
    public static void register() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CustomTabOpener();
                }
            }
        }
        com.daltedex.business.AppStateRegistry.register(instance);
    }

    private CustomTabHelper.CustomTabCallback customTabCallback;
    private WebPageConfig webConfig;
    private android.support.a.c.a_2 customTabsBuilder;

    @Override
    public void open(String url) {
        // Only the first URL creates the config. Later calls reuse it, so its url stays the first
        // one opened.
        if (webConfig == null) {
            webConfig = new WebPageConfig(url);
        }
        WebComponent.getInstance().open(bbase.getContext(), customTabsBuilder.b(), Uri.parse(url), customTabCallback, webConfig);
    }

    public void setupCustomTab() {
        // The builder is configured once in the constructor and reused by every open call.
        customTabsBuilder = new android.support.a.c.a_2();
        customTabsBuilder.a(true);
        customTabsBuilder.a();
        customTabsBuilder.a(ContextCompat.getColor(bbase.getContext(), R.color.colorPrimary));
    }
}
