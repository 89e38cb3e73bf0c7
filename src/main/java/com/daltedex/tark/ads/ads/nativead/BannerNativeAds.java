/*
 * Base class for banner-style native ads whose SDK reports loads and refreshes through callbacks.
 * The SDK-side code calls bannerLoaded or bannerFailed. Each call records the outcome in a flag,
 * which isRefreshSuccess reads, and forwards it to the one listener stored by setRefreshListener.
 * destroy drops that listener, so callbacks that arrive later only update the flag. getMainHandler
 * lazily creates a single main-looper Handler per instance, for work that must run on the UI
 * thread.
 */
package com.daltedex.tark.ads.ads.nativead;

import android.os.Handler;
import android.os.Looper;

import com.daltedex.tark.ads.ads.AdViewElement;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.utility.AdLog;

import java.util.List;

public abstract class BannerNativeAds extends NativeAds {
    private static final String TAG = "BannerNativeAds";

    /**
     * Starts true, so an ad that has not yet reported any refresh counts as successful.
     */
    private boolean mIsRefreshSuccess = true;

    private Handler mHandler;

    private BannerNativeAdsLoadListener mRefreshListener;

    public BannerNativeAds(AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
    }

    public void bannerFailed(String errorMsg) {
        if (AdManager.sDebugMode) {
            AdLog.i(TAG, "bannerFailed --->" + "errorMsg: " + errorMsg);
        }
        mIsRefreshSuccess = false;
        if (mRefreshListener != null) {
            mRefreshListener.onBannerFailed(this, errorMsg);
        }
    }

    public void bannerLoaded() {
        if (AdManager.sDebugMode) {
            AdLog.i(TAG, "bannerLoaded --->");
        }
        mIsRefreshSuccess = true;
        if (mRefreshListener != null) {
            mRefreshListener.onBannerLoaded(this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mRefreshListener = null;
    }

    @Override
    protected void setClickElements(List<AdViewElement> viewElements, boolean append) {
        // do nothing
    }

    /**
     * Synchronized so that concurrent first calls from different threads still create only one
     * Handler.
     */
    public final synchronized Handler getMainHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public boolean isRefreshSuccess() {
        return mIsRefreshSuccess;
    }

    /**
     * Only one listener is kept: a new one replaces the previous one, and passing null stops
     * notifications.
     */
    public void setRefreshListener(BannerNativeAdsLoadListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    public interface BannerNativeAdsLoadListener {

        void onBannerFailed(BannerNativeAds bannerNativeAds, String reason);

        void onBannerLoaded(BannerNativeAds bannerNativeAds);
    }
}
