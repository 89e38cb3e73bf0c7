package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.daltedex.tark.ads.ads.AdViewHelper;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;

/**
 * A CloudTech (YeahMobi) advance native ad. Type 20, SSP 18. CloudTech tracks the clicks on the
 * registered view.
 */
public class YeahMobiNativeAds extends NativeAds {
    private final CTAdvanceNative mNative;

    public YeahMobiNativeAds(CTAdvanceNative ctAdvanceNative, String adType, AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
        mNative = ctAdvanceNative;
    }

    @Override
    public String getTitle() {
        return mNative.getTitle();
    }

    @Override
    public String getDescription() {
        return mNative.getDesc();
    }

    @Override
    public String getActionTitle() {
        return mNative.getButtonStr();
    }

    @Override
    protected String getIconUrl() {
        return mNative.getIconUrl();
    }

    @Override
    protected String getBannerUrl() {
        return mNative.getImageUrl();
    }

    @Override
    public int getAdsType() {
        return 20;
    }

    @Override
    protected int getSSPId() {
        return 18;
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new AdViewHelper() {
            @Override
            protected boolean registerView(Context context, View view) {
                if (view == null) {
                    return false;
                }
                mNative.registeADClickArea(view);
                if (mFirstRegisterClickView == null) {
                    mFirstRegisterClickView = view;
                }
                return true;
            }

            @Override
            public void unRegisterClickView() {
            }
        };
    }
}
