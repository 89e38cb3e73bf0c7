/*
 * Shows a full-screen notice with a native ad and four timed neck-exercise steps beneath it.
 * start() launches it with an ad timestamp; onCreate withdraws that ad from AdManager and finishes
 * at once if it is absent or invalid, otherwise binds views, shows the ad and, after 400 ms,
 * starts step 1 with a looping tick sound. Each step runs a 6-second ValueAnimator that fills one
 * CircleSegmentProgressBar, and its end listener starts the next step; step 4 shows a completion
 * image, blinking eyes and an end sound. onPause/onResume pause and resume the animator (natively
 * on API 19+, through AnimationPauser below that), the frame animation and the sound; skipping
 * freezes everything and slides the content up.
 */
package com.daltedex.tark.yw.gg.jk.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ots.AppResources;
import com.daltedex.tark.yw.config.SecureRuleConfig;
import com.daltedex.tark.yw.util.AdsValidator;
import com.daltedex.tark.yw.util.StatsReporter;

import java.util.HashMap;

public class RelaxNoticeActivity extends AppCompatActivity {
    private CircleSegmentProgressBar progressBar1;
    private CircleSegmentProgressBar progressBar2;
    private CircleSegmentProgressBar progressBar3;
    private CircleSegmentProgressBar progressBar4;
    private LinearLayout progressBarLayout;

    private View eyeOpenView;
    private View eyeCloseView;
    private View completeImage;

    private ImageView exerciseImage;
    private TextView noticeText;
    private Button skipButton;
    private View contentLayout;
    private View rootLayout;
    private View topLayout;
    private View dividerView;
    private View adCloseView;
    private AdView adContainer;

    private AnimationDrawable tickAnimation;

    /**
     * Replaced in onCreate by the auto-close time in whole seconds, with 15 as fallback;
     * remainingSeconds copies it.
     */
    private int countdownSeconds = 15;
    private volatile int remainingSeconds = countdownSeconds;
    private Handler handler;
    /**
     * Counts blinkAnimator repeats; onAnimationRepeat resets it to 0 at 15.
     */
    private int blinkCount = 0;
    /**
     * Set true after a toggle that showed the closed-eye view, false after one that showed the
     * open-eye view.
     */
    private boolean eyeOpenState;
    /**
     * Written by startExercise and read later by showImageRunnable when the start delay has
     * passed.
     */
    private int currentExerciseRes;
    private boolean skipped = false;
    private Context context;
    private Ads ad;
    /**
     * elapsedRealtime() when the ad was shown; the click report sends the time since then.
     */
    private long adShownTime;

    private ValueAnimator progressAnimator;
    private AnimationPauser pauseHelper;

    private ValueAnimator blinkAnimator;

    private MediaPlayer mediaPlayer;
    /**
     * Nonzero only while pauseExercise has paused a playing sound; resumeExercise clears it when
     * restarting, and showCompletion plays the end sound only when it is 0.
     */
    private int savedMediaPosition;
    /**
     * Set once step 4 ends so that resuming no longer restarts the tick sound.
     */
    private boolean exercisesFinished;
    private int startDelay;

    public RelaxNoticeActivity() {
        // A no-argument Handler uses the looper of the thread creating the activity, so posted
        // runnables run there.
        handler = new Handler();
        currentExerciseRes = AppResources.DrawableRes.neck_exercise_1;
        adShownTime = 0;
    }

    /**
     * Does nothing for a null context. NEW_TASK allows starting from a non-activity context and
     * CLEAR_TASK clears that task first; the extra keys match the ones onCreate reads.
     */
    public static void start(Context context, long adTimestamp, long autoCloseTime, String app, String type) {
        if(context != null){
            Intent intent = new Intent();
            intent.setClass(context, RelaxNoticeActivity.class);
            intent.putExtra("ad_timestamp", adTimestamp);
            intent.putExtra("auto_close_time", autoCloseTime);
            intent.putExtra("app", app);
            intent.putExtra("ots_type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Renders the ad with the large CTA template, reports it as shown, and on a click reports app,
     * type, skip state and time since showing, then closes.
     */
    private void showAd(NativeAds ad, final String appPkgName, final String type) {
        adContainer.setAd(ad, AdTemplate.dialog_style_large_cta_layout);
        adContainer.setVisibility(View.VISIBLE);
        ad.onShown(context);
        StatsReporter.recordEvent("EYE_HEALTH/RELAX_NOTICE", "AD_SHOWN", "/COMMERCIAL/");

        final NativeAds tmpAd = ad;
        ad.setOnAdsClickListener(new Ads.OnAdsClickListener(){
            @Override
            public void onAdsClick() {
                HashMap<String, Object> stats_params = new HashMap<>();
                stats_params.put("app", appPkgName);
                stats_params.put("ots_type", type);
                if(tmpAd != null){
                    stats_params.put("type", tmpAd.getAdsType());
                }
                stats_params.put("skip_exercise", skipped);
                stats_params.put("time", SystemClock.elapsedRealtime() - adShownTime);
                StatsReporter.recordEventWithMap(StatsReporter.EVENT_AD_CLICK, stats_params, "/COMMERCIAL/");
                finish();
            }
        });
        // Set right after the listener is registered and before any click can be handled, so the
        // click time is measured from here.
        adShownTime = SystemClock.elapsedRealtime();
    }

    /**
     * Tapping the ad close button or the root layout closes the activity; the skip button stops
     * the exercise.
     */
    private void bindViews() {
        noticeText = (TextView) findViewById(AppResources.IdRes.exercise_notice);
        adContainer = (AdView) findViewById(AppResources.IdRes.ad_container);
        adCloseView = findViewById(AppResources.IdRes.ad_close);
        adCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dividerView = findViewById(AppResources.IdRes.divide_view);
        exerciseImage = (ImageView) findViewById(AppResources.IdRes.neck_exercise_img);
        eyeCloseView = findViewById(AppResources.IdRes.eye_close);
        eyeOpenView = findViewById(AppResources.IdRes.eye_open);
        completeImage = findViewById(AppResources.IdRes.relax_complete_img);
        progressBar1 = (CircleSegmentProgressBar) findViewById(AppResources.IdRes.circle_segment_progress_1);
        progressBar2 = (CircleSegmentProgressBar) findViewById(AppResources.IdRes.circle_segment_progress_2);
        progressBar3 = (CircleSegmentProgressBar) findViewById(AppResources.IdRes.circle_segment_progress_3);
        progressBar4 = (CircleSegmentProgressBar) findViewById(AppResources.IdRes.circle_segment_progress_4);
        progressBarLayout = (LinearLayout) findViewById(AppResources.IdRes.neck_progress_bar);
        skipButton = (Button) findViewById(AppResources.IdRes.skip_neck_exercise);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipExercises();
            }
        });
        contentLayout = findViewById(AppResources.IdRes.content_layout);
        rootLayout = findViewById(AppResources.IdRes.root_layout);
        topLayout = findViewById(AppResources.IdRes.top_layout);

        noticeText.setText(getResources().getString(AppResources.StringRes.relax_activity_content_countdown));
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hides the skip button and progress bars, fades and shrinks the exercise image, and grows in
     * the completion image over 500 ms.
     */
    private void showCompletion() {
        skipButton.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);
        exerciseImage.animate().alpha(0).setDuration(500).setListener(null).start();
        exerciseImage.animate().scaleX(0.3f).scaleY(0.3f).setDuration(500).setListener(null).start();

        completeImage.setVisibility(View.VISIBLE);
        completeImage.setAlpha(0);
        completeImage.setScaleX(0.2f);
        completeImage.setScaleY(0.2f);
        completeImage.animate().alpha(1).setDuration(500).setListener(null).start();
        completeImage.animate().scaleX(1.2f).scaleY(1.2f).setDuration(500).setListener(null).start();
        noticeText.setText(getResources().getString(AppResources.StringRes.relax_activity_content_complete));
        // Only when no tick sound was left paused by pauseExercise.
        if(savedMediaPosition == 0){
            playEndSound();
        }

        // Repeats every 200 ms without end; each repeat bumps blinkCount. Eyes toggle on counts
        // 1–4 and 9–10 and the count resets at 15, so each 3-second cycle has six toggles and ends
        // in the state it began with.
        blinkAnimator = ObjectAnimator.ofFloat(0.0F, 1.0F);
        blinkAnimator.setDuration(200);
        blinkAnimator.setRepeatMode(ValueAnimator.RESTART);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                blinkCount++;
                switch (blinkCount) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        toggleEyes();
                        break;
                    case 15:
                        blinkCount = 0;
                        break;
                    case 9:
                    case 10:
                        toggleEyes();
                }
            }
        });
        blinkAnimator.start();
    }

    /**
     * Swaps which of the two eye views is visible and flips eyeOpenState.
     */
    private void toggleEyes() {
        if (eyeOpenState) {
            eyeOpenState = false;
            eyeOpenView.setVisibility(View.VISIBLE);
            eyeCloseView.setVisibility(View.INVISIBLE);
        } else {
            eyeOpenState = true;
            eyeCloseView.setVisibility(View.VISIBLE);
            eyeOpenView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reuses the activity's player, or creates one if missing, and loops the tick asset; playback
     * begins once asynchronous preparation finishes. Any exception is printed and swallowed.
     */
    private void playTickSound() {
        try{
            if(mediaPlayer != null){
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
            }else{
                mediaPlayer = new MediaPlayer();
            }
            AssetFileDescriptor fd = getAssets().openFd("relax_tick.mp3");
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void playEndSound() {
        try{
            if(mediaPlayer != null){
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
            }else{
                mediaPlayer = new MediaPlayer();
            }
            // reset() returns the player to idle so it can take a new data source after the tick
            // sound; this sound plays once, without looping.
            mediaPlayer.reset();
            AssetFileDescriptor fd = getAssets().openFd("relax_end.mp3");
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Measures the top layout before hiding it; the content moves up by half that height. skipped
     * then stops resumeExercise from restarting anything.
     */
    private void skipExercises() {
        final int distance = -topLayout.getHeight() / 2;
        pauseExercise();
        topLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        adCloseView.setVisibility(View.VISIBLE);
        contentLayout.animate().translationY(distance).setInterpolator(new LinearInterpolator()).setDuration(500).setListener(null).start();
        skipped = true;
        StatsReporter.recordEvent("EYE_HEALTH/RELAX_NOTICE", "SKIP_EXERCISE", "/COMMERCIAL/");
    }

    /**
     * step is 1–4 and selects which step the end listener starts next; the progress bar is driven
     * by this step's animator only.
     */
    private void startExercise(int exerciseResId, final int step, final CircleSegmentProgressBar progressBar) {
        try{
            // Step: 1,2,3,4

            currentExerciseRes = exerciseResId;

            // Init progress.
            progressBar.setMax(1);

            // Start progress animation.
            if(progressAnimator != null) {
                // The field is replaced below, so only the previous step's animator is cancelled
                // here.
                progressAnimator.cancel();
            }
            progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(6000);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float progress = (Float) animation.getAnimatedValue();
                    progressBar.setProgress(progress);
                }
            });

            // A fresh pauser for each step; pause/resume on older APIs act on the current step's
            // animator.
            pauseHelper = new AnimationPauser();
            progressAnimator.addUpdateListener(pauseHelper);

            progressAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    // Stops the frame animation and shows the neutral frame in the gap before the
                    // next step's image.
                    if(tickAnimation != null && exerciseImage != null){
                        tickAnimation.stop();
                        exerciseImage.setBackgroundResource(AppResources.DrawableRes.neck_0);
                    }
                    switch (step){
                    case 1:
                        startExercise(AppResources.DrawableRes.neck_exercise_2, 2, progressBar2);
                        break;
                    case 2:
                        startExercise(AppResources.DrawableRes.neck_exercise_3, 3, progressBar3);
                        break;
                    case 3:
                        startExercise(AppResources.DrawableRes.neck_exercise_4, 4, progressBar4);
                        break;
                    case 4:
                        // exercise ends...
                        if(!isFinishing())
                            showCompletion();
                        exercisesFinished = true;
                        if(mediaPlayer != null){
                            if(mediaPlayer.isPlaying()){
                                mediaPlayer.stop();
                            }
                        }
                        break;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // The first step starts after 500 ms and later steps after 1200 ms; the same delay
            // posts showImageRunnable so the picture animation starts together with the progress.
            if (step != 1) {
                startDelay = 1200;
            } else {
                startDelay = 500;
            }
            progressAnimator.setStartDelay(startDelay);
            handler.postDelayed(showImageRunnable, startDelay);
            progressAnimator.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posted from onCreate 400 ms after the ad is shown; starts step 1 and the tick sound
     * together.
     */
    private Runnable startExerciseRunnable = new Runnable() {
        @Override
        public void run() {
            startExercise(AppResources.DrawableRes.neck_exercise_1, 1, progressBar1);
            playTickSound();
        }
    };

    private Runnable showImageRunnable = new Runnable() {
        @Override
        public void run() {
            exerciseImage.setBackgroundResource(currentExerciseRes);
            // The exercise drawables are used as frame animations, so the background is cast to
            // AnimationDrawable and started.
            tickAnimation = (AnimationDrawable) exerciseImage.getBackground();
            tickAnimation.start();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so the slide animations replace the default exit transition.
        overridePendingTransition(AppResources.AnimRes.sliding_in, AppResources.AnimRes.sliding_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        long adTimestamp = 0L;
        long autoCloseTime = 0L;
        // Defaults used when the intent lacks extras or they are empty.
        String appPkgName = "{all}";
        String type = SecureRuleConfig.TYPE_EYE;
        Intent intent = getIntent();
        if (intent != null) {
            adTimestamp = intent.getLongExtra("ad_timestamp", 0L);
            autoCloseTime = intent.getLongExtra("auto_close_time", 0L);
            appPkgName = intent.getStringExtra("app");
            if(TextUtils.isEmpty(appPkgName)){
                appPkgName = "{all}";
            }
            type = intent.getStringExtra("ots_type");
            if(TextUtils.isEmpty(type)){
                type = SecureRuleConfig.TYPE_EYE;
            }
        }
        // Without an ad timestamp, nothing can be shown, so the activity closes before inflating
        // its layout.
        if(adTimestamp == 0L){
            finish();
            return;
        }
        // Takes the ad stored under this timestamp; it must be a NativeAds and pass AdsValidator,
        // otherwise the activity closes.
        ad = AdManager.getInstance().withDrawAd(adTimestamp);
        if(ad == null || !(ad instanceof NativeAds) || !AdsValidator.isValid(ad)){
            finish();
            return;
        }
        // Milliseconds to seconds, e.g. 20000 gives 20; zero or negative values fall back to 15.
        countdownSeconds = (int) (autoCloseTime / 1000);
        if(countdownSeconds <= 0){
            countdownSeconds = 15;
        }
        remainingSeconds = countdownSeconds;

        setContentView(AppResources.LayoutRes.relax_notice_layout);
        // Created before any sound is requested, so playTickSound reuses this player.
        mediaPlayer = new MediaPlayer();
        bindViews();
        showAd((NativeAds) ad, appPkgName, type);
        handler.postDelayed(startExerciseRunnable, 400);
        StatsReporter.recordEvent("EYE_HEALTH/RELAX_NOTICE", "SHOW", "/COMMERCIAL/");
    }

    /**
     * Stops every animation and removes all pending handler runnables so none of them touches
     * views after destruction, then releases the player. The ad is destroyed outside the try so it
     * runs even if cleanup throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            contentLayout.animate().cancel();
            exerciseImage.animate().cancel();
            if(progressAnimator != null){
                progressAnimator.cancel();
                progressAnimator.removeAllUpdateListeners();
            }
            if(tickAnimation != null){
                tickAnimation.stop();
            }
            if(blinkAnimator != null){
                blinkAnimator.cancel();
            }
            handler.removeCallbacksAndMessages(null);
            if(mediaPlayer != null){
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(ad != null){
            ad.destroy();
            ad = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseExercise();
    }

    /**
     * Also runs right after onCreate, when nothing has started yet, so the null and zero checks
     * make it do nothing then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeExercise();
    }

    /**
     * Stops the frame animation, pauses the progress animator, and pauses the sound, saving its
     * position only if it was playing.
     */
    public void pauseExercise(){
        if(tickAnimation != null){
            tickAnimation.stop();
        }
        // ValueAnimator.pause() exists from API 19; older versions use AnimationPauser.
        if(Build.VERSION.SDK_INT >= 19){
            if(progressAnimator != null) {
                progressAnimator.pause();
            }
        }else{
            if(pauseHelper != null){
                pauseHelper.pause();
            }
        }
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                savedMediaPosition = mediaPlayer.getCurrentPosition();
            }
        }
    }

    public void resumeExercise(){
        if(skipped){
            return;
        }
        if(tickAnimation != null){
            tickAnimation.start();
        }
        if(Build.VERSION.SDK_INT >= 19){
            if(progressAnimator != null) {
                if(progressAnimator.isPaused())
                    progressAnimator.resume();
            }
        }else{
            if(pauseHelper != null){
                if(pauseHelper.isPaused())
                    pauseHelper.resume();
            }
        }
        // A nonzero saved position means the tick sound was paused mid-play; start() continues
        // from that position, and an IllegalStateException is printed and ignored.
        if(!exercisesFinished){
            if(savedMediaPosition != 0){
                savedMediaPosition = 0;
                try{
                    mediaPlayer.start();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /** Pauses a ValueAnimator on API levels without ValueAnimator.pause() by freezing its fraction. */
    private class AnimationPauser implements ValueAnimator.AnimatorUpdateListener {
        /**
         * paused is switched by pause()/resume(); frozen marks that the fraction and play time
         * have already been captured for the current pause.
         */
        private boolean paused = false;
        private boolean frozen = false;
        private float frozenFraction = 0f;
        private long savedPlayTime = 0l;
        private CountDownTimer resumeTimer;

        public boolean isPaused(){
            return paused;
        }

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
            frozen = false;
        }

        /**
         * While paused, the first update saves play time and fraction and installs an interpolator
         * that always returns that fraction, so the value stops changing. A one-frame
         * CountDownTimer, restarted on every paused update, seeks back to the saved play time so
         * elapsed time does not advance. Once resumed, the interpolator is set to null, which
         * ValueAnimator treats as linear, and the timer is cancelled.
         */
        @Override
        public void onAnimationUpdate(final ValueAnimator animator) {
            if (paused) {
                if (!frozen) {
                    savedPlayTime = animator.getCurrentPlayTime();
                    frozenFraction = animator.getAnimatedFraction();
                    animator.setInterpolator(new TimeInterpolator() {
                        @Override
                        public float getInterpolation(float v) {
                            return frozenFraction;
                        }
                    });
                    frozen = true;
                }
                if (resumeTimer == null) {
                    resumeTimer = new CountDownTimer(ValueAnimator.getFrameDelay(), ValueAnimator.getFrameDelay()) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            animator.setCurrentPlayTime(savedPlayTime);
                        }
                    };
                }
                resumeTimer.start();
            } else {
                animator.setInterpolator(null);
                if (resumeTimer != null) {
                    resumeTimer.cancel();
                    resumeTimer = null;
                }
            }
        }
    }
}
