package com.daltedex.colibrow.sharekits;

import okhttp3.MediaType;

/**
 * Media types of the uploads the share kits make.
 */
public final class MediaTypes {
    public static final MediaType IMAGE = MediaType.parse("image/png");
}
