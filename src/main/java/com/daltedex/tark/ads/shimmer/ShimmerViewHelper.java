package com.daltedex.tark.ads.shimmer;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * Holds the shimmer state of a view: a light band (a linear gradient on the view's paint) moved
 * across it by changing gradientX.
 */
public class ShimmerViewHelper {
    public interface AnimationSetupCallback {
        void onSetupAnimation(View target);
    }

    private final View mView;
    private final Paint mPaint;
    private final Matrix mMatrix = new Matrix();
    private LinearGradient mGradient;
    private float mGradientX;
    private boolean mIsSetUp;
    private boolean mIsShimmering;
    private AnimationSetupCallback mCallback;

    public ShimmerViewHelper(View view, Paint paint) {
        mView = view;
        mPaint = paint;
    }

    public float getGradientX() {
        return mGradientX;
    }

    public void setGradientX(float gradientX) {
        mGradientX = gradientX;
        mView.invalidate();
    }

    public boolean isSetUp() {
        return mIsSetUp;
    }

    public boolean isShimmering() {
        return mIsShimmering;
    }

    public void setShimmering(boolean isShimmering) {
        mIsShimmering = isShimmering;
    }

    public void setAnimationSetupCallback(AnimationSetupCallback callback) {
        mCallback = callback;
    }

    public void onSizeChanged() {
        int width = mView.getWidth();
        if (width <= 0) {
            return;
        }
        mGradient = new LinearGradient(-width, 0, 0, 0,
                new int[]{Color.TRANSPARENT, 0x66FFFFFF, Color.TRANSPARENT},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        mPaint.setShader(mGradient);
        if (!mIsSetUp) {
            mIsSetUp = true;
            if (mCallback != null) {
                mCallback.onSetupAnimation(mView);
            }
        }
    }

    /**
     * Moves the band to gradientX before the view draws; without shimmer the paint draws nothing.
     */
    public void onDraw() {
        if (mIsShimmering && mGradient != null) {
            mMatrix.setTranslate(2 * mGradientX, 0);
            mGradient.setLocalMatrix(mMatrix);
            mPaint.setShader(mGradient);
        } else {
            mPaint.setShader(null);
        }
    }
}
