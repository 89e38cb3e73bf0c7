package com.daltedex.tark.ads.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A layout for native ads and the views in it that AdView fills.
 */
public interface IAdTemplate {
    int getLayoutId();

    TextView getTitleView(View root);

    TextView getDescriptionView(View root);

    ImageView getIconView(View root);

    AdMediaView getMediaView(View root);

    View getCTAView(View root);

    View getShimmerView(View root);

    /**
     * Media height / width; 0 keeps the media's own ratio.
     */
    float getMediaWidthHeightRatio();
}
