/*
 * A plain View that paints a rounded-rectangle shimmer, driven by ShimmerViewHelper. Every
 * constructor gives the helper this view and the same lazily created Paint, so the helper works on
 * the paint the view later draws with. On each draw the helper runs first, then the normal
 * drawing, then a rounded rect over the full bounds while shimmering. The ShimmerViewBase methods
 * forward to the helper.
 */
package com.daltedex.tark.ads.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.tark.ads.R;

public class ShimmerView extends View implements ShimmerViewBase {
    private Paint mPaint;
    private ShimmerViewHelper shimmerViewHelper;

    public ShimmerView(Context context) {
        super(context);
        shimmerViewHelper = new ShimmerViewHelper(this, this.getPaint());
    }

    public ShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shimmerViewHelper = new ShimmerViewHelper(this, this.getPaint());
    }

    public ShimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shimmerViewHelper = new ShimmerViewHelper(this, this.getPaint());
    }

    /**
     * mPaint starts null. The first call, made from whichever constructor runs, creates the single
     * instance that both the helper and draw use.
     */
    private Paint getPaint() {
        if (mPaint == null) {
            mPaint = new Paint();
        }
        return mPaint;
    }

    @Override
    public void draw(Canvas canvas) {
        // This will call onDraw
        if (shimmerViewHelper != null) {
            // The helper is updated before super.draw, so the rounded rect below uses the paint
            // state for this frame.
            shimmerViewHelper.onDraw();
        }
        super.draw(canvas);
        if (shimmerViewHelper.isShimmering()) {
            // The corner radius comes from R.dimen.ad_corner, and the rect spans the whole view
            // from (0,0) to its width and height.
            float radius = getResources().getDimension(R.dimen.ad_corner);
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, radius, radius, mPaint);
        }
    }

    @Override
    public float getGradientX() {
        return shimmerViewHelper.getGradientX();
    }

    @Override
    public boolean isSetUp() {
        return shimmerViewHelper.isSetUp();
    }

    @Override
    public boolean isShimmering() {
        return shimmerViewHelper.isShimmering();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shimmerViewHelper != null) {
            // Size changes are passed on so the helper can react to the view's new dimensions.
            shimmerViewHelper.onSizeChanged();
        }
    }

    @Override
    public void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback) {
        shimmerViewHelper.setAnimationSetupCallback(callback);
    }

    @Override
    public void setGradientX(float value) {
        shimmerViewHelper.setGradientX(value);
    }

    @Override
    public void setShimmering(boolean isShimmering) {
        shimmerViewHelper.setShimmering(isShimmering);
    }
}
