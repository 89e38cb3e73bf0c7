package com.daltedex.tark.ads.ads;

import android.view.ViewGroup;

import com.daltedex.tark.ads.sdk.AdsSourceInfo;

public abstract class BannerAds extends Ads {
    public BannerAds(AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
    }

    public abstract void addBanner(ViewGroup bannerContainer);
}
