/*
 * Names server endpoints, each a path plus an optional prefix that is prepended only for one
 * environment value.
 */
package com.daltedex.business.net.okhttp;

public enum HttpCmd {
    STATISTIC_USAGE("/statistic/usage", ""),
    ACTIVATE("/auth/activate", ""),
    DOWNLOAD_REDIRECT("/download/redirect", ""),
    GET_RECOMMENDED("/goods/get_recommended", ""),
    UPLOAD_RANK("/rank/upload", "");

    private final static int USER_PREFIX = 2;

    private final String mName;
    private final String mPrefix;

    HttpCmd(String name, String prefix) {
        mName = name;
        mPrefix = prefix;
    }

    private boolean needAddPrefix(int env) {
        // Only env 2 gets the prefix. Every prefix here is empty, so getFullName returns the bare
        // path, e.g. ACTIVATE gives "/auth/activate".
        return env == USER_PREFIX;
    }

    public String getFullName(int env) {
        return getPrefix(env) + getName();
    }

    public String getName() {
        return mName;
    }

    public String getPrefix(int env) {
        return needAddPrefix(env) ? mPrefix : "";
    }
}
