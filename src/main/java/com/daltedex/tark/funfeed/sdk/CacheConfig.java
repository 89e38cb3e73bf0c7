/*
 * Tells the feed whether caching is on and which file holds it.
 */
package com.daltedex.tark.funfeed.sdk;

import java.io.File;

public interface CacheConfig {
    boolean isCacheEnabled();
    File getCacheFile();
}
