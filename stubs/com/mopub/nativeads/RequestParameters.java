// Stand-in for the MoPub SDK (com.mopub, not served by a registry): which assets a native request asks for.
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {
    public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT }

    private final EnumSet<NativeAdAsset> desiredAssets;

    private RequestParameters(EnumSet<NativeAdAsset> desiredAssets) { this.desiredAssets = desiredAssets; }

    public EnumSet<NativeAdAsset> getDesiredAssets() { return desiredAssets; }

    public static class Builder {
        private EnumSet<NativeAdAsset> assets = EnumSet.allOf(NativeAdAsset.class);

        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            this.assets = EnumSet.copyOf(assets);
            return this;
        }

        public RequestParameters build() { return new RequestParameters(assets); }
    }
}
