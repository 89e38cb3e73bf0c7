/*
 * Runs a scan effect over a shield: a line image sweeps down and back up the shield's height while
 * a mask image grows with it. The mask's content is cropped each frame from the top of one decoded
 * bitmap. startAnimation builds an endlessly reversing ValueAnimator whose update listener moves
 * the line, shows a freshly cropped bitmap and recycles the crop it replaces. stopAnimation hides
 * the images and cancels the animator. onDetachedFromWindow also releases both bitmaps, and the
 * next startAnimation decodes the mask again.
 */
package com.daltedex.tark.yw.gg.wf.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.tark.ots.AppResources;

public class ShieldAnimationView extends RelativeLayout {
    private ImageView shieldBackground;
    private ImageView shieldMask;
    private ImageView scanLine;

    /**
     * The full decoded mask that each frame crops from; it is null after detach until
     * startAnimation decodes it again.
     */
    private Bitmap maskBitmap;

    private ValueAnimator animator;

    /**
     * Shield height in pixels, from a dimension resource; both the line's travel and the mask's
     * layout height are scaled from it.
     */
    private int shieldHeight;

    /**
     * The crop shown in the previous frame, kept so it can be recycled once the next crop replaces
     * it.
     */
    private Bitmap lastBitmap;

    public ShieldAnimationView(Context context) {
        super(context);
        initViews(context);
    }

    public ShieldAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShieldAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, AppResources.LayoutRes.layout_yw_wf_shield, this);

        shieldBackground = (ImageView) findViewById(AppResources.IdRes.shieldBackground);
        shieldMask = (ImageView) findViewById(AppResources.IdRes.shieldMask);
        scanLine = (ImageView) findViewById(AppResources.IdRes.scanLine);

        shieldHeight = getResources().getDimensionPixelSize(AppResources.DimenRes.yw_wf_shield_height);

        // Decoded here, recycled on detach and decoded again on the next start. Every frame crops
        // a new bitmap from it.
        maskBitmap = BitmapFactory.decodeResource(getResources(), AppResources.DrawableRes.bg_yw_wf_shield_mask);
    }

    public void startAnimation() {
        // Cancelling first stops a repeated start from leaving two animators driving the same
        // views.
        if (animator != null) animator.cancel();
        // The mask is null after onDetachedFromWindow, so starting again after reattaching needs a
        // fresh decode.
        if (maskBitmap == null) {
            maskBitmap = BitmapFactory.decodeResource(getResources(), AppResources.DrawableRes.bg_yw_wf_shield_mask);
        }

        scanLine.setVisibility(VISIBLE);
        shieldMask.setVisibility(VISIBLE);

        // The value runs from 0 to 1 in one second, then back again, with no end, so one
        // down-and-up sweep takes two seconds until cancel.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float yPos = shieldHeight * value;
                // Skips frames where the line would reach past the shield's bottom. With
                // shieldHeight 300 and a 20 px line, values above about 0.933 (yPos over 280)
                // leave the line and mask where they last were.
                if (shieldHeight - yPos >= scanLine.getHeight()) {
                    scanLine.setTranslationY(yPos);
                    if (maskBitmap != null) {
                        // The crop height is the same fraction of the bitmap's own height; a 400
                        // px mask at value 0.5 keeps 200 rows. The fallback of 1 avoids a
                        // zero-height createBitmap at value 0.
                        int height = (int) (maskBitmap.getHeight() * value);
                        Bitmap bitmap = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), height > 0 ? height : 1);
                        shieldMask.setImageBitmap(bitmap);
                        ViewGroup.LayoutParams params = shieldMask.getLayoutParams();
                        // The view's layout height follows the same fraction in view pixels, so
                        // the slice is shown down to where the line has reached.
                        params.height = (int) (value * shieldHeight);
                        shieldMask.setLayoutParams(params);
                        // The old crop is recycled only after the new one is set on the view.
                        if (lastBitmap != null) lastBitmap.recycle();
                        lastBitmap = bitmap;
                    }
                }
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        shieldMask.setVisibility(INVISIBLE);
        scanLine.setVisibility(INVISIBLE);
        shieldBackground.setVisibility(INVISIBLE);

        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling before recycling means no further update frame crops from the bitmap that is
        // about to be recycled.
        if (animator != null) animator.cancel();
        if (maskBitmap != null) maskBitmap.recycle();
        maskBitmap = null;
        // Detaches the current crop from the view before lastBitmap, which is that crop, is
        // recycled.
        shieldMask.setImageBitmap(null);
        if (lastBitmap != null) lastBitmap.recycle();
        lastBitmap = null;
    }
}
