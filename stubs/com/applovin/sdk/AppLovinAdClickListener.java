// Stand-in for the AppLovin SDK (com.applovin, not served by a registry): told of a click.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
