package com.daltedex.tark.ads.ads;

/**
 * The parts of an ad view that can take clicks.
 */
public enum AdViewElement {
    TITLE, DESCRIPTION, ICON, CTA, MEDIA_VIEW
}
