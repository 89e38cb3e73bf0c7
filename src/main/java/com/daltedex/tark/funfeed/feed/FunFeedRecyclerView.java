/*
 * A RecyclerView whose vertical fling speed can be scaled, while horizontal flings pass through
 * unchanged.
 */
package com.daltedex.tark.funfeed.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FunFeedRecyclerView extends RecyclerView {

    /**
     * Starts at 1, so vertical flings keep their velocity until setFlingScale is called.
     */
    private double flingScale = 1;

    public FunFeedRecyclerView(Context context) {
        super(context);
    }

    public FunFeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunFeedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scales only the vertical velocity and truncates toward zero: with scale 0.5, a fling of 3001
     * px/s becomes 1500.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(velocityX, (int) (velocityY * flingScale));
    }

    public void setFlingScale(double flingScale) {
        this.flingScale = flingScale;
    }
}
