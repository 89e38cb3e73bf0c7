/*
 * Shows a shareable card that summarizes either a finished program or a workout record, built from
 * intent extras, and lets the user share it. onCreate reads the extras into fields, finds and
 * sizes the views, fills them, configures the ShareManager and then wires the buttons.
 * readIntentExtras must run first because both the view binding and getShareText read its fields.
 * The layout comes from getLayoutResId via BaseActivity. The Facebook, Twitter and Instagram
 * buttons render the captureView card to an image through ShareUtils and pass the result as the
 * share description, while the other-apps button shares only the sentence.
 */
package daltedex.sevenmins.sport.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.colibrow.sharekits.ShareManager;
import com.daltedex.colibrow.sharekits.callback.ShareCallback;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.utils.ShareUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class ShareDetailActivity extends BaseActivity {


    /**
     * Receives a program-specific background in bindProgramData.
     */
    private LinearLayout shareBackground;

    /**
     * These defaults stay only when the intent has no extras. Otherwise each field takes
     * Bundle.getString's result, which is null for a missing key.
     */
    private String programNameText = "";
    private String currentProgram = "";
    private String programCountsText = "";
    private String programTimesText = "";
    private String programKcalText = "";
    private String programDayText = "";
    private String programExercisesText = "";
    private String programCircuitsText = "";

    /**
     * needsShowDay hides the days row when true. needsShowTotal drops the program name from the
     * record sentence.
     */
    private boolean needsShowDay = false;
    private boolean needsShowTotal = false;

    /**
     * 0: program share, 1: record share
     */
    private int programShareType = 0;


    private TextView programName;
    private TextView programCounts;
    private TextView programTimes;
    private TextView programKcal;

    private TextView programKcalUnit;
    private TextView programDaysUnit;
    private TextView programExercisesUnit;


    private TextView iveDoneView;

    private TextView programDays;
    private LinearLayout daysView;

    private TextView programExercises;
    /**
     * Card that is rendered to an image for the image shares. initViews sizes it from the screen
     * width.
     */
    private CardView captureView;

    private ImageView othersButton;
    private ImageView facebookButton;
    private ImageView twitterButton;
    private ImageView instagramButton;
    private ImageView closeButton;

    private ShareManager shareKit;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be loaded before any view is bound or share text is built.
        readIntentExtras();
        initViews();
        bindProgramData();
        setupShareKit();
        setClickListeners();
    }

    private void bindProgramData() {
        // Splits PROGRAM_TIMES on spaces and shows the first two tokens as count and time. For
        // example, "12 min" gives "12" and "min".
        String[] counts =  programTimesText.split(" ");
        // Type 0 uses the minutes and exercises units and a fixed 7 in the days field. Type 1 uses
        // the days and circuits units and the PROGRAM_DAY text. Any other type leaves these text
        // views as laid out.
        if(programShareType == 0){
            programKcalUnit.setText(getResources().getString(R.string.exercise_kcal));
            programDaysUnit.setText(getResources().getString(R.string.min));
            programExercisesUnit.setText(getResources().getString(R.string.exercises));
            programName.setText(programNameText);
            programCounts.setText("" + counts[0]);
            programTimes.setText(""+ counts[1]);
            programExercises.setText(programExercisesText);
            programKcal.setText(programKcalText);
            programDays.setText("" + 7);
        }else if(programShareType == 1){
            programKcalUnit.setText(getResources().getString(R.string.exercise_kcal));
            programDaysUnit.setText(getResources().getString(R.string.days));
            programExercisesUnit.setText(getResources().getString(R.string.circuits));
            programName.setText(programNameText);
            programCounts.setText("" + counts[0]);
            programTimes.setText(""+ counts[1]);
            programExercises.setText(programExercisesText);
            programKcal.setText(programKcalText);
            programDays.setText(programDayText);
        }
        // With no program, the track background is used. Otherwise a drawable is looked up, and a
        // lookup exception is only printed.
        if(currentProgram == null){
            shareBackground.setBackground(getResources().getDrawable(R.drawable.share_track));
        }else {
            Drawable currentDrawable = null;
            try {
                currentDrawable = SMDataHelper.getSMDrawable(currentProgram, SMDataHelper.SM_NAME_TYPE.PROGRAM_SHARE_DRAWABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Program names containing "stage" or "seven_day_challenge" always get the challenge
            // background, overriding the lookup. A null drawable keeps the layout background.
            if (currentProgram.contains("stage") || currentProgram.contains("seven_day_challenge")) {
                currentDrawable = getResources().getDrawable(R.drawable.share_seven_day_challenge);
            }
            if (currentDrawable != null) shareBackground.setBackground(currentDrawable);
        }
    }


    /**
     * Copies each extra into its field. Without a bundle, the empty-string and false defaults
     * stay, and programShareType stays 0.
     */
    private void readIntentExtras(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            needsShowDay = bundle.getBoolean("NEEDS_SHOW_DAY");
            needsShowTotal = bundle.getBoolean("NEEDS_SHOW_TOTAL");
            programShareType = bundle.getInt("PROGRAM_SHARE_TYPE");
            programNameText = bundle.getString("PROGRAM_NAME");
            currentProgram = bundle.getString("CURRENT_PROGRAM");
            programCountsText = bundle.getString("PROGRAM_COUNTS");
            programTimesText = bundle.getString("PROGRAM_TIMES");
            programKcalText = bundle.getString("PROGRAM_KCAL");
            programCircuitsText = bundle.getString("PROGRAM_CIRCUITS");
            programDayText = bundle.getString("PROGRAM_DAY");
            programExercisesText = bundle.getString("PROGRAM_EXERCISES");
        }
    }

    private void setClickListeners(){
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is not cancelable, so it closes only through the dismiss calls in
                // this handler or its callback.
                getProgressDialog().show();
                bbase.getUsageTracker().record("Share_Facebook_Click", AppInfo.getCurrentName());
                String msg = ShareUtils.saveViewAsImage(captureView);
                if (!TextUtils.isEmpty(msg)) {
                    shareKit.shareDescription(msg);
                    // Dismisses the spinner when the share reports result code 100, 101 or 102.
                    shareKit.setListener(new ShareCallback() {
                        @Override
                        public void onResult(int shareResultCode) {
                            switch (shareResultCode) {
                                case 100: {
                                    getProgressDialog().dismiss();
                                    break;
                                }
                                case 101:
                                    getProgressDialog().dismiss();
                                    break;
                                case 102:
                                    getProgressDialog().dismiss();
                                    break;
                            }
                        }
                    });
                    shareKit.shareFromActivity(ShareDetailActivity.this);
                } else {
                    getProgressDialog().dismiss();
                    bbase.log("aaa", "cant share");
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Share_Close_Click", AppInfo.getCurrentName());
                finish();
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Share_Twitter_Click", AppInfo.getCurrentName());
                String msg = ShareUtils.saveViewAsImage(captureView);
                if (!TextUtils.isEmpty(msg)) {
                    String shareText = getShareText();
                    // Keeps only the text before the first "http" in the sentence. If "http" does
                    // not occur, split returns the whole sentence as element 0.
                    shareText = shareText.split("http")[0];
                    shareKit.shareTitle(shareText);
                    shareKit.shareDescription(msg);
                    shareKit.performShare(1);
                } else {
                    bbase.log("aaa", "cant share");
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Share_Instagram_Click", AppInfo.getCurrentName());
                String msg = ShareUtils.saveViewAsImage(captureView);
                if (!TextUtils.isEmpty(msg)) {
                    shareKit.shareDescription(msg);
                    shareKit.performShare(2);
                } else {
                    bbase.log("aaa", "cant share");
                }
            }
        });

        othersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Share_Others_Click", AppInfo.getCurrentName());
                // Shares only the sentence through ShareUtils, without capturing the card or using
                // the ShareManager.
                ShareUtils.shareText(getShareText());
            }
        });
    }

    private void initViews(){

        programName = (TextView) findViewById(R.id.program_name);
        programCounts = (TextView) findViewById(R.id.program_counts);
        programDays = (TextView) findViewById(R.id.program_days);
        captureView = (CardView) findViewById(R.id.capture_view);
        programKcal = (TextView) findViewById(R.id.program_kcal);
        programKcalUnit = (TextView) findViewById(R.id.program_kcal_unit);
        programDaysUnit = (TextView) findViewById(R.id.program_days_unit);
        iveDoneView = (TextView)findViewById(R.id.iveDone);
        programExercisesUnit = (TextView) findViewById(R.id.program_exercises_unit);

        facebookButton = (ImageView) findViewById(R.id.shareFacebook);
        twitterButton = (ImageView) findViewById(R.id.shareTwitter);
        programTimes = (TextView) findViewById(R.id.program_times);
        instagramButton = (ImageView) findViewById(R.id.shareInstagram);
        shareBackground = (LinearLayout)findViewById(R.id.share_background);
        othersButton = (ImageView) findViewById(R.id.shareOthers);

        programExercises = (TextView) findViewById(R.id.program_exercises);
        closeButton = (ImageView)findViewById(R.id.btn_close);
        daysView = (LinearLayout)findViewById(R.id.days_view);

        // The row is GONE when NEEDS_SHOW_DAY is true and visible otherwise.
        daysView.setVisibility(needsShowDay ? View.GONE : View.VISIBLE);

        // Sizes the card from the screen width. For example, at 1080 px wide and density 3, 32 dp
        // is 96 px, giving a width of 984 and a height of 984 / 1.905 = 516. The 16 dp side
        // margins become 48 px and the 42 dp top margin becomes 126 px.
        int width = getActivityContext().getResources().getDisplayMetrics().widthPixels;
        float z = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, getResources().getDisplayMetrics());
        float s = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        float b = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, getResources().getDisplayMetrics());

        int newWidth = (int)(width - z);
        // The divisor fixes the card's width-to-height ratio, so the captured image keeps the same
        // shape on every screen.
        int newHeight = (int)(newWidth / 1.905f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newWidth, newHeight);
        lp.setMargins((int)s, (int)b, (int)s, 0);
        captureView.setLayoutParams(lp);
    }

    /**
     * Sets the fields that every share starts from. The click handlers later add the description
     * and, for Twitter, a trimmed title.
     */
    private void setupShareKit(){
        shareKit = ShareManager.getInstance(this);
        shareKit.shareText(getResources().getString(R.string.share_default_title));
        shareKit.shareTitle(getShareText());
        shareKit.shareFile("http://cdn.example/campaign/share.webp");
        shareKit.shareVideo("https://fb.me/APP_LINK_ID");
        shareKit.shareTags(NoahUtils.getToken(this));
        // If the string resource is not a valid URL, the stack trace is printed and no URL is set,
        // but the rest of the setup still applies.
        try {
            URL shareUrl = new URL(getResources().getString(R.string.exercise_done_twitter_url));
            shareKit.shareUrl(shareUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the sentence shared as the title, tweeted in trimmed form, and sent by the other-apps
     * button. Any type besides 0 and 1 returns "".
     */
    private String getShareText() {
        String lastString = "";
        if(programShareType == 0){     //program
            // PROGRAM_COUNTS, PROGRAM_CIRCUITS and PROGRAM_KCAL must parse as decimal integers, or
            // Integer.valueOf throws NumberFormatException. A count of "3" picks
            // single_program_shares, and "1" picks single_program_share. The template is then
            // filled with the name, the circuits and the kcal.
            String currentStrings = Integer.valueOf(programCountsText) > 1 ? getResources().getString(R.string.single_program_shares) :getResources().getString(R.string.single_program_share);
           lastString = String.format(currentStrings ,programNameText,Integer.valueOf(programCircuitsText),Integer.valueOf(programKcalText));
        }else if(programShareType == 1){     //record
            String currentStrings = getActivityContext().getResources().getString(R.string.exercise_record_share);
            // When needsShowTotal is set, the name slot receives "". Otherwise it receives the
            // program name followed by a comma.
            lastString =  needsShowTotal ? String.format(currentStrings,"",programCountsText,programKcalText) : String.format(currentStrings ,programNameText +"," ,programCountsText,programKcalText);
        }
        return lastString;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the page-view event is recorded each time the page returns to
        // the foreground.
        super.onResume();
        //record share detail page PV
        bbase.getUsageTracker().record("Share_Page_Show_PV", AppInfo.getCurrentName());
        //record share detail page UV
        UsageCommon.cRecordByDay("Share_Page_Show_UV");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_layout_share_detail;
    }

    @Override
    protected BaseActivity.SmToolbarType getToolbarType() {
        return BaseActivity.SmToolbarType.MAIN_PAGE;
    }


    /**
     * Creates the spinner on first use and returns the same instance afterwards, so show and
     * dismiss act on one dialog.
     */
    private ProgressDialog getProgressDialog(){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the ShareManager's dialog. shareKit is already set,
        // because onCreate ran before any result arrives.
        shareKit.getShareDialog().onActivityResult(requestCode, resultCode, data);
    }
}
