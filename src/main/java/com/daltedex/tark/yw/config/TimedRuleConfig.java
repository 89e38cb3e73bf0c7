package com.daltedex.tark.yw.config;

import org.json.JSONObject;

/**
 * An ots_list entry of the main (interstitial and call-end) rules.
 */
public class TimedRuleConfig extends TimedConfig {
    public static final String TYPE_MAIN = "main";

    public TimedRuleConfig(JSONObject json) {
        super(json);
    }
}
