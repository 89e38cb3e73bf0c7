/*
 * Wraps an Audience Network AdView as a BannerAds entry. addBanner places it in a container, and
 * destroy removes it from its parent and destroys it. resume and pause are empty, so the view's
 * lifecycle is not passed through from here.
 */
package com.daltedex.tark.ads.ads.bannerad;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.daltedex.tark.ads.ads.BannerAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.facebook.ads.AdView;

public class FacebookBannerAds extends BannerAds {

    private AdView mFacebookAdView;

    public FacebookBannerAds(AdView AdView, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mFacebookAdView = AdView;
    }

    @Override
    public void addBanner(ViewGroup bannerContainer) {
        mFacebookAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerContainer.addView(mFacebookAdView);
    }


    @Override
    public int getAdsType() {
        return 12;
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    protected long getDefaultExpireTime() {
        // Read as milliseconds, 1,800,000 is 30 minutes.
        return 1800000L;
    }

    @Override
    public long getValidTime() {
        // 10,800,000 ms is three hours, six times the default expire time above.
        return 10800000L;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Removed from any parent first, so no container keeps a destroyed view.
        ViewParent parent = mFacebookAdView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mFacebookAdView);
        }
        mFacebookAdView.destroy();
    }
}
