/*
 * Preloads a CloudTech interstitial through CTService and reports the outcome to the inherited
 * success and failure callbacks. A single listener object does both jobs: it reports the load
 * result, then holds the created wrapper in its own field and forwards click, close and
 * landing-page events to it, so no listener swap is needed. Each loadAd call has its own listener
 * and wrapper. Timeouts are not supported, and onTimeOut does nothing.
 */
package com.daltedex.tark.ads.loader.interstitialloader;

import android.content.Context;

import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.daltedex.tark.ads.ads.CTAdEventSimpleAdapter;
import com.daltedex.tark.ads.ads.interstitialad.YeahMobiInterstitialAds;
import com.daltedex.tark.ads.loader.InterstitialAdsLoader;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.InterstitialAdsLoaderType;

public class YeahMobiInterstitialAdsLoader extends InterstitialAdsLoader {
    private String mPlacementId;

    public YeahMobiInterstitialAdsLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo);
        mPlacementId = placementId;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return InterstitialAdsLoaderType.yeahmobi_interstitial;
    }

    @Override
    protected int getSSPId() {
        return 18;
    }

    @Override
    protected String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        return 0;
    }

    @Override
    public void loadAd(final Context context) {
        CTService.preloadInterstitial(mPlacementId, true, context,
                new CTAdEventSimpleAdapter() {
                    // Wrapper for this request; it stays null until the load succeeds, so click,
                    // close or landing-page events before then are ignored.
                    private YeahMobiInterstitialAds mAds;

                    @Override
                    public void onAdviewClicked(CTNative ctNative) {
                        if(mAds != null) {
                            // Uses the context passed to loadAd, captured by this anonymous
                            // listener.
                            mAds.onClick(context);
                        }
                    }

                    @Override
                    public void onAdviewClosed(CTNative ctNative) {
                        if(mAds != null) {
                            mAds.onClose();
                        }
                    }

                    @Override
                    public void onInterstitialLoadSucceed(CTNative ctNative) {
                        // The wrapper is stored before reporting success, so later click, close
                        // and landing-page events reach the same object.
                        mAds = createInterstitialAds(ctNative);
                        onLoadSucceed(mAds);
                    }

                    @Override
                    public void onAdviewGotAdFail(CTNative ctNative) {
                        // The message stays empty when ctNative is null; otherwise it is the SDK's
                        // error text.
                        String msg = "";
                        if(ctNative != null) {
                            msg = ctNative.getErrorsMsg();
                        }
                        onLoadFailed(msg);
                    }

                    // Entering the landing page is the event that marks this ad as shown.
                    @Override
                    public void onAdviewIntoLandpage(CTNative ctNative) {
                        if(mAds != null) {
                            mAds.onShown(context);
                        }
                    }
                });
    }

    /**
     * Returns null for a null ctNative; otherwise builds a wrapper with the source info and the
     * inherited adExpireTime.
     */
    private YeahMobiInterstitialAds createInterstitialAds(CTNative ctNative)
    {
        YeahMobiInterstitialAds ads = null;
        if(ctNative != null)
        {
            ads = new YeahMobiInterstitialAds(ctNative, mSourceInfo, adExpireTime);

            ads.sourceInfo = mSourceInfo;
        }

        return ads;
    }
}
