/*
 * Runs alpha and other view animations while keeping each view's final visibility in view tags.
 * fadeInOrSkip and hideOrSkip first record the target visibility (VISIBLE or GONE) and can claim
 * an in-progress tag. They then pick an interpolator, set the timing, attach a VisibilityListener
 * and start the animation. When the animation ends, the listener applies the recorded visibility
 * and clears the in-progress tag, so later skip checks let animations through again. The create
 * methods build an alpha animation, start it the same way and return it for the caller to adjust.
 */
package com.daltedex.business.func.rate;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.daltedex.business.BusinessResources;

public class FadeAnimator {
    /**
     * Finishes each animation by applying the stored visibility and clearing the in-progress tag
     * that markAndCheckSkip set.
     */
    private class VisibilityListener implements Animation.AnimationListener {

        private View target;

        public VisibilityListener(View target) {
            this.target = target;
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            restoreVisibility(target);
            target.setTag(ANIMATION_TAG_KEY, null);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Interpolator codes read by applyInterpolator; noInterpolator (-1) falls to the default
     * branch and leaves the animation's interpolator unchanged.
     */
    public final int accelerateInterpolator;
    public final int decelerateInterpolator;
    public final int noInterpolator;
    /**
     * Keys for the two per-view tags: ANIMATION_TAG_KEY marks an animation in progress, and
     * VISIBILITY_TAG_KEY holds the visibility to apply at the end.
     */
    private static final int ANIMATION_TAG_KEY = BusinessResources.Ids.key_animation_controller_view;
    private static final int VISIBILITY_TAG_KEY = BusinessResources.Ids.key_visible_controller_view;
    private static final Boolean TRUE_VALUE = Boolean.TRUE;
    public final int linearInterpolator;
    public final int accelerateType;
    public final int decelerateType;
    public final int accelerateDecelerateType;
    public final int bounceType;
    public final int overshootType;
    public final int anticipateType;
    public final int anticipateOvershootType;

    /**
     * 动画结束后, 恢复之前记录在TAG中的目标可见性
     */
    private void restoreVisibility(View target) {
        Object visibility = target.getTag(VISIBILITY_TAG_KEY);
        // A missing tag, a non-Integer tag, or a value other than GONE, INVISIBLE or VISIBLE
        // leaves visibility as it is.
        if (visibility != null && visibility instanceof Integer) {
            int visibilityValue = ((Integer) visibility).intValue();
            if (visibilityValue == View.GONE || visibilityValue == View.INVISIBLE || visibilityValue == View.VISIBLE) {
                target.setVisibility(visibilityValue);
            }
        }
    }

    /**
     * Maps type to an interpolator; for example, 2 gives DecelerateInterpolator with factor 2.
     * Unknown codes keep the current interpolator, but duration and offset are still set.
     */
    private void applyInterpolator(Animation animation, int type, long duration, long startOffset) {
        switch (type) {
            case 0:
                animation.setInterpolator(new LinearInterpolator());
                break;
            case 1:
                animation.setInterpolator(new AccelerateInterpolator(2));
                break;
            case 2:
                animation.setInterpolator(new DecelerateInterpolator(2));
                break;
            case 3:
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                break;
            case 4:
                animation.setInterpolator(new BounceInterpolator());
                break;
            case 5:
                animation.setInterpolator(new OvershootInterpolator());
                break;
            case 6:
                animation.setInterpolator(new AnticipateInterpolator());
                break;
            case 7:
                animation.setInterpolator(new AnticipateOvershootInterpolator());
                break;
            default:
        }
        // 动画时长
        animation.setDuration(duration);
        // 动画启动时间
        animation.setStartOffset(startOffset);
    }

    /**
     * 记录目标可见性; agreeToSkip为false时, 若已有动画在进行则跳过本次动画
     *
     * @param appendable
     * @param finalVisibility
     *
     * @return true则跳过动画
     */
    private boolean markAndCheckSkip(View appendable, int finalVisibility, boolean agreeToSkip) {
        // 记录目标可见性, 在动画结束的处理函数中使用
        appendable.setTag(VISIBILITY_TAG_KEY, finalVisibility);
        // 检查是否已有动画在进行, 没有则标记
        if (!agreeToSkip) {
            // Checked only when agreeToSkip is false. A Boolean tag returns its value, so TRUE
            // left by an unfinished animation means skip; a missing tag is set to TRUE and the
            // animation runs. With agreeToSkip true, nothing is marked and nothing is skipped.
            Object animationOn = appendable.getTag(ANIMATION_TAG_KEY);
            if (animationOn != null && animationOn instanceof Boolean) {
                return ((Boolean) animationOn).booleanValue();
            } else {
                appendable.setTag(ANIMATION_TAG_KEY, TRUE_VALUE);
            }
        }

        return false;
    }

    private void hideOrSkip(View appendable, Animation animation, long duration, long startOffset, boolean agreeToSkip) {
        // 仅支持OUT VISIBILITY
        if (!markAndCheckSkip(appendable, View.GONE, agreeToSkip)) {
            // A view runs one animation at a time, so the previous one is cleared before this one
            // is configured and started.
            appendable.clearAnimation();
            applyInterpolator(animation, accelerateType, duration,
                    startOffset);
            // The new listener applies the GONE recorded above at the end, so the view disappears
            // after fading out.
            animation.setAnimationListener(new VisibilityListener(appendable));
            appendable.startAnimation(animation);
        }
    }

    public Animation createFadeIn(View appendable, long duration, long startOffset) {
        // Goes from fully transparent to opaque. The animation has already been passed to
        // startAnimation when it is returned, so callers that change its repeat count or listener
        // change a started animation.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);

        fadeIn(appendable, animation, duration, startOffset);

        return animation;
    }

    public void fadeIn(View appendable, Animation animation, long duration, long startOffset) {
        // agreeToSkip is true, so fadeIn always restarts the animation and never consults the
        // in-progress tag.
        fadeInOrSkip(appendable, animation, duration, startOffset, true);
    }

    /**
     * genneral fadeIn function
     */
    public void fadeInOrSkip(View appendable, Animation animation, long duration, long startOffset, boolean agreeToSkip) {
        // 仅支持IN VISIBILITY
        if (!markAndCheckSkip(appendable, View.VISIBLE, agreeToSkip)) {
            appendable.clearAnimation();
            // Fade-ins use decelerateType (code 2) and fade-outs use accelerateType (code 1).
            applyInterpolator(animation, decelerateType, duration,
                    startOffset);
            animation.setAnimationListener(new VisibilityListener(appendable));
            appendable.startAnimation(animation);
        }
    }

    public Animation createFadeOut(View appendable, long duration, long startOffset) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);

        fadeOut(appendable, animation, duration, startOffset);

        return animation;
    }

    public void fadeOut(View appendable, Animation animation, long duration, long startOffset) {
        // Like fadeIn, this never skips; the recorded final visibility is GONE.
        hideOrSkip(appendable, animation, duration, startOffset, true);
    }

    /**
     * The codes match the switch cases in applyInterpolator, from 0 (linear) through 7
     * (anticipate-overshoot).
     */
    public FadeAnimator() {
        this.accelerateInterpolator = 1;
        this.decelerateInterpolator = 2;
        this.noInterpolator = -1;
        this.linearInterpolator = 0;
        this.accelerateType = 1;
        this.decelerateType = 2;
        this.accelerateDecelerateType = 3;
        this.bounceType = 4;
        this.overshootType = 5;
        this.anticipateType = 6;
        this.anticipateOvershootType = 7;
    }
}
