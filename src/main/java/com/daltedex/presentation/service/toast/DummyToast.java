package com.daltedex.presentation.service.toast;

import org.json.JSONObject;

/**
 * A presentation message with no view: its action and settings run as soon as it is shown.
 * Status-bar toasts extend it with what the notification shows.
 */
public class DummyToast {
    private final String id;
    public final String confirmText;
    public final String targetPackage;
    public final String targetActivity;
    public final String action;
    public final String data;
    public final String uri;
    public final boolean openInWebView;
    public final JSONObject settings;

    public DummyToast(JSONObject json) {
        id = json.optString("id");
        confirmText = json.optString("confirm", null);
        targetPackage = json.optString("package", null);
        targetActivity = json.optString("activity", null);
        action = json.optString("action", null);
        data = json.optString("data", null);
        uri = json.optString("uri", null);
        openInWebView = json.optBoolean("webview", false);
        settings = json.optJSONObject("settings");
    }

    public String getId() {
        return id;
    }
}
