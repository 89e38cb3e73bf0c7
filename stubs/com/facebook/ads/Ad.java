// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not served by a registry): any ad.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
