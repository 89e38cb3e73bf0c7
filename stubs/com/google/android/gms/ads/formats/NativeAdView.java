// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): the frame around a
// native ad's views; setNativeAd makes the asset views set on it clickable for that ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();
    private NativeAd ad;

    public NativeAdView(Context context) { super(context); }

    void addAsset(View v) { if (v != null && !assetViews.contains(v)) assetViews.add(v); }

    public void setImageView(View v) { addAsset(v); }
    public void setHeadlineView(View v) { addAsset(v); }
    public void setBodyView(View v) { addAsset(v); }
    public void setCallToActionView(View v) { addAsset(v); }

    public void setNativeAd(NativeAd nativeAd) {
        ad = nativeAd;
        for (View v : assetViews) {
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clicked) { if (ad != null) ad.performClick(); }
            });
        }
    }
}
