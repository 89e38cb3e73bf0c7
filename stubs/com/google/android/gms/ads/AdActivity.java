// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): the SDK's full-screen ad activity (here the shared stand-in interstitial).
package com.google.android.gms.ads;

public class AdActivity extends standin.InterstitialAdActivity {
}
