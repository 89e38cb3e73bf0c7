package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;

import com.daltedex.tark.ads.ads.AdViewHelper;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

/**
 * A myTarget native ad; its texts come from the loaded promo banner. Type 9, SSP 8. myTarget
 * tracks the clicks on the registered view.
 */
public class MyTargetNativeAds extends NativeAds {
    private final NativeAd mNativeAd;

    public MyTargetNativeAds(NativeAd nativeAd, AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
        mNativeAd = nativeAd;
    }

    private NativePromoBanner banner() {
        return mNativeAd.getBanner();
    }

    @Override
    public String getTitle() {
        return banner() != null ? banner().getTitle() : null;
    }

    @Override
    public String getDescription() {
        return banner() != null ? banner().getDescription() : null;
    }

    @Override
    public String getActionTitle() {
        return banner() != null ? banner().getCtaText() : null;
    }

    @Override
    protected String getIconUrl() {
        return banner() != null && banner().getIcon() != null ? banner().getIcon().getUrl() : null;
    }

    @Override
    protected String getBannerUrl() {
        return banner() != null && banner().getImage() != null ? banner().getImage().getUrl() : null;
    }

    @Override
    public int getAdsType() {
        return 9;
    }

    @Override
    protected int getSSPId() {
        return 8;
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new AdViewHelper() {
            @Override
            protected boolean registerView(Context context, View view) {
                if (view == null) {
                    return false;
                }
                mNativeAd.registerView(view);
                if (mFirstRegisterClickView == null) {
                    mFirstRegisterClickView = view;
                }
                return true;
            }

            @Override
            public void unRegisterClickView() {
                mNativeAd.unregisterView();
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
        mNativeAd.setListener(null);
    }
}
