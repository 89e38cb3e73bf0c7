/*
 * Loads one MoPub banner and repackages it as a native ad. requestAd builds a MoPubView with
 * autorefresh off and starts the load. On success it waits 600 ms, then looks for the first
 * WebView inside the banner. If it finds one, it sizes the view from the ad's width and height and
 * hands a MoPubBannerNativeAds to onLoadSucceed. createMoPubBannerNativeAds then replaces the
 * banner listener, so later load, fail and click events go to that ad object instead of the
 * loader. Every failure path that has a view detaches the listener and destroys it.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.daltedex.tark.ads.R;
import com.daltedex.tark.ads.ads.nativead.MoPubBannerNativeAds;
import com.daltedex.tark.ads.loader.BannerNativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.daltedex.tark.ads.utility.AdLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerNativeAdsLoader extends BannerNativeAdsLoader {
    private static final String AD_TYPE = "MoPubBannerNative";
    private static final String AD_NAME = "MOPUBBANNER_NATIVE";

    /**
     * Pixel stride used by blankWebView when probing the rendered banner: one pixel is read every
     * 25 pixels along each axis.
     */
    private static final int WEBVIEW_SAMPLE = 25;
    private String mAdUnitId;

    /**
     * Timeout in milliseconds returned by getMaxTimeOutTime, since supportTimeOut reports true.
     */
    private static long MOPUB_MAX_LOAD_TIME = 10000;

    public MoPubBannerNativeAdsLoader(AdsSourceInfo sourceInfo, String adUnitId) {
        super(sourceInfo);
        this.mAdUnitId = adUnitId;
    }

    @Override
    protected String getPlacementId() {
        return mAdUnitId;
    }

    @Override
    protected int getSSPId() {
        // Fixed SSP id reported for this loader; the MoPub native loader returns the same value.
        return 5;
    }


    @Override
    public boolean supportTimeOut() {
        return true;
    }

    @Override
    public long getMaxTimeOutTime() {
        return MOPUB_MAX_LOAD_TIME;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.mopubbanner_native;
    }

    @Override
    public void onTimeOut() {
    }

    @Override
    public void requestAd(final Context context, final int channelIndex) {
        final MoPubView mMoPubView;
        // View construction can throw inside the SDK; the failure is reported and the method
        // returns before any listener or load is set up.
        try {
            mMoPubView = new MoPubView(context);
        } catch (Exception e) {
            onLoadFailed(e);
            return;
        }

        // With autorefresh off, the banner keeps the single creative loaded here.
        mMoPubView.setAutorefreshEnabled(false);
        mMoPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                // The Handler binds to the looper of the thread delivering onBannerLoaded, and the
                // 600 ms delay runs the WebView search later on that same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Searches depth-first and takes the first WebView found; a banner without
                        // one is treated as a failed load.
                        WebView webView = findWebView(mMoPubView);
                        if (webView == null) {
                            onLoadFailed("empty mopub view");
                            mMoPubView.setBannerAdListener(null);
                            mMoPubView.destroy();
                            return;
                        }
                        webView.setDrawingCacheEnabled(true);
                        // one_dp is the pixel size of one dp, so the ad's dp size becomes pixels;
                        // for example, 2.0 px per dp and a 320x50 ad give a minimum of 640x100 px.
                        // The cast to int truncates any fraction.
                        float offset = context.getResources().getDimension(R.dimen.one_dp);
                        float minWidth = offset * mMoPubView.getAdWidth();
                        float minHeight = offset * mMoPubView.getAdHeight();

                        mMoPubView.setMinimumHeight((int) minHeight);
                        mMoPubView.setMinimumWidth((int) minWidth);

                        // Width fills the parent and height is fixed to the scaled ad height.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) minHeight);
                        mMoPubView.setLayoutParams(layoutParams);

                        onLoadSucceed(createMoPubBannerNativeAds(context, mMoPubView, webView));
                    }
                }, 600);
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                if (AdManager.sDebugMode) {
                    AdLog.i(AD_TYPE, "onBannerFailed ---> " + mSourceInfo.source +
                            " errorCode: " + moPubErrorCode);
                }

                // A null error code is reported as an empty string.
                String errorCode = (moPubErrorCode != null) ? moPubErrorCode.toString() : "";

                onLoadFailed(errorCode);

                // Uses the callback's own view argument to detach the listener and destroy the
                // failed banner.
                moPubView.setBannerAdListener(null);
                moPubView.destroy();
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {
            }
        });

        mMoPubView.setAdUnitId(mAdUnitId);
        // If loadAd throws synchronously, the failure is reported; no banner callback follows for
        // this request.
        try {
            mMoPubView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            onLoadFailed(e);
        }
    }


    /**
     * Recursive depth-first search over children in index order; it returns the first WebView at
     * any depth, or null when the group has no WebView or no children.
     */
    private WebView findWebView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof WebView) {
                return (WebView) view;
            } else if (view instanceof ViewGroup) {
                WebView recyHit = findWebView((ViewGroup) view);
                if (recyHit != null) {
                    return recyHit;
                }
            }
        }
        return null;
    }

    /**
     * Draws the WebView at the ad's size into an ARGB bitmap and reads a grid of pixels; it
     * returns true when every sampled pixel is 0, which is fully transparent. For a 320x50 ad,
     * wSample is 12 and hSample is 2, so 24 pixels are checked at x = 0, 25 … 275 and y = 0, 25.
     * If a side is under 25, that count is 0, no pixel is read, and the result is true.
     * Bitmap.createBitmap throws when w or h is not positive.
     */
    private boolean blankWebView(MoPubView moPubView, WebView webView) {
        int w = moPubView.getAdWidth();
        int h = moPubView.getAdHeight();
        if (webView != null) {
            ViewGroup.LayoutParams originalParams = webView.getLayoutParams();

            ViewGroup.LayoutParams testParams = new ViewGroup.LayoutParams(w, h);
            webView.setLayoutParams(testParams);

            // The WebView is laid out at the ad size before drawing, so the bitmap captures it at
            // that size rather than its current on-screen bounds.
            webView.layout(0, 0, w, h);
            webView.measure(-1, -1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            webView.draw(new Canvas(bitmap));

            int wSample = w / WEBVIEW_SAMPLE;
            int hSample = h / WEBVIEW_SAMPLE;
            // set once a sampled pixel is not fully transparent
            boolean blank = false;
            for (int i = 0; i < wSample; i++) {
                int x = i * WEBVIEW_SAMPLE;
                for (int j = 0; j < hSample; j++) {
                    int y = j * WEBVIEW_SAMPLE;
                    bitmap.getPixel(x, y);
                    if (bitmap.getPixel(x, y) != 0) {
                        blank = true;
                        break;
                    }
                }
                if (blank) {
                    break;
                }
            }
            // Restores the caller's layout params and frees the bitmap before returning, leaving
            // the WebView as it was found apart from the layout pass.
            webView.setLayoutParams(originalParams);
            bitmap.recycle();
            return !blank;
        }

        // A null WebView counts as blank.
        return true;
    }

    private MoPubBannerNativeAds createMoPubBannerNativeAds(final Context context, final MoPubView moPubView, WebView webView) {
        final MoPubBannerNativeAds ads = new MoPubBannerNativeAds(moPubView, webView, mSourceInfo, adExpireTime);
        // The ad object starts paused.
        ads.pause();
        // Replaces the loader's listener, so any later banner event goes to this ad object instead
        // of triggering onLoadSucceed or onLoadFailed a second time.
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                ads.bannerLoaded();
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                // As in the loader listener, a null error code becomes an empty string.
                String errorCode = (moPubErrorCode != null) ? moPubErrorCode.toString() : "";
                ads.bannerFailed(errorCode);
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                ads.onClick(context);
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {
            }
        });

        return ads;
    }
}
