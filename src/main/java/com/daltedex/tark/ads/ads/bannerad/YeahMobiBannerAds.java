/*
 * Adapts a CloudTech CTNative view to BannerAds. The constructor stores the view and an ad type
 * string. addBanner fills the container in both dimensions, unlike the AdMob and Facebook banner
 * wrappers, and destroy only detaches the view.
 */
package com.daltedex.tark.ads.ads.bannerad;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.cloudtech.ads.core.CTNative;
import com.daltedex.tark.ads.ads.BannerAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;

import java.util.concurrent.TimeUnit;

public class YeahMobiBannerAds extends BannerAds {
    private final CTNative mCTNative;
    private final String AD_TYPE;

    public YeahMobiBannerAds(CTNative CTNative, String adType, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mCTNative = CTNative;
        AD_TYPE = adType;
    }

    @Override
    public void addBanner(ViewGroup bannerContainer) {
        // MATCH_PARENT height here, so the banner takes the container's full height rather than
        // its own content height.
        mCTNative.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerContainer.addView(mCTNative);
    }

    @Override
    public int getAdsType() {
        return 21;
    }

    @Override
    protected int getSSPId() {
        return 18;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    protected long getDefaultExpireTime() {
        // 120 minutes converted to milliseconds, which is 7,200,000.
        return TimeUnit.MINUTES.toMillis(120);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Taking the view out of its parent is the only cleanup; no destroy call is made on the
        // CTNative itself.
        ViewParent parent = mCTNative.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mCTNative);
        }
    }
}
