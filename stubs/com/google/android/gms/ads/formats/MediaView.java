// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): the video view of a
// native ad (the stand-in's ads carry no video).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }
}
