/*
 * Supplies fixed module settings: debug mode is off, and the target build time is a constant
 * string.
 */
package daltedex.sevenmins.sport.bbase;

import com.daltedex.business.config.BBaseConfig;

/**
 * Module initial configuration
 */
public class BConfig implements BBaseConfig {
    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String targetAppBuildTime() {
        return "201711141734";
    }

}
