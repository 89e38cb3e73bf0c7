// Stand-in for the MoPub SDK (com.mopub, not served by a registry): a banner view; a load puts an HTML banner for the
// ad unit in a WebView inside it and tells the listener; a tap on it is reported as a click.
package com.mopub.mobileads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private BannerAdListener listener;
    private boolean destroyed;

    public MoPubView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setBannerAdListener(BannerAdListener listener) { this.listener = listener; }
    public void setAutorefreshEnabled(boolean enabled) { }
    /** Width and height of the banner in dp. */
    public int getAdWidth() { return 320; }
    public int getAdHeight() { return 50; }

    public void loadAd() {
        AdStandIn.post(new Runnable() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void run() {
                if (destroyed) return;
                if (!AdStandIn.canFill(adUnitId)) {
                    if (listener != null) listener.onBannerFailed(MoPubView.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    return;
                }
                removeAllViews();
                WebView web = new WebView(getContext());
                web.loadDataWithBaseURL(null, "<html><body style=\"margin:0;background:#3b6ea5;color:#fff;text-align:center;font-family:sans-serif\">"
                        + android.text.Html.escapeHtml(AdStandIn.title(adUnitId)) + " &bull; "
                        + android.text.Html.escapeHtml(AdStandIn.callToAction(adUnitId)) + "</body></html>", "text/html", "utf-8", null);
                web.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (e.getActionMasked() == MotionEvent.ACTION_UP && listener != null) listener.onBannerClicked(MoPubView.this);
                        return false;
                    }
                });
                float d = getResources().getDisplayMetrics().density;
                addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (getAdHeight() * d)));
                if (listener != null) listener.onBannerLoaded(MoPubView.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
