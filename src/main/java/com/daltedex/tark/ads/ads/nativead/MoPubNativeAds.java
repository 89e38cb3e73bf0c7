package com.daltedex.tark.ads.ads.nativead;

import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

/**
 * A MoPub static native ad. Type 24, SSP 5.
 */
public class MoPubNativeAds extends NativeAds {
    private final NativeAd mNativeAd;

    public MoPubNativeAds(NativeAd nativeAd, String adType, AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
        mNativeAd = nativeAd;
    }

    private StaticNativeAd getStaticAd() {
        BaseNativeAd ad = mNativeAd.getBaseNativeAd();
        return ad instanceof StaticNativeAd ? (StaticNativeAd) ad : null;
    }

    @Override
    public String getTitle() {
        return getStaticAd() != null ? getStaticAd().getTitle() : null;
    }

    @Override
    public String getDescription() {
        return getStaticAd() != null ? getStaticAd().getText() : null;
    }

    @Override
    public String getActionTitle() {
        return getStaticAd() != null ? getStaticAd().getCallToAction() : null;
    }

    @Override
    protected String getIconUrl() {
        return getStaticAd() != null ? getStaticAd().getIconImageUrl() : null;
    }

    @Override
    protected String getBannerUrl() {
        return getStaticAd() != null ? getStaticAd().getMainImageUrl() : null;
    }

    @Override
    public int getAdsType() {
        return 24;
    }

    @Override
    protected int getSSPId() {
        return 5;
    }

    @Override
    public void destroy() {
        super.destroy();
        mNativeAd.destroy();
    }
}
