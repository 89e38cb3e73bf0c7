package com.daltedex.tark.serverlocating;

import android.content.Context;

/**
 * Defaults return false or null, so no override applies until a subclass enables overrides and
 * returns non-null values.
 */
public abstract class LocatorAssist {

    protected boolean isOverrideEnabled() {
        return false;
    }

    protected String getRegionAddressOverride(int region) {
        return null;
    }

    protected abstract Context getContext();

    protected String getSimOperator() {
        return null;
    }

    protected String getCountryIso() {
        return null;
    }

    protected Integer getRegionOverride() {
        return null;
    }
}
