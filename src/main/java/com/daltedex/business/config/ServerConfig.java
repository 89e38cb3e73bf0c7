package com.daltedex.business.config;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.business.bbase;
import com.daltedex.tark.serverlocating.LocatorAssist;

/**
 * Locator assist of the business SDK. When the system property "daltedex.server.override" holds a
 * "host:port" address, every region's server and CDN addresses resolve to it.
 */
public class ServerConfig extends LocatorAssist {
    public static final String OVERRIDE_PROPERTY = "daltedex.server.override";

    @Override
    protected Context getContext() {
        return bbase.getApplication();
    }

    @Override
    protected boolean isOverrideEnabled() {
        return !TextUtils.isEmpty(System.getProperty(OVERRIDE_PROPERTY));
    }

    @Override
    protected String getRegionAddressOverride(int region) {
        return System.getProperty(OVERRIDE_PROPERTY);
    }
}
