package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.daltedex.tark.ads.R;
import com.daltedex.tark.ads.ads.IAdTemplate;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.mopub.mobileads.MoPubView;

/**
 * A MoPub banner (its creative is the WebView inside) served as a native ad. Type 25, SSP 5.
 * Paused means auto refresh off.
 */
public class MoPubBannerNativeAds extends BannerNativeAds {
    private final MoPubView mMoPubView;
    private final WebView mWebView;

    public MoPubBannerNativeAds(MoPubView moPubView, WebView webView, AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
        mMoPubView = moPubView;
        mWebView = webView;
    }

    @Override
    public int getAdsType() {
        return 25;
    }

    @Override
    protected int getSSPId() {
        return 5;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getActionTitle() {
        return null;
    }

    @Override
    protected String getIconUrl() {
        return null;
    }

    @Override
    protected String getBannerUrl() {
        return null;
    }

    @Override
    protected int getViewLayoutId(IAdTemplate adTemplate) {
        return R.layout.custom_banner_native_ad_layout;
    }

    @Override
    protected void updateAdView(Context context, IAdTemplate adTemplate, View view) {
        FrameLayout container = (FrameLayout) view.findViewById(R.id.inner_active_banner);
        ViewGroup parent = (ViewGroup) mMoPubView.getParent();
        if (parent != null) {
            parent.removeView(mMoPubView);
        }
        container.removeAllViews();
        container.addView(mMoPubView);
        getAdViewHelper().setFirstRegisterClickView(mWebView);
    }

    @Override
    public void resume() {
        super.resume();
        mMoPubView.setAutorefreshEnabled(true);
    }

    @Override
    public void pause() {
        super.pause();
        mMoPubView.setAutorefreshEnabled(false);
    }

    @Override
    public void destroy() {
        super.destroy();
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    mMoPubView.setBannerAdListener(null);
                    mMoPubView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
