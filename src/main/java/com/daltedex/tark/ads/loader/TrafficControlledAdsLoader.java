package com.daltedex.tark.ads.loader;

import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.utility.TimeUtility;

/**
 * A loader the ad server may refuse; after a refusal it waits getLoadInterval() before asking
 * again. The placement is the numeric ad id.
 */
public abstract class TrafficControlledAdsLoader extends NativeAdsLoader {
    protected int adId;
    private String mPlacementId;

    public TrafficControlledAdsLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo);
        mPlacementId = placementId;
        try {
            adId = Integer.parseInt(placementId);
        } catch (NumberFormatException e) {
            adId = 0;
        }
    }

    public abstract long getLoadInterval();

    @Override
    protected String getPlacementId() {
        return mPlacementId;
    }

    @Override
    protected int getSSPId() {
        return 9;
    }

    @Override
    public String notMetCondition() {
        long last = AdManager.sSettings.getLastTrafficControlledAdRequestTime(mSourceInfo.source);
        if (TimeUtility.currentTimeMillis() - last < getLoadInterval()) {
            return "traffic_controlled";
        }
        return super.notMetCondition();
    }
}
