/*
 * Subclass of AudienceNetworkActivity that adds no behavior of its own.
 */
package com.daltedex.tark.ads.ads.interstitialad;

import com.facebook.ads.AudienceNetworkActivity;

public class FacebookInterstitialActivity extends AudienceNetworkActivity {
}
