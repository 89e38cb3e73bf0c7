package com.daltedex.tark.ads.sdk;

/**
 * Requested banner size of a source, in dp.
 */
public class BannerSize {
    public static final BannerSize BANNER_320x50 = new BannerSize(320, 50);
    public static final BannerSize BANNER_300x250 = new BannerSize(300, 250);

    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BannerSize && ((BannerSize) o).width == width && ((BannerSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}
