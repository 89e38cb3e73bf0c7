package com.daltedex.tark.ads.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.tark.ads.R;

/**
 * The SDK's built-in native ad layouts. All use the ids title, description, icon, image, cta and
 * cta_shimmer.
 */
public enum AdTemplate implements IAdTemplate {
    full_screen_2(R.layout.ad_full_screen_layout),
    full_v2(R.layout.ad_full_layout),
    full_v5(R.layout.ad_full_layout),
    dialog_style_small_v3(R.layout.ad_dialog_small_layout),
    dialog_style_large_cta_layout(R.layout.ad_full_layout),
    banner_60_wider_cta(R.layout.ad_banner_60_layout);

    private final int mLayoutId;

    AdTemplate(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public int getLayoutId() {
        return mLayoutId;
    }

    @Override
    public TextView getTitleView(View root) {
        return (TextView) root.findViewById(R.id.title);
    }

    @Override
    public TextView getDescriptionView(View root) {
        return (TextView) root.findViewById(R.id.description);
    }

    @Override
    public ImageView getIconView(View root) {
        return (ImageView) root.findViewById(R.id.icon);
    }

    @Override
    public AdMediaView getMediaView(View root) {
        return (AdMediaView) root.findViewById(R.id.image);
    }

    @Override
    public View getCTAView(View root) {
        return root.findViewById(R.id.cta);
    }

    @Override
    public View getShimmerView(View root) {
        return root.findViewById(R.id.cta_shimmer);
    }

    @Override
    public float getMediaWidthHeightRatio() {
        return 0;
    }
}
