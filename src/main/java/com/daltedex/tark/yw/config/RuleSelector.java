package com.daltedex.tark.yw.config;

import org.json.JSONObject;

/**
 * The main-rule entries (TimedRuleConfig) of the ots_list.
 */
public class RuleSelector extends TimedConfigStore {
    public RuleSelector() {
        super(TimedRuleConfig.TYPE_MAIN);
    }

    @Override
    protected TimedConfig create(JSONObject json) {
        return new TimedRuleConfig(json);
    }

    @Override
    public synchronized TimedRuleConfig resetDailyIfNeeded(AppTypeKey key) {
        return (TimedRuleConfig) super.resetDailyIfNeeded(key);
    }

    public AppTypeKey findRuleAt(long time) {
        return findActive(time);
    }
}
