package com.daltedex.business.config;

public class SettingDefaults {
    /** Marks a setting whose default is a literal rather than a resource. */
    public static final int NO_RESOURCE_ID = 0;
}
