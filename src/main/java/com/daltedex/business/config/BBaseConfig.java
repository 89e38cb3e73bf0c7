package com.daltedex.business.config;

/**
 * Build settings the host app hands to AppStateRegistry.init.
 */
public interface BBaseConfig {
    boolean isDebugMode();

    String targetAppBuildTime();
}
