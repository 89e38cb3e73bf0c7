/*
 * Presents an AdMob banner AdView through the native ad path. It supplies no text or image URLs
 * and instead embeds the banner in the inner_active_banner frame of
 * custom_banner_native_ad_layout. updateAdView moves the AdView out of any earlier parent, resumes
 * it and registers it as the first click view. resume and pause also pass through to it, and
 * destroy releases it later through the main handler.
 */
package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daltedex.tark.ads.R;
import com.daltedex.tark.ads.ads.IAdTemplate;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.google.android.gms.ads.AdView;

public class AdMobBannerNativeAds extends BannerNativeAds {

    private AdView mAdView;

    public AdMobBannerNativeAds(AdView adView, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mAdView = adView;
    }

    @Override
    public int getAdsType() {
        return 26;
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public String getTitle() {
        // Every text and URL getter returns null, because the content comes from the AdView
        // itself.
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

        FrameLayout adActiveView = (FrameLayout) view.findViewById(R.id.inner_active_banner);

        // A View can have only one parent and addView throws if the child is already attached, so
        // the AdView is detached from any earlier container before it is added again.
        ViewGroup parent = (ViewGroup) mAdView.getParent();
        if (parent != null) {
            parent.removeView(mAdView);
        }
        // Clearing the frame first keeps at most one child in it when the view is bound again.
        adActiveView.removeAllViews();
        mAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adActiveView.addView(mAdView);
        // Resumed on each bind, so a banner that was paused runs again when shown.
        mAdView.resume();
        getAdViewHelper().setFirstRegisterClickView(mAdView);
    }


    @Override
    public void resume() {
        super.resume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // AdView.destroy is posted through getMainHandler, so it runs later on that handler's
        // thread rather than inside this call; errors there are printed and dropped.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    mAdView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
