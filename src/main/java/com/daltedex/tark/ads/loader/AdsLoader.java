package com.daltedex.tark.ads.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.utility.AdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loads ads of one network and placement and keeps them in a cache until they are fetched or
 * expire. Requests run on getHandlerLooper(); results are reported to the listener (a group).
 */
public abstract class AdsLoader {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected AdsSourceInfo mSourceInfo;
    /** Expire time handed to each ad this loader creates; 0 lets the ad use its default. */
    protected long adExpireTime;
    protected final List<Ads> mAdsCache = new ArrayList<>();

    private volatile boolean mLoading = false;
    private boolean mAutoRefill = false;
    private AdsLoadingListener mListener;
    private Handler mHandler;

    private final Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoading) {
                if (AdManager.sDebugMode) {
                    AdLog.w(mSourceInfo.source, getLoaderId() + " time out");
                }
                onTimeOut();
                onLoadFailed("time out");
            }
        }
    };

    public interface AdsLoadingListener {
        void onAdsFailed();

        void onAdsLoaded();
    }

    public AdsLoader(AdsSourceInfo sourceInfo) {
        mSourceInfo = sourceInfo;
    }

    public abstract void requestAd(Context context, int count);

    public abstract IAdsLoaderType getLoaderType();

    protected abstract int getSSPId();

    protected abstract String getPlacementId();

    public abstract boolean supportTimeOut();

    public abstract void onTimeOut();

    public abstract long getMaxTimeOutTime();

    public int getRequestAdCount() {
        return 1;
    }

    /**
     * Null when the loader may request now, else the reason why not.
     */
    public String notMetCondition() {
        return null;
    }

    boolean addToCache(Ads ads) {
        mAdsCache.add(ads);
        sendSSPFilledStatistics(1);
        return true;
    }

    /**
     * Native loaders run their requests on a background thread shared by their type.
     */
    Looper getHandlerLooper() {
        return LoaderThreadProvider.getLoaderThread(getLoaderType()).getLooper();
    }

    public void setAutoRefill(boolean autoRefill) {
        mAutoRefill = autoRefill;
    }

    public void setAdExpireTime(long expireMillis) {
        adExpireTime = expireMillis;
    }

    public void setAdsListener(AdsLoadingListener listener) {
        mListener = listener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public String getLoaderId() {
        return getLoaderType().getName() + "(" + getPlacementId() + ")";
    }

    /**
     * Drops expired ads (destroying them) and counts the valid ones.
     */
    public int getAdCount() {
        synchronized (mAdsCache) {
            Iterator<Ads> it = mAdsCache.iterator();
            while (it.hasNext()) {
                Ads ads = it.next();
                if (ads.isExpired()) {
                    it.remove();
                    ads.destroy();
                }
            }
            return mAdsCache.size();
        }
    }

    /**
     * Longest time any cached ad stays valid; 0 when the cache holds no valid ad.
     */
    public long getCacheValidTime() {
        long max = 0;
        synchronized (mAdsCache) {
            for (Ads ads : mAdsCache) {
                max = Math.max(max, ads.getRemainingValidTime());
            }
        }
        return max;
    }

    /**
     * Requests only what the cache lacks; a full cache reports loaded at once. A request already
     * running is not repeated: its result reaches the listener.
     */
    public void checkAndRequestAd(final Context context) {
        final int count = getRequestAdCount() - getAdCount();
        if (count <= 0) {
            if (mListener != null) {
                mListener.onAdsLoaded();
            }
            return;
        }
        if (mLoading) {
            return;
        }
        mLoading = true;
        if (AdManager.sDebugMode) {
            AdLog.i(mSourceInfo.source, getLoaderId() + " requests " + count + " ads");
        }
        AdManager.sDataCollect.recordData("ADS_REQUEST", mSourceInfo.source + "_" + getLoaderType().getName());
        if (mHandler == null) {
            mHandler = new Handler(getHandlerLooper());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    requestAd(context, count);
                } catch (Exception e) {
                    onLoadFailed(e);
                }
            }
        });
        if (supportTimeOut()) {
            sMainHandler.removeCallbacks(mTimeOutRunnable);
            sMainHandler.postDelayed(mTimeOutRunnable, getMaxTimeOutTime());
        }
    }

    /**
     * Takes up to count valid ads from the head of the cache. With auto refill the cache is
     * requested again afterwards.
     */
    public List<Ads> fetchAd(Context context, int count) {
        List<Ads> ret = new ArrayList<>();
        getAdCount();
        synchronized (mAdsCache) {
            while (ret.size() < count && !mAdsCache.isEmpty()) {
                ret.add(mAdsCache.remove(0));
            }
        }
        if (mAutoRefill && !ret.isEmpty()) {
            checkAndRequestAd(context.getApplicationContext());
        }
        return ret;
    }

    public void destroy() {
        mListener = null;
        sMainHandler.removeCallbacks(mTimeOutRunnable);
        synchronized (mAdsCache) {
            for (Ads ads : mAdsCache) {
                ads.destroy();
            }
            mAdsCache.clear();
        }
    }

    private void finishLoading() {
        mLoading = false;
        sMainHandler.removeCallbacks(mTimeOutRunnable);
    }

    protected void onLoadSucceed(Ads ads) {
        if (ads == null) {
            onLoadFailed("null ads");
            return;
        }
        List<Ads> list = new ArrayList<>();
        list.add(ads);
        onLoadSucceed(list);
    }

    protected void onLoadSucceed(List<? extends Ads> adsList) {
        finishLoading();
        int added = 0;
        synchronized (mAdsCache) {
            for (Ads ads : adsList) {
                if (ads != null && addToCache(ads)) {
                    added++;
                }
            }
        }
        if (AdManager.sDebugMode) {
            AdLog.i(mSourceInfo.source, getLoaderId() + " loaded " + added + " ads");
        }
        if (mListener != null) {
            if (added > 0 || getAdCount() > 0) {
                mListener.onAdsLoaded();
            } else {
                mListener.onAdsFailed();
            }
        }
    }

    protected void onLoadFailed(String reason) {
        finishLoading();
        if (AdManager.sDebugMode) {
            AdLog.e(mSourceInfo.source, getLoaderId() + " failed: " + reason);
        }
        AdManager.sDataCollect.recordData("ADS_LOAD_FAILED", mSourceInfo.source + "_" + getLoaderType().getName());
        if (mListener != null) {
            mListener.onAdsFailed();
        }
    }

    protected void onLoadFailed(Throwable t) {
        onLoadFailed(t.getClass().getSimpleName() + " " + t.getMessage());
    }

    protected void sendSSPFilledStatistics(int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("source", mSourceInfo.source);
        map.put("ssp", getSSPId());
        map.put("placement", String.valueOf(getPlacementId()));
        map.put("count", count);
        AdManager.sDataCollect.recordData("SSP_FILLED", map);
    }
}
