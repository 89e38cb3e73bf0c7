/*
 * Shows one exercise: its title, its description and a looping preview video, all taken from
 * intent extras, and records page-view events keyed by the exercise id. The video position is
 * saved in onPause and restored in onResume. A banner ad is requested only while the remote switch
 * sw40 is on. Clicking the ad records a click event and requests a new ad through the same path.
 */
package daltedex.sevenmins.sport.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.func.noah.usage.NoahEvents;
import com.daltedex.tark.ads.ads.Ads;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.ui.AutoSizeVideoView;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;

public class ExerciseDetailActivity extends BaseActivity {

    private TextView descripTitleView;
    private TextView descripContentView;

    private AutoSizeVideoView previewVideo;
    private FrameLayout adContainer;

    /**
     * Raw resource name from the EXERCISE_VIDEO extra. playbackPosition is the millisecond offset
     * kept across pause and resume, 0 on first start.
     */
    private String exerciseVideo = "";
    private int playbackPosition = 0;

    private void setupVideo() {
        String packageName = getPackageName();
        String uri = "android.resource://" + packageName + "/" + "raw" + "/" + exerciseVideo;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Keeps a 1080:600 ratio to the screen width. Multiplying before dividing limits integer
        // truncation, e.g. width 720 gives 600*720/1080 = 400.
        int height = 600 * width / 1080;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (width, height);
        previewVideo.setLayoutParams(params);

        previewVideo.setVideoURI(Uri.parse(uri));
        previewVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set here because the MediaPlayer is only reachable once the video is
                // prepared.
                mediaPlayer.setLooping(true);
            }
        });
        previewVideo.start();
    }

    private void setupViews() {
        adContainer = (FrameLayout) findViewById(R.id.detail_ad_container);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbase.getUsageTracker().record("Action_Back_Click", AppInfo.getCurrentName());
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        finish();
                    }
                }
            });
        }

        descripTitleView = (TextView) findViewById(R.id.descrip_title);

        previewVideo = (AutoSizeVideoView) findViewById(R.id.mPreviewVideo);

        descripContentView = (TextView) findViewById(R.id.descrip_content);

        // Missing title or description extras become empty strings below. EXERCISE_ID is used only
        // to name the usage events.
        String title = getIntent().getStringExtra("EXERCISE_NAME");
        String description = getIntent().getStringExtra("EXERCISE_DESC");

        String id = getIntent().getStringExtra("EXERCISE_ID");
        bbase.getUsageTracker().record(UsageCommon.Action_Activity_PV(id), AppInfo.getCurrentName());
        UsageCommon.cRecordByDay(UsageCommon.Action_Activity_UV(id));

        exerciseVideo = getIntent().getStringExtra("EXERCISE_VIDEO");

        if (title == null) title = "";
        descripTitleView.setText(title);

        if (description == null) description = "";
        descripContentView.setText(description);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exercise_doing;
    }

    @Override
    protected SmToolbarType getToolbarType() {
        return SmToolbarType.NORMAL_BACK;
    }

    /**
     * Every finish, including the one from back navigation, plays the slide animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupViews must precede setupVideo, which needs previewVideo and exerciseVideo filled in
        // from the intent.
        setupViews();
        setupVideo();
        // Created before the first maybeShowAd because showAd hands it to showBannerAd once an ad
        // loads. Any exception while recording or reloading is caught.
        adClickListener = new Ads.OnAdsClickListener() {
            @Override
            public void onAdsClick() {
                try {
                    String mAdSourceName = bbase.getAccountConfig().getAds().getOthers().get(3).getSourceName();
                    bbase.getUsageTracker().record(NoahEvents.click(mAdSourceName),
                            AppInfo.getCurrentName());
                    maybeShowAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        maybeShowAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener fields releases the anonymous instances that reference this
        // activity.
        adClickListener = null;
        adListener = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        playbackPosition = previewVideo.getCurrentPosition();
        previewVideo.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this seeks to 0; after a pause, playback continues from where it stopped.
        previewVideo.seekTo(playbackPosition);
        previewVideo.start();
    }

    private Ads.OnAdsClickListener adClickListener;
    private AdController.AdStateListener adListener;

    private void maybeShowAd() {
        // Ads are requested only while the remote switch sw40 is on; otherwise adContainer is left
        // untouched.
        if (RemoteSwitchManager.getInstance().isSwitchOn("sw40")) {
            showAd();
        }
    }

    private void showAd() {
        if (adContainer != null) {
            // Clearing first means a reload after an ad click replaces the old banner instead of
            // adding a second one.
            adContainer.removeAllViews();
        }

        // Uses index 3 of the configured "others" ad list, the same entry the click handler
        // reports. Ads for it are preloaded before the listener is registered.
        final String adSourceName = bbase.getAccountConfig().getAds().getOthers().get(3).getSourceName();
        bbase.getAdManager().preloadAds(adSourceName);
        // Built once and reused, but registered with the ad manager again on each call. Only
        // onLoaded acts: it places the banner in adContainer with the click listener and catches
        // any failure.
        if (adListener == null) {
            adListener = new AdController.AdStateListener() {
                @Override
                public void onLoaded() {
                    try {
                        bbase.getAdManager().showBannerAd(adSourceName,
                                adContainer, adClickListener, null);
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
    }
}
