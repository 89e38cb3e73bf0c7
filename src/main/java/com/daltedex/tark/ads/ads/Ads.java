package com.daltedex.tark.ads.ads;

import android.content.Context;

import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.impression.AdImpressionController;
import com.daltedex.tark.ads.utility.AdLog;
import com.daltedex.tark.ads.utility.TimeUtility;

/**
 * One loaded ad of any format. It stays valid for getValidTime() after loading; shows, clicks and
 * closes are recorded and passed to the listeners.
 */
public abstract class Ads {
    public AdsSourceInfo sourceInfo;
    private final long mExpireMillis;
    private final long mLoadTime;
    private OnAdsClickListener mClickListener;
    private OnAdsCloseListener mCloseListener;

    public interface OnAdsClickListener {
        void onAdsClick();
    }

    public interface OnAdsCloseListener {
        void onAdsClose();
    }

    /**
     * @param expireMillis how long the ad stays valid; 0 or less uses getDefaultExpireTime()
     */
    public Ads(AdsSourceInfo sourceInfo, long expireMillis) {
        this.sourceInfo = sourceInfo;
        mExpireMillis = expireMillis;
        mLoadTime = TimeUtility.currentTimeMillis();
    }

    public abstract int getAdsType();

    protected abstract int getSSPId();

    protected long getDefaultExpireTime() {
        return 60 * 60 * 1000L;
    }

    public long getValidTime() {
        return mExpireMillis > 0 ? mExpireMillis : getDefaultExpireTime();
    }

    public long getRemainingValidTime() {
        return Math.max(0, mLoadTime + getValidTime() - TimeUtility.currentTimeMillis());
    }

    public boolean isExpired() {
        return getRemainingValidTime() <= 0;
    }

    public void destroy() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void setOnAdsClickListener(OnAdsClickListener listener) {
        mClickListener = listener;
    }

    public void setOnAdsCloseListener(OnAdsCloseListener listener) {
        mCloseListener = listener;
    }

    private String source() {
        return sourceInfo != null ? sourceInfo.source : "";
    }

    public void onClick(Context context) {
        if (AdManager.sDebugMode) {
            AdLog.i(source(), "ad clicked, type " + getAdsType());
        }
        AdManager.sDataCollect.recordData("ADS_CLICK", source() + "_" + getSSPId());
        if (mClickListener != null) {
            mClickListener.onAdsClick();
        }
    }

    public void onClose() {
        if (mCloseListener != null) {
            mCloseListener.onAdsClose();
        }
    }

    /**
     * Records the impression (kept 24 h by the impression controller) and the show event.
     */
    public void onShown(Context context) {
        AdManager.sDataCollect.recordData("ADS_SHOWN", source() + "_" + getSSPId());
        try {
            new AdImpressionController(context).recordImpression(source(), String.valueOf(getAdsType()));
        } catch (Exception e) {
            if (AdManager.sDebugMode) {
                AdLog.w(source(), "impression not recorded: " + e);
            }
        }
    }
}
