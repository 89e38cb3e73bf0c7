package com.daltedex.tark.ads.sdk;

public class ConfigVersion {
    public String version;
    public long timestamp;

    public ConfigVersion() {
    }
}
