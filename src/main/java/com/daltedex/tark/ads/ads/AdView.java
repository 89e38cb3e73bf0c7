package com.daltedex.tark.ads.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.daltedex.tark.ads.ads.nativead.FacebookAdView;
import com.daltedex.tark.ads.ads.nativead.FacebookNativeAds;

/**
 * Renders one native ad with a template: inflate, fill, let the network wrap the view, register
 * clicks, report the impression.
 */
public class AdView extends FrameLayout {
    private NativeAds mAds;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null ad or template only clears the view.
     */
    public void setAd(NativeAds ads, IAdTemplate adTemplate) {
        if (mAds != null && mAds != ads) {
            mAds.getAdViewHelper().unRegisterClickView();
        }
        removeAllViews();
        mAds = ads;
        if (ads == null || adTemplate == null) {
            return;
        }
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(ads.getViewLayoutId(adTemplate), this, false);
        ads.updateAdView(context, adTemplate, view);
        View adView = ads.wrapAdView(context, view, adTemplate);
        if (adView == null) {
            return;
        }
        if (ads instanceof FacebookNativeAds) {
            FacebookAdView facebookAdView = new FacebookAdView(context);
            facebookAdView.addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            facebookAdView.setFacebookAd((FacebookNativeAds) ads);
            adView = facebookAdView;
        }
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ads.registerClickView(context, view, adTemplate);
        ads.onShown(context);
    }

}
