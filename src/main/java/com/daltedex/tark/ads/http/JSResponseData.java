package com.daltedex.tark.ads.http;

/**
 * Answer of the ad server to a JS ad request.
 */
public class JSResponseData {
    public boolean success;
    public boolean use_js_ad;
}
