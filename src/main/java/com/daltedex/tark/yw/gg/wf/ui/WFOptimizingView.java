/*
 * Plays a timed optimizing sequence. Once an anchor view lays out, the view slides up from below.
 * A Handler then steps through numbered messages that start the shield animation, reveal two
 * status texts 1.5 s apart, and finally stop the shield, hide the view and tell the listener.
 * StatsReporter events are recorded at prepare, start and finish. Pending steps are dropped when
 * show is called again and when the view is detached.
 */
package com.daltedex.tark.yw.gg.wf.ui;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.tark.ots.AppResources;
import com.daltedex.tark.yw.util.StatsReporter;

public class WFOptimizingView extends LinearLayout {
    private ShieldAnimationView shieldView;
    private TextView wifiCheckText;
    private TextView wifiSpeedText;

    private OptimizingListener listener;

    /**
     * Steps: 1 starts the shield, shows the check text and queues 2 after 1500 ms; 2 posts 3 at
     * once; 3 shows the speed text and queues 4 after 1500 ms; 4 stops the shield and finishes.
     * Counting from the end of the slide, that is 200 + 1500 + 1500 ms, about 3.2 s. The
     * no-argument Handler binds to the looper of the thread that builds the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    shieldView.startAnimation();
                    wifiCheckText.setVisibility(VISIBLE);
                    sendEmptyMessageDelayed(2, 1500);
                    break;
                case 2:
                    sendEmptyMessage(3);
                    break;
                case 3:
                    sendEmptyMessageDelayed(4, 1500);
                    wifiSpeedText.setVisibility(VISIBLE);
                    break;
                case 4:
                    shieldView.stopAnimation();
                    finishOptimizing();
                    break;
            }
        }
    };

    public WFOptimizingView(Context context) {
        super(context);
        initViews(context);
    }

    public WFOptimizingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WFOptimizingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs just after step 1 is queued, so onOptimizingStart fires about 200 ms before the shield
     * starts moving.
     */
    private void startOptimizing() {
        StatsReporter.recordEvent(StatsReporter.encodedKeyH, "start", "/COMMERCIAL/");
        if (listener != null) listener.onOptimizingStart();
    }

    private void initViews(Context context) {
        inflate(context, AppResources.LayoutRes.layout_yw_wf_optimizing, WFOptimizingView.this);

        wifiCheckText = (TextView) findViewById(AppResources.IdRes.optimizingWifiCheck);
        wifiSpeedText = (TextView) findViewById(AppResources.IdRes.optimizingWifiSpeed);
        shieldView = (ShieldAnimationView) findViewById(AppResources.IdRes.optimizingShield);
    }

    /**
     * The view is set to GONE before the listener is told that optimizing finished.
     */
    private void finishOptimizing() {
        StatsReporter.recordEvent(StatsReporter.encodedKeyH, "finish", "/COMMERCIAL/");
        this.setVisibility(GONE);
        if (listener != null) listener.onOptimizingFinish();
    }

    public void show(View anchorView) {
        // Clears any sequence from an earlier show so that two sequences do not step the same
        // views together.
        handler.removeCallbacksAndMessages(null);

        // Waits for the anchor's layout so getHeight below returns the measured height used for
        // the off-screen offset.
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WFOptimizingView.this.setTranslationY(WFOptimizingView.this.getHeight());
                WFOptimizingView.this.animate().setDuration(700).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Step 1 is queued 200 ms after the slide-in completes.
                        handler.sendEmptyMessageDelayed(1, 200);
                        startOptimizing();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).translationY(0).start();
                WFOptimizingView.this.setVisibility(VISIBLE);
                // Removed on the first call so later layout passes do not replay the slide.
                anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Recorded right away, before the layout pass and the slide it waits for.
        StatsReporter.recordEvent(StatsReporter.encodedKeyH, "prepare", "/COMMERCIAL/");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued steps so none touch the views after detach; finishOptimizing and its
        // listener call are then never reached.
        handler.removeCallbacksAndMessages(null);
    }


    public void setOptimizingListener(OptimizingListener listener) {
        this.listener = listener;
    }

    public interface OptimizingListener {
        void onOptimizingStart();

        void onOptimizingFinish();
    }
}
