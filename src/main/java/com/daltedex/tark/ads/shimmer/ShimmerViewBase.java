package com.daltedex.tark.ads.shimmer;

/**
 * A view that draws a moving shimmer gradient.
 */
public interface ShimmerViewBase {
    float getGradientX();

    void setGradientX(float value);

    boolean isSetUp();

    boolean isShimmering();

    void setShimmering(boolean isShimmering);

    void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback);
}
