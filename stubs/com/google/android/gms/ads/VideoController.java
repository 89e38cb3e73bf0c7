// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): a native ad's video; the stand-in's ads carry none.
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() { return false; }
}
