/*
 * Answers the ad SDK's on/off questions for seven placements from the account config's yw section,
 * and reports that ads are never blocked. Each check reads its section's isOpen() flag and treats
 * any failure while reading as closed.
 */
package com.daltedex.business.func.adapter;

import com.daltedex.business.bbase;
import com.daltedex.tark.yw.provider.DataSource;

class AdStatusChecker implements DataSource {

    /**
     * If the config, yw or wf section is missing, the NullPointerException is caught, its trace
     * printed, and the placement reported as closed. A broken or partial config therefore turns
     * that placement off rather than crashing the SDK's query. The six checks below behave the
     * same way for their own sections.
     */
    @Override
    public boolean isWfOpen() {
        try {
            return bbase.getAccountConfig().getYw().getWf().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isXsOpen() {
        try {
            return bbase.getAccountConfig().getYw().getXs().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isTzOpen() {
        try {
            return bbase.getAccountConfig().getYw().getTz().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isBOpen() {
        try {
            return bbase.getAccountConfig().getYw().getB().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isCp2Open() {
        try {
            return bbase.getAccountConfig().getYw().getCp2().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isHyOpen() {
        try {
            return bbase.getAccountConfig().getYw().getHy().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isGdOpen() {
        try {
            return bbase.getAccountConfig().getYw().getGd().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Ads are never blocked here.
    @Override
    public boolean isAdBlocked() {
        return false;
    }
}
