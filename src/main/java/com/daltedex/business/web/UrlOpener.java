package com.daltedex.business.web;

/**
 * Implementations decide how the URL is shown.
 */
public interface UrlOpener {
    void open(String url);
}
