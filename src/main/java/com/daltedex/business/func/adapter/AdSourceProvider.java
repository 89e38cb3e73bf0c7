/*
 * Supplies the ad SDK with an ad-source string for each of ten placements. Each getter reads its
 * own sub-section of the account config's yw section and falls back to an empty string when
 * reading fails.
 */
package com.daltedex.business.func.adapter;

import com.daltedex.business.bbase;
import com.daltedex.tark.yw.provider.AdSourceConfig;

class AdSourceProvider implements AdSourceConfig {

    /**
     * The chain runs account config → yw → wf → adsource. If any link is null, the
     * NullPointerException is caught, its trace printed, and "" returned. A wf section that exists
     * but holds a null adsource returns null, not "".
     */
    @Override
    public String getWfAdSource() {
        try {
            return bbase.getAccountConfig().getYw().getWf().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getXsAdSource() {
        try {
            return bbase.getAccountConfig().getYw().getXs().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getTzAdSource() {
        try {
            return bbase.getAccountConfig().getYw().getTz().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getGdAdSource() {
        try {
            return bbase.getAccountConfig().getYw().getGd().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getCpAdSource() {
        try {
            return bbase.getAccountConfig().getYw().getCp().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * cp2 has its own sub-section, separate from cp. An empty result here does not fall back to
     * cp's source.
     */
    @Override
    public String getCp2AdSource() {
        try {
            return bbase.getAccountConfig().getYw().getCp2().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getHyAdSource() {
        try {
            return bbase.getAccountConfig().getYw().getHy().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getBAdSource() {
        try {
            return bbase.getAccountConfig().getYw().getB().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getBtAdSource() {
        try {
            return bbase.getAccountConfig().getYw().getBt().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getBbAdSource() {
        try {
            return bbase.getAccountConfig().getYw().getBb().getAdsource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
