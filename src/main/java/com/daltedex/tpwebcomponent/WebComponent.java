package com.daltedex.tpwebcomponent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import com.daltedex.tpwebcomponent.customtabhelper.CustomTabHelper;
import com.daltedex.tpwebcomponent.defaultwebview.DefaultWebviewActivity;
import com.daltedex.tpwebcomponent.defaultwebview.WebViewCallback;

import java.util.Map;

/**
 * Opens a page in a custom tab when a browser supports them, otherwise in DefaultWebviewActivity.
 */
public class WebComponent {
    public interface WebComponentCallback {
        Map<String, Object> getJsObjects();

        WebViewCallback getWebViewCallback();

        String getUserAgent();

        String getUrlToLoad();

        boolean isDebugMode();
    }

    private static final WebComponent instance = new WebComponent();

    public static WebComponent getInstance() {
        return instance;
    }

    public void open(Context context, CustomTabsIntent customTabsIntent, Uri uri,
                     CustomTabHelper.CustomTabCallback customTabCallback, WebComponentCallback callback) {
        String packageName = CustomTabHelper.getPackageNameToUse(context);
        if (packageName != null) {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(context, uri);
        } else {
            DefaultWebviewActivity.start(context, callback);
        }
    }
}
