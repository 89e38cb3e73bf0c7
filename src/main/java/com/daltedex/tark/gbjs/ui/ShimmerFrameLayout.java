package com.daltedex.tark.gbjs.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The "slide to unlock" shimmer: Facebook Shimmer's layout under the name the lock screen uses.
 */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {
    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
