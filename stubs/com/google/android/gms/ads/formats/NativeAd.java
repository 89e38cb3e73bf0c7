// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): the common part of a
// native ad - texts made from the ad unit id, small local images, and the click that reaches the loader's listener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import standin.AdStandIn;

public abstract class NativeAd {
    public static class Image {
        private final Context context;
        private final String adUnitId;
        private final int width, height;

        Image(Context context, String adUnitId, int width, int height) {
            this.context = context;
            this.adUnitId = adUnitId;
            this.width = width;
            this.height = height;
        }

        public Drawable getDrawable() { return new BitmapDrawable(context.getResources(), AdStandIn.bitmap(adUnitId, width, height)); }
        public Uri getUri() { return Uri.parse(AdStandIn.imageUrl(context, adUnitId, width, height)); }
    }

    final Context context;
    final String adUnitId;
    private AdListener listener;
    private boolean destroyed;

    NativeAd(Context context, String adUnitId, AdListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    Image image(int width, int height) { return new Image(context, adUnitId, width, height); }

    /** A click on one of the ad's asset views: the ad opens and leaves the app. */
    void performClick() {
        if (destroyed || listener == null) return;
        listener.onAdOpened();
        listener.onAdLeftApplication();
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
