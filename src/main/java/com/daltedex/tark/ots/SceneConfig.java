package com.daltedex.tark.ots;

import com.daltedex.tark.yw.provider.DataProvider;

/**
 * The Wi-Fi check scene as the host configures it: the ad placement (source name) it loads from,
 * and whether it is switched on or ads are blocked.
 */
public class SceneConfig {
    private final DataProvider provider;

    SceneConfig(DataProvider provider) {
        this.provider = provider;
    }

    public String getPlacement() {
        return provider.getConfigSource().getWfAdSource();
    }

    public String getAppName() {
        return getPlacement();
    }

    public boolean isEnabled() {
        return provider.getDataSource().isWfOpen();
    }

    public boolean isBlocked() {
        return provider.getDataSource().isAdBlocked();
    }
}
