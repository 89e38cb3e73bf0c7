// Stand-in for the MoPub SDK (com.mopub, not served by a registry): a native ad's assets - those asked for in the
// request - made from the ad unit id, with small local images.
package com.mopub.nativeads;

import android.content.Context;

import java.util.EnumSet;

import standin.AdStandIn;

public class StaticNativeAd extends BaseNativeAd {
    private final String title, text, callToAction, iconImageUrl, mainImageUrl;

    StaticNativeAd(Context context, String adUnitId, EnumSet<RequestParameters.NativeAdAsset> assets) {
        title = assets.contains(RequestParameters.NativeAdAsset.TITLE) ? AdStandIn.title(adUnitId) : null;
        text = assets.contains(RequestParameters.NativeAdAsset.TEXT) ? AdStandIn.body(adUnitId) : null;
        callToAction = assets.contains(RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT) ? AdStandIn.callToAction(adUnitId) : null;
        iconImageUrl = assets.contains(RequestParameters.NativeAdAsset.ICON_IMAGE) ? AdStandIn.imageUrl(context, adUnitId, 64, 64) : null;
        mainImageUrl = assets.contains(RequestParameters.NativeAdAsset.MAIN_IMAGE) ? AdStandIn.imageUrl(context, adUnitId, 382, 200) : null;
    }

    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getCallToAction() { return callToAction; }
    public String getIconImageUrl() { return iconImageUrl; }
    public String getMainImageUrl() { return mainImageUrl; }
}
