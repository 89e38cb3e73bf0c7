/*
 * Shows a full-screen card for one achievement passed in the launching intent and lets the user
 * share it. onCreate fills the card from the achievement, then sets up the ShareManager with
 * default text, title, media and link, and then wires the share buttons. The achievement must be
 * read first because every later step uses it. The Facebook, Twitter and Instagram buttons each
 * render the share card to an image through ShareUtils and pass the returned string to the
 * ShareManager as the description. The other-apps button shares only the text.
 */
package daltedex.sevenmins.sport.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.utils.ShareUtils;
import daltedex.sevenmins.sport.utils.SportUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class ShareAchievementActivity extends AppCompatActivity {


    private ImageView facebookButton;
    private ImageView twitterButton;
    private ImageView instagramButton;
    private ImageView othersButton;

    /**
     * Read from the CURRENT_ACHIEVEMENT extra. Its type and p_id drive the label, the icon, the
     * badge name and the share sentence.
     */
    private SMAchievement achievement;

    /**
     * Layout that is rendered to an image on every Facebook, Twitter or Instagram click.
     */
    private LinearLayout shareCard;

    /**
     * Configured once in setupShareKit. After that, the click handlers update only the description
     * and, for Twitter, the title.
     */
    private ShareManager shareKit;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls run in this order because setupShareKit reads the achievement that initViews
        // loads, and setShareListeners attaches to the buttons that initViews finds.
        super.onCreate(savedInstanceState);
        initViews();
        setupShareKit();
        setShareListeners();
    }

    private void initViews(){
        // Read before anything else, since every later step dereferences this achievement.
        achievement = (SMAchievement) getIntent().getSerializableExtra("CURRENT_ACHIEVEMENT");

        setContentView(R.layout.layout_share_dialog);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);

        //record achievement detail dialog PV
        bbase.getUsageTracker().record("Achi_Share_Badge_PV", AppInfo.getCurrentName());
        //record achievement detail dialog UV
        UsageCommon.cRecordByDay("Achi_Share_Badge_UV");

        shareCard = (LinearLayout) findViewById(R.id.share_card);

        TextView shareName = (TextView) findViewById(R.id.share_text);
        ImageView shareIcon = (ImageView) findViewById(R.id.share_achievement_icon);
        ImageView btnClose = (ImageView) findViewById(R.id.btn_cancel);
        TextView shareText = (TextView) findViewById(R.id.share_type);
        TextView shareContent = (TextView) findViewById(R.id.share_content);

        facebookButton = (ImageView) findViewById(R.id.shareFacebook);
        twitterButton = (ImageView) findViewById(R.id.shareTwitter);
        instagramButton = (ImageView) findViewById(R.id.shareInstagram);
        othersButton = (ImageView) findViewById(R.id.shareOthers);

        // A type other than these three leaves the label with its layout text, while getShareText
        // falls back to the workout sentence for that type.
        if (achievement.getType().equals("TYPE_COMBOS")) {
            shareText.setText(getResources().getString(R.string.combo));
        } else if (achievement.getType().equals("TYPE_DAYS")) {
            shareText.setText(getResources().getString(R.string.total_day));
        } else if (achievement.getType().equals("TYPE_WORKOUTS")) {
            shareText.setText(getResources().getString(R.string.workouts));
        }

        shareContent.setText(getShareText());

        //set onclick
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Achi_Badge_Cancel_Click", AppInfo.getCurrentName());
                finish();
            }
        });

        // If SportUtils returns null for the icon or the name, the layout's default stays in
        // place.
        Drawable currentDrawable = SportUtils.getAchievementDrawable(achievement.isComplete, achievement.p_id);
        if (currentDrawable != null) shareIcon.setImageDrawable(currentDrawable);
        String currentDrawableName = SportUtils.getAchievementName(achievement.p_id);
        if (currentDrawableName != null) shareName.setText(currentDrawableName);
    }

    /**
     * Picks the sentence template by type and fills it with the number that
     * SportUtils.parseTypeNumber derives from p_id and type. TYPE_COMBOS and TYPE_DAYS have their
     * own templates, and every other type uses the workout template.
     */
    private String getShareText(){
        String shareText;
        if (achievement.type.equals("TYPE_COMBOS")) {
            shareText = String.format(getResources().getString(R.string.badge_combo_share), SportUtils.parseTypeNumber(achievement.p_id, achievement.type));
        } else if (achievement.type.equals("TYPE_DAYS")) {
            shareText = String.format(getResources().getString(R.string.badge_total_day_share), SportUtils.parseTypeNumber(achievement.p_id, achievement.type));
        } else {
            shareText = String.format(getResources().getString(R.string.badge_workout_share), SportUtils.parseTypeNumber(achievement.p_id, achievement.type));
        }
        return shareText;
    }

    /**
     * Sets the fields that every share starts from. The per-click description is added later by
     * the button handlers.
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

    private void setShareListeners(){
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is not cancelable, so only the dismiss calls below or in the
                // callback close it.
                getProgressDialog().show();
                bbase.getUsageTracker().record("Share_Facebook_Click", AppInfo.getCurrentName());
                String msg = ShareUtils.saveViewAsImage(shareCard);
                // An empty capture means there is nothing to share, so the click only logs and
                // closes the spinner.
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
                    // The share dialog's activity results reach it through the onActivityResult
                    // override below.
                    shareKit.shareFromActivity(ShareAchievementActivity.this);
                } else {
                    getProgressDialog().dismiss();
                    bbase.log("aaa", "cant share");
                }
            }
        });
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Share_Twitter_Click", AppInfo.getCurrentName());
                String msg = ShareUtils.saveViewAsImage(shareCard);
                if (!TextUtils.isEmpty(msg)) {
                    // Resets the title on each click, then passes 1 to performShare. The Instagram
                    // handler below passes 2 and keeps the title from setup.
                    shareKit.shareTitle(getShareText());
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
                String msg = ShareUtils.saveViewAsImage(shareCard);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The click is recorded after super.onBackPressed has started finishing the activity.
        bbase.getUsageTracker().record("Achi_Badge_Back_Click", AppInfo.getCurrentName());
    }
}
