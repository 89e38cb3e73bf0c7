// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by a registry): told of a load, an error, a click and an impression.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
}
