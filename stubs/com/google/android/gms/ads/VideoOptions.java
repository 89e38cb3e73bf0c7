// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): video settings of native ads.
package com.google.android.gms.ads;

public class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) { this.startMuted = startMuted; }

    public boolean getStartMuted() { return startMuted; }

    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean muted) {
            startMuted = muted;
            return this;
        }

        public VideoOptions build() { return new VideoOptions(startMuted); }
    }
}
