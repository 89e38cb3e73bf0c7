package com.daltedex.tark.yw.config;

/**
 * Names one OTS rule: the app it applies to ("{all}" for every app) and the OTS type.
 */
public class AppTypeKey {
    public final String appName;
    public final String type;

    public AppTypeKey(String appName, String type) {
        this.appName = appName;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppTypeKey)) return false;
        AppTypeKey other = (AppTypeKey) o;
        return String.valueOf(appName).equals(String.valueOf(other.appName))
                && String.valueOf(type).equals(String.valueOf(other.type));
    }

    @Override
    public int hashCode() {
        return String.valueOf(appName).hashCode() * 31 + String.valueOf(type).hashCode();
    }
}
