package com.daltedex.business.func.ads;

/**
 * The ad click-through setting delivered by remote config ("seven_ots_ctr").
 */
public class CtrConfig {
    private static final CtrConfig INSTANCE = new CtrConfig();
    private volatile int mCtr;

    public static CtrConfig getInstance() {
        return INSTANCE;
    }

    public void setCtr(int ctr) {
        mCtr = ctr;
    }
}
