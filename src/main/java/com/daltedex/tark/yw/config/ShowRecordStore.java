package com.daltedex.tark.yw.config;

import com.daltedex.tark.yw.config.NormalRuleConfig.NormalRuleKey;

/**
 * The secondary-scene entries of the ots_list and how often each was shown today.
 */
public class ShowRecordStore extends TimedConfigStore implements ImpressionLimiter {
    public ShowRecordStore() {
        super(NormalRuleConfig.SECONDARY_TYPE);
    }

    @Override
    public boolean isKeyValid(NormalRuleKey key) {
        return impressionKey(key);
    }

    public void recordShown(NormalRuleKey key) {
        recordImpression(key);
    }
}
