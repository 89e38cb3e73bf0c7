package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.daltedex.tark.ads.R;
import com.daltedex.tark.ads.ads.IAdTemplate;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;

/**
 * An ironSource JS ad: the ad page (adUrl with the ad id) shown in a WebView. Type 11, SSP 9.
 */
public class IronSourceTrafficControlledAd extends NativeAds {
    private final int mAdId;
    private final String mAdUrl;
    private WebView mWebView;

    public IronSourceTrafficControlledAd(AdsSourceInfo sourceInfo, int adId, String adUrl, long expireMillis) {
        super(sourceInfo, expireMillis);
        mAdId = adId;
        mAdUrl = adUrl;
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
    public int getAdsType() {
        return 11;
    }

    @Override
    protected int getSSPId() {
        return 9;
    }

    @Override
    protected int getViewLayoutId(IAdTemplate adTemplate) {
        return R.layout.custom_banner_native_ad_layout;
    }

    @Override
    protected void updateAdView(Context context, IAdTemplate adTemplate, View view) {
        FrameLayout container = (FrameLayout) view.findViewById(R.id.inner_active_banner);
        if (mWebView == null) {
            mWebView = new WebView(context.getApplicationContext());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadUrl(mAdUrl + (mAdUrl.contains("?") ? "&" : "?") + "js_ad_id=" + mAdId);
        } else if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        container.removeAllViews();
        container.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
