package com.daltedex.tark.yw.provider;

import com.daltedex.tark.ads.sdk.IAdDataCollector;

/**
 * What the host hands the OTS scenes: where stats go, which scenes are switched on, and which ad
 * placement each scene uses.
 */
public interface DataProvider {
    IAdDataCollector getAdDataCollector();

    DataSource getDataSource();

    AdSourceConfig getConfigSource();
}
