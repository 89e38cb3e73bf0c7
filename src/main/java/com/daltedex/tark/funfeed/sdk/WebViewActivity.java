/*
 * Full-screen in-app browser for feed cards, opened with a url, an optional share prefix and an
 * optional card id. onCreate reads the intent extras, sets up the toolbar, builds the WebView and
 * a progress strip in code, then loads the url. Link clicks are split between this WebView, mail
 * apps and outside handlers. Back walks the web history first, and the share menu sends the
 * current url. When a card id was given, onDestroy reports through the stats listener how long the
 * page was open.
 */
package com.daltedex.tark.funfeed.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.daltedex.tark.funfeed.AppResources.ColorResources;
import com.daltedex.tark.funfeed.AppResources.DimenResources;
import com.daltedex.tark.funfeed.AppResources.IdResources;
import com.daltedex.tark.funfeed.AppResources.LayoutResources;
import com.daltedex.tark.funfeed.AppResources.MenuResources;
import com.daltedex.tark.funfeed.AppResources.StringResources;
import com.daltedex.tark.funfeed.feed.FeedVisibilityListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * Last http(s) URL loaded: it starts as the intent's url, is updated on in-page navigation,
     * and sharing uses it.
     */
    private String url;
    private String extra;
    private String cardId;
    private View progressBar;
    private RelativeLayout rootLayout;
    /**
     * Display width in pixels; the progress strip's width is a fraction of it.
     */
    private int screenWidth;
    /**
     * Set when the first load starts; onDestroy subtracts it to get the display time.
     */
    private long startTime;
    private Toolbar toolbar;

    /**
     * Rounds to the nearest pixel: 56 dp at density 1.5 is 84.0 + 0.5, giving 84; at density 1.33
     * it is 74.48 + 0.5, giving 74.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * NEW_TASK lets callers pass a non-Activity context. Extras are added only when present (extra
     * only when non-empty), so onCreate otherwise leaves the matching fields null.
     */
    public static Intent createIntent(Context context, String url, String extra, String cardId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra("extra", extra);
        }
        if (cardId != null) {
            intent.putExtra("card_id", cardId);
        }
        return intent;
    }

    /**
     * Opens a chooser so the user picks which app receives the plain text.
     */
    private void shareText(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(StringResources.menu_share)));
    }

    /**
     * Must run after rootLayout is found, since both views are added to it. The progress strip is
     * a plain colored View pinned top-left at zero width, and onProgressChanged widens it.
     */
    private void initWebView() {
        webView = new WebView(this);
        configureWebView();
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(webView, p);
        // WebView timers are shared by all WebViews in the process, so this restarts them in case
        // an earlier pause left them stopped.
        webView.resumeTimers();

        progressBar = new View(this);
        int barColor = FeedSdkManager.getInstance().getBarColor();
        // 0 means no color was configured, so the resource color is used.
        barColor = (barColor == 0 ? getResources().getColor(ColorResources.webview_process_bar) : barColor);

        progressBar.setBackgroundColor(barColor);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        p2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        p2.height = getResources().getDimensionPixelOffset(DimenResources.webview_process_bar_height);
        p2.width = 0;
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        rootLayout.addView(progressBar, p2);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Mail links become an email send intent; if no app takes it, returning false lets
                // the WebView handle the link itself.
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                    i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                    i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                    i.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                    i.setType("message/rfc822");
                    try {
                        WebViewActivity.this.startActivity(i);
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                } else if (url.startsWith("newsapp:")) {
                    return false;
                } else if (!url.startsWith("http")) {
                    Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        WebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                } else {
                    // Plain web links stay in this WebView, and the field is updated so sharing
                    // uses the page now shown.
                    WebViewActivity.this.url = url;
                    webView.loadUrl(url);
                    return true;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ViewGroup.LayoutParams params = progressBar.getLayoutParams();
                // Multiplies before dividing so integer math keeps precision: 1080 px at 45 gives
                // 48600 / 100 = 486, while dividing first would give 0.
                params.width = screenWidth * newProgress / 100;
                progressBar.setLayoutParams(params);
                // At 100 the strip is taken out of the layout.
                if (newProgress == 100) {
                    rootLayout.removeView(progressBar);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whatever app views the URL; when none exists the
                // download is dropped without notice.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
    }

    public static void start(Context context, String url, String extra, String cardId) {
        context.startActivity(createIntent(context, url, extra, cardId));
    }

    /**
     * Toolbar height is 56 dp plus the status bar height.
     */
    private int getActionBarHeight() {
        return dpToPx(56) + getStatusBarHeight();
    }

    /**
     * Reads the system status_bar_height dimension and returns 0 when the platform has none.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @SuppressWarnings("NewApi")
    public void configureWebView() {
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setJavaScriptEnabled(true);

        // ECLAIR_MR1 is API level 7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            settings.setDomStorageEnabled(true);
        }

        // Applies from API 19 up. The method is static, hence the null receiver in invoke, and any
        // failure is ignored.
        if (Build.VERSION.SDK_INT > 18
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Enable WebView content debugging through reflection for debuggable builds
            try {
                Method e = WebView.class.getMethod("setWebContentsDebuggingEnabled", new Class[]{Boolean.TYPE});
                e.invoke(null, new Object[]{Boolean.TRUE});
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.webview_layout);
        Intent intent = getIntent();
        // url is null if the intent lacked it.
        url = intent.getStringExtra("url");
        if (intent.hasExtra("extra")) {
            extra = intent.getStringExtra("extra");
        }
        if (intent.hasExtra("card_id")) {
            cardId = intent.getStringExtra("card_id");
        }
        toolbar = (Toolbar) findViewById(IdResources.base_toolbar);
        // On KitKat and above the toolbar grows by the status bar height and gains the same top
        // padding, so its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar.getLayoutParams().height = getActionBarHeight();
            toolbar.setPadding(toolbar.getPaddingLeft(), getStatusBarHeight(), toolbar.getPaddingRight(),
                    toolbar.getPaddingBottom());
        }
        int toolbarColor = FeedSdkManager.getInstance().getToolbarColor();
        toolbarColor = (toolbarColor == 0 ? getResources().getColor(ColorResources.webview_process_bar) : toolbarColor);

        toolbar.setBackgroundColor(toolbarColor);
        setSupportActionBar(toolbar);
        // The title is hidden while the up arrow is shown.
        toolbar.setTitle(null);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // rootLayout must be set before initWebView adds views to it.
        rootLayout = (RelativeLayout) findViewById(IdResources.layout);
        initWebView();
        webView.loadUrl(url);
        // Timing starts once loadUrl has returned.
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResources.webview_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Display time is reported only when a card id came with the intent; TIME is in
        // milliseconds since onCreate.
        if (cardId != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("CARD_ID", cardId);
            map.put("TIME", System.currentTimeMillis() - startTime);
            if (FeedSdkManager.getInstance().getStatsListener() != null) {
                FeedSdkManager.getInstance().getStatsListener().report("WEBVIEW_DISPLAY_TIME", map);
            }
        }
        // The WebView is destroyed before super.onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes back in web history; only when none is left does the default handling
        // close the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    try {
                        if (this.webView.canGoBack()) {
                            this.webView.goBack();
                            return true;
                        }
                    } catch (Exception e1) {
                        //NOOP
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdResources.menu_item_share) {
            if (!TextUtils.isEmpty(extra)) {
                shareText(extra + " " + url);
            } else {
                shareText(url);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking is switched on here and off again in onStop.
        FeedVisibilityListener.setVisibilityTrackingEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FeedVisibilityListener.setVisibilityTrackingEnabled(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the activity instead of going back in web history.
        finish();
        return true;
    }
}
