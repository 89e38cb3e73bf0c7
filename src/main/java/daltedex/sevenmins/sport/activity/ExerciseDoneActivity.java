/*
 * Records a just-finished workout and shows its completion screen. onCreate saves a record for the
 * program passed in the intent and marks a challenge day complete. It then unlocks streak, day and
 * workout achievements from the stored records, fills the summary views, share bundle and optional
 * reminder row, and loads ads behind remote switches. The program and challenge flag set while
 * saving are read by the later steps, so saving must run first. Leaving by the back key passes
 * through a one-time reminder prompt, reminder creation and an at-most-daily rating dialog before
 * returning to the main or challenge screen; repeat restarts the same program.
 */
package daltedex.sevenmins.sport.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.func.ads.BBaseAdView;
import com.daltedex.business.func.rate.RateDialogApi;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.ads.NativeAds;
import com.litesuits.orm.db.assit.QueryBuilder;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.alarm.AlarmScheduler;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.model.ChallengeModel;
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.model.SMBMI;
import daltedex.sevenmins.sport.model.SMChallenge;
import daltedex.sevenmins.sport.model.SMRecord;
import daltedex.sevenmins.sport.model.SMReminder;
import daltedex.sevenmins.sport.ui.CircleProgressBar;
import daltedex.sevenmins.sport.ui.RippleBackground;
import daltedex.sevenmins.sport.ui.WeightSettingDialog;
import daltedex.sevenmins.sport.utils.RecordStats;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;
import daltedex.sevenmins.sport.utils.SportUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * Relies on the inherited toolbar field and getActivityContext; the layout and toolbar style come
 * from the two overrides near the end.
 */
public class ExerciseDoneActivity extends BaseActivity {

    private TextView exerciseCountText;
    private TextView kcalText;

    private TextView finishedTimesText;
    private TextView doneCountsText;
    private TextView countsUnitText;

    private CardView reportCard;

    private CardView adCard;
    private BBaseAdView adContainer;

    private ImageView doneBackground;
    private FrameLayout achievementBg;

    private ImageView repeatButton;
    private ImageView shareButton;

    /**
     * Set once showReminderDialog has run, so the reminder prompt appears at most once per
     * instance of this screen; shouldShowReminderDialog reads it.
     */
    private boolean reminderDialogShown = false;

    private AdController.AdStateListener adListener;
    private AdController.AdStateListener nativeAdListener;

    private CircleProgressBar progressBar;
    private TextView stageNameText;
    private TextView progressText;

    private TextView programName;
    private TextView programTitleText;
    private TextView programContentText;
    private CheckBox completeCheckBox;
    private TextView reminderText;
    private LinearLayout reminderView;

    private LinearLayout weightView;
    private TextView currentWeightText;

    /**
     * Read from the CURRENT_PROGRAM extra in saveWorkoutRecord and null before that; hasReminder,
     * initViews, repeatProgram and onResume dereference it, so saveWorkoutRecord must run before
     * them.
     */
    private AbstractModels program;
    /**
     * Copied from program.isChallenge() while saving; picks the challenge branches for stage text,
     * progress, navigation and usage stats, and guards every cast of program to ChallengeModel.
     */
    private boolean challenge = false;

    /**
     * Distinct non-empty currentDay strings across all saved records, rebuilt from scratch on each
     * updateDayAchievements call.
     */
    private HashSet<String> recordDays;
    private RelativeLayout shareContent;

    /**
     * Reminder passed in the reminder extra, left null if the cast fails; whether the reminder row
     * shows is decided by hasReminder from the database, not by this field.
     */
    private SMReminder reminder;

    // Each stage consists of 7 days
    private String getStageName(int stageZeroIndexed) {
        // Example: index 9 gives stage 9 / 7 + 1 = 2 and day 9 % 7 + 1 = 3; index 0 gives stage 1,
        // day 1. Both numbers are passed to the format as strings.
        int stageInt = stageZeroIndexed / 7 + 1;
        int day = stageZeroIndexed % 7 + 1;
        return String.format(getResources().getString(R.string.stage_and_day), stageInt + "", day + "");
    }

    /**
     * Unlocks every stored achievement of the given type whose goal number, parsed from its p_id,
     * is at most completions and that is not yet complete; already completed ones are skipped, so
     * calling it again does not unlock twice.
     */
    private void unlockAchievements(int completions, String achievementType) {
        ArrayList<SMAchievement> goals = (ArrayList<SMAchievement>) SMDataHelper.getInstance().getDb().
                query(new QueryBuilder(SMAchievement.class).whereEquals("type", achievementType));
        if (goals != null && goals.size() > 0) {
            for (SMAchievement achievement : goals) {
                if (!achievement.isComplete) {
                    int goalNumber = SportUtils.parseTypeNumber(achievement.p_id, achievementType);
                    // Example: with completions 5 and incomplete goals of 3 and 7, only the goal
                    // of 3 unlocks; the goal of 7 waits for later records.
                    if (goalNumber <= completions) {
                        bbase.getUsageTracker().record(UsageCommon.Achi_Badge_OK(achievement.p_id), AppInfo.getCurrentName());
                        markNewAchievement(achievementType, achievement);
                        // Sets the DAILY_RATE preference flag on any unlock, alongside the
                        // per-type new-achievement markers.
                        PreferenceHelper.getInstance().putBoolean("DAILY_RATE", true);
                        achievement.setComplete(true);
                        achievement.setNewTag(true);
                        // The achievement is saved as complete and tagged new before its share
                        // screen opens.
                        SMDataHelper.getInstance().getDb().update(achievement);

                        // One share screen is started per achievement unlocked in this pass, so
                        // reaching two goals at once opens two.
                        Intent share = new Intent(getActivityContext(), ShareAchievementActivity.class);
                        share.putExtra("CURRENT_ACHIEVEMENT", achievement);
                        startActivity(share);
                    }
                }
            }
        }
    }


    /**
     * Opens the share detail screen with the prepared bundle; shared by the share button area and
     * the report card.
     */
    private void startShareDetail(Bundle bundle) {
        bbase.getUsageTracker().record("Complete_Share_Click", AppInfo.getCurrentName());
        Intent shareIntent = new Intent();
        shareIntent.setClass(this, ShareDetailActivity.class);
        shareIntent.putExtras(bundle);
        startActivity(shareIntent);
    }

    /**
     * Stores a has-new flag and the p_id of the unlocked achievement per type; if several of one
     * type unlock in a pass, the last one's id remains. Other type strings are ignored.
     */
    private void markNewAchievement(String achievementType, SMAchievement achievement){
        switch (achievementType){
            case "TYPE_COMBOS":
                PreferenceHelper.getInstance().putBoolean("NEW_ACHIEVEMENT_HASCOMBOS", true);
                PreferenceHelper.getInstance().putString("NEW_ACHIEVEMENT_COMBOS",achievement.p_id);
                break;
            case "TYPE_DAYS":
                PreferenceHelper.getInstance().putBoolean("NEW_ACHIEVEMENT_HASDAYS", true);
                PreferenceHelper.getInstance().putString("NEW_ACHIEVEMENT_DAYS",achievement.p_id);
                break;
            case "TYPE_WORKOUTS":
                PreferenceHelper.getInstance().putBoolean("NEW_ACHIEVEMENT_HASWORKOUTS", true);
                PreferenceHelper.getInstance().putString("NEW_ACHIEVEMENT_WORKOUTS",achievement.p_id);
                break;
        }
    }

    /**
     * Ripple shown on the share area from initViews until the repeat button stops it.
     */
    private RippleBackground shareRipple;
    /**
     * Runs the three achievement checks in order: longest streak, distinct workout days, then
     * total workouts. Called after the new record is saved so the current workout counts toward
     * each.
     */
    private void setTransparentStatusBar() {
        getStatusBarHeight();
        updateDayAchievements();
        updateWorkoutAchievements();
    }

    /**
     * Marks the stored challenge row whose p_id equals the current program id as complete; only
     * the first match is updated, and nothing happens for plain programs or when no row matches.
     */
    private void setTranslucentStatusBar() {
        //mark current challenge as complete
        if (challenge) {
            ArrayList<SMChallenge> challenges = (ArrayList<SMChallenge>) SMDataHelper.getInstance().getDb().
                    query(new QueryBuilder(SMChallenge.class).whereEquals("p_id", program.get_id()));
            if (challenges != null && challenges.size() > 0) {
                SMChallenge c = challenges.get(0);
                c.setComplete(true);
                SMDataHelper.getInstance().getDb().update(c);
            }
        }
    }

    private void getStatusBarHeight() {
        // Streak achievements compare goals against the longest run reported by
        // RecordStats.getMaxStreak.
        unlockAchievements(RecordStats.getMaxStreak(), "TYPE_COMBOS");
    }

    private void updateWorkoutAchievements() {
        // The total includes the record saved moments earlier in onCreate; a null result skips the
        // check.
        ArrayList<SMRecord> sms = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        if (sms != null) {
            unlockAchievements(sms.size(), "TYPE_WORKOUTS");
        }
    }

    private void updateDayAchievements() {
        ArrayList<SMRecord> sms;
        // Rebuilt each call so days counted on an earlier call are not kept.
        recordDays = new HashSet<>();
        sms = SMDataHelper.getInstance().getDb().query(SMRecord.class);
        if (sms != null && sms.size() > 0) {
            for (int i = 0; i < sms.size(); i++) {
                SMRecord s = sms.get(i);
                // Records without a day string are left out of the distinct-day count.
                if (!TextUtils.isEmpty(s.getCurrentDay())) {
                    recordDays.add(s.getCurrentDay());
                }

            }
        }
        // Example: five records spread over three different day strings unlock day goals up to 3.
        unlockAchievements(recordDays.size(), "TYPE_DAYS");
    }

    private void saveWorkoutRecord() {
        // Also sets the program and challenge fields that the rest of the screen relies on.
        program = (AbstractModels) getIntent().getSerializableExtra("CURRENT_PROGRAM");
        challenge = program.isChallenge();
        SMRecord record = new SMRecord();
        String p_id = program.get_id();
        // Start time written by repeatProgram before a replay; 0 when the preference has never
        // been set.
        long createTime = PreferenceHelper.getInstance(this).getLong("PROGRAM_START_TIME", 0L);
        long endTime = System.currentTimeMillis();
        // Day key in year/month/day form; equal strings mark the same day in
        // updateDayAchievements.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd");
        String currentDay = formatter.format(new Date());
        String kcalCount = program.getKcal()+"";
        record.setP_id(p_id);
        // Circuits and duration are stored as fixed values rather than measured ones.
        record.setCircuits("1");
        record.setCreateTime(createTime);
        record.setDuringTime(7L);
        record.setEndTime(endTime);
        record.setKcal(kcalCount);
        record.setCurrentDay(currentDay);
        SMDataHelper.getInstance().getDb().save(record);
    }

    /**
     * Binds the views, wires listeners, sets up the reminder row, broadcasts refreshes and fills
     * the summary from program and the stored records, so it must run after saveWorkoutRecord.
     */
    private void initViews() {
        shareRipple = (RippleBackground) findViewById(R.id.rippleShare);
        shareRipple.startRippleAnimation();
        repeatButton = (ImageView) findViewById(R.id.btnRepeat);
        progressBar = (CircleProgressBar) findViewById(R.id.exercise_progress);
        stageNameText = (TextView) findViewById(R.id.stage_name);
        shareButton = (ImageView) findViewById(R.id.btnShare);
        progressText = (TextView) findViewById(R.id.tv_progress);
        shareContent = (RelativeLayout) findViewById(R.id.btnShareContent);
        reportCard = (CardView) findViewById(R.id.exercise_report);
        doneBackground = (ImageView) findViewById(R.id.exercise_done_background);
        achievementBg = (FrameLayout) findViewById(R.id.achievement_bg);
        programName = (TextView) findViewById(R.id.program_name);
        exerciseCountText = (TextView) findViewById(R.id.exercise_count);
        programTitleText = (TextView) findViewById(R.id.program_title_name);
        programContentText = (TextView) findViewById(R.id.program_content_name);
        kcalText = (TextView) findViewById(R.id.exercise_kcal);
        finishedTimesText = (TextView) findViewById(R.id.finished_times);
        doneCountsText = (TextView) findViewById(R.id.exercise_done_counts);
        countsUnitText = (TextView) findViewById(R.id.counts_unit);
        adContainer = (BBaseAdView) findViewById(R.id.ad_container);
        adCard = (CardView) findViewById(R.id.exercise_done_ad);
        completeCheckBox = (CheckBox) findViewById(R.id.isChecked);
        reminderText = (TextView) findViewById(R.id.workout_reminder_tv);
        reminderView = (LinearLayout) findViewById(R.id.workout_reminder_view);

        weightView = (LinearLayout)findViewById(R.id.setting_weight_view);
        currentWeightText = (TextView)findViewById(R.id.current_weight_tv);

        refreshWeight();

        weightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeightSettingDialog d = new WeightSettingDialog(getActivityContext());
                // The weight text is re-read whenever the dialog closes, whether or not a new
                // weight was saved.
                d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        refreshWeight();
                    }
                });
                d.show();
            }
        });

        completeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bbase.getUsageTracker().record("Complete_CheckBox_Click", AppInfo.getCurrentName());
            }
        });

        try {
            reminder = (SMReminder) getIntent().getSerializableExtra("reminder");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When a matching reminder already exists the reminder row is hidden, which also stops
        // repeatProgram and handleBackPress from creating another.
        if (hasReminder()) {
            reminderView.setVisibility(View.GONE);
        } else {
            Calendar c = Calendar.getInstance();

            // Text is kept in HH:mm form because createReminder splits it on the colon.
            final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

            // The picker always opens at the time captured here, not at the last time picked.
            final  int hour = c.get(Calendar.HOUR_OF_DAY);
            final  int minute = c.get(Calendar.MINUTE);
            final TextView reminderText = (TextView) findViewById(R.id.workout_reminder_tv);
            reminderText.setText(timeFormat.format(c.getTime()));
            reminderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bbase.getUsageTracker().record("Complete_Clock_Time_Click", AppInfo.getCurrentName());
                    new TimePickerDialog(getActivityContext(), new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            c.set(Calendar.MINUTE, minuteOfHour);
                            // Only the shown HH:mm text changes; the reminder is not saved until
                            // repeat or back with the checkbox ticked.
                            c.set(Calendar.SECOND, 0);
                            reminderText.setText(timeFormat.format(c.getTime()));
                        }
                    },  hour, minute, DateFormat.is24HourFormat(ExerciseDoneActivity.this)).show();
                }
            });
        }

        // Announces the new record with two broadcast actions, sent on every creation of this
        // screen.
        Intent intent1 = new Intent();
        intent1.setAction("REFRESH_FRAGMENT_BROADCAST");
        sendBroadcast(intent1);

        Intent intent2 = new Intent();
        intent2.setAction("CHALLENGE_NEED_REFRESH");
        sendBroadcast(intent2);

        if (toolbar != null) {
            // Toolbar navigation pops the whole fragment back stack or finishes, bypassing the
            // reminder prompt, reminder creation and rating flow of handleBackPress.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bbase.getUsageTracker().record("Complete_Back_Click", AppInfo.getCurrentName());
                    FragmentManager manager = getSupportFragmentManager();
                    if (manager != null && manager.getBackStackEntryCount() > 0) {
                        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        finish();
                    }
                }
            });
        }

        // The count includes the record just saved.
        int finishedTimes = RecordStats.countByPlanId(program.get_id());
        String finishedTimesDetailText;
        String doneCountsDetailText;
        // Counts of 0 or 1 use the singular strings, larger counts the plural ones.
        if (finishedTimes <= 1) {
            finishedTimesDetailText = getResources().getString(R.string.finished_single_times);
            doneCountsDetailText = getResources().getString(R.string.share_time);
        } else {
            finishedTimesDetailText = getResources().getString(R.string.finished_times);
            doneCountsDetailText = getResources().getString(R.string.share_times);
        }
        String finishedTimesString = String.format(finishedTimesDetailText, finishedTimes);
        String doneCountsString = String.format(doneCountsDetailText, finishedTimes + "");
        // Expects the formatted text as number, space, unit; the first part fills the count view
        // and the second the unit view.
        String[] doneCounts = doneCountsString.split(" ");
        finishedTimesText.setText(finishedTimesString);
        doneCountsText.setText(doneCounts[0]);
        countsUnitText.setText(doneCounts[1]);

        // Same query as finishedTimes, passed separately as the circuit count in the share bundle.
        int currentCircuits = RecordStats.countByPlanId(program.get_id());
        String currentID = program.get_id();
        Drawable completeDrawable;
        // If the share drawable cannot be loaded, the layout's default background stays.
        try{
            completeDrawable = SMDataHelper.getSMDrawable(currentID, SMDataHelper.SM_NAME_TYPE.PROGRAM_SHARE_DRAWABLE);
        }catch(Exception e){
            completeDrawable = null;
            e.printStackTrace();
        }
        if (completeDrawable != null) {
            doneBackground.setImageDrawable(completeDrawable);
        }

        String currentProgramName = "";
        try {
            currentProgramName = SMDataHelper.getSMName(currentID, SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any program id containing stage overrides the looked-up name with the challenge title.
        if (currentID.contains("stage")) {
            currentProgramName = getResources().getString(R.string.programe_name_seven_day_challenge);
        }
        exerciseCountText.setText(program.getAction().size() + "");
        kcalText.setText(program.getKcal()+"");

        programName.setText(currentProgramName);
        programTitleText.setText(currentProgramName);
        if(challenge) {
            String stageName = getStageName(((ChallengeModel) program).getCurPos());
            programContentText.setText(stageName);
            progressBar.setVisibility(View.VISIBLE);
            // Percent of 28 positions done, using integer division: last completed index 6 gives 7
            // * 100 / 28 = 25, index 27 gives 100.
            progressBar.setProgress((RecordStats.getLastCompletedChallengePos() + 1) * 100 / 28);
            stageNameText.setVisibility(View.VISIBLE);
            stageNameText.setText(stageName);
            progressText.setText(((RecordStats.getLastCompletedChallengePos() + 1) * 100 / 28 + "%"));
        } else {
            programContentText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            stageNameText.setVisibility(View.GONE);
        }
        // Built once and reused by both share listeners; the kcal and exercise entries are read
        // from text views filled above, so this must follow them.
        final Bundle shareBundle = new Bundle();
        shareBundle.putString("PROGRAM_NAME", currentProgramName);
        shareBundle.putString("PROGRAM_COUNTS", finishedTimes + "");
        shareBundle.putInt("PROGRAM_SHARE_TYPE", 0);
        shareBundle.putString("CURRENT_PROGRAM", currentID);
        shareBundle.putString("PROGRAM_TIMES", doneCountsString);
        shareBundle.putString("PROGRAM_CIRCUITS", currentCircuits + "");
        shareBundle.putString("PROGRAM_KCAL", kcalText.getText().toString());
        shareBundle.putBoolean("NEEDS_SHOW_DAY", false);
        shareBundle.putString("PROGRAM_EXERCISES", exerciseCountText.getText().toString());

        shareContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startShareDetail(shareBundle);
            }
        });

        reportCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShareDetail(shareBundle);
            }
        });
        // Stops the share ripple before leaving for the replay.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareRipple.stopRippleAnimation();
                bbase.getUsageTracker().record("Complete_Repeat_Click", AppInfo.getCurrentName());
                repeatProgram();
            }
        });
    }

    private void repeatProgram() {
        // Creates the reminder only when the reminder row is showing and its checkbox is ticked.
        if (reminderView.getVisibility() == View.VISIBLE && completeCheckBox.isChecked()) {
            createReminder();
        }
        // Resets the start time that saveWorkoutRecord reads when this replay finishes.
        PreferenceHelper.getInstance(this).putLong("PROGRAM_START_TIME", System.currentTimeMillis());
        Intent programMain = new Intent(this, ProgramPlayActivity.class);
        programMain.putExtra("CURRENT_PROGRAM", program);
        startActivity(programMain);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        // Finishes this screen so the replay does not return to this copy of it.
        finish();
    }

    /**
     * Asks whether to add a reminder; the negative button leaves to the challenge or main screen,
     * the positive one opens the add-reminder screen on top of this one without finishing it.
     */
    private void showReminderDialog() {
        bbase.getUsageTracker().record("Dialog_PtoR_Show", AppInfo.getCurrentName());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.program_reminder_dialog_content));
        // No list items; the dialog shows only the message and two buttons.
        builder.setMultiChoiceItems(null, null, null);
        builder.setNegativeButton(getResources().getString(R.string.program_reminder_dialog_no_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bbase.getUsageTracker().record("Dialog_PtoR_Later_Click", AppInfo.getCurrentName());
                if (challenge) {
                    goToThirtyDays();
                } else {
                    goToMain();
                }
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.program_reminder_dialog_yes_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bbase.getUsageTracker().record("Dialog_PtoR_Cancel_Click", AppInfo.getCurrentName());
                Intent intent = new Intent(ExerciseDoneActivity.this, AddReminderActivity.class);
                intent.putExtra("CURRENT_PROGRAM", program.get_id());
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        // Outside taps do not dismiss it, so the user must pick a button or use back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Button colors are set after show because AlertDialog.getButton returns null before the
        // dialog is created.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_text));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_text));
        // Recorded so the next back press skips the prompt and goes on to the reminder and rating
        // steps.
        reminderDialogShown = true;
    }

    private void goToMain() {
        Intent i = new Intent(this, MainActivity.class);
        // Clear-top with single-top returns to an existing main screen, dropping the screens above
        // it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    private void goToThirtyDays() {
        Intent intent = new Intent(this, ThirtyDaysActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private boolean shouldShowReminderDialog() {
        // True when the checkbox is missing or unticked; a ticked box means a reminder will be
        // created instead of asking.
        boolean needShow = completeCheckBox != null ? !completeCheckBox.isChecked() ? true : false : true;
        // Also requires that no matching reminder exists and the prompt has not been shown yet.
        needShow &= (!hasReminder() && !reminderDialogShown);
        return needShow;
    }

    private boolean hasReminder() {
        boolean res = false;
        // Scans every stored reminder for one that covers the current program.
        ArrayList<SMReminder> reminders = SMDataHelper.getInstance().getDb().query(SMReminder.class);
        boolean isChallenge = program.isChallenge();
        for (SMReminder r : reminders) {
            // For a challenge program, any reminder tied to a stage or the seven-day challenge
            // counts as a match, not only one with the same id.
            boolean rIsStage = r.p_id.contains("stage") || r.p_id.contains("seven_day_challenge");
            if (r.p_id.equals(program.get_id()) || (isChallenge && rIsStage)) {
                res = true;
                break;
            }
        }
        return res;
    }

    private void loadNativeAd() {
        // Native ads use the source at index 4 of the configured list, full-screen ads the one at
        // index 0.
        final String name = bbase.getAccountConfig().getAds().getOthers().get(4).getSourceName();
        bbase.getAdManager().preloadAds(name);
        // Listener is created once and reused on later calls until onDestroy clears it.
        if (nativeAdListener == null) {
            nativeAdListener = new AdController.AdStateListener() {
                @Override
                public void onLoaded() {
                    try {
                        bbase.getAdManager().showNativeAd(name, adContainer, R.layout.donepage_bbase_adview_layout, new AdController.NativeListener() {
                            @Override
                            public void onNativeShown() {

                            }

                            @Override
                            public void onNativeLoaded(NativeAds nativeAds) {
                                // The ad card stays hidden unless a native ad actually loads.
                                adCard.setVisibility(View.VISIBLE);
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
        // Registers the listener with the shared ad manager after preloading the source.
        bbase.getAdManager().setListener(nativeAdListener);
    }

    private void loadAdOne() {
        try {
            // The whole lookup and setup is wrapped, so a missing source entry only prints a stack
            // trace.
            final String name = bbase.getAccountConfig().getAds().getOthers().get(0).getSourceName();
            bbase.getAdManager().preloadAds(name);
            if (adListener == null) {
                adListener = new AdController.AdStateListener() {
                    @Override
                    public void onLoaded() {
                        try {
                            // Shows the full-screen ad as soon as it loads, with no listener for
                            // its result.
                            bbase.getAdManager().showFullScreenAd(name, (AdController.FullScreenListener) null);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleBackPress() {
        // Runs in up to three passes: first the reminder prompt if needed; otherwise the reminder
        // is created if requested, then either the rating dialog or navigation away.
        if (shouldShowReminderDialog()) {
            showReminderDialog();
        } else {
            if (reminderView.getVisibility() == View.VISIBLE && completeCheckBox.isChecked()) {
                createReminder();
            }
            long lastShowTime = PreferenceHelper.getInstance().getLong("LAST_SHOW_RATE_US", 0L);
            // Rating is skipped when it was already shown today or the user already acted on it;
            // then the screen leaves straight to the challenge or main screen.
            if (DateUtils.isToday(lastShowTime) || PreferenceHelper.getInstance().getBoolean("NEED_TO_RATE", false)) {
                if (challenge) {
                    goToThirtyDays();
                } else {
                    goToMain();
                }
            } else {
                // On the rating path the screen does not navigate; the user stays until the next
                // back press.
                bbase.rate().setFeatureTitle(getString(R.string.app_name));
                bbase.rate().setRateActionListener(new RateDialogApi.OnRateActionListener() {
                    @Override
                    public void onAction(int i) {
                        // Any rating action sets NEED_TO_RATE, which skips the rating dialog on
                        // every later visit.
                        PreferenceHelper.getInstance().putBoolean("NEED_TO_RATE", true);
                        // Hiding the row means the next back press does not create the reminder a
                        // second time.
                        if(reminderView.getVisibility() == View.VISIBLE){
                            reminderView.setVisibility(View.GONE);
                        }
                    }
                });
                // Show time is stored before the dialog opens, so even an unanswered dialog blocks
                // another one for today.
                PreferenceHelper.getInstance().putLong("LAST_SHOW_RATE_US", System.currentTimeMillis());
                bbase.rate().setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if(reminderView.getVisibility() == View.VISIBLE){
                            reminderView.setVisibility(View.GONE);
                        }
                    }
                });
                bbase.rate().showDialog(getActivityContext(), "feedback@mail.example");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exercise_done_new;
    }

    @Override
    protected SmToolbarType getToolbarType() {
        return SmToolbarType.MAIN_PAGE;
    }

    /**
     * Builds a repeating reminder for the current program from the HH:mm text and schedules its
     * alarm.
     */
    private void createReminder(){
        String timeString = reminderText.getText().toString();
        String[] hrmt = timeString.split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        c.setTimeInMillis(System.currentTimeMillis());
        if (hrmt == null || hrmt.length != 2) {
            hrmt[0] = "20";
            hrmt[1] = "00";
        }
        // Hour and minute come from the text; seconds keep the current value.
        c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hrmt[0]));
        c.set(Calendar.MINUTE, Integer
                .valueOf(hrmt[1]));
        // schedule for tomorrow if the time has already passed today
        if (currentTime > c.getTimeInMillis()) {
            // Example: at 21:30 a chosen 20:00 is already past, so the reminder moves to 20:00 the
            // next day; a chosen 22:00 stays today.
            c.add(Calendar.DATE, 1);
        }

        // The reminder is saved as repeating and open, with its first notice at the computed time.
        SMReminder reminder = new SMReminder();
        reminder.setRepeat(true);
        reminder.setOpen(true);
        reminder.setUpdateTime(System.currentTimeMillis());
        reminder.setNoticeTime(c.getTimeInMillis());
        reminder.setCreateTime(System.currentTimeMillis());
        reminder.setP_id(program.get_id());
        SMDataHelper.getInstance().getDb().save(reminder);
        // Any alarm already set for this reminder is cancelled before scheduling, so it is not
        // registered twice.
        AlarmScheduler.cancelAlarm(this, reminder);
        AlarmScheduler.scheduleAlarm(this, reminder);
    }

    private void refreshWeight(){
        // Shows the newest stored weight in its saved unit, or the add-here prompt when none is
        // stored.
        SMBMI smbmi = SportUtils.getLatestBmi();
        if(smbmi == null){
            currentWeightText.setText(getResources().getString(R.string.add_here));
        }else{
            if(smbmi.isKG()){
                currentWeightText.setText(smbmi.getWeight_kg()+"KG");
            }else{
                currentWeightText.setText(smbmi.getWeight_lb()+"LB");
            }
        }
    }

    /**
     * Order matters: saving sets program and adds the record, the challenge is then marked
     * complete, achievements count the new record, and only then are views filled from those
     * results.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        saveWorkoutRecord();

        setTranslucentStatusBar();
        setTransparentStatusBar();

        initViews();

        // Each ad type loads only when its remote switch is on.
        if (RemoteSwitchManager.getInstance().isSwitchOn("sw42")) {
            loadAdOne();
        }

        if (RemoteSwitchManager.getInstance().isSwitchOn("sw38")) {
            loadNativeAd();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener references so a later call recreates them.
        nativeAdListener = null;
        adListener = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key presses go to handleBackPress; every key, back included, returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handleBackPress();
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Challenge completions are counted per day number, curPos + 1, so index 0 is logged as
        // day 1.
        if (challenge) {
            int day = ((ChallengeModel) program).getCurPos() + 1;
            bbase.getUsageTracker().record(UsageCommon.Complete_Stage_PV(day + ""), AppInfo.getCurrentName());
            UsageCommon.cRecordByDay(UsageCommon.Complete_Stage_UV(day + ""));
        } else {
            bbase.getUsageTracker().record("Complete_Activity_PV", AppInfo.getCurrentName());
            UsageCommon.cRecordByDay("Complete_Activity_UV");
        }
    }
}
