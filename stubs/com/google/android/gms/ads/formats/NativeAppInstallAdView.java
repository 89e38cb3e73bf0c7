// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): frame of an app install ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) { super(context); }

    public void setIconView(View v) { addAsset(v); }

    public void setMediaView(MediaView v) { addAsset(v); }
}
