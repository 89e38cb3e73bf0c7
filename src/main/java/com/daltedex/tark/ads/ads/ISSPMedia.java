package com.daltedex.tark.ads.ads;

import android.view.View;

/**
 * A network's own media view (video or image) shown inside AdMediaView.
 */
public interface ISSPMedia {
    View getMediaView();

    void recycle();

    void loadMedia();

    boolean needProgress();

    boolean supportCut();
}
