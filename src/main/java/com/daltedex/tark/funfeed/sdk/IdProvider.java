/*
 * Supplies the user id and the feed server's base URL.
 */
package com.daltedex.tark.funfeed.sdk;

public interface IdProvider {
    String getUserId();

    /** Scheme and host of the feed server, e.g. "http://host:port". */
    String getBaseUrl();
}
