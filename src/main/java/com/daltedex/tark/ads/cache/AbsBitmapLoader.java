package com.daltedex.tark.ads.cache;

import android.graphics.Bitmap;

/**
 * Turns a downloaded image file into a bitmap.
 */
abstract class AbsBitmapLoader {
    abstract Bitmap loadBitmap(String path);
}
