package com.daltedex.tpwebcomponent.defaultwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltedex.tpwebcomponent.WebComponent;

import java.util.Map;

/**
 * The fallback web view: loads the callback's URL with its JS objects and user agent, and reports
 * its lifecycle to the callback's WebViewCallback.
 */
public class DefaultWebviewActivity extends Activity {
    // The callback cannot travel in the intent, so the one of the latest start() is kept here.
    private static WebComponent.WebComponentCallback pending;

    private WebView webView;
    private WebViewCallback webViewCallback;

    public static void start(Context context, WebComponent.WebComponentCallback callback) {
        pending = callback;
        Intent intent = new Intent(context, DefaultWebviewActivity.class);
        intent.putExtra("url", callback.getUrlToLoad());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebComponent.WebComponentCallback callback = pending;
        String url = getIntent().getStringExtra("url");
        if (callback == null || TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webViewCallback = callback.getWebViewCallback();
        if (callback.isDebugMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (!TextUtils.isEmpty(callback.getUserAgent())) {
            webView.getSettings().setUserAgentString(callback.getUserAgent());
        }
        Map<String, Object> jsObjects = callback.getJsObjects();
        if (jsObjects != null) {
            for (Map.Entry<String, Object> entry : jsObjects.entrySet()) {
                webView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
        final long startTime = SystemClock.elapsedRealtime();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (webViewCallback != null) {
                    webViewCallback.onEvent("page_loaded", SystemClock.elapsedRealtime() - startTime);
                }
            }
        });
        setContentView(webView);
        if (webViewCallback != null) {
            webViewCallback.onCreate();
            webViewCallback.onWebViewCreated(this, webView);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewCallback != null) webViewCallback.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webViewCallback != null) webViewCallback.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewCallback != null) webViewCallback.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
