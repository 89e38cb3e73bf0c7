/*
 * Plain holder of an ad source's name, its numeric ids, the ads count (default 1) and the banner
 * size, passed into loaders and read for logging.
 */
package com.daltedex.tark.ads.sdk;

public class AdsSourceInfo {
    public int sourceId;
    public String source;
    public int daVinciSourceCode = 0;

    public int adsCount = 1;
    public BannerSize bannerSize;

    public AdsSourceInfo(String source, int sourceId, int davinciSourceCode) {
        this.source = source;
        this.sourceId = sourceId;
        this.daVinciSourceCode = davinciSourceCode;
    }
}
