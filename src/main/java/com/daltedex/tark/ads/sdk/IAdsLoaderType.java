package com.daltedex.tark.ads.sdk;

import com.daltedex.tark.ads.loader.AdsLoader;

/**
 * One kind of loader (network and format); the three loader-type enums implement it.
 */
public interface IAdsLoaderType {
    String getName();

    boolean canWork();

    boolean supportMultiFloor();

    boolean needPlacement();

    AdsLoader create(AdsSourceInfo sourceInfo, String placement);
}
