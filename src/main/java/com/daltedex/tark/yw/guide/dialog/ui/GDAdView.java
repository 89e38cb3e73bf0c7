package com.daltedex.tark.yw.guide.dialog.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ots.AppResources;
import com.daltedex.tark.yw.util.AdsValidator;
import com.daltedex.tark.yw.util.StatsReporter;

import java.util.HashMap;
import java.util.Locale;

public class GDAdView {
    private View rootView;
    private AdView adViewContainer;
    private ImageView progressImage;
    private NativeAds nativeAds;
    private TextView durationText;
    private View.OnClickListener closeListener;

    public GDAdView(Context context) {
        rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.layout_gd_dialog_ad_cardv3, null);
        rootView.findViewById(AppResources.IdRes.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.recordBooleanEvent(StatsReporter.closeClickEventKey, true, "/UI/");
                notifyClose();
            }
        });
        adViewContainer = (AdView) rootView.findViewById(AppResources.IdRes.adView);
        progressImage = (ImageView) rootView.findViewById(AppResources.IdRes.ad_view_bg_progress);
        durationText = (TextView) rootView.findViewById(AppResources.IdRes.text_call_duration_value);
    }

    private String formatDuration(long durationMillis) {
        int seconds = (int) (durationMillis / 1000) + 1;
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        seconds = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, seconds);
    }

    private void notifyClose() {
        if (closeListener != null)
            closeListener.onClick(null);
    }

    private long shownAt = 0;

    public View bind(final NativeAds ad, final String app, final String otsType, long duration) {
        nativeAds = ad;

        durationText.setText(formatDuration(duration));

        if (ad != null && AdsValidator.isValid(ad)) {
            adViewContainer.setAd(ad, AdTemplate.full_v5);
            ad.setOnAdsClickListener(new Ads.OnAdsClickListener() {
                @Override
                public void onAdsClick() {
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("app", app);
                    props.put("ots_type", otsType);
                    if (ad != null) {
                        props.put("type", ad.getAdsType());
                    }
                    long timeSinceShown = SystemClock.elapsedRealtime() - shownAt;
                    props.put("time", timeSinceShown);
                    StatsReporter.recordEventWithMap(StatsReporter.EVENT_AD_CLICK, props, "/COMMERCIAL/");
                    notifyClose();
                }
            });

            ad.setOnAdsCloseListener(new Ads.OnAdsCloseListener() {
                @Override
                public void onAdsClose() {
                    notifyClose();
                }
            });

        }

        shownAt = SystemClock.elapsedRealtime();

        ViewGroup rootViewParent;
        if (rootView.getParent() != null) {
            rootViewParent = (ViewGroup) rootView.getParent();
            rootViewParent.removeView(rootView);
        }

        progressImage.setImageResource(AppResources.DrawableRes.gd_ads_view_progress_anim);
        AnimationDrawable progressAnimation = (AnimationDrawable) progressImage.getDrawable();
        progressAnimation.start();

        return rootView;
    }

    public void release() {
        if (nativeAds != null) {
            nativeAds.destroy();
        }
        if (adViewContainer != null) {
            adViewContainer.setAd(null, AdTemplate.full_v5);
        }
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
