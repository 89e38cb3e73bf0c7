/*
 * Builds and shows the rate dialog from static settings that callers such as RateDialogManager
 * fill in beforehand. In star mode, show inflates the star layout and adds five star views whose
 * clicks record the chosen star. It takes the rate button from the fifth star, anchors the window
 * at the top and starts staged animations once the dialog is shown. Rate opens the store and later
 * sends a feedback email; both dismiss the dialog, report an action code and record an event. The
 * settings persist across calls.
 */
package com.daltedex.business.func.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.business.BusinessResources;
import com.daltedex.business.bbase;
import com.daltedex.business.utils.EmailChooser;
import com.daltedex.business.utils.StoreUtils;

public class RateDialog {
    /**
     * Shared across shows. Text applies only when non-empty, sizes only when not 0, and colors
     * only when not 0, where a color is a color resource id resolved at show time.
     */
    static String descriptionText;
    static String feedbackEmail;
    static int titleTextColor;
    static String featureTitle;
    static String versionName;
    static float titleTextSize;
    static int descriptionTextColor;
    static RateDialogApi.OnRateActionListener rateActionListener;

    static DialogInterface.OnCancelListener cancelListener;
    // default
    static int defaultColor = -1234;
    static int defaultSize = -1234;
    // guiding
    static int starNormalRes = -1;
    static int starHighlightRes = -1;
    static int animColor = -1;
    static RateDialogApi.OnStarSelectedListener starListener;
    static float descriptionTextSize;
    static int laterBackgroundRes = -1;
    static int fingerRes = -1;
    /**
     * Defaults to true; when false, show uses the feature layout with no stars and no animations.
     */
    static boolean starMode = true;

    public static void setImageResIfSet(ImageView imageView, int imageRes) {
        if (imageRes != -1) {
            imageView.setImageResource(imageRes);
        }
    }

    private static void setTextSizeIfSet(TextView view, float size) {
        if (size != 0f) {
            view.setTextSize(size);
        }
    }

    private static void setTextColorIfSet(TextView view, int color) {
        if (color != 0) {
            // color is treated as a resource id and resolved through ContextCompat against the
            // view's context.
            view.setTextColor(android.support.v4.content.ContextCompat.getColor(view.getContext(), color));
        }
    }

    private static void setTextIfNotEmpty(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    private static boolean isStarMode() {
        return starMode;
    }

    /**
     * The later path opens the email chooser first, then dismisses the dialog and reports action
     * 1.
     */
    private static View.OnClickListener createLaterClickListener(final Dialog dialog, final Context c) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendFeedbackEmail(c);
                dismissDialog(dialog);
                if (rateActionListener != null) {
                    rateActionListener.onAction(1);
                }

                bbase.getUsageTracker().record("/B/RATE_LATER", bbase.env().getMode().getName());
            }
        };
    }

    /**
     * Skips dismissing a dialog that is no longer showing, for example after an earlier click has
     * already closed it.
     */
    private static void dismissDialog(final Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 星星依次淡入, 最后一颗结束后启动评价按钮和手指的循环动画
     */
    private static void startAnimations(final Context context, final View root, final LinearLayout rateStarLayout) {
        if (isStarMode()) {
            FadeAnimator fadeAnimator = new FadeAnimator();
            // Star i fades in for 300 ms after an offset of i*300 ms, so the fifth star (i=4)
            // starts at 1200 ms and ends at 1500 ms, when its listener starts the button and
            // finger animations.
            for (int i = 0; i < 5; i++) {
                // Expects rateStarLayout to already hold the five star views that show added.
                View parentView = rateStarLayout.getChildAt(i);
                // 为星星添加动画效果
                final Animation animation = fadeAnimator.createFadeIn(parentView.findViewById(BusinessResources.Ids.rate_star_h), 300, i * 300);

                // 当评价按钮出现时
                if (4 == i) {
                    // This replaces the VisibilityListener that createFadeIn attached, so the
                    // fifth star's end does not go through FadeAnimator's visibility restore.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // 动画结束后，为评价按钮添加呼吸灯效果
                            View parentView = rateStarLayout.getChildAt(4);
                            View btnView = parentView.findViewById(BusinessResources.Ids.guiding_rate_btn);
                            // When animColor is set, the circle drawable is tinted with it and
                            // used as the rate button background.
                            if (animColor != -1) {
                                GradientDrawable bgShape = (GradientDrawable) btnView.getResources().
                                        getDrawable(BusinessResources.Drawables.rate_star_circle);
                                bgShape.setColor(animColor);
                                btnView.setBackgroundDrawable(bgShape);
                            }
                            // Both alpha animations repeat forever with a 500 ms duration; the
                            // fade-out starts after a 500 ms offset.
                            Animation fadeInAnimation = fadeAnimator.createFadeIn(btnView, 500, 0);
                            fadeInAnimation.setRepeatCount(Animation.INFINITE);
                            Animation fadeOutAnimation = fadeAnimator.createFadeOut(btnView, 500, 500);
                            fadeOutAnimation.setRepeatCount(Animation.INFINITE);
                            // 添加手指同步动画效果

                            {
                                // 设置Finger的Layout，使其左右与星星面板对齐
                                View finger = root.findViewById(BusinessResources.Ids.rate_star_finger);
                                View button = root.findViewById(BusinessResources.Ids.guiding_rate_stars_panel);
                                {
                                    // Takes the horizontal bounds of the stars panel and the
                                    // finger's own top and bottom, so the finger spans the panel's
                                    // width without moving vertically.
                                    int l = button.getLeft();
                                    int r = button.getRight();
                                    int t = finger.getTop();
                                    int b = finger.getBottom();
                                    finger.layout(l, t, r, b);
                                }
                                int fingerMoveDistance = context.getResources().getDimensionPixelOffset(
                                        BusinessResources.Dimens.rate_us_dlg_finger_delta_y);
                                // The finger moves between 0 and -fingerMoveDistance pixels on y,
                                // that is, up by that dimension and back, each leg taking 500 ms.
                                TranslateAnimation fingerDownAnimation = new TranslateAnimation(0, 0, 0, -fingerMoveDistance);
                                TranslateAnimation fingerUpAnimation = new TranslateAnimation(0, 0, -fingerMoveDistance, 0);
                                fingerDownAnimation.setRepeatCount(Animation.INFINITE);
                                fingerUpAnimation.setRepeatCount(Animation.INFINITE);

                                fadeAnimator.fadeOut(finger, fingerDownAnimation, 500, 0);
                                fadeAnimator.fadeIn(finger, fingerUpAnimation, 500, 500);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                    });
                }
            }
        }
    }

    /**
     * Passes versionName to the chooser before sending to feedbackEmail, which show sets on each
     * call.
     */
    private static void sendFeedbackEmail(final Context c) {
        // mail feedback
        EmailChooser choser = new EmailChooser(c);
        choser.setVersionName(versionName);
        choser.sendFeedback(feedbackEmail);
    }

    /**
     * The rate path opens the store page for this app's package, dismisses the dialog and reports
     * action 0.
     */
    private static View.OnClickListener createRateClickListener(final Dialog dialog, final Context c) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(c);
                dismissDialog(dialog);

                if (rateActionListener != null) {
                    rateActionListener.onAction(0);
                }

                bbase.getUsageTracker().record("/B/RATE_RATE", bbase.env().getMode().getName());
            }

        };
    }

    public static void openStore(Context context) {
        StoreUtils.openStore(context, context.getPackageName());
    }

    public static void show(Context c, String contactEmail) {
        // Stored statically so that the later button's listener reads the address given to this
        // call.
        feedbackEmail = contactEmail;
        // common
        final Dialog dialog = new Dialog(c, BusinessResources.Styles.RateDialog);
        LayoutInflater inflater = ((LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The feature layout is the non-star layout; star mode replaces it right away.
        View layout = inflater.inflate(BusinessResources.DialogLayoutIds.rate_us_feature_dlg, null);
        final LinearLayout rateStarLayout;
        if (isStarMode()) {
            layout = inflater.inflate(BusinessResources.DialogLayoutIds.rate_us_star_dlg, null);

            layout.findViewById(BusinessResources.Ids.title);

            ImageView fingerImageView = (ImageView) layout.findViewById(BusinessResources.Ids.guiding_rate_star_finger);
            setImageResIfSet(fingerImageView, fingerRes);

            final Button laterButton = (Button) layout.findViewById(BusinessResources.Ids.guiding_rate_later_btn);
            if (laterBackgroundRes != -1) {
                laterButton.setBackgroundResource(laterBackgroundRes);
            }
            rateStarLayout = (LinearLayout) layout.findViewById(BusinessResources.Ids.guiding_rate_stars_panel);
            // st is 0-based and listeners report st+1; for example, the third star records event
            // _3 and calls onStarSelected(3).
            for (int st = 0; st < 5; st++) {
                // rate-star
                View currentViewInner = LayoutInflater.from(c).inflate(BusinessResources.DialogLayoutIds.guiding_star_layout, null);
                applyStarImages(currentViewInner);
                rateStarLayout.addView(currentViewInner, st);
                final LinearLayout finalRateStarLayout = rateStarLayout;
                final LinearLayout fl = (LinearLayout) layout.findViewById(BusinessResources.Ids.rate_star_finger);
                final int starIndex = st;
                currentViewInner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking one to four stars hides the star panel and the finger, removes
                        // the finger's children, hides this star's rate button and shows the later
                        // button. The fifth star leaves the panel visible.
                        if (starIndex < 4) {
                            fl.clearAnimation();
                            finalRateStarLayout.setVisibility(View.GONE);
                            fl.setVisibility(View.INVISIBLE);
                            fl.removeAllViews();

                            View view = v.findViewById(BusinessResources.Ids.guiding_rate_btn);
                            view.setVisibility(View.GONE);

                            laterButton.setVisibility(View.VISIBLE);
                        }

                        switch (starIndex) {
                            case 0:
                                bbase.getUsageTracker().record("/B/RATE_STAR_CLICK_1", bbase.env().getMode().getName());
                                break;
                            case 1:
                                bbase.getUsageTracker().record("/B/RATE_STAR_CLICK_2", bbase.env().getMode().getName());
                                break;
                            case 2:
                                bbase.getUsageTracker().record("/B/RATE_STAR_CLICK_3", bbase.env().getMode().getName());
                                break;
                            case 3:
                                bbase.getUsageTracker().record("/B/RATE_STAR_CLICK_4", bbase.env().getMode().getName());
                                break;
                            case 4:
                                bbase.getUsageTracker().record("/B/RATE_STAR_CLICK_5", bbase.env().getMode().getName());
                                break;
                        }
                        if (starListener != null) {
                            starListener.onStarSelected(starIndex + 1);
                        }
                    }
                });
            }
        } else {
            rateStarLayout = null;
        }

        TextView mTitle = (TextView) layout.findViewById(BusinessResources.Ids.guiding_rate_dlg_title);
        setTextIfNotEmpty(mTitle, featureTitle);
        setTextSizeIfSet(mTitle, titleTextSize);
        setTextColorIfSet(mTitle, titleTextColor);

        TextView mDescription = (TextView) layout.findViewById(BusinessResources.Ids.guiding_rate_dlg_description);
        if (mDescription != null) {
            setTextIfNotEmpty(mDescription, descriptionText);
            setTextSizeIfSet(mDescription, descriptionTextSize);
            setTextColorIfSet(mDescription, descriptionTextColor);
        }

        View mRate;
        if (rateStarLayout != null) {
            // In star mode the rate button sits inside the fifth star view, so it is taken from
            // child 4.
            View parentView = rateStarLayout.getChildAt(4);
            mRate = parentView.findViewById(BusinessResources.Ids.guiding_rate_btn);
        } else {
            mRate = layout.findViewById(BusinessResources.Ids.guiding_rate_btn);
        }
        View mLater = layout.findViewById(BusinessResources.Ids.guiding_rate_later_btn);

        // The null checks allow layouts that lack either button.
        if (mLater != null) {
            mLater.setOnClickListener(createLaterClickListener(dialog, c));
        }
        if (mRate != null) {
            mRate.setOnClickListener(createRateClickListener(dialog, c));
        }

        dialog.setContentView(layout);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        // Touching outside does not close the dialog; cancelListener still runs on other cancels,
        // such as the back key.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // 设置对话框位置
        if (isStarMode()) {
            // 设置现实样式
            lp.gravity = Gravity.TOP;
            // Star mode anchors the window at the top and moves it down by the offset dimension;
            // otherwise y moves up by the same amount.
            lp.y += c.getResources().getDimensionPixelSize(BusinessResources.Dimens.guiding_rate_dlg_height_offset);
        } else {
            lp.y -= c.getResources().getDimensionPixelSize(BusinessResources.Dimens.guiding_rate_dlg_height_offset);
        }
        window.setAttributes(lp);

        final View finalLayout = layout;
        final LinearLayout finalRateStarLayout = rateStarLayout;
        // Animations start in onShow, so the views are attached to the dialog window before they
        // run.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startAnimations(c, finalLayout, finalRateStarLayout);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, so a rate or later click records both its own event and
                // this one.
                bbase.getUsageTracker().record("/B/RATE_CLOSE", bbase.env().getMode().getName());
            }
        });
        // Failures from show are swallowed, and RATE_SHOW is recorded only when show returns
        // normally.
        try {
            dialog.show();
            bbase.getUsageTracker().record("/B/RATE_SHOW", bbase.env().getMode().getName());
        } catch (Exception ignore) {

        }
    }

    /**
     * Overrides the normal and highlighted star images only when starNormalRes or starHighlightRes
     * is not -1.
     */
    private static void applyStarImages(View inner) {
        {
            ImageView statusIcon = (ImageView) inner.findViewById(BusinessResources.Ids.rate_star_normal);
            setImageResIfSet(statusIcon, starNormalRes);
        }
        {
            ImageView statusIcon = (ImageView) inner.findViewById(BusinessResources.Ids.rate_star_h);
            setImageResIfSet(statusIcon, starHighlightRes);
        }
    }

}
