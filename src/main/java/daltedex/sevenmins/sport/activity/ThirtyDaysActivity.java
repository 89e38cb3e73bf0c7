/*
 * Builds a 28-day challenge screen with a progress bar sized by the last completed challenge
 * position, a days-left count and four week views made from consecutive slices of seven
 * challenges. The start button opens a workout preview for the next challenge. At position 6,
 * without the stored unlock flag, it asks the user to share first. setTransparentStatusBar does
 * all of this building, runs from onCreate and again on each "CHALLENGE_NEED_REFRESH" broadcast,
 * so it must stay repeatable. The receiver is registered once and removed in onDestroy. Back
 * navigation goes through setTranslucentStatusBar, which either returns to MainActivity or just
 * finishes.
 */
package daltedex.sevenmins.sport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.colibrow.sharekits.ShareManager;
import com.daltedex.colibrow.sharekits.callback.ShareCallback;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.ChallengeModel;
import daltedex.sevenmins.sport.ui.SevenDayProgressView;
import daltedex.sevenmins.sport.ui.ShareDialog2;
import daltedex.sevenmins.sport.utils.RecordStats;

import java.util.ArrayList;

public class ThirtyDaysActivity extends BaseActivity {

	private SevenDayProgressView weekOneView,weekTwoView,weekThreeView,weekFourView;
	private LinearLayout containerLayout;
	private TextView remainProgressView,dayLeftView,remainDayView;
	private LinearLayout progressBar,startButtonLayout;
	private ScrollView scrollView;
	/**
	 * Read fresh on each build; the week views take indices 0 to 27, so a list shorter than 28
	 * entries makes subList throw.
	 */
	private ArrayList<ChallengeModel> challengeList;
	private ChallengeRefreshReceiver refreshReceiver;

	private ShareManager shareKit;
	/**
	 * Taken from the BACK_TO_MAINACTIVITY extra, default false; it decides where back navigation
	 * leads.
	 */
	private boolean backToMainActivity = false;

	private void setTransparentStatusBar() {

		challengeList = SMDataHelper.getInstance().getChallengeDatas();
		if(getIntent() != null)
			backToMainActivity = getIntent().getBooleanExtra("BACK_TO_MAINACTIVITY",false);

		// The navigation click first pops every fragment on the back stack when there are any, and
		// leaves the screen only when the stack is empty.
		if(toolbar != null)
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

                    FragmentManager seventhFragmentManager = getSupportFragmentManager();
					if(seventhFragmentManager != null && seventhFragmentManager.getBackStackEntryCount() > 0)
						seventhFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    else
                        setTranslucentStatusBar();
				}
			});

		registerRefreshReceiver();

		containerLayout = (LinearLayout) findViewById(R.id.container);
		progressBar = (LinearLayout) findViewById(R.id.progress);
		startButtonLayout = (LinearLayout) findViewById(R.id.btn_start);
		shareKit = ShareManager.getInstance(this);

		shareKit.shareFile("http://cdn.example/campaign/share.webp");
        shareKit.shareVideo("https://fb.me/APP_LINK_ID");
		// Captured once per build; the click listener keeps using this value until a broadcast
		// triggers a rebuild.
		final int currentProgramePos = RecordStats.getLastCompletedChallengePos();
		startButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bbase.getUsageTracker().record("Challenge_Page_Start_Click", AppInfo.getCurrentName());

				boolean unlockIsDone = PreferenceHelper.getInstance().getBoolean("UNLOCK_IS_DONE", false);
				// Position 6 blocks further challenges until UNLOCK_IS_DONE is true; the flag is
				// written only by the share result below.
				if(currentProgramePos == 6 && !unlockIsDone){
					final ShareDialog2 shareDialog2 = new ShareDialog2(ThirtyDaysActivity.this,"DIALOG_TYPE_UNLOCK");
					shareDialog2.setOnCloseClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							shareDialog2.dismiss();
						}
					});
					shareDialog2.setOnQuitClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							shareDialog2.dismiss();
							// The listener is set only when the user chooses to share; any result
							// other than 200 leaves the gate closed.
							shareKit.setListener(new ShareCallback() {
								@Override
								public void onResult(int i) {
									// 200 marks a completed share
									if(i == 200){
										shareDialog2.dismiss();
										PreferenceHelper.getInstance().putBoolean("UNLOCK_IS_DONE",true);
									}
								}
							});
							shareKit.performShare(5);
						}
					});
					shareDialog2.show();
				}
				else{
					// The next challenge is pos + 1, and after position 27 it wraps to index 0.
					// POSITION_OF_WEEK is (pos + 1) % 7, so pos 9 gives challenge index 10 and
					// week position 3.
					ChallengeModel pm = currentProgramePos == 27 ? challengeList.get(0) : challengeList.get(currentProgramePos + 1);

					Intent i = new Intent(ThirtyDaysActivity.this,WorkoutPreviewActivity.class);
					i.putExtra("CURRENT_PROGRAM", pm);
					i.putExtra("POSITION_OF_WEEK", (currentProgramePos+1)%7);
					startActivity(i);
				}

			}
		});
		remainProgressView = (TextView) findViewById(R.id.remain_progress);
		dayLeftView = (TextView) findViewById(R.id.day_left);
		remainDayView = (TextView) findViewById(R.id.remain_day);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The division happens in int before the result becomes float: pos 9 gives 1000 / 28 = 35,
		// shown as "35.0%", and the bar width is 35 percent of the screen width.
		float percent = 100 * (currentProgramePos+1) / 28;
		int width = (int)(dm.widthPixels * percent / 100);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT);
		progressBar.setLayoutParams(params);
		remainProgressView.setText(percent+"%");
		// Days left is 27 minus the position, so pos 9 leaves 18; the singular text is used only
		// when exactly 1 remains.
		int dayLeft = 27-RecordStats.getLastCompletedChallengePos();
		remainDayView.setText(dayLeft + "");
		if(dayLeft == 1)
			dayLeftView.setText(getResources().getString(R.string.seven_day_left_day));
		else
			dayLeftView.setText(getResources().getString(R.string.seven_day_left_days));


		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Each week gets a copy of seven consecutive challenges plus its week index, from 0 to 3.
		weekOneView = new SevenDayProgressView(this,new ArrayList<>(challengeList.subList(0,7)),0);
		weekTwoView = new SevenDayProgressView(this,new ArrayList<>(challengeList.subList(7,14)),1);
		weekThreeView = new SevenDayProgressView(this,new ArrayList<>(challengeList.subList(14,21)),2);
		weekFourView = new SevenDayProgressView(this,new ArrayList<>(challengeList.subList(21,28)),3);

		LinearLayout.LayoutParams fParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		fParams.gravity = Gravity.CENTER;
		fParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		// Clearing first lets a rebuild replace the week views rather than stack a second set
		// under the old ones.
		containerLayout.removeAllViews();
		containerLayout.addView(weekOneView.getView(), fParams);
		containerLayout.addView(weekTwoView.getView(),fParams);
		containerLayout.addView(weekThreeView.getView(),fParams);

		bottomParams.gravity = Gravity.CENTER;
		bottomParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		// The last week gets the same 24dp top margin plus a 28dp bottom margin, converted to
		// pixels for the current screen density.
		bottomParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
		containerLayout.addView(weekFourView.getView(),bottomParams);
	}

	private void setTranslucentStatusBar() {

		if (backToMainActivity) {
			getStatusBarHeight();
		} else {
			finish();
		}
	}

	private void getStatusBarHeight() {

		//返回键到首页
		Intent intent = new Intent(ThirtyDaysActivity.this, MainActivity.class);
		// SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity and removes activities above
		// it before this one finishes.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		//执行跳转回首页后，删除该activity
		finish();
	}


	private void registerRefreshReceiver(){
		// the receiver is registered once; a refresh must not register another one
		if(refreshReceiver != null)
			return;
		refreshReceiver = new ChallengeRefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CHALLENGE_NEED_REFRESH");
		registerReceiver(refreshReceiver, intentFilter);
	}


	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setTitleText("7x4 Challenge");
		setTransparentStatusBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(refreshReceiver != null)
			unregisterReceiver(refreshReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back key press records the click and goes through setTranslucentStatusBar without
		// calling the superclass; the method returns false for all keys.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			bbase.getUsageTracker().record("Challenge_Page_Back_Click",AppInfo.getCurrentName());
			setTranslucentStatusBar();

		}
		return false;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_third_days_program;
	}

	@Override
	protected SmToolbarType getToolbarType() {
		return SmToolbarType.NORMAL_BACK;
	}

	@Override
	protected void onResume() {
		super.onResume();
		bbase.getUsageTracker().record("Challenge_Page_Show_PV", AppInfo.getCurrentName());
		// A page-view event is recorded on every resume, and the UV event goes through
		// cRecordByDay.
		UsageCommon.cRecordByDay("Challenge_Page_Show_UV");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the share dialog so it can report the share outcome to the
		// callback set above.
		shareKit.getShareDialog().onActivityResult(requestCode, resultCode, data);
	}

	class ChallengeRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebuilds the whole screen with fresh challenge data and progress; the registration
			// guard keeps a second receiver from being added.
			setTransparentStatusBar();
		}
	};
}
