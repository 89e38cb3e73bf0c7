/*
 * Pause screen shown during a workout: it fills its views from the launching intent's exercise
 * name, percent text, progress value and section array, attaches a native ad when a remote switch
 * is on, and listens for a "CLOSE_BROADCAST" that finishes it. Leaving by the resume button or by
 * back sends an "action_button_resume_notification" broadcast carrying NOTIFICATION_TYPE "resume",
 * then finishes with a slide animation. onCreate must look up the views before setting up the ad,
 * because the ad callback binds into adContainer. The close receiver registered at creation is
 * unregistered in onDestroy.
 */
package daltedex.sevenmins.sport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.func.noah.usage.NoahEvents;
import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.ui.SectionProgressBar;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;

public class ExercisePauseActivity extends BaseActivity {
    private ImageView resumeButton;
    private TextView exerciseName;
    private TextView exercisePercent;
    private SectionProgressBar progressBar;
    private AdView adContainer;
    /**
     * Created at most once per activity and reused, so re-registration after an ad click passes
     * the same listener object; cleared in onDestroy.
     */
    private AdController.AdStateListener adListener;
    private CloseReceiver closeReceiver;

    /**
     * Preloads the ad whose source name is at index 2 of the account's "others" ad list, then
     * registers a listener; each onLoaded binds that ad into adContainer with the full_v2
     * template.
     */
    private void setTransparentStatusBar() {
        final String ID = bbase.getAccountConfig().getAds().getOthers().get(2).getSourceName();
        bbase.getAdManager().preloadAds(ID);
        if (adListener == null) {
            adListener = new AdController.AdStateListener() {
                @Override
                public void onLoaded() {
                    try {
                        // Any exception while binding is printed and swallowed, leaving the
                        // container without an ad.
                        bbase.getAdManager().bindNativeAd(ID, adContainer, AdTemplate.full_v2, new Ads.OnAdsClickListener() {
                            @Override
                            public void onAdsClick() {
                                try {
                                    // The click event is keyed by the ad source ID.
                                    bbase.getUsageTracker().record(NoahEvents.click(ID), AppInfo.getCurrentName());
                                    // Load a new ad shortly after the current one was clicked
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Registering the listener again lets the next
                                            // onLoaded bind a fresh ad into the same container.
                                            bbase.getAdManager().setListener(adListener);
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Failure and close are ignored, so the container keeps whatever it already shows.
                @Override
                public void onFailed() {

                }

                @Override
                public void onClosed() {

                }
            };
        }
        // Registered after the preload call, so a completed load reaches this listener.
        bbase.getAdManager().setListener(adListener);
    }

    /**
     * Reads EXERCISE_NAME, EXERCISE_PERCENT, EXERCISE_PROGRESS and EXERCISE_SECTION from the
     * intent and wires the resume button; it also looks up adContainer for the ad code.
     */
    private void setTranslucentStatusBar() {
        exerciseName = (TextView) findViewById(R.id.exercise_name);
        exercisePercent = (TextView) findViewById(R.id.exercise_percent);
        progressBar = (SectionProgressBar) findViewById(R.id.sec_progress);
        String name = getIntent().getStringExtra("EXERCISE_NAME");
        String percent = getIntent().getStringExtra("EXERCISE_PERCENT");
        // getExtras() is used directly, so the activity must be started with extras; a missing
        // EXERCISE_PROGRESS reads as 0.
        int progress = getIntent().getExtras().getInt("EXERCISE_PROGRESS");
        int[] sections = getIntent().getIntArrayExtra("EXERCISE_SECTION");
        resumeButton = (ImageView) findViewById(R.id.btnResume);
        progressBar.setLevelValues(sections);
        progressBar.setCurrent(progress);
        exerciseName.setText(name);
        exercisePercent.setText(percent);
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Play_Go_on_Click", AppInfo.getCurrentName());
                // The broadcast goes out before finish, so the workout is told to resume even
                // though this screen is closing.
                sendResumeBroadcast();
                finish();
            }
        });
        adContainer = (AdView) findViewById(R.id.ad_container);
    }

    private void getStatusBarHeight() {
        // Lets another component close the pause screen by sending "CLOSE_BROADCAST".
        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLOSE_BROADCAST");
        registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exercise_pause;
    }

    @Override
    protected SmToolbarType getToolbarType() {
        return SmToolbarType.FULL_PAGE;
    }

    private void sendResumeBroadcast() {
        Intent it = new Intent();
        it.setAction("action_button_resume_notification");
        it.putExtra("NOTIFICATION_TYPE", "resume");
        sendBroadcast(it);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide animation applies to this exit; the resume
        // button, back and CloseReceiver all finish through this override.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back sends the same resume broadcast as the resume button, so either way of leaving
        // resumes the workout.
        sendResumeBroadcast();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
        // The ad is shown only when the remote switch is on
        if (RemoteSwitchManager.getInstance().isSwitchOn("sw37"))
            setTransparentStatusBar();
        // The receiver is registered on every creation, whether or not the ad was set up.
        getStatusBarHeight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the receiver was created.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        adListener = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * An inner class, so it can call the activity's finish.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CLOSE_BROADCAST")) {
                finish();
            }
        }
    }
}
