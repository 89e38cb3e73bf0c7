/*
 * Host settings for the feed view: init, visibility and min/max counts.
 */
package com.daltedex.tark.funfeed.sdk;

import android.content.Context;

public interface FeedViewConfig {
    void init(Context context);
    boolean isVisible();
    int getMinCount();
    int getMaxCount();
}
