/*
 * Shows the result of a Wi-Fi check: a text built from the connection's score and link speed, a
 * protected icon, and an ad bound into a container. The unLock flag picks one of two entry
 * animations. With unLock, the small text and icon appear at once and the whole view slides up
 * from below after the anchor view's next layout pass. Without it, the large icon appears first,
 * then the large text and icon glide onto the small ones' positions while the ad container slides
 * up. Both paths call the AdShowListener when their slide ends. The NativeAds given to showResult
 * are kept so destroyAds can release them.
 */
package com.daltedex.tark.yw.gg.wf.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ots.AppResources;
import com.daltedex.tark.yw.gg.wifi.WifiConnectionInfo;

public class WFCheckResultView extends RelativeLayout {
    private static final String TAG = WFCheckResultView.class.getSimpleName();

    private TextView resultText;
    private TextView resultTextSmall;
    private ImageView protectedIcon;
    private ImageView protectedIconSmall;
    private View adViewContainer;
    private AdView adView;

    /**
     * Optional; it is called from animation end callbacks, so it has to be set before those run in
     * order to hear them.
     */
    private AdShowListener showListener;

    /**
     * Ads from the most recent showResult call; destroyAds releases them.
     */
    private Ads ads;

    public WFCheckResultView(Context context) {
        super(context);
        initViews(context);
    }

    public WFCheckResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WFCheckResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Returns "" for null info. The score-bearing string is used only when getScore found a value
     * from 0 to 100; its -1 picks the speed-only string. For score 80 and link speed 72, the first
     * template receives 80 and "72 Mbps", so it must take a number followed by a string.
     */
    private String formatResultText(WifiConnectionInfo info) {
        String template;
        if (info == null) {
            template = "";
        } else {
            int score = info.getScore();
            int speed = info.getLinkSpeed();
            template = score > -1 ? String.format(getResources().getString(AppResources.StringRes.yw_wf_optimizing_result_contain_score), score, speed + " Mbps") : String.format(getResources().getString(AppResources.StringRes.yw_wf_optimizing_result), speed + " Mbps");
        }
        return template;
    }

    private void initViews(Context context) {
        inflate(context, AppResources.LayoutRes.layout_yw_wf_check_result, WFCheckResultView.this);

        resultText = (TextView) findViewById(AppResources.IdRes.wifiCheckResult);
        resultTextSmall = (TextView) findViewById(AppResources.IdRes.wifiCheckResultSmall);
        protectedIcon = (ImageView) findViewById(AppResources.IdRes.protectedIcon);
        protectedIconSmall = (ImageView) findViewById(AppResources.IdRes.protectedIconSmall);
        adViewContainer = findViewById(AppResources.IdRes.adViewContainer);
        adView = (AdView) findViewById(AppResources.IdRes.adView);
    }

    private void showAdContainer() {
        adViewContainer.setVisibility(VISIBLE);
    }

    private void notifyAdShown() {
        if (showListener != null) showListener.onAdShown();
    }

    /**
     * Does nothing before the first showResult call.
     */
    public void destroyAds() {
        if (ads != null) {
            ads.destroy();
        }
    }

    /**
     * Null info hides this view and binds no ad, but the ads are still stored for destroyAds.
     * anchorView is used only on the unLock path, where its layout pass starts the slide-in.
     */
    public void showResult(WifiConnectionInfo info, boolean unLock, View anchorView, NativeAds ads) {
        this.ads = ads;
        if (info == null) {
            this.setVisibility(GONE);
        } else {
            resultTextSmall.setText(formatResultText(info));
            AdTemplate template = AdTemplate.dialog_style_small_v3;
            // The ad is bound with a fixed small dialog template before either animation starts.
            adView.setAd(ads, template);

            final View container = anchorView;

            if (unLock) {
                resultTextSmall.setVisibility(VISIBLE);
                protectedIconSmall.setVisibility(VISIBLE);

                showAdContainer();

                // Waits for a layout pass so getHeight returns the measured height; a slide
                // started before layout would offset by 0.
                container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Places the view one full height below its final spot, then animates
                        // translationY back to 0 over 700 ms.
                        WFCheckResultView.this.setTranslationY(WFCheckResultView.this.getHeight());
                        WFCheckResultView.this.animate().setDuration(700).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                notifyAdShown();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).translationY(0).start();
                        // It is made visible only after the offset is set, so it first appears at
                        // the off-screen starting point.
                        WFCheckResultView.this.setVisibility(VISIBLE);
                        // Removed on the first call so later layout passes do not restart the
                        // slide.
                        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            } else {
                resultText.setText(formatResultText(info));
                protectedIcon.setVisibility(VISIBLE);
                WFCheckResultView.this.setVisibility(VISIBLE);
                // This 200 ms animation changes no property; its end callback starts the move, the
                // second icon step and the ad slide.
                protectedIcon.animate().setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Each translation is the gap between current positions, so the large text
                        // ends over the small text's spot; a small text at y=40 and large at y=200
                        // gives translationY -160.
                        resultText.animate().setDuration(700).translationX(resultTextSmall.getX() - resultText.getX()).translationY(resultTextSmall.getY() - resultText.getY()).start();
                        // Moves the icon onto the small icon's spot in the same way and brings its
                        // scale to 1 as it goes.
                        protectedIcon.animate().setDuration(700).translationX(protectedIconSmall.getX() - protectedIcon.getX()).translationY(protectedIconSmall.getY() - protectedIcon.getY()).scaleX(1f).scaleY(1f).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                resultText.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).start();
                        // The container is made visible, pushed down by its own height and slid
                        // back to 0 over 700 ms, alongside the text and icon move.
                        adViewContainer.setVisibility(VISIBLE);
                        adViewContainer.setTranslationY(adViewContainer.getHeight());
                        adViewContainer.animate().translationY(0).setDuration(700).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showAdContainer();
                                // The listener hears about the ad here, after the container has
                                // finished sliding in.
                                notifyAdShown();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            }
        }
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setAdShowListener(AdShowListener listener) {
        this.showListener = listener;
    }


    /**
     * Called when the result view's slide-in animation ends and the ad is in view.
     */
    public interface AdShowListener {
        void onAdShown();
    }
}
