// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by a registry): shows a native ad's
// cover image.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class MediaView extends ImageView {

    public MediaView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setAdjustViewBounds(true);
    }

    public void setAutoplay(boolean autoplay) { }

    public void setNativeAd(NativeAd ad) { NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), this); }
}
