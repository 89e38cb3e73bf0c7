// Stand-in for the MoPub SDK (com.mopub, not served by a registry): the network-side part of a native ad.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
    public void destroy() { }
}
