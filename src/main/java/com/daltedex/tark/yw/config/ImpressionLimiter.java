package com.daltedex.tark.yw.config;

import com.daltedex.tark.yw.config.NormalRuleConfig.NormalRuleKey;

/**
 * Tells whether a rule may show one more ad today.
 */
public interface ImpressionLimiter {
    boolean isKeyValid(NormalRuleKey key);
}
