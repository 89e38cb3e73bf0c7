/*
 * Wraps an already loaded Google Mobile Ads AdView as a BannerAds entry. addBanner places the view
 * in a container the caller supplies. resume and pause pass through to the view, and destroy
 * detaches the view from its parent before destroying it.
 */
package com.daltedex.tark.ads.ads.bannerad;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.daltedex.tark.ads.ads.BannerAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAds extends BannerAds {

    private AdView mAdMobBannerView;

    public AdMobBannerAds(AdView adMobBannerView, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mAdMobBannerView = adMobBannerView;
    }

    @Override
    public void addBanner(ViewGroup bannerContainer) {
        // Full width with content height, so the banner keeps its own height inside the container.
        mAdMobBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerContainer.addView(mAdMobBannerView);
    }


    @Override
    public int getAdsType() {
        return 13;
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public void resume() {
        mAdMobBannerView.resume();
    }

    @Override
    public void pause() {
        mAdMobBannerView.pause();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Detaching before AdView.destroy leaves the container without a destroyed child; the cast
        // relies on the parent being the ViewGroup that addBanner added it to.
        ViewParent parent = mAdMobBannerView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mAdMobBannerView);
        }
        mAdMobBannerView.destroy();
    }
}
