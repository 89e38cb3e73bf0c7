/*
 * Shows a preloaded AppLovin ad in a new interstitial dialog on each showAsInterstitial call,
 * built from the shared AdManager context. The dialog's display, hide and click callbacks go to
 * the onShown, onClose and onClick hooks. An optional placement string picks which showAndRender
 * overload is used.
 */
package com.daltedex.tark.ads.ads.interstitialad;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;

public class ApplovinInterstitialAds extends InterstitialAds {
    private AppLovinAd mAd;
    private String mPlacement;

    public ApplovinInterstitialAds(AppLovinAd ad, String placement, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mAd = ad;
        mPlacement = placement;
    }

    @Override
    public int getAdsType() {
        return 28;
    }

    @Override
    protected long getDefaultExpireTime() {
        // 86,400,000 ms is 24 hours.
        return 86400000L;
    }

    @Override
    protected int getSSPId() {
        return 20;
    }

    @Override
    public void showAsInterstitial() {
        // The SDK instance and the dialog are both built from the static AdManager context rather
        // than from a context passed in.
        final Context context = AdManager.sContext;

        final AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
        // The listeners are attached before showAndRender, so they are in place when the dialog
        // reports display, hide or click.
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                onShown(context);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                onClose();
            }
        });
        dialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                onClick(context);
            }
        });

        try {
            // A null or empty placement uses the overload without one; any other value is passed
            // to AppLovin as the placement.
            if (TextUtils.isEmpty(mPlacement)) {
                dialog.showAndRender(mAd);
            } else {
                dialog.showAndRender(mAd, mPlacement);
            }
        } catch (Exception e) {
            // Any exception from showing is printed and swallowed, so the caller gets no signal
            // that the ad did not appear.
            e.printStackTrace();
        }
    }
}
