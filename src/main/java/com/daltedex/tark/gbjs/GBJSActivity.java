/*
 * Shows the charging lock page and handles every way it can close. The static startLockScreen is
 * the launch entry for the service and for guide acceptance, and it opens the page only when both
 * settings flags allow. onCreate builds the two fragments, opens on the charge page and waits for
 * a swipe that settles on the blank page. Each exit path (close callback, back press, swipe)
 * stores a reason label in closeReason. onDestroy records that label, or a generic one when the
 * activity ended some other way.
 */
package com.daltedex.tark.gbjs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.daltedex.tark.gbjs.base.record.DataCollect;
import com.daltedex.tark.gbjs.labels.PlatformLabels;
import com.daltedex.tark.gbjs.lockscreen.LockScreenSettings;
import com.daltedex.tark.gbjs.state.GlobalFlags;
import com.daltedex.tark.gbjs.ui.BatteryChargeFragment;

import java.util.ArrayList;

/**
 * Lock page built on a two-page pager: index 0 is a transparent BlankFragment and index 1 is the
 * BatteryChargeFragment. A scroll that comes to rest on the blank page unlocks and finishes the activity.
 */
public class GBJSActivity extends FragmentActivity implements BatteryChargeFragment.CloseCallback {

    private boolean firstLaunch = false;
    private BatteryChargeFragment lockScreenFragment;
    private ViewPager viewPager;
    private PageAdapter pagerAdapter;
    /**
     * PageAdapter reads this list directly, so getCount and the page indices follow its contents
     * and order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set by whichever exit path runs; null means no known path, and onDestroy turns that into the
     * generic finish label.
     */
    private String closeReason = null;

    /**
     * Callable from any context, such as the service or the guide listener; nothing opens unless
     * both the activity flag and the lock flag in LockScreenSettings are on.
     */
    public static void startLockScreen(Context context) {

        if (GlobalFlags.isEnabled) {
            Log.i("LockScreen", "GBJSActivity: startLockScreenActivity---->isGBJSActivityEnable(): " + LockScreenSettings.getInstance().isLockScreenActivityEnabled());
        }

        if (LockScreenSettings.getInstance().isLockScreenActivityEnabled() && LockScreenSettings.getInstance().isLockScreenEnabled()) {
            if (GlobalFlags.isEnabled) {
                Log.i("LockScreen", "GBJSActivity: GBJSActivity.startActivity");
            }

            Intent i = new Intent();
            i.setClass(context, GBJSActivity.class);
            // NEW_TASK is needed because callers pass a service or receiver context rather than an
            // activity; NO_ANIMATION pairs with the overridePendingTransition in onCreate so the
            // page appears without a transition.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // A failed launch is only logged, so callers get no signal that the lock page did not
            // appear.
            try {
                context.startActivity(i);
            } catch (Exception ex) {
                if (GlobalFlags.isEnabled) {
                    Log.i("LockScreen", "start GBJSActivity fail");
                }
            }
        }
    }

    @Override
    public void onClose() {
        // Reached through CloseCallback from BatteryChargeFragment; storing the reason before
        // finish makes onDestroy record it instead of the fallback.
        closeReason = PlatformLabels.getInstance().finishBySetting();
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // lockScreenFragment is assigned in onCreate, which runs before the window attaches, so it
        // is set by this point.
        lockScreenFragment.reportState();
    }

    @Override
    public void onBackPressed() {
        // Back from the blank page, or during a swipe, returns to the charge page; only a back
        // press already on page 1 closes the activity.
        if (this.viewPager.getCurrentItem() != 1) {
            this.viewPager.setCurrentItem(1, true);
        } else {
            closeReason = PlatformLabels.getInstance().finishByBack();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so no entry animation plays.
        this.overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbjs);

        if(getIntent() != null){
            firstLaunch = getIntent().getBooleanExtra("KEY_FIRST", false);
        }
        this.lockScreenFragment = new BatteryChargeFragment();
        this.lockScreenFragment.setCloseCallback(this);
        BlankFragment blankFragment = new BlankFragment();
        this.fragments.add(blankFragment);
        this.fragments.add(this.lockScreenFragment);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Opens on the charge page, so the blank page can only be reached by swiping toward index
        // 0.
        viewPager.setCurrentItem(1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only once scrolling has settled on page 0, so a partial drag that springs
                // back to page 1 does not unlock.
                if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == 0) {

                    // Detaching first stops a later idle event from recording and broadcasting the
                    // unlock a second time while finish is pending.
                    viewPager.setOnPageChangeListener(null);
                    closeReason = PlatformLabels.getInstance().slideUnlockByRight();
                    DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().slideRightUnlock(), true);
                    // The unlock broadcast lets other components react; its action string differs
                    // from the service's power relay actions.
                    Intent i = new Intent("com.daltedex.tark.lockscreen.action.LOCKSCREEN_UNLOCK");
                    sendBroadcast(i);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Covers exits with no stored reason, such as the system finishing the activity, so each
        // destroy records one finish label.
        if(closeReason == null ){
            closeReason = PlatformLabels.getInstance().finishByOthers();
        }
        DataCollect.getInstance().recordString(PlatformLabels.getInstance().finishBy(), closeReason);

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent delivered to the running activity snaps it back to the charge page before
        // the fragment gets the intent.
        if (this.viewPager.getCurrentItem() != 1) {
            this.viewPager.setCurrentItem(1);
        }

        this.lockScreenFragment.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Immersive flags need API 19, and older devices keep their system bars; setting them in
        // onResume applies them again each time the page comes back to the foreground.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the list get a new empty Fragment instead of throwing; because
            // getCount equals the list size, the pager should not request them.
            return position > fragments.size() - 1 ? new Fragment() : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
