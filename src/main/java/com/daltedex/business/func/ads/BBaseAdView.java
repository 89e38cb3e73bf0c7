/*
 * Renders a native ad into this AdView using a layout chosen at call time. setBBaseAdViewConfig
 * inflates the layout only to probe it, builds a CustomAdTemplate naming just the standard ids the
 * layout contains, optionally sets a media aspect ratio, and hands the ad and template to setAd.
 */
package com.daltedex.business.func.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.business.BusinessResources.Ids;
import com.daltedex.business.bbase;
import com.daltedex.tark.ads.CustomAdTemplate;
import com.daltedex.tark.ads.ads.AdMediaView;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.shimmer.ShimmerView;

public class BBaseAdView extends AdView {

    private Context context;

    public BBaseAdView(Context context) {
        super(context);
        this.context = context;
    }

    public BBaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BBaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setBBaseAdViewConfig(NativeAds nativeAds, int layoutId) {
        // A ratio of 0 means no ratio is set on the template.
        setBBaseAdViewConfig(nativeAds, layoutId, 0);
    }

    public void setBBaseAdViewConfig(NativeAds nativeAds, int layoutId, float ratio) {
        bbase.log("setBBaseAdViewConfig ratio:" + ratio);
        // A null ad only logs and returns, leaving the view unchanged.
        if (nativeAds == null){
            bbase.log("setBBaseAdViewConfig : nativeAds is null!");
            return;
        }
        // attachToRoot is false, so this view is never added here; it serves to check which ids
        // the layout has.
        View nativeAdView = LayoutInflater.from(context).inflate(layoutId, this, false);

        CustomAdTemplate adTemplate =
                new CustomAdTemplate(layoutId);

        // Each id is registered only if the layout holds a view with it, so a layout may omit any
        // of image, icon, title, description, call-to-action or shimmer; the casts do not affect
        // the null checks.
        if ((AdMediaView) nativeAdView.findViewById(Ids.image) != null) {
            adTemplate.setMediaId(Ids.image);
        }
        if ((ImageView) nativeAdView.findViewById(Ids.icon) != null) {
            adTemplate.setIconId(Ids.icon);
        }
        if ((TextView) nativeAdView.findViewById(Ids.title) != null) {
            adTemplate.setTitleId(Ids.title);
        }
        if ((TextView) nativeAdView.findViewById(Ids.description) != null) {
            adTemplate.setDescriptionId(Ids.description);
        }
        if ((TextView) nativeAdView.findViewById(Ids.cta) != null) {
            adTemplate.setCTAId(Ids.cta);
        }
        if ((ShimmerView) nativeAdView.findViewById(Ids.cta_shimmer) != null) {
            adTemplate.setShimmerViewId(Ids.cta_shimmer);
        }
        // 0 comes from the two-argument overload and means unset; any other value, for example
        // 1.5f, is passed on to the template.
        if (ratio != 0) {
            adTemplate.setMediaWidthHeightRatio(ratio);
        }
        // The template carries the layout id and the found view ids; the probe view itself is not
        // passed on.
        setAd(nativeAds, adTemplate);
        nativeAdView.destroyDrawingCache();

    }
}
