/*
 * Lists the server commands, each with a path that is appended to the configured base URL.
 */
package com.daltedex.tark.funfeed.http;

import android.text.TextUtils;

import com.daltedex.tark.funfeed.sdk.FeedSdkManager;

public enum HttpCmd {
    /** 获取feeds */
    GET_FEEDS("/feeds/get");

    private String name;

    HttpCmd(String name) {
        this.name = name;
    }

    /**
     * Returns the base URL plus the path, so base B gives B/feeds/get. Returns null when no id
     * provider is set or its base URL is empty.
     */
    public String getUrl() {
        String baseUrl = null;
        StringBuilder sb = new StringBuilder();
        if (FeedSdkManager.getInstance().getIdProvider() != null) {
            baseUrl = FeedSdkManager.getInstance().getIdProvider().getBaseUrl();
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            sb.append(baseUrl);
            sb.append(name);
            return sb.toString();
        }
        return null;
    }
}
