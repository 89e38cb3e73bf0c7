/*
 * Requests an AppLovin interstitial from the SDK's ad service and wraps the received ad in
 * ApplovinInterstitialAds. The load fails at once when the SDK has no key; otherwise the SDK
 * listener reports success or failure. Only the placement is kept as state, and no timeout is
 * used.
 */
package com.daltedex.tark.ads.loader.interstitialloader;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.daltedex.tark.ads.ads.interstitialad.ApplovinInterstitialAds;
import com.daltedex.tark.ads.loader.InterstitialAdsLoader;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.InterstitialAdsLoaderType;

public class AppLovinInterstitialAdLoader extends InterstitialAdsLoader {

	private String mPlacement;

	public AppLovinInterstitialAdLoader(AdsSourceInfo sourceInfo, String placement) {
		super(sourceInfo);

		mPlacement = placement;
	}

	@Override
	public IAdsLoaderType getLoaderType() {
		return InterstitialAdsLoaderType.applovin_interstitial;
	}

	@Override
	protected int getSSPId() {
		return 20;
	}

	@Override
	protected String getPlacementId() {
		return mPlacement;
	}

	@Override
	public boolean supportTimeOut() {
		return false;
	}

	@Override
	public void onTimeOut() {}

	@Override
	public long getMaxTimeOutTime() {
		return 0;
	}

	@Override
	public void loadAd(final Context context) {
		// A null or empty SDK key ends the load immediately with a failure, and no ad is
		// requested.
		if(TextUtils.isEmpty(AppLovinSdk.getInstance(context).getSdkKey())) {
			onLoadFailed("applovin sdk key missing in manifest!");
		} else {
			AppLovinSdk.getInstance(context).getAdService()
					.loadNextAd(
							AppLovinAdSize.INTERSTITIAL,
							new AppLovinAdLoadListener() {

								@Override
								public void adReceived(AppLovinAd appLovinAd) {
									// The wrapper gets the placement, source info and inherited
									// adExpireTime; no listener is swapped here, unlike the other
									// loaders.
									ApplovinInterstitialAds ads = new ApplovinInterstitialAds(appLovinAd, mPlacement, mSourceInfo, adExpireTime);
									onLoadSucceed(ads);
								}

								@Override
								public void failedToReceiveAd(int errorCode) {
									// The SDK's numeric error code is carried in the failure
									// message, for example "error code: 204".
									onLoadFailed("error code: " + errorCode);
								}
							});
		}
	}
}
