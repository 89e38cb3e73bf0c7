// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by a registry): the SDK's full-screen ad activity (here the shared stand-in interstitial).
package com.facebook.ads;

public class AudienceNetworkActivity extends standin.InterstitialAdActivity {
}
