// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): video settings of native ads.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() { }

    public static class Builder {
        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoOptions build() { return new VideoOptions(); }
    }
}
