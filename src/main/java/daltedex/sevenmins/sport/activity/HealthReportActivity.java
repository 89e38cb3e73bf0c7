/*
 * Health report screen built from the latest stored BMI record: it shows the BMI value, its
 * category, weight and height in the record's units, a list of programs recommended for that BMI,
 * and four share buttons. onCreate first fills the views and finishes early when there is no BMI
 * record, then configures the shared ShareManager, then wires the share buttons. That order
 * matters because the buttons and reportCard are looked up in the first step and shareKit is used
 * by the listeners. Three of the buttons render reportCard to an image file and pass its path to
 * shareKit, and onActivityResult forwards results to the share dialog.
 */
package daltedex.sevenmins.sport.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.colibrow.sharekits.ShareManager;
import com.daltedex.colibrow.sharekits.callback.ShareCallback;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.adapter.ProgramAdapter2;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.model.SMBMI;
import daltedex.sevenmins.sport.utils.ProgramRecommender;
import daltedex.sevenmins.sport.utils.ShareUtils;
import daltedex.sevenmins.sport.utils.SportUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HealthReportActivity extends BaseActivity {
    /**
     * Null means there is no record, and the activity finishes before any share setup.
     */
    private SMBMI bmiData;
    private CardView reportCard;
    private ImageView facebookButton;
    private ImageView twitterButton;
    private ImageView instagramButton;
    private ImageView othersButton;
    /**
     * Configured once in setTranslucentStatusBar and shared by all button listeners.
     */
    private ShareManager shareKit;
    /**
     * Created lazily by getProgressDialog and reused for every share.
     */
    private ProgressDialog mLoadingDialog;

    private void setTransparentStatusBar() {
        bbase.getUsageTracker().record("Health_Report_Show_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Health_Report_Show_UV");
        setTitleText(getResources().getString(R.string.health_report));
        bmiData = SportUtils.getLatestBmi();
        // finish alone does not stop onCreate, so onCreate checks bmiData again and skips the
        // remaining setup.
        if (bmiData == null) {
            finish();
            return;
        }
        reportCard = (CardView) findViewById(R.id.capture_view);
        TextView bmi = (TextView) findViewById(R.id.currentBMI);
        TextView height = (TextView) findViewById(R.id.currentHeight);
        TextView weight = (TextView) findViewById(R.id.currentWeight);
        TextView curStatus = (TextView) findViewById(R.id.currentStatus);
        TextView curStatus2 = (TextView) findViewById(R.id.currentStatus2);
        bmi.setText("" + bmiData.getBmi());
        String status = ProgramRecommender.getBmiCategory(bmiData.getBmi());
        // A two-word category puts the first word in curStatus2 and the second in curStatus; one
        // word hides curStatus2; words past the second are not shown.
        String[] statusText = status.split(" ");
        if (statusText.length > 1) {
            curStatus2.setText(statusText[0]);
            curStatus.setText(statusText[1]);
        } else {
            curStatus2.setVisibility(View.GONE);
            curStatus.setText(status);
        }
        // Weight uses the unit stored with the record, e.g. "70KG" or "154LB".
        if (bmiData.isKG())
            weight.setText(bmiData.getWeight_kg() + "KG");
        else
            weight.setText(bmiData.getWeight_lb() + "LB");
        // Height is shown as e.g. "170CM", or in feet and inches as "5FT7IN".
        if (bmiData.isCM())
            height.setText(bmiData.getHeight_cm() + "CM");
        else
            height.setText(bmiData.getHeight_ft() + "FT" + bmiData.getHeight_in() + "IN");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.suggest_program);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Scrolls the page to the top.
        scrollView.smoothScrollTo(0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list scrolls together with the outer ScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        // Inflated with attachToRoot false so the adapter can add it as the footer row.
        View bottomView = LayoutInflater.from(getActivityContext()).inflate(R.layout.workout_bottom, recyclerView, false);
        ProgramAdapter2 moreProgramAdapter = new ProgramAdapter2(this, ProgramRecommender.getRecommendedPrograms(bmiData.getBmi()));
        recyclerView.setAdapter(moreProgramAdapter);
        moreProgramAdapter.setFooterView(bottomView);
        facebookButton = (ImageView) findViewById(R.id.shareFacebook);
        twitterButton = (ImageView) findViewById(R.id.shareTwitter);
        instagramButton = (ImageView) findViewById(R.id.shareInstagram);
        othersButton = (ImageView) findViewById(R.id.shareOthers);
    }

    /**
     * Sets the share kit's default text, title, file, video, tags and URL, which later shares rely
     * on.
     */
    private void setTranslucentStatusBar() {
        shareKit = ShareManager.getInstance(this);
        shareKit.shareText(getResources().getString(R.string.share_default_title));
        shareKit.shareTitle("");
        shareKit.shareFile("http://cdn.example/default/campaign/share/share.webp");
        shareKit.shareVideo("https://fb.me/YOUR_APP_LINK_ID");
        // The share tags come from NoahUtils' token for this context.
        shareKit.shareTags(NoahUtils.getToken(this));
        try {
            // A malformed URL string is printed and no URL is set on the share kit.
            URL url = new URL(getResources().getString(R.string.exercise_done_twitter_url));
            shareKit.shareUrl(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the four share buttons; three capture reportCard as an image first, and the last
     * shares plain text.
     */
    private void getStatusBarHeight() {
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is non-cancelable and is shown before the card is rendered.
                getProgressDialog().show();
                bbase.getUsageTracker().record("Share_Facebook_Click", AppInfo.getCurrentName());
                String path = ShareUtils.saveViewAsImage(reportCard);
                if (!TextUtils.isEmpty(path)) {
                    shareKit.shareDescription(path);
                    shareKit.setListener(new ShareCallback() {
                        @Override
                        public void onResult(int i) {
                            // Only result codes 100, 101 and 102 dismiss the spinner; any other
                            // code leaves it showing.
                            if (i == 100 || i == 101 || i == 102) {
                                getProgressDialog().dismiss();
                            }
                        }
                    });
                    // The share starts from this activity, which is why onActivityResult forwards
                    // results to the share dialog.
                    shareKit.shareFromActivity(HealthReportActivity.this);
                } else
                    bbase.log("aaa", "cant share");
            }
        });
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Share_Twitter_Click", AppInfo.getCurrentName());
                String path = ShareUtils.saveViewAsImage(reportCard);
                if (!TextUtils.isEmpty(path)) {
                    // The title is reset to empty before this share.
                    shareKit.shareTitle("");
                    shareKit.shareDescription(path);
                    // Unlike the first button, this path uses performShare with no spinner and no
                    // result callback.
                    shareKit.performShare(1);
                } else
                    bbase.log("aaa", "cant share");
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Share_Instagram_Click", AppInfo.getCurrentName());
                String path = ShareUtils.saveViewAsImage(reportCard);
                if (!TextUtils.isEmpty(path)) {
                    shareKit.shareDescription(path);
                    shareKit.performShare(2);
                } else
                    bbase.log("aaa", "cant share");
            }
        });
        othersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbase.getUsageTracker().record("Share_Others_Click", AppInfo.getCurrentName());
                // Shares an empty text without rendering the card.
                ShareUtils.shareText("");
            }
        });
    }

    /**
     * Builds the spinner dialog on first use; later calls return the same instance.
     */
    private ProgressDialog getProgressDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mLoadingDialog.setMessage("Loading ...");
            mLoadingDialog.setCancelable(false);
        }
        return mLoadingDialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_health_report;
    }

    @Override
    protected SmToolbarType getToolbarType() {
        return SmToolbarType.NORMAL_BACK;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the share dialog so it can complete a pending share.
        shareKit.getShareDialog().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        // Matches the early finish above, so the share setup never runs without a BMI record.
        if (bmiData == null) {
            return;
        }
        setTranslucentStatusBar();
        getStatusBarHeight();
    }

}
