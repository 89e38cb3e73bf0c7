package com.daltedex.tark.yw.config;

/**
 * The rules of the secondary (home-screen interstitial) scene.
 */
public class NormalRuleConfig {
    public static final String SECONDARY_TYPE = "secondary";

    public static class NormalRuleKey extends AppTypeKey {
        private NormalRuleKey(String appName, String type) {
            super(appName, type);
        }

        public static NormalRuleKey of(String appName, String type) {
            return new NormalRuleKey(appName, type);
        }
    }
}
