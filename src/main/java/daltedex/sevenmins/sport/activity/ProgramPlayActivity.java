/*
 * Runs one workout program action by action. Each action gets a 10-second preparation countdown,
 * then a 30-second exercise countdown, while a looping demo video, optional background music,
 * sound effects and spoken cues play. The two PausableCountdown fields chain through their finish
 * callbacks. switchTo moves currentPos forward or back, refreshes the screen through
 * showCurrentAction and restarts the preparation timer; passing the last action opens the done
 * screen instead. setTransparentStatusBar and setTranslucentStatusBar are the shared pause and
 * resume pair used by lifecycle callbacks, the quit dialog, incoming calls and the pause screen,
 * and notification state is broadcast as Play_Status and Play_Cur_Pos extras.
 */
package daltedex.sevenmins.sport.activity;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.ads.InterstitialAds;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.alarm.AlarmScheduler;
import daltedex.sevenmins.sport.alarm.NotificationHelperReceiver;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.ui.AutoSizeVideoView;
import daltedex.sevenmins.sport.ui.CircleProgressBar;
import daltedex.sevenmins.sport.ui.SectionProgressBar;
import daltedex.sevenmins.sport.ui.ShareDialog2;
import daltedex.sevenmins.sport.utils.FeatureFlags;
import daltedex.sevenmins.sport.utils.PausableCountdown;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;
import daltedex.sevenmins.sport.utils.SportUtils;
import daltedex.sevenmins.sport.utils.TtsManager;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

public class ProgramPlayActivity extends BaseActivity {
    /**
     * Length in seconds of every action's exercise countdown. exerciseDownTimer is built from it
     * at field initialisation, and onTick2 divides by it for the ring and section progress, so
     * each action gets 30 ticks whatever its stored time.
     */
    private int countDown = 30;

    private TextToSpeech tts;
    private ImageView closeImage;
    private LinearLayout nextArea, playArea, backArea;
    private RelativeLayout playLayout;
    private ImageView nextImage, backImage;
    private TextView nameText, percentText, timeText;
    private TextView totalTimeText;
    private TextView timeMarkText;
    private AutoSizeVideoView videoView;
    private CircleProgressBar circleProgress;
    private ImageView bgmImage, soundImage;
    private ObjectAnimator progressAnimator;

    private MediaPlayer bgmPlayer;
    private SoundPool soundPool;
    /**
     * Maps the three effect names used in this class to the sample ids returned by SoundPool.load
     * in loadProgram.
     */
    private HashMap<String, Integer> soundMap = new HashMap<>();
    /**
     * Stream ids returned by every play call, kept so releaseSounds can stop each one before the
     * pool is released.
     */
    private HashSet<Integer> soundIds = new HashSet<>();

    /**
     * Set in initViews from the default locale's language; speak uses it to switch the engine
     * between Chinese and English before each utterance.
     */
    private boolean isChinese = false;

    /**
     * Exercise phase: 30 s at 1 s ticks. It is started by startDownTimer's finish and continued
     * with start after a pause.
     */
    private PausableCountdown exerciseDownTimer = new PausableCountdown(countDown * 1000, 1000) {
        @Override
        public void onTick2(long millisUntilFinished) {
            isExerciseStarted = true;
            // Rounds to the nearest second, so a tick near 30000 ms gives 30, and the label shows
            // remainTime - 1, counting 29 down to 0.
            int remainTime = (int)Math.round((double)millisUntilFinished / (double)1000);

            // The whole-program seconds label drops by one on each exercise tick;
            // setTranslucentStatusBar adds one back on resume.
            currentTotalTime--;
            totalTimeText.setText(getDownTimerString(currentTotalTime));
            timeText.setText(remainTime - 1 + "");
            // True once per action, on the tick where remainTime is 30.
            if(remainTime  - 1 == countDown - 1){
                // While the last action is exercising, the ads in slots 0 and 4 of the others list
                // are preloaded.
                if(currentPos == allActionCount){
                    String ad = bbase.getAccountConfig().getAds().getOthers().get(0).getSourceName();
                    bbase.getAdManager().preloadAds(ad);
                    String exitAd = bbase.getAccountConfig().getAds().getOthers().get(4).getSourceName();
                    bbase.getAdManager().preloadAds(exitAd);
                }
                if(isNotificationActive()){
                    updateNotification(false);
                }
            }

            // A beep for each displayed second from 29 down to 9; below that, spoken cues cover
            // the final seconds.
            if(remainTime - 1 >= 9 && remainTime - 1 <= countDown - 1){
                if(isSoundPlaying)
                   soundIds.add(soundPool.play(soundMap.get("countdown"), 1f, 1f, 50, 0, 1f));
            }

            // Spoken cues come at displayed 8 and at 5 through 1; speak flushes any utterance
            // still playing.
            if(remainTime - 1 == 8) {
                speak(getResources().getString(R.string.tts_guide_voice_text2));
            }

            if(remainTime - 1 == 5) {
                speak(getResources().getString(R.string.tts_guide_voice_text5));
            }

            if(remainTime - 1 == 4) {
                speak(getResources().getString(R.string.tts_guide_voice_text6));
            }

            if(remainTime - 1 == 3) {
                speak(getResources().getString(R.string.tts_guide_voice_text7));
            }

            if(remainTime - 1 == 2) {
                speak(getResources().getString(R.string.tts_guide_voice_text8));
            }

            // The end whistle and the full ring are delayed one second so they land as the last
            // displayed second ends. soundPool is null-checked because onDestroy may have released
            // it by then.
            if(remainTime - 1 == 1){
                speak(getResources().getString(R.string.tts_guide_voice_text9));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isSoundPlaying && soundPool != null)
                            soundIds.add(soundPool.play(soundMap.get("end_whistle"), 1f, 1f, 50, 0, 1f));
                        animateProgress(100);
                    }
                }, 1000);
            }
            // Ring percent for this tick: remainTime 30 gives 1*100/30 = 3, remainTime 15 gives
            // 16*100/30 = 53, and remainTime 1 gives 100.
            animateProgress((countDown - remainTime + 1) * 100 / countDown);

            // Each action owns 10 units of the section bar, matching getLevelValues. For
            // currentPos 3 the value runs from 20 + 0 at remainTime 30 to 20 + 10 = 30 at
            // remainTime 1.
            mCurPosition = (countDown - remainTime + 1) * 10 / countDown + ((currentPos - 1) * 10);
            sectionProgressBar.setCurrent(mCurPosition);
        }

        @Override
        public void onFinish2() {
            isExerciseStarted = false;
            // Finishing the exercise phase advances exactly like the next button, including
            // opening the done screen after the last action.
            switchTo(true);
        }
    };

    /**
     * Preparation phase: 10 s at 1 s ticks before each action; its finish starts the exercise
     * phase.
     */
    private PausableCountdown startDownTimer = new PausableCountdown(10 * 1000, 1000) {
        @Override
        public void onTick2(long millisUntilFinished) {
            // Marks the preparation phase for pause, resume and updateNotification. Only onFinish2
            // clears it, so it stays true from the first tick until the exercise timer starts.
            isPrepareStarted = true;
            // whole seconds left, truncated
            int remainTime = Math.round(millisUntilFinished / 1000L);
            // At 9 seconds left the coming action is announced. The first action uses its own cue
            // text and later actions another cue, each followed by the action's name.
            if(remainTime == 9) {
                // Clamps the zero-based index to the last action; for example, currentPos 13 with
                // 12 actions gives 11.
                int pos = currentPos - 1 >= allActionCount ? allActionCount -1 : currentPos - 1;
                if(isNotificationActive()){
                    updateNotification(false);
                }
                if(currentPos == 1) {
                    String actionSerial = program.getAction().get(0).get_id();
                    // A failed name lookup only skips the announcement; the countdown keeps
                    // running.
                    try {
                        speak(getResources().getString(R.string.tts_guide_voice_text1) + SMDataHelper.getSMName(actionSerial, SMDataHelper.SM_NAME_TYPE.ACTION_NAME));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String actionSerial = program.getAction().get(pos).get_id();
                    try {
                        speak(getResources().getString(R.string.tts_guide_voice_text3) + SMDataHelper.getSMName(actionSerial, SMDataHelper.SM_NAME_TYPE.ACTION_NAME));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if(remainTime == 3) {
                speak(getResources().getString(R.string.tts_guide_voice_text7));
            }

            if(remainTime == 2) {
                speak(getResources().getString(R.string.tts_guide_voice_text8));
            }

            // One second later, as the last second runs out, the label shows 0 and the start
            // whistle plays. soundPool may be released by then, hence the null check.
            if(remainTime == 1){
                speak(getResources().getString(R.string.tts_guide_voice_text9));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeText.setText(0 + "");
                        if(isSoundPlaying && soundPool != null)
                            soundIds.add(soundPool.play(soundMap.get("begin_whistle"), 1f, 1f, 50, 0, 1f));
                    }
                }, 1000);
            }
            // Integer division, so 9400 ms shows 9.
            timeText.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish2() {
            // From here isPrepareStarted stays false until the next preparation tick, so pauses
            // now reset and restart exerciseDownTimer instead of this timer.
            isPrepareStarted = false;
            // Here the exercise timer is begun with restart; resuming after a pause uses start
            // instead.
            exerciseDownTimer.restart();
        }
    };

    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String SYSTEM_DIALOG_REASON_KEY = "reason";
        String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    onHomePressed();
                } else if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    onHomePressed();
                }
            }
        }
    };

    private PowerManager.WakeLock mWakeLock;
    private PowerManager pm;

    /**
     * Seconds left in the whole program. It is set from the program's total, reset for each action
     * by showCurrentAction and decremented on each exercise tick.
     */
    private int currentTotalTime = 0;

    private AbstractModels program;

    private int allActionCount = 12;
    /**
     * One-based index of the current action. It can go one past allActionCount at the end, which
     * is why the indexing code clamps it.
     */
    private int currentPos = 1;

    private int playedTime = 30;
    /**
     * Current value on the section bar, at 10 units per action.
     */
    private int mCurPosition = 0;

    private LinearLayout soundLayout, bgmLayout;
    private SectionProgressBar sectionProgressBar;
    private LinearLayout sectionContainer;
    private ShareDialog2 playDialog;

    /**
     * Video and music positions saved on pause and restored on resume.
     */
    private int playVideoPos = 0;
    private int bgmPos = 0;

    private boolean isBgmPlaying = true;
    private boolean isSoundPlaying = true;
    private boolean isLastActionFinished = false;
    private boolean hasExited = false;
    private boolean isClickedVideo = false;
    /**
     * Public and static, set in onResume and cleared in onPause.
     */
    public static boolean isResumed = false;
    private boolean isChallenge = false;
    private ProgramPlayActivity.PlayStateReceiver stateReceiver;
    private boolean isPaused = false;
    private boolean isHandUp = false;
    private boolean isHome = false;
    /**
     * Starts true so the first resume starts the preparation timer rather than the exercise timer.
     */
    private boolean isPrepareStarted = true;
    private boolean isExerciseStarted = false;
    private boolean isDialogShown = false;
    /**
     * Set by each pause and cleared by each resume; it guards the one-second add-back in
     * setTranslucentStatusBar.
     */
    private boolean playbackPaused = false;
    private NotificationHelperReceiver notificationHelperReceiver;

    private AdController.AdStateListener adListener;

    /**
     * Registered in registerReceivers for phone-state and close-system-dialog broadcasts; a home
     * or recent-apps press is passed to onHomePressed.
     */
    class PlayStateReceiver extends BroadcastReceiver {
        String SYSTEM_DIALOG_REASON_KEY = "reason";
        String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        /**
         * On ringing, pauses playback once by calling this activity's onPause directly. isHandUp
         * blocks repeats until setTranslucentStatusBar clears it, and nothing happens once the
         * workout has finished or been quit.
         */
        final PhoneStateListener phoneStateListener = new PhoneStateListener(){

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        if(!isLastActionFinished && !hasExited && !isHandUp){
                            ProgramPlayActivity.this.onPause();
                            isHandUp = true;
                        }
                        break;
                    default:
                        break;
                }
            }

        };

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if(action.equals("android.intent.action.PHONE_STATE")) {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                // Each phone-state broadcast attaches the listener again; onDestroy detaches it
                // with LISTEN_NONE.
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    onHomePressed();
                } else if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    onHomePressed();
                }
            }
        }
    }

    /**
     * Animates the ring from its current value to the target over 500 ms. The field keeps only the
     * latest animator, which showCurrentAction cancels before resetting the ring to 0.
     */
    private void animateProgress(int progress){
        progressAnimator = ObjectAnimator.ofInt(circleProgress, "progress", circleProgress.getProgress(), progress);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Formats seconds as minutes and seconds only: 125 gives "02:05", and because hour is a
     * remainder, 3725 also gives "02:05".
     */
    private String getDownTimerString(int totalSeconds){
        int hour = totalSeconds % 3600;
        int min = (hour % 3600) / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", min, seconds);
    }

    /**
     * Starts the demo video for the current action, with the index clamped to the last action; if
     * the name lookup fails, playVideo gets an empty name.
     */
    private void getStatusBarHeight() {
        int pos = currentPos - 1 >= allActionCount ? allActionCount - 1 : currentPos - 1;
        String actionSerial = program.getAction().get(pos).get_id();
        String videoName = "";
        try {
            videoName = SMDataHelper.getSMName(actionSerial, SMDataHelper.SM_NAME_TYPE.ACTION_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playVideo(videoName);
    }

    /**
     * Plays the raw resource named by the action's video name through an android.resource URI, and
     * sets it to loop once prepared.
     */
    private void playVideo(String name){
        String packagePath = getPackageName() + "/";
        videoView.setVideoURI(Uri.parse("android.resource://"+ packagePath + "raw/"+ name));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();
    }

    /**
     * Reads the program and a zero-based start index from the launching intent, then sets up music
     * and sound effects. It must run before initViews, which reads program.
     */
    private void loadProgram(){
        program = (AbstractModels) getIntent().getSerializableExtra("CURRENT_PROGRAM");
        isChallenge = program.isChallenge();
        // The extra is zero-based and currentPos is one-based: a missing extra starts at action 1,
        // and Play_Cur_Pos 4, as sent by updateNotification, resumes at action 5.
        currentPos = getIntent().getIntExtra("Play_Cur_Pos", 0) + 1;

        // MediaPlayer.create can return null, which the pause, resume and destroy paths check for.
        bgmPlayer = MediaPlayer.create(this, SportUtils.getBgmResource(program.get_id()));
        if(bgmPlayer != null){
            bgmPlayer.setVolume(0.1f, 0.1f);
            bgmPlayer.setLooping(true);
        }

        // At most six simultaneous streams, on the music stream.
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);
        soundMap.put("countdown", soundPool.load(this, R.raw.countdown, 1));
        soundMap.put("begin_whistle", soundPool.load(this, R.raw.begin_whistle, 1));
        soundMap.put("end_whistle", soundPool.load(this, R.raw.end_whistle, 1));
        // The three zero-volume plays add their stream ids to soundIds, so releaseSounds stops
        // them too.
        soundIds.clear();
        soundIds.add(soundPool.play(soundMap.get("countdown"), 0, 0, 50, 0, 1));
        soundIds.add(soundPool.play(soundMap.get("begin_whistle"), 0, 0, 50, 0, 1));
        soundIds.add(soundPool.play(soundMap.get("end_whistle"), 0, 0, 50, 0, 1));
    }

    /**
     * Binds views and listeners and fills the labels from program. It also takes the partial wake
     * lock that onDestroy releases, and registers both receivers, which need program already
     * loaded.
     */
    private void initViews(){
        tts = TtsManager.getInstance().getTts();
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLock");
        mWakeLock.acquire();
        registerReceivers();
        playLayout = (RelativeLayout)findViewById(R.id.exercise_play);
        nextImage = (ImageView)findViewById(R.id.btn_next);
        nextArea = (LinearLayout)findViewById(R.id.btn_next_area);
        backArea = (LinearLayout)findViewById(R.id.turn_back_area);
        backImage = (ImageView)findViewById(R.id.turn_back);
        circleProgress = (CircleProgressBar)findViewById(R.id.exercise_progress);
        percentText = (TextView)findViewById(R.id.exercise_percent);
        nameText = (TextView)findViewById(R.id.exercise_name);
        closeImage = (ImageView)findViewById(R.id.btn_close);
        timeText = (TextView)findViewById(R.id.exercise_time);
        timeMarkText = (TextView)findViewById(R.id.exercise_time_mark);
        videoView = (AutoSizeVideoView)findViewById(R.id.mPlayingVideo);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Keeps a 1080:600 aspect ratio at full screen width; for example, a 720 px wide screen
        // gives a 400 px high video.
        int h = (dm.widthPixels * 600) / 1080;
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(dm.widthPixels, h);
        videoView.setLayoutParams(videoParams);

        totalTimeText = (TextView)findViewById(R.id.exercise_totaltime);
        soundLayout = (LinearLayout)findViewById(R.id.sound_play);
        bgmLayout = (LinearLayout)findViewById(R.id.bgm_play);
        bgmImage = (ImageView)findViewById(R.id.bgm_play_image);
        soundImage = (ImageView)findViewById(R.id.sound_play_image);
        sectionProgressBar = (SectionProgressBar)findViewById(R.id.sec_progress);
        sectionContainer = (LinearLayout)findViewById(R.id.sec_progress_container);
        isChinese = Locale.getDefault().getLanguage().equals("zh");
        // Replaces the default of 12 with the real action count before anything indexes by it.
        allActionCount = program.getAction().size();
        sectionProgressBar.setLevelValues(getLevelValues());
        percentText.setText(currentPos + "/" + allActionCount);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Play_Back_Click", AppInfo.getCurrentName());
                showQuitDialog();
            }
        });

        // An OnTouchListener receives every MotionEvent of a gesture, and returning false leaves
        // the event to the view. isClickedVideo then stops onHomePressed from posting a
        // notification while the detail screen is up.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bbase.getUsageTracker().record("Play_Video_Click", AppInfo.getCurrentName());
                isClickedVideo =true;
                showExerciseDetail();
                return false;
            }
        });

        currentTotalTime = program.getTotalTime();
        totalTimeText.setText(getDownTimerString(currentTotalTime));

        int pos = currentPos - 1 >= allActionCount ? allActionCount - 1 : currentPos - 1;
        String actionSerial = program.getAction().get(pos).get_id();
        try {
            String name = SMDataHelper.getSMName(actionSerial, SMDataHelper.SM_NAME_TYPE.ACTION_NAME);
            nameText.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the play area pauses only when the activity is not already paused; pauseExercise
        // opens the pause screen.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isPaused) {
                    bbase.getUsageTracker().record("Play_Pause_Click", AppInfo.getCurrentName());
                    pauseExercise(true);
                }
            }
        });

        nextArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the feature flag, next does nothing on the last action; with it, next
                // past the last action completes the workout through switchTo.
                if(currentPos >= allActionCount && !FeatureFlags.enabled) return;
                bbase.getUsageTracker().record("Play_Next_Click", AppInfo.getCurrentName());
                switchTo(true);
            }
        });

        // Starts disabled whatever the start position; switchTo sets both buttons from currentPos
        // after the first move.
        backArea.setEnabled(false);
        backArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPos <= 1 && !FeatureFlags.enabled) return;
                bbase.getUsageTracker().record("Play_Previous_Click", AppInfo.getCurrentName());
                switchTo(false);
            }
        });

        // Toggles the music and its icon; while it is off, setTranslucentStatusBar does not
        // restart the music on resume.
        bgmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Play_Bgm_Switch_Click", AppInfo.getCurrentName());
                isBgmPlaying = !isBgmPlaying;
                if (isBgmPlaying) {
                    bgmImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sm_icon_program_music_normal));
                    bgmPlayer.start();
                } else {
                    bgmImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sm_icon_program_music_pressed));
                    bgmPlayer.pause();
                }
            }
        });

        // The flag silences beeps, whistles and speech, since speak also checks it; nothing
        // already playing is stopped.
        soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Play_sound_Switch_Click", AppInfo.getCurrentName());
                isSoundPlaying = !isSoundPlaying;
                if (isSoundPlaying) {
                    soundImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sm_icon_program_beat_normal));
                } else {
                    soundImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sm_icon_program_beat_pressed));
                }
            }
        });
    }

    /**
     * Resets the screen for currentPos: remaining program time summed from this action onward, the
     * video, the name, the ring at 0, the counter text and the section bar at the start of this
     * action's 10-unit slot.
     */
    private void showCurrentAction(){
        if(progressAnimator != null && progressAnimator.isRunning()){
            progressAnimator.cancel();
        }
        currentTotalTime = getTotalTime(currentPos - 1);
        totalTimeText.setText(getDownTimerString(getTotalTime(currentPos - 1)));
        int pos = currentPos - 1 >= allActionCount ? allActionCount - 1 : currentPos - 1;
        String actionSerial = program.getAction().get(pos).get_id();
        try {
            playVideo(SMDataHelper.getSMName(actionSerial, SMDataHelper.SM_NAME_TYPE.ACTION_VIDEO));
            String name = SMDataHelper.getSMName(actionSerial, SMDataHelper.SM_NAME_TYPE.ACTION_NAME);
            nameText.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        circleProgress.setProgress(0);
        percentText.setText(currentPos + "/" + allActionCount);
        mCurPosition = (currentPos - 1) * 10;
        sectionProgressBar.setCurrent(mCurPosition);
    }

    /**
     * Cancels both timers and moves currentPos by one. It then refreshes the screen, updates the
     * button states and restarts the preparation countdown for the new action.
     */
    private void switchTo(boolean isNext){
        exerciseDownTimer.cancel();
        startDownTimer.cancel();
        if(isNext) {
            currentPos ++;
            // Passing the last action ends the workout: the completion cue plays and the ring
            // fills. On the first such call only, the done screen opens after 300 ms with the
            // program, close_beginning_broadcast is sent and this activity finishes.
            if (currentPos > allActionCount) {
                String str = getResources().getString(R.string.tts_guide_voice_text4);
                speak(str);
                animateProgress(100);
                if(!isLastActionFinished){
                    timeText.setVisibility(View.INVISIBLE);
                    timeMarkText.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(ProgramPlayActivity.this, ExerciseDoneActivity.class);
                            intent.putExtra("CURRENT_PROGRAM", program);
                            startActivity(intent);
                            Intent lastCloseIntent = new Intent();
                            lastCloseIntent.setAction("close_beginning_broadcast");
                            sendBroadcast(lastCloseIntent);
                            finish();
                        }
                    }, 300);
                }
                // Set before returning so a second call cannot open the done screen again, and so
                // no timer is restarted below.
                isLastActionFinished = true;
                return;
            }

            showCurrentAction();

        } else {
            currentPos--;
            // Going back before the first action closes the activity.
            if(currentPos < 1)  finish();
            else {
                showCurrentAction();
            }
        }

        // Without the feature flag, back is disabled on action 1 and next on the last action; for
        // example, with 12 actions and currentPos 12, next is hidden.
        if(currentPos == 1 && !FeatureFlags.enabled){
            backArea.setEnabled(false);
            backImage.setVisibility(View.INVISIBLE);
        } else {
            backArea.setEnabled(true);
            backImage.setVisibility(View.VISIBLE);
        }

        if(currentPos == allActionCount && !FeatureFlags.enabled){
            nextArea.setEnabled(false);
            nextImage.setVisibility(View.INVISIBLE);
        } else {
            nextArea.setEnabled(true);
            nextImage.setVisibility(View.VISIBLE);
        }

        // Every move starts from the preparation phase, even mid-exercise; isPrepareStarted
        // becomes true again on its first tick.
        if(!isLastActionFinished) {
            startDownTimer.restart();
        }
    }

    /**
     * Sums the stored per-action times from index pos to the end; for actions of 30, 40 and 50
     * seconds, pos 1 gives 90.
     */
    private int getTotalTime(int pos){
        List<AbstractModels.ActionBean> actions = program.getAction();
        int totalTime = 0;
        for(int i=pos; i < actions.size(); i++){
            AbstractModels.ActionBean actionBean = actions.get(i);
            totalTime += actionBean.getTotalTime();
        }
        return totalTime;
    }

    /**
     * Speaks only when the shared engine is ready and sounds are on. The language is set on every
     * call, and text is dropped when the engine reports missing data or no support for that
     * language.
     */
    private void speak(String text){
        if(TtsManager.getInstance().isReady() && isSoundPlaying){
            try {
                int result = 0;
                if (isChinese) {
                    result = tts.setLanguage(Locale.CHINESE);
                } else {
                    result = tts.setLanguage(Locale.ENGLISH);
                }
                if(result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    // QUEUE_FLUSH drops any utterance still playing, so a later cue replaces an
                    // earlier one.
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            } catch (IllegalFormatException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Playback is paused on every call, but the pause screen opens only when the activity is not
     * already marked paused.
     */
    private void pauseExercise(boolean isClick){
        if(!isPaused) {
            isDialogShown = true;
            showPauseScreen(isClick);
        }
        setTransparentStatusBar();
    }

    /**
     * Hands the current labels and section progress to the pause screen. CLEAR_TOP with SINGLE_TOP
     * reuses an existing pause screen instance rather than stacking another.
     */
    private void showPauseScreen(boolean isClick){
        Intent intent = new Intent(ProgramPlayActivity.this, ExercisePauseActivity.class);
        intent.putExtra("EXERCISE_NAME", nameText.getText().toString());
        intent.putExtra("EXERCISE_PERCENT", percentText.getText().toString());
        intent.putExtra("EXERCISE_PROGRESS", mCurPosition);
        intent.putExtra("EXERCISE_SECTION", getLevelValues());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        if(isClick){
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        }
        isPaused = true;
    }

    /**
     * Broadcasts state for the notification: Play_Status is 0 while preparing, 1 while exercising
     * the last action and 2 while exercising an earlier one. It also sends the clamped zero-based
     * index that loadProgram reads back as Play_Cur_Pos.
     */
    private void updateNotification(boolean isPause){
        Intent intent = new Intent();
        int curPos = currentPos - 1 >= allActionCount ? allActionCount -1 : currentPos - 1;
        if(isPrepareStarted){
            intent.putExtra("Play_Status", 0);
        } else {
            if (curPos == allActionCount - 1) {
                intent.putExtra("Play_Status", 1);
            } else {
                intent.putExtra("Play_Status", 2);
            }
        }
        intent.putExtra("Play_Cur_Pos", curPos);
        // isPause selects the pause action name, otherwise the resume one;
        // notificationHelperReceiver is registered for both.
        if(isPause){
            intent.setAction("action_button_pause_notification");
        } else {
            intent.setAction("action_button_resume_notification");
        }
        ProgramPlayActivity.this.sendBroadcast(intent);
    }


    /**
     * Section boundaries at 10 units per action: 12 actions give 13 values, 0, 10, ..., 120.
     */
    private int[] getLevelValues(){
        int[] values = new int[allActionCount + 1];
        for(int i=0; i < values.length; i++){
            values[i] = i * 10;
        }
        return values;
    }

    /**
     * Removes the notification posted under that fixed id; onDestroy calls this.
     */
    private void releaseNotificationCancel(){
        NotificationManager notificationManager = (NotificationManager) ProgramPlayActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(3721);
    }

    /**
     * onDestroy unregisters both receivers. The notification receiver is given program, so this
     * must run after loadProgram.
     */
    private void registerReceivers(){
        stateReceiver = new ProgramPlayActivity.PlayStateReceiver();
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("android.intent.action.PHONE_STATE");
        stateFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(stateReceiver, stateFilter);

        notificationHelperReceiver = new NotificationHelperReceiver(this, program);
        IntentFilter notificationFilter = new IntentFilter();
        notificationFilter.addAction("action_button_pause_notification");
        notificationFilter.addAction("action_button_resume_notification");
        notificationFilter.addAction("action_button_close_notification");
        notificationFilter.addAction("action_button_open_play_notification");
        registerReceiver(notificationHelperReceiver, notificationFilter);
    }

    /**
     * Marks this program in the PROGRAM_NAME preference category, then shows the quit, snooze and
     * close dialog. Showing it pauses playback, and a dismissal resumes playback unless the
     * activity is paused.
     */
    private void showQuitDialog() {
        bbase.getUsageTracker().record("Dialog_Workout_Show", AppInfo.getCurrentName());
        PreferenceHelper.getInstance().putCategoryBoolean("PROGRAM_NAME", program.get_id(), true);
        playDialog = new ShareDialog2(this, "DIALOG_TYPE_PLAY");
        playDialog.setOnQuitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasExited stops an incoming call from calling onPause while the activity
                // finishes.
                hasExited = true;
                playDialog.dismiss();
                showExitAdIfEnabled();
                bbase.getUsageTracker().record("Dialog_Workout_Quit_Click", AppInfo.getCurrentName());
                finish();
            }
        });

        playDialog.setOnSnoozeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Dialog_Workout_Snooze_Click", AppInfo.getCurrentName());
                playDialog.dismiss();
                setTranslucentStatusBar();
                try {
                    String programName;
                    if(isChallenge){
                        programName = getResources().getString(R.string.programe_name_seven_day_challenge);
                    } else {
                        programName = SMDataHelper.getSMName(program.get_id(), SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
                    }
                    // The request id is the current time in seconds, wrapped below
                    // Integer.MAX_VALUE so it fits an int.
                    long ts = new Date().getTime() / 1000;
                    int requestId = (int)(ts % Integer.MAX_VALUE);
                    AlarmScheduler.scheduleRepeatNotification(ProgramPlayActivity.this, programName, requestId, program.get_id(), "_Play");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showExitAdIfEnabled();
                finish();
            }
        });

        playDialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Dialog_Workout_Close_Click", AppInfo.getCurrentName());
                playDialog.dismiss();
            }
        });

        // Only records the back press; returning false leaves the dialog's own handling in place.
        playDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()){
                    bbase.getUsageTracker().record("Dialog_Workout_Back_Click", AppInfo.getCurrentName());
                }
                return  false;
            }
        });

        // Any dismissal, including the close button, resumes playback when the activity is not
        // marked paused.
        playDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!isPaused){
                    setTranslucentStatusBar();
                }
            }
        });
        playDialog.show();
        setTransparentStatusBar();
    }

    /**
     * Removes any cached exit ad, then sets a listener whose onLoaded loads the interstitial. The
     * listener is created once and cleared in onDestroy.
     */
    private void showExitAd(){
        try {
            final String exitAd = bbase.getAccountConfig().getAds().getExitad().getSourceName();
            bbase.getAdManager().removeAd(exitAd);
            if(adListener == null) {
                adListener = new AdController.AdStateListener() {
                    @Override
                    public void onLoaded() {
                        try {
                            bbase.getAdManager().loadInterstitialAd(exitAd, new AdController.InterstitialListener() {
                                @Override
                                public void onInterstitialShown() {
                                }

                                @Override
                                public void onInterstitialLoaded(InterstitialAds ads) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onClosed() {

                    }
                };
            }
            bbase.getAdManager().setListener(adListener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail screen for the current action; a failed lookup leaves the strings empty but
     * still opens it.
     */
    private void showExerciseDetail(){
        int pos = currentPos - 1 >= allActionCount ? allActionCount - 1 : currentPos - 1;
        String actionSerial = program.getAction().get(pos).get_id();
        String name = "";
        String videoName = "";
        String desc = "";
        try {
            name = SMDataHelper.getSMName(actionSerial, SMDataHelper.SM_NAME_TYPE.ACTION_NAME);
            desc = SMDataHelper.getSMName(actionSerial, SMDataHelper.SM_NAME_TYPE.ACTION_DESC);
            videoName = SMDataHelper.getSMName(actionSerial, SMDataHelper.SM_NAME_TYPE.ACTION_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, ExerciseDetailActivity.class);
        intent.putExtra("EXERCISE_NAME", name);
        intent.putExtra("EXERCISE_DESC", desc);
        intent.putExtra("EXERCISE_ID", actionSerial);
        intent.putExtra("EXERCISE_VIDEO", videoName);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    /**
     * Every finish path uses the slide-out transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Stops each stream recorded in soundIds, then releases the pool and sets it to null, which
     * the delayed whistle runnables check for.
     */
    private void releaseSounds(){
        for(int id : soundIds){
            soundPool.stop(id);
        }
        soundIds.clear();
        soundPool.release();
        soundPool = null;
    }

    /**
     * Sets isHome so the following onPause leaves the video, music and timers running. A
     * notification is posted only when no video detail, pause screen or dialog is up.
     */
    private void onHomePressed(){
        isHome = true;
        if(!isClickedVideo && !isPaused && !isShowDialog() && !isDialogShown){
            bbase.getUsageTracker().record("Noti_Play_Page_PV", AppInfo.getCurrentName());
            UsageCommon.cRecordByDay("Noti_Play_Page_UV");
            updateNotification(false);
        }
    }

    private boolean isShowDialog(){
        return playDialog != null && playDialog.isShowing();
    }

    /**
     * True once the notification receiver holds a notification; the countdowns update the
     * notification only in that case.
     */
    private boolean isNotificationActive(){
        return notificationHelperReceiver.getNotification() != null;
    }

    /**
     * The exit ad is shown only when the remote switch named sw41 is on.
     */
    private void showExitAdIfEnabled(){
        if(RemoteSwitchManager.getInstance().isSwitchOn("sw41")){
            showExitAd();
        }
    }

    /**
     * Shared pause: saves the video and music positions, pauses both, pauses whichever countdown
     * is active and sets playbackPaused for the matching resume.
     */
    public void setTransparentStatusBar() {
        playVideoPos = videoView.getCurrentPosition();
        videoView.pause();
        playbackPaused = true;

        // isPrepareStarted decides which timer is paused, so it must reflect the current phase at
        // this point.
        if(isPrepareStarted)
            startDownTimer.reset();
        else
            exerciseDownTimer.reset();

        if(bgmPlayer !=  null) {
           bgmPlayer.pause();
           bgmPos = bgmPlayer.getCurrentPosition();
        }
    }

    /**
     * Shared resume: continues the active countdown, seeks the video and music back to their saved
     * positions, and clears the call, video and home flags.
     */
    public void setTranslucentStatusBar() {
        if(isPrepareStarted)
            startDownTimer.start();
        else {
            // Adds back one second before resuming the exercise timer, offsetting the decrement in
            // onTick2. Keep this increment and that decrement paired (once per pause, though a
            // resume may arrive twice), or the total-time label drifts by one second per pause.
            if (playbackPaused) currentTotalTime++;
            exerciseDownTimer.start();
        }
        playbackPaused = false;

        videoView.seekTo(playVideoPos);
        videoView.start();
        if(isBgmPlaying && bgmPlayer != null) {
            bgmPlayer.seekTo(bgmPos);
            bgmPlayer.start();
        }
        // The section bar returns to the start of the current action's slot; the next exercise
        // tick moves it on.
        mCurPosition = (currentPos - 1) * 10;
        sectionProgressBar.setCurrent(mCurPosition);
        isHandUp = false;
        isClickedVideo = false;
        isHome = false;
    }

    /**
     * Lets another screen pause or resume playback while recording whether its pause dialog is up.
     */
    public void setDialogPaused(boolean isShown){
        isDialogShown = isShown;
        if(isShown){
            setTransparentStatusBar();
        } else {
            setTranslucentStatusBar();
        }
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        final Context context = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(final String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_program_play;
    }

    @Override
    protected SmToolbarType getToolbarType() {
        return SmToolbarType.NORMAL_BACK;
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Order matters: loadProgram sets program, then initViews reads it and binds videoView, and
     * only then can the first video start. The countdown itself starts in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.program_play_status_bar));
        }
        loadProgram();
        initViews();
        getStatusBarHeight();
        // Preloads the ad in slot 2 of the others list.
        String ad = bbase.getAccountConfig().getAds().getOthers().get(2).getSourceName();
        bbase.getAdManager().preloadAds(ad);
    }

    @Override
    protected void onDestroy() {
        // Tears down the notification, music, both receivers, the phone listener, the wake lock,
        // the sound pool and both timers.
        releaseNotificationCancel();
        if(bgmPlayer != null) bgmPlayer.stop();
        if(stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(stateReceiver.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if(notificationHelperReceiver != null) unregisterReceiver(notificationHelperReceiver);
        mWakeLock.release();
        releaseSounds();
        exerciseDownTimer.cancel();
        startDownTimer.cancel();
        adListener = null;
        super.onDestroy();
    }

    /**
     * Back shows the quit dialog, as onBackPressed also does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showQuitDialog();
        }
        return false;
    }

    @Override
    protected void onPause() {
        // isPaused stays true until onResume; after a home press the playback pause is skipped, so
        // the workout continues in the background.
        super.onPause();
        isPaused = true;
        isResumed = false;
        if(!isHome) {
            setTransparentStatusBar();
        }
        // isDialogShown picks the pause or the resume notification action.
        updateNotification(isDialogShown);
    }

    @Override
    protected void onResume() {
        // On first display, isPrepareStarted is true and isDialogShown is false, so this starts
        // the first preparation countdown.
        super.onResume();
        isResumed = true;
        isPaused = false;
        bbase.getUsageTracker().record("Play_Activity_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Play_Activity_UV");
        // While the quit dialog is up, playback stays paused until it is dismissed.
        if(isShowDialog()) return;
        if(!isDialogShown) {
            setTranslucentStatusBar();
        } else {
            // If the pause flag is still set on return, the pause screen opens again without the
            // slide animation; resuming needs isDialogShown cleared first, for example through
            // setDialogPaused(false).
            isDialogShown = false;
            pauseExercise(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
