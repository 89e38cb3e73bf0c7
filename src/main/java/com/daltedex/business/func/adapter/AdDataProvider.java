/*
 * Bundles the three adapter objects the ad SDK asks for (the data collector, the open/closed
 * status source and the ad-source config) into one DataProvider, which AdSdkInitializer passes to
 * OtsManager at init.
 */
package com.daltedex.business.func.adapter;

import com.daltedex.tark.ads.sdk.IAdDataCollector;
import com.daltedex.tark.yw.provider.AdSourceConfig;
import com.daltedex.tark.yw.provider.DataProvider;
import com.daltedex.tark.yw.provider.DataSource;

class AdDataProvider implements DataProvider {

    private AdDataCollector dataCollector;
    private AdStatusChecker statusChecker;
    private AdSourceProvider sourceProvider;

    /**
     * All three are created once here, so each getter returns the same instance for this
     * provider's whole life.
     */
    public AdDataProvider() {
        dataCollector = new AdDataCollector();
        statusChecker = new AdStatusChecker();
        sourceProvider = new AdSourceProvider();
    }

    @Override
    public IAdDataCollector getAdDataCollector() {
        return dataCollector;
    }

    @Override
    public DataSource getDataSource() {
        return statusChecker;
    }

    @Override
    public AdSourceConfig getConfigSource() {
        return sourceProvider;
    }
}
