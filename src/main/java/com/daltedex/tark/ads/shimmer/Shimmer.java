package com.daltedex.tark.ads.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Starts the shimmer animation (30 sweeps) of a ShimmerView once it has a size.
 */
public class Shimmer {
    public static <V extends View & ShimmerViewBase> void start(final V view) {
        final Runnable animate = new Runnable() {
            @Override
            public void run() {
                view.setShimmering(true);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "gradientX", 0, view.getWidth());
                animator.setRepeatCount(30);
                animator.setDuration(1500);
                animator.setStartDelay(500);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setShimmering(false);
                        view.postInvalidate();
                    }
                });
                animator.start();
            }
        };
        if (view.isSetUp()) {
            animate.run();
        } else {
            view.setAnimationSetupCallback(new ShimmerViewHelper.AnimationSetupCallback() {
                @Override
                public void onSetupAnimation(View target) {
                    animate.run();
                }
            });
        }
    }
}
