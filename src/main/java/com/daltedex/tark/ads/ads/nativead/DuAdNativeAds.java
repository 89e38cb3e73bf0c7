/*
 * Wraps a DuNativeAd for the NativeAds contract. Each getter forwards to the wrapped ad. When that
 * ad is null, text getters fall back to an empty string and image URL getters to null. The inner
 * helper registers the whole view for interaction and unregisters it on request. destroy clears
 * the ad's listener after the base cleanup, so no callbacks reach this wrapper afterwards.
 */
package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;

import com.daltedex.tark.ads.ads.AdViewHelper;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.utility.AdLog;
import com.duapps.ad.DuNativeAd;

import java.util.concurrent.TimeUnit;

public class DuAdNativeAds extends NativeAds {
    private static final String TAG = "DuAdNativeAds";

    private DuNativeAd mDuNativeAd;
    /**
     * Set once in the constructor from the type argument and never reassigned.
     */
    private final String AD_TYPE;

    public DuAdNativeAds(DuNativeAd duNativeAd, String type, AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
        mDuNativeAd = duNativeAd;
        AD_TYPE = type;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Guarded because the constructor accepts a null ad, and the getters handle that case too.
        if (mDuNativeAd != null) {
            mDuNativeAd.setMobulaAdListener(null);
        }
    }

    @Override
    public String getActionTitle() {
        // Text fields fall back to an empty string, while getBannerUrl and getIconUrl fall back to
        // null, so callers see different empty values per kind.
        return mDuNativeAd != null ? mDuNativeAd.getCallToAction() : "";
    }

    @Override
    public int getAdsType() {
        return 19;
    }

    @Override
    protected String getBannerUrl() {
        return mDuNativeAd != null ? mDuNativeAd.getImageUrl() : null;
    }

    @Override
    protected long getDefaultExpireTime() {
        // Fixed default of 60 minutes, which is 3,600,000 ms, regardless of what the wrapped ad
        // reports.
        return TimeUnit.MINUTES.toMillis(60);
    }

    @Override
    public String getDescription() {
        return mDuNativeAd != null ? mDuNativeAd.getShortDesc() : "";
    }

    @Override
    protected String getIconUrl() {
        return mDuNativeAd != null ? mDuNativeAd.getIconUrl() : null;
    }

    @Override
    protected int getSSPId() {
        return 17;
    }

    @Override
    public String getTitle() {
        return mDuNativeAd != null ? mDuNativeAd.getTitle() : "";
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new DuAdViewHelper();
    }

    private class DuAdViewHelper extends AdViewHelper {

        @Override
        protected boolean registerView(Context context, View view) {
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> mDuNativeAd: " + mDuNativeAd + " view: " + view);
            }
            // Reports false when there is nothing to bind; otherwise the full view becomes the
            // ad's interaction target.
            if (mDuNativeAd != null && view != null) {
                mDuNativeAd.registerViewForInteraction(view);
                return true;
            }
            return false;
        }

        @Override
        public void unRegisterClickView() {
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, "unRegisterClickView ---> mDuNativeAd: " + mDuNativeAd + " view: " + mFirstRegisterClickView);
            }
            // Releases the view that registerView bound, through the SDK's unregisterView.
            if (mDuNativeAd != null) {
                mDuNativeAd.unregisterView();
            }
        }
    }
}
