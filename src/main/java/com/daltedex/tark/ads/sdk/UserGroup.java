/*
 * Holds a user's attribution fields and normalizes unset input to defaults: null or empty strings
 * become "", and a null or negative media source becomes -1.
 */
package com.daltedex.tark.ads.sdk;

import android.text.TextUtils;

public class UserGroup {

    private Integer mMediaSource = -1;
    private String mCampaign = "";
    private String mPartner = "";

    public String getCampaign() {
        return mCampaign;
    }

    public Integer getMediaSource() {
        return mMediaSource;
    }

    public String getPartner() {
        return mPartner;
    }

    public void setCampaign(String campaign) {
        if (TextUtils.isEmpty(campaign)) {
            mCampaign = "";
        }  else {
            mCampaign = campaign;
        }

    }

    public void setMediaSource(Integer mediaSource) {
        // Example: setMediaSource(-5) or setMediaSource(null) stores -1, while 0 is kept as it is.
        if (mediaSource == null || mediaSource < 0) {
            mMediaSource = -1;
            return;
        }
        mMediaSource = mediaSource;
    }

    public void setPartner(String partner) {
        if (TextUtils.isEmpty(partner)) {
            mPartner = "";
        } else {
            mPartner = partner;
        }
    }
}
