/*
 * Preview screen for one workout, either a regular program or a challenge day, built from an
 * AbstractModels object passed as the CURRENT_PROGRAM extra. onCreate fills the header, lists the
 * model's actions in a RecyclerView and wires the go and back buttons. Go launches
 * ProgramPlayActivity with the same model. Back goes through handleBackPress, which may offer a
 * dialog to quit or schedule a repeat reminder, and exitPage decides whether leaving returns to
 * MainActivity. A banner ad loads when remote switch sw40 is on and reloads after each ad click. A
 * broadcast receiver closes the screen on request.
 */
package daltedex.sevenmins.sport.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.business.base.AccountConfig;
import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.func.noah.usage.NoahEvents;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.ads.Ads;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.adapter.ExerciseAdapter;
import daltedex.sevenmins.sport.alarm.AlarmScheduler;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.model.ChallengeModel;
import daltedex.sevenmins.sport.model.SMReminder;
import daltedex.sevenmins.sport.ui.ShareDialog2;
import daltedex.sevenmins.sport.utils.RecordStats;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;

import java.util.Date;

public class WorkoutPreviewActivity extends BaseActivity {
    /**
     * From the BACK_TO_MAINACTIVITY extra; when true, leaving this screen reopens MainActivity
     * instead of only finishing.
     */
    private boolean backToMain = false;
    private RelativeLayout programDisplay;
    private TextView stageTitle;
    private RelativeLayout challengeLayout;
    private AbstractModels model;
    private ProgressDialog loadingDialog;
    /**
     * Taken from model.isChallenge(). It switches the header layout, the analytics event names,
     * the extra passed to the player and the reminder title used on snooze.
     */
    private boolean challenge = false;
    private LinearLayout goLayout;
    private TextView timeText;
    private TextView countText;
    private TextView kcalText;
    private TextView titleText;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private ImageView challengeBack;
    private FrameLayout adContainer;
    private Ads.OnAdsClickListener adsClickListener;
    private AdController.AdStateListener adsLoadCallback;
    public boolean resumed;
    /**
     * When set, the next onResume clears it and starts the program with loaded_ad false; onCreate
     * resets it to false.
     */
    private boolean needsReload = false;
    private ExitReceiver exitReceiver;
    /**
     * POSITION_OF_WEEK extra, -1 when absent; it is passed on to the player only for challenges.
     */
    private int weekPosition;
    /**
     * Message 291 only hides the loading dialog; 292 hides it and starts the program with
     * loaded_ad false. Other codes get the default handling.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    dismissLoading();
                    break;
                case 292:
                    dismissLoading();
                    startProgram(false);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private String stageDayText(int day) {
        // 从0开始计数
        String text = getResources().getString(R.string.stage_and_day);
        // Worked example: day 9 gives week 9/7+1 = 2 and position 9%7+1 = 3, which are passed as
        // strings into the stage_and_day format.
        int week = day / 7 + 1;
        int position = day % 7 + 1;
        return String.format(text, "" + week, "" + position);
    }

    /**
     * Clears notification id 3721, records the click and stores PROGRAM_START_TIME before opening
     * the player. showLoading travels as loaded_ad: the go button passes true, while the 292
     * message and the needsReload path pass false. CLEAR_TOP closes activities above an existing
     * player instance in the task rather than stacking another.
     */
    private void startProgram(boolean showLoading) {
        cancelNotification();
        if (challenge)
            bbase.getUsageTracker().record("Challenge_Go_Click", AppInfo.getCurrentName());
        else
            bbase.getUsageTracker().record("Program_Go_Click", AppInfo.getCurrentName());
        PreferenceHelper.getInstance(this).putLong("PROGRAM_START_TIME", System.currentTimeMillis());
        Intent mIntent = new Intent(WorkoutPreviewActivity.this, ProgramPlayActivity.class);
        mIntent.putExtra("CURRENT_PROGRAM", model);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("loaded_ad", showLoading);
        if (challenge) {
            mIntent.putExtra("challenge_position_of_week", weekPosition);
        }
        startActivity(mIntent);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    /**
     * Registers ExitReceiver for close_beginning_broadcast. onCreate calls this before the model
     * check, so the receiver exists even when the screen closes early, and onDestroy unregisters
     * it.
     */
    private void setTransparentStatusBar() {
        exitReceiver = new ExitReceiver();
        IntentFilter success = new IntentFilter();
        success.addAction("close_beginning_broadcast");
        registerReceiver(exitReceiver, success);
    }

    /**
     * Loads the banner. It clears the container, removes any ad for the source at index 3 of the
     * others list, and registers a listener that shows the banner in adContainer with
     * adsClickListener once loaded. The listener is built once and reused on reloads. Load
     * failures and closes are ignored.
     */
    private void setTranslucentStatusBar() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        AccountConfig.ADBean bannerADBean = bbase.getAccountConfig().getAds().getOthers().get(3);
        final String sourceName = bannerADBean.getSourceName();
        bbase.getAdManager().removeAd(sourceName);
        if (adsLoadCallback == null) {
            adsLoadCallback = new AdController.AdStateListener() {
                @Override
                public void onLoaded() {
                    try {
                        bbase.getAdManager().showBannerAd(sourceName, adContainer, adsClickListener, null);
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
        bbase.getAdManager().setListener(adsLoadCallback);
    }

    /**
     * Returns to MainActivity. CLEAR_TOP with SINGLE_TOP closes the screens above an existing
     * MainActivity and delivers the intent to it rather than recreating it, then this screen
     * finishes.
     */
    private void getStatusBarHeight() {
        Intent mIntent = new Intent(WorkoutPreviewActivity.this, MainActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mIntent);
        finish();
    }

    /**
     * There are three outcomes. If the PROGRAM_NAME category flag for this model id is set, it is
     * cleared and the screen exits without a dialog. If no stage reminder is set for the id, it
     * exits. Otherwise the reminder dialog is shown, and the screen stays open unless quit or
     * snooze succeeds.
     */
    private void handleBackPress() {
        boolean hasTitle = PreferenceHelper.getInstance().getCategoryBoolean("PROGRAM_NAME", model.get_id(), false);
        boolean hasReminder = RecordStats.isStageReminderSet(model.get_id());
        SMDataHelper.getInstance().getDb().query(SMReminder.class);
        if (hasTitle) {
            PreferenceHelper.getInstance().putCategoryBoolean("PROGRAM_NAME", model.get_id(), false);
            exitPage();
        } else if (!hasReminder) {
            exitPage();
        } else {
            bbase.getUsageTracker().record("Dialog_Preview_Show", AppInfo.getCurrentName());
            final ShareDialog2 dialog = new ShareDialog2(this, "DIALOG_TYPE_PROGRAM");
            dialog.setOnQuitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    exitPage();
                    bbase.getUsageTracker().record("Dialog_Preview_Quit_Click", AppInfo.getCurrentName());
                }
            });
            dialog.setOnSnoozeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        bbase.getUsageTracker().record("Dialog_Preview_Snooze_Click", AppInfo.getCurrentName());
                        dialog.dismiss();
                        // Challenges use a fixed challenge title; programs look up their name by
                        // model id.
                        String repeatTitle = challenge ? getResources().getString(R.string.programe_name_seven_day_challenge) : SMDataHelper.getSMName(model.get_id(), SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
                        Date day = new Date();
                        // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the value
                        // fits an int; for example 5,000,000,000 s gives 705,032,706.
                        int requestCode = (int) (day.getTime() / 1000 % (Integer.MAX_VALUE));
                        AlarmScheduler.scheduleRepeatNotification(WorkoutPreviewActivity.this, repeatTitle, requestCode,
                                model.get_id(), "_Pre");
                        exitPage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Close only dismisses the dialog, leaving the user on the preview.
            dialog.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭dialog
                    bbase.getUsageTracker().record("Dialog_Preview_Close_Click", AppInfo.getCurrentName());
                    dialog.dismiss();
                }
            });
            // Only records the back key. Returning false leaves the dialog's default back handling
            // in place.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                        bbase.getUsageTracker().record("Dialog_Preview_Back_Click", AppInfo.getCurrentName());
                    }
                    return false;
                }
            });
            dialog.show();

        }

    }

    /**
     * Back, the dialog's quit and snooze, and the missing-model case all leave through here.
     */
    private void exitPage() {
        if (backToMain) {
            getStatusBarHeight();
        } else {
            finish();
        }
    }

    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(3721);
    }

    /**
     * Checks isShowing first and ignores any exception from dismiss, so calling it when the dialog
     * is not shown does nothing.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Remote switch sw40 gates every banner load: the first one in onCreate and the reload after a
     * click.
     */
    private void loadAdIfEnabled() {
        if (RemoteSwitchManager.getInstance().isSwitchOn("sw40")) {
            setTranslucentStatusBar();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exercise_beginning;
    }

    @Override
    protected BaseActivity.SmToolbarType getToolbarType() {
        return SmToolbarType.MAIN_PAGE;
    }

    /**
     * Each finish, including those from ExitReceiver and exitPage, plays the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsReload = false;
        setTransparentStatusBar();
        if (getIntent() != null) {
            backToMain = getIntent().getBooleanExtra("BACK_TO_MAINACTIVITY", false);
            weekPosition = getIntent().getIntExtra("POSITION_OF_WEEK", -1);
        }
        // A missing model leaves through exitPage before any view lookup, since everything below
        // reads it.
        model = (AbstractModels) getIntent().getSerializableExtra("CURRENT_PROGRAM");
        if (model == null) {
            exitPage();
            return;
        }
        challenge = model.isChallenge();
        programDisplay = (RelativeLayout) findViewById(R.id.program_display);
        stageTitle = (TextView) findViewById(R.id.stage_title);
        challengeLayout = (RelativeLayout) findViewById(R.id.challenge);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(this.getString(R.string.preview_loading_message));
        if (challenge) {
            programDisplay.setVisibility(View.GONE);
            challengeLayout.setVisibility(View.VISIBLE);
            ChallengeModel challengeModel = (ChallengeModel) model;
            stageTitle.setText(stageDayText(challengeModel.getCurPos()));
        } else {
            programDisplay.setVisibility(View.VISIBLE);
            challengeLayout.setVisibility(View.GONE);
        }
        timeText = (TextView) findViewById(R.id.program_time);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The header height is 0.373 of the screen width; a 1080 px wide screen gives (int)402.84
        // = 402 px.
        int height = (int) (width * 0.373f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        programDisplay.setLayoutParams(params);
        titleText = (TextView) findViewById(R.id.program_title);
        kcalText = (TextView) findViewById(R.id.program_kcal);
        backButton = (ImageView) findViewById(R.id.btn_back);
        countText = (TextView) findViewById(R.id.exercise_count);
        recyclerView = (RecyclerView) findViewById(R.id.exercise_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goLayout = (LinearLayout) findViewById(R.id.btn_go);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        challengeBack = (ImageView) findViewById(R.id.challenge_back);
        final ExerciseAdapter adapter = new ExerciseAdapter(this, model.getAction());
        LinearLayout topView = new LinearLayout(this);
        // A 30 px empty footer leaves space after the last exercise row.
        topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
        adapter.setFooterView(topView);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.item_decoration_drawable);
        decoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        goLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProgram(true);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (challenge) {
                    bbase.getUsageTracker().record("Challenge_Page_Back_Click", AppInfo.getCurrentName());
                } else {
                    bbase.getUsageTracker().record("Program_Back_Click", AppInfo.getCurrentName());
                }
                handleBackPress();
            }
        });
        challengeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Challenge_Back_Click", AppInfo.getCurrentName());
                handleBackPress();
            }
        });
        String id = model.get_id();
        String name = "";
        // A failed name or picture lookup only leaves the title empty or keeps the layout's own
        // background.
        try {
            name = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Drawable drawable = null;
        try {
            drawable = SMDataHelper.getSMDrawable(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_DRAWABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeText.setText("7");
        titleText.setText(name);
        if (drawable != null) {
            programDisplay.setBackgroundDrawable(drawable);
        }
        kcalText.setText("" + model.getKcal());
        countText.setText("" + model.getAction().size());
        // Created before the first loadAdIfEnabled so the banner gets a non-null click listener.
        // Each click records the event for the banner source and loads a fresh banner.
        adsClickListener = new Ads.OnAdsClickListener() {
            @Override
            public void onAdsClick() {
                try {
                    AccountConfig.ADBean bannerADBean = bbase.getAccountConfig().getAds().getOthers().get(3);
                    String sourceName = bannerADBean.getSourceName();
                    bbase.getUsageTracker().record(NoahEvents.click(sourceName), AppInfo.getCurrentName());
                    loadAdIfEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        loadAdIfEnabled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending 291 messages are dropped. The receiver is non-null whenever onCreate ran, and
        // clearing the ad listeners drops this activity's references to them.
        messageHandler.removeMessages(291);
        if (exitReceiver != null)
            unregisterReceiver(exitReceiver);

        adsClickListener = null;
        adsLoadCallback = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs handleBackPress on key down; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = false;
        // Analytics names differ between challenge and program previews.
        if (challenge) {
            bbase.getUsageTracker().record("Challenge_Preview_PV", AppInfo.getCurrentName());
            UsageCommon.cRecordByDay("Challenge_Preview_UV");
        } else {
            bbase.getUsageTracker().record("Program_Activity_PV", AppInfo.getCurrentName());
            UsageCommon.cRecordByDay("Program_Activity_UV");
        }
        if (needsReload) {
            // Cleared before startProgram so one set of the flag launches the player once.
            needsReload = false;
            startProgram(false);
        }
    }

    /**
     * Closes this preview when close_beginning_broadcast arrives, through the overridden finish
     * and its animation.
     */
    class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
