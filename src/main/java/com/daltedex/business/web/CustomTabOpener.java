/*
 * Opens URLs in a custom tab through WebComponent, using one shared instance whose tab builder is
 * set up once at construction with a title, a share item and the app's primary color for the
 * toolbar. register creates that instance lazily and adds it to AppStateRegistry. Each open builds
 * a fresh intent from the shared builder and pairs it with a new WebPageConfig for that URL.
 */
package com.daltedex.business.web;

import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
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
     * The null check is repeated inside the lock so two callers racing here build only one
     * instance; the registry call runs on every invocation, so calling register twice registers
     * the same instance twice.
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
    private CustomTabsIntent.Builder customTabsBuilder;

    @Override
    public void open(String url) {
        // Each URL gets its own config, so the web-view fallback loads the URL asked for.
        WebComponent.getInstance().open(bbase.getApplication(), customTabsBuilder.build(), Uri.parse(url), customTabCallback, new WebPageConfig(url));
    }

    /**
     * Runs from the constructor, so the builder exists before any open call can use it.
     */
    public void setupCustomTab() {
        customTabsBuilder = new CustomTabsIntent.Builder();
        customTabsBuilder.setShowTitle(true);
        customTabsBuilder.addDefaultShareMenuItem();
        customTabsBuilder.setToolbarColor(ContextCompat.getColor(bbase.getApplication(), R.color.colorPrimary));
    }
}
