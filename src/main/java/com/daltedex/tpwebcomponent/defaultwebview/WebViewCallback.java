package com.daltedex.tpwebcomponent.defaultwebview;

import android.webkit.WebView;

/**
 * Lifecycle and page events of the fallback web view.
 */
public interface WebViewCallback {
    void onCreate();

    void onResume();

    void onPause();

    void onWebViewCreated(DefaultWebviewActivity activity, WebView webview);

    void onEvent(String name, long value);

    void onDestroy();
}
