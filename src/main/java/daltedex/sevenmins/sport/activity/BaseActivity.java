/*
 * Common base for the app's screens. Subclasses supply a layout and a toolbar style. onCreate sets
 * the content, finds the toolbar with its title view and right button, applies the status-bar or
 * full-screen settings for the chosen style, and installs back navigation. Subclasses call
 * setTitleText and setRightButton afterwards, because the views they use are looked up only in
 * onCreate.
 */
package daltedex.sevenmins.sport.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.daltedex.business.base.BaseAppCompatActivity;

import daltedex.sevenmins.sport.R;

public abstract class BaseActivity extends BaseAppCompatActivity {
    /**
     * Null when the subclass layout has no R.id.toolbar view; the action bar, button and
     * navigation setup are then skipped.
     */
    protected Toolbar toolbar;

    /**
     * Both are looked up inside the toolbar during onCreate and stay null without one.
     */
    Button rightButton;
    TextView titleView;

    /**
     * FULL_PAGE removes the title and goes full screen. MAIN_PAGE draws content under a
     * transparent status bar with no up arrow. NORMAL_BACK keeps a coloured status bar and shows
     * the up arrow.
     */
    enum SmToolbarType {
        NORMAL_BACK,
        MAIN_PAGE,
        FULL_PAGE
    }

    /**
     * Puts a view exactly as tall as the status bar, coloured colorPrimary, at index 0 of the
     * content view. If the first child already has that height it is only recoloured, so repeated
     * calls do not stack views. A first child of another height is first marked to fit system
     * windows.
     */
    private void setTransparentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        int statusHeight = getStatusBarHeight();
        int color = getResources().getColor(R.color.colorPrimary);
        View statusBarTintView = contentView.getChildAt(0);
        if (statusBarTintView == null || statusBarTintView.getLayoutParams() == null
                || statusBarTintView.getLayoutParams().height != statusHeight) {
            if (statusBarTintView != null) {
                ViewCompat.setFitsSystemWindows(statusBarTintView, true);
            }
            statusBarTintView = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
            statusBarTintView.setBackgroundColor(color);
            // add statusBarTintView to content view
            contentView.addView(statusBarTintView, 0, params);
        } else {
            statusBarTintView.setBackgroundColor(color);
        }
    }

    /**
     * Lets the window draw the status bar background itself.
     */
    private void setTranslucentStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        // The first child of the content view is made to fit system windows, so it is padded clear
        // of the status bar that the window now draws.
        View statusBarTintView = contentView.getChildAt(0);
        if (statusBarTintView != null) {
            ViewCompat.setFitsSystemWindows(statusBarTintView, true);
        }
    }

    protected abstract int getLayoutResId();

    protected abstract BaseActivity.SmToolbarType getToolbarType();

    /**
     * Looks up the platform dimension status_bar_height. getIdentifier returns 0 when it is
     * absent, and the height is then 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public Activity getActivityContext() {
        return this;
    }

    /**
     * titleView is set only in onCreate and only when a toolbar exists, so call this after
     * super.onCreate.
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Text takes precedence over resId: non-null text sets the label and ignores the image.
     * Otherwise resId becomes the background and the button is sized square to toolbar_right_img.
     * With both null only the listener changes. Nothing happens without a btnRight view.
     */
    protected void setRightButton(String instruText, Integer resId, View.OnClickListener onClickListener) {
        if (rightButton != null) {
            if (instruText != null) {
                rightButton.setText(instruText);
            } else if (resId != null) {
                rightButton.setBackgroundResource(resId);
                ViewGroup.LayoutParams params = rightButton.getLayoutParams();
                params.height = getResources().getDimensionPixelSize(R.dimen.toolbar_right_img);
                params.width = getResources().getDimensionPixelSize(R.dimen.toolbar_right_img);
                rightButton.setLayoutParams(params);
            }
            rightButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before content is set, so this runs ahead of
        // setContentView.
        if (getToolbarType() == BaseActivity.SmToolbarType.FULL_PAGE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(getLayoutResId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Action bar and status bar styling are applied only from Lollipop on. The title view,
        // right button and navigation below are set up on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (toolbar != null) {
                // Must precede the getSupportActionBar calls below so they act on this toolbar.
                setSupportActionBar(toolbar);
            }
            View decorView = getWindow().getDecorView();

            switch (getToolbarType()) {
                case FULL_PAGE:
                    break;
                case MAIN_PAGE:
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                    try {
                        if (toolbar != null) {
                            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                            getSupportActionBar().setElevation(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case NORMAL_BACK:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setTranslucentStatusBar();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        setTransparentStatusBar();
                    }

                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    try {
                        if (toolbar != null) {
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        if (toolbar != null) {
            rightButton = (Button) toolbar.findViewById(R.id.btnRight);
            titleView = (TextView) toolbar.findViewById(R.id.title_tv);

            // Up navigation pops the whole fragment back stack in one step when it has entries,
            // and finishes the activity otherwise. Subclasses may replace this listener after
            // super.onCreate.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        finish();
                    }
                }
            });
        }
    }
}
