/*
 * Contract for a source that loads A/B test groups and returns the current user's group.
 */
package com.daltedex.business.func.abtest;

import com.daltedex.business.base.AccountConfig;

public interface AbtestSource {

    void init();

    AccountConfig.AbtestBean getGroup();
}
