// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by a registry): a native ad; a load
// answers on the main looper with texts made from the placement id and small local images; the registered views
// report the impression and clicks to the listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class NativeAd implements Ad {
    public enum MediaCacheFlag { NONE, ALL }

    public static class Image {
        private final String url;
        private final int width, height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() { return url; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
    }

    public static class Rating {
        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double getValue() { return value; }
    }

    final Context context;
    final String placementId;
    private AdListener listener;
    private boolean loaded, destroyed, impressionLogged;
    private final List<View> registered = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    @Override
    public void loadAd() { loadAd(MediaCacheFlag.NONE); }

    public void loadAd(MediaCacheFlag flag) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (!AdStandIn.canFill(placementId)) {
                    if (listener != null) listener.onError(NativeAd.this, AdError.noFill());
                    return;
                }
                loaded = true;
                if (listener != null) listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    /** Used by NativeAdsManager, whose ads come back already loaded. */
    void markLoaded() { loaded = true; }

    public boolean isAdLoaded() { return loaded; }

    public String getAdTitle() { return loaded ? AdStandIn.title(placementId) : null; }
    public String getAdBody() { return loaded ? AdStandIn.body(placementId) : null; }
    public String getAdCallToAction() { return loaded ? AdStandIn.callToAction(placementId) : null; }
    public Image getAdCoverImage() { return loaded ? new Image(AdStandIn.imageUrl(context, placementId, 382, 200), 382, 200) : null; }
    public Image getAdIcon() { return loaded ? new Image(AdStandIn.imageUrl(context, placementId, 64, 64), 64, 64) : null; }
    public Image getAdChoicesIcon() { return loaded ? new Image(AdStandIn.imageUrl(context, "adchoices", 16, 16), 16, 16) : null; }
    public String getAdChoicesLinkUrl() { return loaded ? "https://www.facebook.com/ads/about" : null; }
    /** No star rating is given for the stand-in's ads. */
    public Rating getAdStarRating() { return null; }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image == null || view == null) return;
        view.setImageURI(android.net.Uri.parse(image.getUrl()));
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        for (View v : clickableViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) { if (listener != null) listener.onAdClicked(NativeAd.this); }
            });
            registered.add(v);
        }
        if (!impressionLogged) {
            impressionLogged = true;
            AdStandIn.post(new Runnable() {
                @Override
                public void run() { if (listener != null && !destroyed) listener.onLoggingImpression(NativeAd.this); }
            });
        }
    }

    public void unregisterView() {
        for (View v : registered) v.setOnClickListener(null);
        registered.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
