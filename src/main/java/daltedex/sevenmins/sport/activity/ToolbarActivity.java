/*
 * Base activity that inflates the layout a subclass names, makes its R.id.toolbar the support
 * action bar and styles the status bar according to the subclass's SmToolbarType. onCreate runs
 * first and fills the toolbar, right-button and title fields that setRightButton and setTitleText
 * use later. On API 21 and up, MAIN_PAGE lets content draw under a transparent status bar.
 * NORMAL_BACK keeps a colored bar and shows the up arrow. The toolbar's navigation icon clears the
 * fragment back stack, or finishes the activity when the stack is empty.
 */
package daltedex.sevenmins.sport.activity;

import android.app.Activity;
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

import daltedex.sevenmins.sport.R;

public abstract class ToolbarActivity extends BaseActivity {
    /**
     * All three are looked up inside the toolbar during onCreate and stay null when the layout has
     * no R.id.toolbar view.
     */
    Button rightButton2;
    Toolbar toolbar2;
    TextView titleView2;

    /**
     * Places a spacer as tall as the status bar, colored colorPrimary, at the top of the content
     * view under a translucent status bar, so the bar appears colored while the layout starts
     * below it.
     */
    private void setTransparentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        int statusBarHeightInPx = getStatusBarHeight();
        int color = getResources().getColor(R.color.colorPrimary);

        View statubarView = contentView.getChildAt(0);
        if (statubarView != null) {
            ViewGroup.LayoutParams lp = statubarView.getLayoutParams();
            // A first child exactly as tall as the status bar is taken to be a spacer from an
            // earlier call, so it is only recolored; without this return every call would stack
            // one more spacer.
            if (lp != null && lp.height == statusBarHeightInPx) {
                statubarView.setBackgroundColor(color);
                return;
            }
        }
        if (statubarView != null) {
            // Lets the existing layout root take window insets so its content is padded clear of
            // the status bar.
            ViewCompat.setFitsSystemWindows(statubarView, true);
        }

        statubarView = new View(this);
        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeightInPx);
        statubarView.setBackgroundColor(color);
        contentView.addView(statubarView, 0, lParams);
    }

    /**
     * Switches to an opaque, app-colored status bar: clearing the translucent flag and requesting
     * system-bar backgrounds is what lets a later setStatusBarColor call take effect.
     */
    private void setTranslucentStatusBar() {
        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View statusBarHeightView = contentView.getChildAt(0);
        if (statusBarHeightView != null) {
            ViewCompat.setFitsSystemWindows(statusBarHeightView, true);
        }
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels and returns 0 when that resource
     * id cannot be found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void setTitleText(String title) {
        titleView2.setText(title);
    }

    @Override
    protected void setRightButton(String text,
                                  Integer rightIconRes,
                                  View.OnClickListener buttonClickListener) {
        // There is no right button when the layout has no toolbar, so the call is ignored.
        if (rightButton2 == null) {
            return;
        }
        // Text wins over an icon: when both are given, only the text is applied, and when neither
        // is given, only the listener changes. An icon also resizes the button to a square that is
        // toolbar_right_img on each side.
        if (text != null) {
            rightButton2.setText(text);
        } else if (rightIconRes != null) {
            rightButton2.setBackgroundResource(rightIconRes);
            ViewGroup.LayoutParams layoutParams = rightButton2.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_right_img);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.toolbar_right_img);
            rightButton2.setLayoutParams(layoutParams);
        }
        // The listener is set in every case, so passing null removes an earlier listener.
        rightButton2.setOnClickListener(buttonClickListener);
    }

    @Override
    protected abstract int getLayoutResId();

    @Override
    protected abstract SmToolbarType getToolbarType();

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar and its child views can be found.
        setContentView(getLayoutResId());

        toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        // Action-bar and status-bar styling applies only from API 21. On older releases the
        // toolbar is not made the action bar, but its title, right button and navigation handler
        // are still wired below.
        if (Build.VERSION.SDK_INT >= 21) {
            if (toolbar2 != null) {
                setSupportActionBar(toolbar2);
            }
            View decorView = getWindow().getDecorView();
            switch (getToolbarType()) {
                case MAIN_PAGE:
                    // Content lays out behind the status bar, and the stable flag keeps the insets
                    // the same whether or not the system bars are showing.
                    decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    // Fully transparent ARGB color, so the top of the page shows through the bar.
                    getWindow().setStatusBarColor(0x00000000);
                    try {
                        if (toolbar2 != null) {
                            // The support action bar exists only when a toolbar was found, hence
                            // the null check; any failure is only logged.
                            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                            getSupportActionBar().setElevation(0);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case NORMAL_BACK:
                    if (Build.VERSION.SDK_INT >= 21) {
                        setTranslucentStatusBar();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        setTransparentStatusBar();
                    }
                    // colorPrimaryDark takes effect because setTranslucentStatusBar has just
                    // enabled system bar backgrounds.
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    try {
                        if (toolbar2 != null) {
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } // if 5.0
        if (toolbar2 != null) {
            // Both views are looked up inside the toolbar, so setRightButton and setTitleText can
            // reach them only after this point in onCreate.
            rightButton2 = (Button) toolbar2.findViewById(R.id.btnRight);
            titleView2 = (TextView) toolbar2.findViewById(R.id.title_tv);
            toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry at
                        // once, returning to the activity's base screen rather than going back one
                        // step.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        finish();
                    }
                }
            });
        }
    }
}
