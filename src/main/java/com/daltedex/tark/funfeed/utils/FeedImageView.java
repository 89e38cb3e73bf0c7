package com.daltedex.tark.funfeed.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Card image loaded by URL through the image loader; a grey placeholder shows behind it while it loads.
 */
public class FeedImageView extends ImageView {
    private static final int LOADING_COLOR = 0xFFE0E0E0;

    public FeedImageView(Context context) {
        super(context);
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsLoading(boolean loading) {
        setBackgroundColor(loading ? LOADING_COLOR : 0);
    }

    public void displayImage(String url) {
        displayImage(url, null);
    }

    public void displayImage(String url, DisplayImageOptions options) {
        setIsLoading(true);
        ImageLoader.getInstance().displayImage(url, this, options);
    }
}
