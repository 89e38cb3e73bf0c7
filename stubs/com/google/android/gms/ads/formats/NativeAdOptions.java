// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): options of a native ad request.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static final int ORIENTATION_PORTRAIT = 1;

    private NativeAdOptions() { }

    public static class Builder {
        public Builder setRequestMultipleImages(boolean b) { return this; }
        public Builder setReturnUrlsForImageAssets(boolean b) { return this; }
        public Builder setImageOrientation(int o) { return this; }
        public Builder setVideoOptions(VideoOptions v) { return this; }

        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
