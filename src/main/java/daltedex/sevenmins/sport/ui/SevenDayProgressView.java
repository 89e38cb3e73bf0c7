/*
 * Builds the view for one seven-day stage of a challenge: seven day buttons, six connectors
 * between them, a check mark, a cup image and a title. The constructor inflates the layout and
 * looks up the shared views. It then calls refreshProgress to paint every day and connector from
 * RecordStats' last completed position, bindClickListeners to wire the buttons, and updateTitle to
 * show the stage number. Day i of stage s maps to the global position s*7+i. That position decides
 * both the colouring and whether a tap opens the workout preview, shows a toast or offers an
 * unlock-by-sharing dialog. Callers place getView() in their layout.
 */
package daltedex.sevenmins.sport.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.colibrow.sharekits.ShareManager;
import com.daltedex.colibrow.sharekits.callback.ShareCallback;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.ThirtyDaysActivity;
import daltedex.sevenmins.sport.activity.WorkoutPreviewActivity;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.model.ChallengeModel;
import daltedex.sevenmins.sport.utils.RecordStats;

import java.util.ArrayList;

public class SevenDayProgressView {


    private Context context;
    private View rootView;
    private LinearLayout contentLayout;
    private TextView titleTextView;
    private ImageView checkStateImage;
    private ImageView cupImage;
    private ArrayList<ChallengeModel> challenges;
    private int stageIndex = 0;
    private ShareManager shareKit;

    public SevenDayProgressView(Context ctx, ArrayList<ChallengeModel> challenges, int stageIndex) {
        this.context = ctx;
        this.challenges = challenges;
        this.stageIndex = stageIndex;

        // The context must be a ThirtyDaysActivity or this cast throws ClassCastException; the kit
        // kept here is reused by the unlock dialog's share action.
        shareKit = ShareManager.getInstance((ThirtyDaysActivity) context);
        shareKit.shareFile("http://cdn.example/campaign/share.webp");
        shareKit.shareVideo("https://fb.me/YOUR_APP_LINK_ID");


        // rootView is still null in a new instance, so the layout is always inflated here; with a
        // null parent, the root's layout attributes apply only once a caller adds the view to a
        // container.
        if (rootView == null) {
            rootView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_seven_day_progress, null);
        }
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
        titleTextView = (TextView) rootView.findViewById(R.id.check_tv);
        checkStateImage = (ImageView) rootView.findViewById(R.id.check_state);
        cupImage = (ImageView) rootView.findViewById(R.id.cup_img);
        // The four lookups above must come first, because refreshProgress draws on the check
        // image, cup image and content layout. The id arrays are field initializers, so they are
        // already filled when the constructor body runs.
        refreshProgress();
        bindClickListeners();
        updateTitle();
    }


    /**
     * Index i in the button, text and image arrays is day i of the stage (0..6); the two connector
     * arrays hold six entries, indexed 0..5.
     */
    private int[] buttonIds =
            new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7};
    private int[] dotLineIds = new int[]{R.id.dotline1, R.id.dotline2, R.id.dotline3, R.id.dotline4, R.id.dotline5, R.id.dotline6};
    private int[] lineIds = new int[]{R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5, R.id.line6};


    private int[] buttonTextIds = new int[]{R.id.button1_tv, R.id.button2_tv, R.id.button3_tv,
            R.id.button4_tv, R.id.button5_tv, R.id.button6_tv, R.id.button7_tv};
    private int[] buttonImageIds = new int[]{R.id.button1_img, R.id.button2_img, R.id.button3_img,
            R.id.button4_img, R.id.button5_img, R.id.button6_img, R.id.button7_img};


    /**
     * Paints one day button: 0 shows the selected ring with its image, 1 a grey ring with grey
     * text, 2 a dotted ring with highlight-coloured text. Any other state leaves the button
     * untouched; dayNum must be 0..6.
     */
    private void setDayState(int dayNum, int state) {
        if (state == 0) { // completed
            rootView.findViewById(buttonIds[dayNum]).setBackground(context.getResources().getDrawable(R.drawable.weekly_ring_background_selected));
            rootView.findViewById(buttonImageIds[dayNum]).setVisibility(View.VISIBLE);
            rootView.findViewById(buttonTextIds[dayNum]).setVisibility(View.GONE);
        } else if (state == 1) { // not yet reached
            rootView.findViewById(buttonIds[dayNum]).setBackground(context.getResources().getDrawable(R.drawable.weekly_ring_background_grey));
            rootView.findViewById(buttonImageIds[dayNum]).setVisibility(View.GONE);
            rootView.findViewById(buttonTextIds[dayNum]).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(buttonTextIds[dayNum])).setTextColor(context.getResources().getColor(R.color.grey_tv));
        } else if (state == 2) { // highlighted next day
            rootView.findViewById(buttonIds[dayNum]).setBackground(context.getResources().getDrawable(R.drawable.weekly_ring_background_dot));
            rootView.findViewById(buttonImageIds[dayNum]).setVisibility(View.GONE);
            rootView.findViewById(buttonTextIds[dayNum]).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(buttonTextIds[dayNum])).setTextColor(context.getResources().getColor(R.color.weekly_tv));
        }
    }

    /**
     * Connector styles: 0 shows the dotted line and hides the solid one, 1 a solid grey line, 2 a
     * solid highlight-coloured line; index must be 0..5.
     */
    private void setDotLineState(int dayNum, int state) {
        if (state == 0) {
            rootView.findViewById(dotLineIds[dayNum]).setVisibility(View.VISIBLE);
            rootView.findViewById(lineIds[dayNum]).setVisibility(View.GONE);
        } else if (state == 1) {
            rootView.findViewById(dotLineIds[dayNum]).setVisibility(View.GONE);
            rootView.findViewById(lineIds[dayNum]).setVisibility(View.VISIBLE);
            rootView.findViewById(lineIds[dayNum]).setBackgroundColor(context.getResources().getColor(R.color.grey_tv));
        } else if (state == 2) {
            rootView.findViewById(dotLineIds[dayNum]).setVisibility(View.GONE);
            rootView.findViewById(lineIds[dayNum]).setVisibility(View.VISIBLE);
            rootView.findViewById(lineIds[dayNum]).setBackgroundColor(context.getResources().getColor(R.color.weekly_tv));
        }
    }

    /**
     * Only this path sets the content background, and no other path resets it, so it stays after a
     * later refresh to another state.
     */
    private void showAllDone() {
        checkStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.check_done));
        contentLayout.setBackground(context.getResources().getDrawable(R.drawable.boder));
        setCupState(true);
        for (int i = 0; i < 7; ++i) {
            setDayState(i, 0);
        }
        for (int i = 0; i < 6; ++i) {
            setDotLineState(i, 2);
        }
    }

    /**
     * Used when the stage's first day is the next to do: day 0 highlighted and everything after it
     * grey.
     */
    private void showStartedProgress() {
        checkStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.check_notdone));
        setCupState(false);
        for (int i = 0; i < 7; ++i) {
            if (i == 0)
                setDayState(i, 2);
            else
                setDayState(i, 1);
        }
        for (int i = 0; i < 6; ++i) {
            if (i == 0)
                setDotLineState(i, 0);
            else
                setDotLineState(i, 1);
        }
    }

    private void showNoneDone() {
        checkStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.check_notdone));
        setCupState(false);
        for (int i = 0; i < 7; ++i) {
            setDayState(i, 1);
        }
        for (int i = 0; i < 6; ++i) {
            setDotLineState(i, 1);
        }
    }

    /**
     * Compares the global last completed position with the range s*7..s*7+6. For stage 1
     * (positions 7..13): 13 or more paints all done, exactly 6 highlights day 0, below 6 paints
     * all grey, and 7..12 falls to the in-progress branch. For stage 0, a stored position of -1
     * selects the started view.
     */
    public void refreshProgress() {
        int lastRecord = RecordStats.getLastCompletedChallengePos();
        if (lastRecord >= stageIndex * 7 + 6) { // done
            showAllDone();
        } else if (lastRecord == stageIndex * 7 - 1) { //ready for new progress, None done. The next one highlighted.
            showStartedProgress();
        } else if (lastRecord < stageIndex * 7 - 1) { // not started
            showNoneDone();
        } else { //在进行中，显示完成和highlight的那一天
            checkStateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.check_notdone));
            setCupState(false);
            // In this branch the relative value is 0..5, so a next day to highlight always exists.
            // Example: stage 1 with last record 9 gives 2: days 0-2 completed, day 3 highlighted,
            // days 4-6 grey; connectors 2 and 3 dotted, 0-1 coloured, 4-5 grey.
            int relativeLastRecord = lastRecord - stageIndex * 7;
            for (int i = 0; i < 7; ++i) {
                if (i <= relativeLastRecord) //完成
                    setDayState(i, 0);
                else if (i > relativeLastRecord + 1) { //后面没有完成
                    setDayState(i, 1);
                } else { // 高亮
                    setDayState(i, 2);
                }

            }
            for (int i = 0; i < 6; ++i) {
                if (i == relativeLastRecord || i == relativeLastRecord + 1) // 高亮
                    setDotLineState(i, 0);
                else if (i < relativeLastRecord) // 已完成
                    setDotLineState(i, 2);
                else
                    setDotLineState(i, 1);
            }
        }
    }


    /**
     * Picks the done or not-done cup picture for stages 0 to 3; any other stage index leaves the
     * cup image as it is. The isDown flag means the stage is complete.
     */
    public void setCupState(boolean isDown) {
        switch (stageIndex) {
            case 0:
                if (isDown)
                    cupImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cup_done_1_img));
                else
                    cupImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cup_notdone_1));
                break;
            case 1:
                if (isDown)
                    cupImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cup_done_2_img));
                else
                    cupImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cup_notdone_2));
                break;
            case 2:
                if (isDown)
                    cupImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cup_done_3_img));
                else
                    cupImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cup_notdone_3));
                break;
            case 3:
                if (isDown)
                    cupImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cup_done_4_img));
                else
                    cupImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cup_notdone_4));
                break;
            default:
                break;
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Reads challenges 0..6, so the list must hold this stage's seven challenges and have at least
     * seven entries, or get throws IndexOutOfBoundsException. The final copies let each listener
     * keep its own day and challenge.
     */
    public void bindClickListeners() {
        for (int i = 0; i < 7; ++i) {
            final ChallengeModel challenge = challenges.get(i);
            final int dayIndex = i;
            rootView.findViewById(buttonIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Logs the one-based global day number: stage 1, day 0 records "8".
                    bbase.getUsageTracker().record(UsageCommon.Challenge_Stage_Day(((stageIndex * 7 + dayIndex + 1) + "").toString()), AppInfo.getCurrentName());

                    // The unlock flag and progress are read at click time, so a successful share
                    // takes effect on the next tap without rebuilding the view.
                    final boolean isDone = PreferenceHelper.getInstance().getBoolean("UNLOCK_IS_DONE", false);
                    int completed = RecordStats.getLastCompletedChallengePos();

                    // The unlock dialog appears only for the first day of the second stage, when
                    // the flag is unset and the last completed position is exactly 6, meaning
                    // stage 0 is finished and nothing of stage 1. Every other case takes the
                    // normal path below.
                    if (dayIndex == 0 && stageIndex == 1 && !isDone && completed == 6) {
                        final ShareDialog2 unlockDialog = new ShareDialog2(context, "DIALOG_TYPE_UNLOCK");
                        unlockDialog.setOnQuitClickListener(new View.OnClickListener() {
                            //unlock
                            @Override
                            public void onClick(View v) {
                                bbase.getUsageTracker().record("Dialog_Unlock_Invite_Click", AppInfo.getCurrentName());
                                unlockDialog.dismiss();
                                // The callback is set on the kit before the share starts; only
                                // result code 200 stores the flag, which stops this dialog from
                                // appearing again.
                                shareKit.setListener(new ShareCallback() {
                                    @Override
                                    public void onResult(int code) {
                                        if (code == 200) {
                                            PreferenceHelper.getInstance().putBoolean("UNLOCK_IS_DONE", true);
                                        }
                                    }
                                });
                                shareKit.performShare(5);

                            }
                        });
                        unlockDialog.setOnCloseClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bbase.getUsageTracker().record("Dialog_Unlock_Close_Click", AppInfo.getCurrentName());
                                unlockDialog.dismiss();
                            }
                        });
                        // Returning false lets the dialog still handle the back key as usual; the
                        // listener only records the back press.
                        unlockDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                                        && !event.isCanceled()) {
                                    bbase.getUsageTracker().record("Dialog_Unlock_Back_Click", AppInfo.getCurrentName());
                                }
                                return false;
                            }
                        });
                        unlockDialog.show();
                        bbase.getUsageTracker().record("Dialog_Unlock_Show", AppInfo.getCurrentName());
                    } else {
                        // Example: stage 1 day 2 is position 9, so it opens only when the last
                        // completed position is at least 8.
                        if ((stageIndex * 7 + dayIndex) > RecordStats.getLastCompletedChallengePos() + 1) { // only the next to be finish one is available
                            Toast.makeText(context, contentLayout.getResources().getString(R.string.challenge_not_available_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, WorkoutPreviewActivity.class);
                            // SINGLE_TOP with CLEAR_TOP reuses an existing WorkoutPreviewActivity
                            // in the task and removes activities above it instead of stacking a
                            // new copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // putExtra accepts the model only as a Serializable or Parcelable
                            // value.
                            intent.putExtra("CURRENT_PROGRAM", challenge);

                            // Sends the day within the stage (0..6), not the global position.
                            intent.putExtra("POSITION_OF_WEEK", dayIndex);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    public void updateTitle() {
        // The stage string's placeholder gets a String, so it must be %s; the number shown is
        // one-based, with stage 0 shown as 1.
        String weekNum = String.format(context.getResources().getString(R.string.seven_day_stage), (stageIndex + 1) + "");
        titleTextView.setText(weekNum);
    }
}
