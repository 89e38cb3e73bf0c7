/*
 * Groups several ad loaders so they are requested together and report one outcome to their
 * AdsSource. requestAd starts each usable loader with this group as its listener and arms a
 * timeout on the main thread. Each loader callback posts a status check. Without priority, the
 * group finishes as soon as any loader holds ads. With priority, it waits on the first loader in
 * queue order that is still loading. Finishing or failing clears mIsLoading, cancels the timeout
 * and notifies the source. fetchedAds later draws ads from the loaders in the same queue order.
 */
package com.daltedex.tark.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daltedex.tark.ads.ads.AdClickController;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.loader.AdsLoader;
import com.daltedex.tark.ads.utility.AdLog;

import java.util.ArrayList;
import java.util.List;

class AdsGroup implements AdsLoader.AdsLoadingListener {
    /**
     * Owner notified of finish, failure or timeout, and used for the source name in recorded
     * events.
     */
    private AdsSource     mSource;
    private AdsSourceInfo mSourceInfo;
    private String        mGroupId;
    /**
     * Picks the status check: false uses checkFirstLoader, true uses checkHighPriorityLoader, and
     * it also lets a still-loading empty loader block fetchedAds.
     */
    private boolean  mFollowPriority = false;
    private ArrayList<AdsLoader> mAdsLoaderQueue  = new ArrayList<>();
    private boolean  mIsLoading      = false;
    private Handler  mHandler        = new Handler(Looper.getMainLooper());
    /**
     * Target count at which checkHighPriorityLoader stops adding up loaders.
     */
    private int      mAdCount;
    /**
     * Timeout in seconds; requestAd multiplies it by 1000 for the handler delay.
     */
    private int      mTimeOut;
    /**
     * Fires mTimeOut seconds after requestAd; the mIsLoading check turns it into a no-op if the
     * group already finished, failed or was destroyed.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsLoading) {
                if (AdManager.sDebugMode) {
                    AdLog.e(mSourceInfo.source, "group" + getGroupLogId() + " time out");
                }
                mSource.onGroupTimeOut(AdsGroup.this);
                AdManager.sDataCollect.recordData("ADS_GROUP_TIMEOUT", mSource.getSourceName() + "_" + mGroupId);
            }
        }
    };

    AdsGroup(AdsSourceInfo sourceInfo, String id, boolean followPriority, boolean autoRefill,
            int timeOut, AdsSource source, List<AdsLoader> adsLoaders, int adCount) {
        mSourceInfo = sourceInfo;
        mSource = source;
        mGroupId = id;
        mFollowPriority = followPriority;
        // The list is copied, so later changes to the caller's list do not alter this queue.
        mAdsLoaderQueue = new ArrayList<>(adsLoaders);
        mAdCount = adCount;
        mTimeOut = timeOut;
        for (AdsLoader adsLoader : mAdsLoaderQueue) {
            adsLoader.setAutoRefill(autoRefill);
        }
    }

    /**
     * Counts ads across all loaders and finishes if there is at least one, even while other
     * loaders are still loading. Example: with [A: 0 ads and loading, B: 2 ads], the total is 2
     * and the group finishes. It fails only when no loader has ads and none is loading. Otherwise
     * it returns and waits for the next callback.
     */
    private void checkFirstLoader() {
        boolean isLoadingAnyNetworks = false;
        int allAdsCount = 0;
        for (AdsLoader adsLoader : mAdsLoaderQueue) {
            // A loader that already holds ads is counted whether or not it is loading.
            if (adsLoader.getAdCount() > 0) {
                allAdsCount += adsLoader.getAdCount();
            } else if (adsLoader.isLoading()) {
                isLoadingAnyNetworks = true;
            }
        }
        if (allAdsCount > 0) {
            if (AdManager.sDebugMode) {
                AdLog.i(mSourceInfo.source, allAdsCount + " ads filled and cached");
            }
            onGroupFinished();
        } else if (!isLoadingAnyNetworks) {
            onGroupFailed();
        }
    }

    /**
     * Walks the queue in order and stops at the first loader that is still loading, so lower
     * loaders cannot decide the result early. Example with mAdCount 2 and queue [A: 1 ad, B:
     * loading, C: 3 ads]: A adds 1, B breaks the loop, and the group keeps waiting. If B were idle
     * and empty, C would add 3 for a total of 4, which is at least 2, and the group would finish.
     */
    private void checkHighPriorityLoader() {
        boolean isLoadingAnyNetworks = false;
        int allAdsCount = 0;
        for (AdsLoader adsLoader : mAdsLoaderQueue) {
            if (adsLoader.isLoading()) {
                isLoadingAnyNetworks = true;
                break;
            } else if (adsLoader.getAdCount() > 0) {
                allAdsCount += adsLoader.getAdCount();
                if (allAdsCount >= mAdCount) {
                    break;
                }
            }
        }
        if (!isLoadingAnyNetworks) {
            if (allAdsCount > 0) {
                if (AdManager.sDebugMode) {
                    AdLog.i(mSourceInfo.source, allAdsCount + " ads filled and cached");
                }
                onGroupFinished();
            } else {
                onGroupFailed();
            }
        }
    }

    /**
     * Posts to the main looper so checks run on the same thread as the timeout. mIsLoading is read
     * when the runnable runs, so callbacks that arrive after finish, failure or destroy are
     * ignored.
     */
    private void checkStatus() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIsLoading) {
                    if (!mFollowPriority) {
                        checkFirstLoader();
                    } else {
                        checkHighPriorityLoader();
                    }
                }
            }
        });
    }

    /**
     * Builds a log label from the loader ids, e.g. "{ a b }" for loaders a and b.
     */
    private String getGroupLogId() {
        String groupLogId = "{";
        for (AdsLoader adsLoader : mAdsLoaderQueue) {
            groupLogId += " " + adsLoader.getLoaderId();
        }
        groupLogId += " }";
        return groupLogId;
    }

    private void onGroupFailed() {
        if (AdManager.sDebugMode) {
            AdLog.e(mSourceInfo.source, "group" + getGroupLogId() + " loading failed");
        }
        mIsLoading = false;
        mHandler.removeCallbacks(mTimeOutRunnable);
        mSource.onGroupFailed(this);
        AdManager.sDataCollect.recordData("ADS_GROUP_FAILED", mSource.getSourceName() + "_" + mGroupId);
    }

    private void onGroupFinished() {
        if (AdManager.sDebugMode) {
            AdLog.w(mSourceInfo.source, "group" + getGroupLogId() + " loading finished");
        }
        mIsLoading = false;
        mHandler.removeCallbacks(mTimeOutRunnable);
        mSource.onGroupFinished(this);
        AdManager.sDataCollect
                .recordData("ADS_GROUP_FINISHED", mSource.getSourceName() + "_" + mGroupId);
    }

    /**
     * Detaches this group as listener from every loader so their callbacks no longer reach it, and
     * cancels any pending timeout.
     */
    public void destroy() {
        for (AdsLoader adsLoader : mAdsLoaderQueue) {
            adsLoader.setAdsListener(null);
        }
        mHandler.removeCallbacks(mTimeOutRunnable);
        mIsLoading = false;
    }

    /**
     * The first pass decides whether fetching may happen. The second pass asks each loader that
     * has ads for the number still missing. Example with adCount 3: if A returns 2 ads, B is asked
     * for 1. Each ad is passed to the click controller before it is added, and an empty list comes
     * back when fetching is blocked.
     */
    List<Ads> fetchedAds(Context context, int adCount, AdClickController adClickController) {
        boolean canFetch = true;
        int totalCount = 0;
        ArrayList<Ads> fetchedAds = new ArrayList<>();
        for (AdsLoader adsLoader : mAdsLoaderQueue) {
            // with priority, an empty loader still loading blocks fetching from the lower ones
            if (adsLoader.isLoading() && adsLoader.getAdCount() == 0 && mFollowPriority) {
                canFetch = false;
                break;
            }
            if (adsLoader.getAdCount() > 0) {
                totalCount += adsLoader.getAdCount();
                if (AdManager.sDebugMode) {
                    AdLog.i(mSourceInfo.source,
                            "fetch " + adCount + " ads from " + adsLoader.getLoaderId());
                }
                // Without priority this first pass only ends early; canFetch can turn false only
                // under priority.
                if (totalCount >= adCount) {
                    break;
                }
            }
        }
        if (canFetch) {
            for (AdsLoader adsLoader : mAdsLoaderQueue) {
                if (adsLoader.getAdCount() > 0) {
                    List<Ads> ads = adsLoader.fetchAd(context, adCount - fetchedAds.size());
                    for(Ads ad : ads) {
                        adClickController.configClickableViews(adsLoader, ad);
                    }
                    fetchedAds.addAll(ads);
                }
                if (fetchedAds.size() >= adCount) {
                    break;
                }
            }
        }
        return fetchedAds;
    }

    boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void onAdsFailed() {
        checkStatus();
    }

    @Override
    public void onAdsLoaded() {
        checkStatus();
    }

    /**
     * Does nothing while a load is already running. Loaders whose type cannot work are skipped
     * silently, and those with a reason from notMetCondition are skipped with a debug log.
     */
    void requestAd(Context context) {
        if (!mIsLoading) {
            mIsLoading = true;
            int availableNetworkCount = 0;
            for (AdsLoader adsLoader : mAdsLoaderQueue) {
                if (adsLoader.getLoaderType().canWork()) {
                    String reason = adsLoader.notMetCondition();
                    if (reason != null) {
                        if (AdManager.sDebugMode) {
                            AdLog.w(mSourceInfo.source,
                                    adsLoader.getLoaderId() + " cannot load for " + reason);
                        }
                        continue;
                    }
                    availableNetworkCount++;
                    adsLoader.setAdsListener(this);
                    adsLoader.checkAndRequestAd(context);
                }
            }
            // Clears any older timeout before possibly arming a new one. Example: an mTimeOut of
            // 10 gives a delay of 10000 ms.
            mHandler.removeCallbacks(mTimeOutRunnable);
            if (availableNetworkCount > 0) {
                mHandler.postDelayed(mTimeOutRunnable, mTimeOut * 1000L);
            } else {
                // When no loader could start, the group fails right away and calls the source
                // directly, so no failure event is recorded here.
                mIsLoading = false;
                mSource.onGroupFailed(this);
            }
        }
    }
}
