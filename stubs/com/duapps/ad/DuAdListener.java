// Stand-in for the DU Ad SDK (com.duapps.ad, not served by a registry): told of a load, an error and a click.
package com.duapps.ad;

public interface DuAdListener {
    void onAdLoaded(DuNativeAd ad);

    void onError(DuNativeAd ad, AdError error);

    void onClick(DuNativeAd ad);
}
