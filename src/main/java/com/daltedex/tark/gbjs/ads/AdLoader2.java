/*
 * Keeps one shared ad placement id and forwards native-ad fetches, ad requests and auto-cache
 * start and stop calls to the AdManager singleton. configure must run first: it stores three
 * candidate ids and picks the active placementId from the lock-screen state. Until then
 * placementId is null, so the default-placement methods do nothing or return null. Each forwarding
 * call is skipped unless AdManager reports itself initialized and has an instance.
 */
package com.daltedex.tark.gbjs.ads;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.gbjs.base.device.DeviceUtils;
import com.daltedex.tark.gbjs.base.record.DataCollect;
import com.daltedex.tark.gbjs.labels.PlatformLabels;
import com.daltedex.tark.gbjs.lockscreen.LockScreenSettings;

import java.util.List;

public class AdLoader2 {

    private String placementId;
    private String primaryId;
    private String secondaryId;
    private String fallbackId;

    private static AdLoader2 instance = new AdLoader2();

    public static AdLoader2 getInstance() {
        return instance;
    }

    /**
     * Gate for every forwarding call: true only when sInitialized is set and getInstance is
     * non-null, so calls made before the ad SDK is up are dropped.
     */
    private boolean isAdManagerReady() {
        if (AdManager.sInitialized && AdManager.getInstance() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when the manager is not ready or the placement is null or
     * empty, so callers must null-check.
     */
    public List<NativeAds> fetchNativeAds(Context context, String adsPlacement) {
        if (isAdManagerReady() && !TextUtils.isEmpty(adsPlacement)) {
            return AdManager.getInstance().fetchNativeAd(context, adsPlacement);
        }
        return null;
    }

    public void startCaching(Context context) {
        if (placementId != null && isAdManagerReady()) {
            AdManager.getInstance().startAutoCache(placementId);
        }
    }

    public void requestDefaultAd(Context context, AdsSource.LoadAdsCallBack callBack) {
        requestAd(context, placementId, callBack);
    }

    public void requestAd(Context context, String placement, AdsSource.LoadAdsCallBack callBack) {
        if (isAdManagerReady() && !TextUtils.isEmpty(placement)) {
            AdManager.getInstance().requestAd(context, placement, callBack);
        }
    }

    private AdLoader2() {
    }

    /**
     * A secure keyguard with boost-on-top enabled picks primaryId, a secure keyguard without it
     * picks secondaryId, and no secure keyguard picks fallbackId; a secure device also records
     * true under the password label.
     */
    public void configure(Context context, String primaryId, String secondaryId, String fallbackId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.fallbackId = fallbackId;

        if (DeviceUtils.isKeyguardSecure(context)) {
            DataCollect.getInstance().recordBoolean(PlatformLabels.getInstance().password(),true);

            if (LockScreenSettings.getInstance().isBoostOnTopEnabled()) {
                this.placementId = this.primaryId;
            } else {
                this.placementId = this.secondaryId;
            }

        } else {
            this.placementId = this.fallbackId;
        }


    }

    public String getPlacementId() {
        return this.placementId;
    }

    /**
     * Stops whichever id placementId holds now, which matches the one startCaching used only if
     * configure has not changed it since.
     */
    public void stopCaching(Context context) {
        if (placementId != null && isAdManagerReady()) {
            AdManager.getInstance().stopAutoCache(placementId);
        }
    }

    public List<NativeAds> getNativeAds(Context context) {

        return fetchNativeAds(context, placementId);
    }

}
