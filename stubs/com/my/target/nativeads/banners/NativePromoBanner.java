// Stand-in for the myTarget SDK (com.my.target, not served by a registry): the texts and images of a native ad, made
// from the slot id.
package com.my.target.nativeads.banners;

import android.content.Context;

import com.my.target.common.models.ImageData;

import standin.AdStandIn;

public class NativePromoBanner {
    private final String title, description, ctaText;
    private final ImageData icon, image;

    public NativePromoBanner(Context context, String slot) {
        title = AdStandIn.title(slot);
        description = AdStandIn.body(slot);
        ctaText = AdStandIn.callToAction(slot);
        icon = new ImageData(AdStandIn.imageUrl(context, slot, 64, 64));
        image = new ImageData(AdStandIn.imageUrl(context, slot, 382, 200));
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getCtaText() { return ctaText; }
    public ImageData getIcon() { return icon; }
    public ImageData getImage() { return image; }
}
