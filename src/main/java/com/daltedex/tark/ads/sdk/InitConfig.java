package com.daltedex.tark.ads.sdk;

/**
 * Network keys read from tark_ad_init_config.json by Platform.
 */
public class InitConfig {
    private String mFlurryApiKey;
    private String mIronSourceAdUrl;

    public String getFlurryApiKey() {
        return mFlurryApiKey;
    }

    public void setFlurryApiKey(String key) {
        mFlurryApiKey = key;
    }

    public String getIronSourceAdUrl() {
        return mIronSourceAdUrl;
    }

    public void setIronSourceAdUrl(String url) {
        mIronSourceAdUrl = url;
    }
}
