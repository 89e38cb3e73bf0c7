// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): a content ad.
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public NativeContentAd(Context context, String adUnitId, AdListener listener) { super(context, adUnitId, listener); }

    public CharSequence getHeadline() { return AdStandIn.title(adUnitId); }
    public CharSequence getBody() { return AdStandIn.body(adUnitId); }
    public CharSequence getCallToAction() { return AdStandIn.callToAction(adUnitId); }
    public Image getLogo() { return image(64, 64); }
    public List<Image> getImages() { return Collections.singletonList(image(382, 200)); }
}
