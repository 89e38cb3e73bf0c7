package com.daltedex.presentation.service.toast;

import org.json.JSONObject;

/**
 * A presentation message shown as a status-bar notification.
 */
public class StatusbarToast extends DummyToast {
    public boolean useSpecialIcon;
    private final String title;
    private final String content;
    private final boolean clearable;
    private String largeIconPath;

    public StatusbarToast(JSONObject json) {
        super(json);
        useSpecialIcon = json.optBoolean("special_icon", false);
        title = json.optString("title");
        content = json.optString("content");
        clearable = json.optBoolean("clearable", true);
    }

    public String getLargeIconPath() {
        return largeIconPath;
    }

    public void setLargeIconPath(String path) {
        largeIconPath = path;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isClearable() {
        return clearable;
    }
}
