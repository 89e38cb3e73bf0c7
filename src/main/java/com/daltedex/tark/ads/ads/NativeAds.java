package com.daltedex.tark.ads.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.tark.ads.cache.AbsFileDownloader;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.shimmer.Shimmer;
import com.daltedex.tark.ads.shimmer.ShimmerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A native ad: texts, icon and media that AdView renders into a template.
 */
public abstract class NativeAds extends Ads {
    public long requestTimeStamp;
    public String placement;
    public IAdsLoaderType loaderType;

    private AdViewHelper mAdViewHelper;
    private List<AdViewElement> mClickElements;

    public NativeAds(AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getActionTitle();

    protected abstract String getIconUrl();

    protected abstract String getBannerUrl();

    protected int getViewLayoutId(IAdTemplate adTemplate) {
        return adTemplate.getLayoutId();
    }

    /**
     * Fills the template's views that exist in this layout.
     */
    protected void updateAdView(Context context, IAdTemplate adTemplate, View view) {
        TextView title = adTemplate.getTitleView(view);
        if (title != null) {
            title.setText(getTitle());
        }
        TextView desc = adTemplate.getDescriptionView(view);
        if (desc != null) {
            desc.setText(getDescription());
        }
        View cta = adTemplate.getCTAView(view);
        if (cta instanceof TextView && !TextUtils.isEmpty(getActionTitle())) {
            ((TextView) cta).setText(getActionTitle());
        }
        ImageView icon = adTemplate.getIconView(view);
        if (icon != null && !TextUtils.isEmpty(getIconUrl())) {
            AbsFileDownloader.getInstance(context).display(getIconUrl(), icon);
        }
        AdMediaView media = adTemplate.getMediaView(view);
        if (media != null) {
            media.setRatio(adTemplate.getMediaWidthHeightRatio());
            media.setNativeAd(this);
        }
        View shimmer = adTemplate.getShimmerView(view);
        if (shimmer instanceof ShimmerView) {
            Shimmer.start((ShimmerView) shimmer);
        }
    }

    public View wrapAdView(Context context, View view, IAdTemplate adTemplate) {
        return view;
    }

    /**
     * The network's own media view; null shows the banner image.
     */
    protected ISSPMedia getMedia(Context context) {
        return null;
    }

    protected float getHeightWidthRatio() {
        return 0.5233333f;
    }

    public double getRating() {
        return 0d;
    }

    protected AdViewHelper newAdViewHelper() {
        return new AdViewHelper();
    }

    public AdViewHelper getAdViewHelper() {
        if (mAdViewHelper == null) {
            mAdViewHelper = newAdViewHelper();
            mAdViewHelper.mAds = this;
        }
        return mAdViewHelper;
    }

    protected void setClickElements(List<AdViewElement> viewElements, boolean append) {
        if (append && mClickElements != null) {
            for (AdViewElement e : viewElements) {
                if (!mClickElements.contains(e)) {
                    mClickElements.add(e);
                }
            }
        } else {
            mClickElements = viewElements == null ? null : new ArrayList<>(viewElements);
        }
    }

    /**
     * The views that take clicks; null means the whole ad.
     */
    public List<AdViewElement> getClickElements() {
        return mClickElements;
    }

    public boolean isCanClickAllView() {
        return mClickElements == null || mClickElements.containsAll(Arrays.asList(AdViewElement.values()));
    }



    /**
     * Downloads icon and banner into the image cache so the ad shows at once.
     */
    public void preLoadImages() {
        Context context = com.daltedex.tark.ads.sdk.AdManager.sContext;
        if (!TextUtils.isEmpty(getIconUrl())) {
            AbsFileDownloader.getInstance(context).preload(getIconUrl());
        }
        if (!TextUtils.isEmpty(getBannerUrl())) {
            AbsFileDownloader.getInstance(context).preload(getBannerUrl());
        }
    }

    public void registerClickView(Context context, View view, IAdTemplate adTemplate) {
        getAdViewHelper().registerAdView(context, view, adTemplate);
    }

    public void registerClickView(Context context, View view) {
        getAdViewHelper().registerView(context, view);
    }

    @Override
    public void destroy() {
        if (mAdViewHelper != null) {
            mAdViewHelper.unRegisterClickView();
        }
        super.destroy();
    }
}
