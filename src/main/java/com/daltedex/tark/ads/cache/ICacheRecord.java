package com.daltedex.tark.ads.cache;

/**
 * Remembers which local file holds a downloaded URL.
 */
interface ICacheRecord {
    String getPath(String url);

    void putPath(String url, String path);
}
