// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): SDK start and sound setting.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) { }

    public static void setAppMuted(boolean muted) { }
}
