/*
 * Supplies WebComponent with per-page settings for its web view: the URL to load, a JavaScript
 * object map exposing device information under the name deviceInfo, a callback whose hooks all do
 * nothing, no custom user agent, and debug mode off.
 */
package com.daltedex.business.web;

import android.webkit.WebView;

import com.daltedex.device.DeviceInfo;
import com.daltedex.business.bbase;
import com.daltedex.tpwebcomponent.WebComponent;
import com.daltedex.tpwebcomponent.defaultwebview.DefaultWebviewActivity;
import com.daltedex.tpwebcomponent.defaultwebview.WebViewCallback;

import java.util.HashMap;
import java.util.Map;

public class WebPageConfig implements WebComponent.WebComponentCallback {
    private String url;
    private String overrideUrl;

    public WebPageConfig(String url) {
        this.url = url;
    }

    @Override
    public Map<String, Object> getJsObjects() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceInfo", new DeviceInfo(bbase.getApplication()));
        return map;
    }

    @Override
    public WebViewCallback getWebViewCallback() {
        // Every hook is empty, so lifecycle and event notifications from the web view are accepted
        // and ignored.
        return new WebViewCallback() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onWebViewCreated(DefaultWebviewActivity activity, WebView webview) {

            }

            @Override
            public void onEvent(String name, long value) {

            }

            @Override
            public void onDestroy() {

            }
        };
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public String getUrlToLoad() {
        // overrideUrl is never assigned in this class, so this returns the url passed to the
        // constructor.
        return overrideUrl == null ? url : overrideUrl;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
