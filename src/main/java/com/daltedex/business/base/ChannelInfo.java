package com.daltedex.business.base;

import com.daltedex.business.bbase;

/**
 * The distribution channel code of this build, from the account config.
 */
public class ChannelInfo {
    public static String get() {
        return bbase.getAccountConfig().getChannel();
    }
}
