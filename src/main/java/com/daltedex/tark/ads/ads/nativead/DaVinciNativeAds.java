/*
 * Adapts a GoblinNativeAd to the NativeAds contract. Each text and image getter forwards to the
 * wrapped ad, and the default expiry also comes from the ad itself rather than a fixed duration.
 * The ads type and SSP id are returned as fixed numbers. Click tracking goes through the inner
 * helper that newAdViewHelper supplies, which hands the whole view to the wrapped ad. destroy
 * releases the wrapped ad after the base cleanup.
 */
package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;

import com.daltedex.goblin.GoblinNativeAd;
import com.daltedex.tark.ads.ads.AdViewHelper;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.utility.AdLog;

public class DaVinciNativeAds extends NativeAds {
    private static final String TAG = "DaVinciNativeAds";
    private GoblinNativeAd mAd;

    public DaVinciNativeAds(GoblinNativeAd daVinciAds, AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
        mAd = daVinciAds;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unlike the getters in other adapters here, this has no null check, so it relies on the
        // constructor having received a non-null ad.
        mAd.destroy();
    }

    @Override
    public String getActionTitle() {
        return mAd.getCallToAction();
    }

    @Override
    public int getAdsType() {
        return 6;
    }

    @Override
    protected String getBannerUrl() {
        return mAd.getImageUrl();
    }

    public GoblinNativeAd getDaVinciAds() {
        return mAd;
    }

    @Override
    public long getDefaultExpireTime() {
        return mAd.getExpireTime();
    }

    @Override
    public String getDescription() {
        return mAd.getDescription();
    }

    @Override
    protected String getIconUrl() {
        return mAd.getIconUrl();
    }

    @Override
    protected int getSSPId() {
        return 1;
    }

    @Override
    public String getTitle() {
        return mAd.getTitle();
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new DaVinciAdViewHelper();
    }

    /**
     * Non-static inner class, so it reads the enclosing instance's mAd at the moment of
     * registration.
     */
    private class DaVinciAdViewHelper extends AdViewHelper {

        @Override
        protected boolean registerView(Context context, View view) {
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> context: " + context + " view: " + view);
            }

            // Returns false without touching the ad when either the view or the ad is missing;
            // otherwise the whole view is registered for interaction.
            if (view != null && mAd != null) {
                mAd.registerViewForInteraction(view);
                return true;
            }
            return false;
        }

        @Override
        public void unRegisterClickView() {
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, "unRegisterClickView ---> view: " + mFirstRegisterClickView);
            }
        }
    }
}
