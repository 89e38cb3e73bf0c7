/*
 * Shows a web page whose URL comes from the launching intent, inside a full-size WebView with a
 * thin bar across the top that grows as the page loads. When a stored token exists and the page is
 * on the app's own server, the token goes both into a cookie and onto the URL as an auth_token
 * query parameter. When no token exists, activation is started and the page opens without one.
 * Links are routed by scheme: mailto opens an email app, other non-http schemes go to other apps,
 * and web links stay in the WebView. PresentationManager is told once when the page opens and once
 * when it first reaches full progress.
 */
package com.daltedex.business.func.noah.presentation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.daltedex.business.BusinessResources;
import com.daltedex.business.func.noah.activation.Activator;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.presentation.api.PresentationManager;
import com.daltedex.tark.serverlocating.ServerLocator;

public class PresentationWebViewActivity extends Activity {

	/**
	 * Starts as the intent's URL and may later have the auth token appended; both
	 * PresentationManager calls use the current value.
	 */
	private String url;
	WebView webView;
	private RelativeLayout rootLayout;
	private boolean pageLoaded = false;
	/**
	 * Cached cookie string; stays null while no token is stored, so it is rebuilt on the next
	 * call.
	 */
	private String cookieHeader;
	private int screenWidth;
	private View progressBar;
	private void addProgressBar() {
		progressBar = new View(this);
		progressBar.setBackgroundColor(getResources().getColor(BusinessResources.Colors.web_progress_color));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params.height = getResources().getDimensionPixelOffset(BusinessResources.Dimens.web_process_bar_height);
		params.width = 0;
		// Cached for onProgressChanged, which scales the bar's width against it.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		rootLayout.addView(progressBar, params);
	}
	private void setCookie(Context ctxt, String url, String value) {
		CookieSyncManager.createInstance(ctxt);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, value);
		CookieSyncManager.getInstance().sync();
	}
	private void appendAuthToken(String authToken) {
		if(TextUtils.isEmpty(url))
			return;
		// Only a page on the app's own server gets the token; a page on another host opens without it.
		if(!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse("http://" + ServerLocator.getServerAddress()).getHost()))
			return;
		// Sets the cookie for the URL before the query parameter is added.
		setCookie(this, url, buildCookieHeader());
		if (url.contains("?")) {
			url += "&auth_token=" + authToken;
		} else {
			url += "?auth_token=" + authToken;
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		url = intent.getStringExtra("PresentationClient.EXTRA_URL");
		if(TextUtils.isEmpty(url)) {
			// onCreate checks isFinishing() right after this call and returns before building any
			// layout.
			finish();
			return;
		}

		String title = intent.getStringExtra("PresentationClient.EXTRA_STRING_TITLE");
		if (TextUtils.isEmpty(title)) {
			try {
				// A window feature must be requested before setContentView, which is why onCreate
				// calls this method first.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
			} catch (Exception e) {
			}
		} else {
			setTitle(title);
		}

		PresentationManager.onWebPageOpened(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String url) {
				if (url.startsWith("mailto:")) {
			        MailTo mailTo = MailTo.parse(url);
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
					intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
					intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
					intent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
					intent.setType("message/rfc822");
					try {
						startActivity(intent);
					} catch (Exception e) {
						// Returning false lets the WebView try to load the link itself when no app
						// can take it.
						return false;
					}
				} else if(!url.startsWith("http")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (Exception e) {
						return false;
					}
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
	}
	private String buildCookieHeader() {
		if(TextUtils.isEmpty(cookieHeader)) {
			String authToken = NoahUtils.getToken(this);
			if(!TextUtils.isEmpty(authToken))
				cookieHeader = "auth_token=" + authToken + ";path=/";
		}
		return cookieHeader;
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WebView must exist before readIntentExtras, because that method installs its
		// WebViewClient.
		webView = new WebView(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		readIntentExtras();
		if (isFinishing()) {
			return;
		}
		setContentView(BusinessResources.DialogLayoutIds.presentation_webview_layout);
		rootLayout = (RelativeLayout) findViewById(BusinessResources.Ids.layout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.addView(webView, params);
		String authToken = NoahUtils.getToken(this);
		if(TextUtils.isEmpty(authToken)) {
			Activator.getInstance(this).activate();
		} else {
			appendAuthToken(authToken);
		}
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
				// With a 1080-pixel screen and 45 percent progress, the width is 1080 * 45 / 100 =
				// 486 pixels.
				layoutParams.width = screenWidth * newProgress / 100;
				progressBar.setLayoutParams(layoutParams);
				if (newProgress == 100) {
					rootLayout.removeView(progressBar);
				}
				// pageLoaded keeps onWebPageLoaded to one call, even though progress can reach 100
				// again as the user navigates.
				if (newProgress == 100 && !pageLoaded) {
					PresentationManager.onWebPageLoaded(url);
					pageLoaded = true;
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// Runs before loadUrl, so the bar exists before the first progress callback reads it.
		addProgressBar();
		webView.loadUrl(url);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(webView != null) {
			// Removes the WebView from its layout, along with the bar if it is still there, before
			// the WebView is destroyed.
			if(webView.getParent() != null) {
				((ViewGroup) webView.getParent()).removeAllViews();
			}
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if(webView != null) {
			// pauseTimers stops JavaScript timers for every WebView in the process, not just this
			// one; onResume starts them again.
			webView.pauseTimers();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(webView != null) {
			webView.resumeTimers();
		}
	}
}
