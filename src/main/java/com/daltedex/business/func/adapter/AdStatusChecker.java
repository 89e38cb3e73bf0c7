package com.daltedex.business.func.adapter;

import com.daltedex.business.bbase;
import com.daltedex.tark.yw.provider.DataSource;

/**
 * Reports per-feature switches from the yw config. Any exception in the lookup chain, such as a
 * missing section, counts as switched off, so callers never see a throw.
 */
class AdStatusChecker implements DataSource {

    @Override
    public boolean isWfOpen() {
        // Every method below follows this pattern: false unless the config says open.
        try {
            return bbase.config().getYw().getWf().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isXsOpen() {
        try {
            return bbase.config().getYw().getXs().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isTzOpen() {
        try {
            return bbase.config().getYw().getTz().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isBOpen() {
        try {
            return bbase.config().getYw().getB().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isCp2Open() {
        try {
            return bbase.config().getYw().getCp2().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isHyOpen() {
        try {
            return bbase.config().getYw().getHy().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isGdOpen() {
        try {
            return bbase.config().getYw().getGd().isOpen();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Always disabled.
    @Override
    public boolean isExtraOpen() {
        return false;
    }
}
