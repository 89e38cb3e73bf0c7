package com.daltedex.business.base;

import com.daltedex.business.AppStateRegistry;

/**
 * The user's A/B test group name.
 */
public class UserGroup {
    public static String getGroup() {
        return AppStateRegistry.getAbtestSource().getGroup().getName();
    }
}
