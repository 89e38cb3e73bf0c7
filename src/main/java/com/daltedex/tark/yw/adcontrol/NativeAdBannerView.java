/*
 * Frame layout that hosts one native ad and styles it by ad kind. init inflates the banner layout
 * and finds the ad view and root view. setNativeAd resumes the ad and attaches the refresh
 * listener to banner-native ads. For an ad that differs from the current one, it destroys the old
 * ad, sizes the banner (optionally with hand images beside it), sets the root background, binds
 * the ad with a fixed template, and adjusts the call-to-action and label views. Every accepted
 * call ends with onShown on the current ad. Detaching removes the refresh listener, and a flag can
 * force touch interception.
 */
package com.daltedex.tark.yw.adcontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daltedex.tark.ads.R;
import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.ads.nativead.AdmobNativeAds;
import com.daltedex.tark.ads.ads.nativead.BannerNativeAds;
import com.daltedex.tark.ots.AppResources;

public class NativeAdBannerView extends FrameLayout {
    /**
     * Fill colour for the rounded call-to-action background built by getCTABackground.
     */
    private static final int accentColor = Color.parseColor("#f56007");

    private Context context;

    private NativeAds nativeAd;
    /**
     * Read only when a new ad is bound, so it must be set before setNativeAd to take effect.
     */
    private boolean showBannerHand = false;
    private AdView bannerAdView;
    private View adRootView;
    /**
     * When true, the frame takes every touch, so child views such as the call-to-action receive
     * none.
     */
    private boolean interceptTouchEvents = false;

    public NativeAdBannerView(Context context) {
        super(context);
        init(context);
    }

    public NativeAdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NativeAdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(this.context, AppResources.LayoutRes.banner_ad_layout, this);
        bannerAdView = (AdView) findViewById(AppResources.IdRes.bannerAdView);
        adRootView = findViewById(AppResources.IdRes.adRootView);
        adRootView.setBackgroundColor(Color.TRANSPARENT);
        ViewCompat.setElevation(this, 10f);
    }

    /**
     * Widens the view to match its parent and hides both hand images. It assumes the view already
     * has layout params. The hands are searched in the whole frame here, while the hand-showing
     * path searches inside bannerAdView.
     */
    private void resetBannerLayout(View view) {
        if (null != view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }

        View leftHand = findViewById(AppResources.IdRes.ic_left_hand);
        if (null != leftHand) {
            leftHand.setVisibility(GONE);
        }
        View rightHand = findViewById(AppResources.IdRes.ic_right_hand);
        if (null != rightHand) {
            rightHand.setVisibility(GONE);
        }
    }

    private boolean isBannerNativeAd(Ads ads) {
        return ads != null && ads instanceof BannerNativeAds;
    }

    /**
     * Hand images apply only to banner-native ads of type 25 or 26, which AdClickConfig's table
     * maps to Mopub and Admob.
     */
    private boolean isHandSupportedAd(Ads ads) {
        return isBannerNativeAd(ads) && (ads.getAdsType() == 25
                || ads.getAdsType() == 26);
    }

    public View getAdRootView() {
        return adRootView;
    }

    /**
     * Builds a new drawable on each call, with a corner radius taken from the half-height
     * dimension so the button ends are rounded.
     */
    public Drawable getCTABackground() {
        Resources resources = getResources();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(resources.getDimension(AppResources.DimenRes.keyboard_banner_cta_half_height_60));
        drawable.setColor(accentColor);

        return drawable;
    }

    /**
     * Before any ad is set, nativeAd is null, so the non-banner height is returned.
     */
    public int getViewHeight() {
        Resources resources = getResources();
        int height = isBannerNativeAd(nativeAd) ? resources.getDimensionPixelSize(AppResources.DimenRes.keyboard_banner_banner_height) :
                resources.getDimensionPixelSize(AppResources.DimenRes.keyboard_banner_height_60);
        return height;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the listener is dropped; the ad is not destroyed, so it can be bound again after
        // reattaching.
        if (isBannerNativeAd(nativeAd) && null != nativeAd) {
            BannerNativeAds bannerNativeAds = (BannerNativeAds) nativeAd;
            bannerNativeAds.setRefreshListener(null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvents ? true : super.onInterceptTouchEvent(ev);
    }

    public void setIsInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvents = interceptTouchEvent;
    }

    /**
     * Returns without change if there is no ad view or ad. The refresh listener is replaced on
     * every call, even for the ad already shown.
     */
    public void setNativeAd(NativeAds nativeAd, BannerNativeAds.BannerNativeAdsLoadListener listener) {
        if (bannerAdView == null || nativeAd == null) {
            return;
        }
        nativeAd.resume();

        boolean isBannerNativeAd = isBannerNativeAd(nativeAd);
        if (isBannerNativeAd) {
            ((BannerNativeAds) nativeAd).setRefreshListener(listener);
        }

        // Passing the current ad again skips all layout work but still resumes it and calls
        // onShown.
        if (this.nativeAd != nativeAd) {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            if (isBannerNativeAd) {
                if (!showBannerHand || !isHandSupportedAd(nativeAd)) {
                    resetBannerLayout(bannerAdView);
                } else {
                    Resources res = getResources();
                    final int displayWidth = res.getDisplayMetrics().widthPixels;
                    // Doubled because there is one hand and one margin on each side. For example,
                    // 40-pixel hands (80), 8-pixel margins (16) and a 320-pixel ad give 416, which
                    // fits a 1080-pixel screen; a sum wider than the display falls back to a
                    // full-width banner without hands.
                    final int handWidth = res.getDimensionPixelSize(AppResources.DimenRes.keyboard_banner_banner_hand_width) * 2;
                    final int handMargin = res.getDimensionPixelSize(AppResources.DimenRes.keyboard_banner_banner_hand_margin) * 2;

                    final int adWidth = res.getDimensionPixelSize(AppResources.DimenRes.keyboard_banner_banner_mopub_width);
                    final int totalWidth = handWidth + adWidth + handMargin;
                    if (totalWidth <= displayWidth) {
                        if (null != bannerAdView) {
                            ViewGroup.LayoutParams params = bannerAdView.getLayoutParams();
                            params.width = adWidth;
                            bannerAdView.setLayoutParams(params);

                            View leftHand = bannerAdView.findViewById(AppResources.IdRes.ic_left_hand);
                            if (null != leftHand) {
                                leftHand.setVisibility(VISIBLE);
                            }
                            View rightHand = bannerAdView.findViewById(AppResources.IdRes.ic_right_hand);
                            if (null != rightHand) {
                                rightHand.setVisibility(VISIBLE);
                            }
                        }
                    } else {
                        resetBannerLayout(bannerAdView);
                    }
                }

                // Banner-native ads keep a transparent root, while other native ads get a white
                // one.
                adRootView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                adRootView.setBackgroundColor(Color.WHITE);
            }

            bannerAdView.setAd(nativeAd, AdTemplate.banner_60_wider_cta);
            View ctaView = bannerAdView.findViewById(R.id.cta);
            if (null != ctaView) {
                // Elevation and background are applied after setAd, so they override what the
                // template set on the call-to-action.
                ViewCompat.setElevation(ctaView, getResources().getDimensionPixelSize(AppResources.DimenRes.keyboard_banner_cta_elevation_60));
                ctaView.setBackgroundDrawable(getCTABackground());
            }
            // For non-banner ads, the ad-choice view is shown only for type 1. For type 4 with no
            // icon URL, the ad tag is hidden; nothing here makes it visible again.
            if(!isBannerNativeAd){
                View tvAdChoice = findViewById(AppResources.IdRes.ad_choice);
                if(tvAdChoice != null){
                    if(nativeAd.getAdsType() == 1){
                        tvAdChoice.setVisibility(VISIBLE);
                    }else{
                        tvAdChoice.setVisibility(GONE);
                    }
                }
                if(nativeAd.getAdsType() == 4){
                    String iconUrl = ((AdmobNativeAds)nativeAd).getIconUrl();
                    if(TextUtils.isEmpty(iconUrl) ){
                        View tvAdTag =  findViewById(R.id.keyboard_banner_ad_tag);
                        if(tvAdTag != null){
                            tvAdTag.setVisibility(GONE);
                        }
                    }
                }
            }
            this.nativeAd = nativeAd;
        }
        this.nativeAd.onShown(context);
    }

    public void setShowBannerHand(boolean showBannerHand) {
        this.showBannerHand = showBannerHand;
    }
}
