/*
 * Loads one AdMob interstitial through the Google Mobile Ads InterstitialAd and reports the
 * outcome to the inherited onLoadSucceed and onLoadFailed callbacks. loadAd builds the request,
 * attaches a listener that handles only load results, and starts the load. Once the ad is loaded,
 * generateAdmobAds wraps it and swaps in a second listener that forwards open, leave-application
 * and close events to that wrapper. Both steps share mAds, which is cleared when loading fails,
 * and no timeout is used.
 */
package com.daltedex.tark.ads.loader.interstitialloader;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.tark.ads.ads.interstitialad.AdmobInterstitialAds;
import com.daltedex.tark.ads.loader.InterstitialAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.InterstitialAdsLoaderType;
import com.daltedex.tark.ads.utility.TestAdConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialLoader extends InterstitialAdsLoader {
	/**
	 * SDK ad for the current load; replaced on each loadAd call and set to null when that load
	 * fails.
	 */
	private InterstitialAd mAds;

	private String mPlacementId;

	public AdmobInterstitialLoader(AdsSourceInfo sourceInfo, String placementId) {
		super(sourceInfo);
		
		mPlacementId = placementId;
	}

	@Override
	public IAdsLoaderType getLoaderType() {
		return InterstitialAdsLoaderType.admob_interstitial;
	}

	@Override
	protected int getSSPId() {
		return 4;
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
	public void loadAd(Context context) {
		// The application context keeps the SDK object from holding on to a shorter-lived caller
		// context such as an Activity.
		context = context.getApplicationContext();
		mAds = new InterstitialAd(context);
		mAds.setAdUnitId(getPlacementId());

		AdRequest.Builder builder = new AdRequest.Builder();
		// A test device is added only when TestAdConfig.sAdmobDeviceId is set; a null or empty
		// value leaves the request unchanged.
		if(!TextUtils.isEmpty(TestAdConfig.sAdmobDeviceId))
		{
			builder.addTestDevice(TestAdConfig.sAdmobDeviceId);
		}
		AdRequest adRequest = builder.build();

		mAds.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int i)
			{
				super.onAdFailedToLoad(i);
				
				mAds = null;

				// The key is prefixed with the source, so a source "feed" records under
				// "feed_ADMOB_ERROR_CODE".
				AdManager.sDataCollect.recordData(mSourceInfo.source + "_ADMOB_ERROR_CODE", i);

				onLoadFailed("error code " + i);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				// generateAdmobAds rechecks isLoaded, so a null wrapper still ends as a failure
				// with "not loaded".
				AdmobInterstitialAds ads = generateAdmobAds();
				if(ads != null) {
					onLoadSucceed(ads);
				} else {
					onLoadFailed("not loaded");
				}
			}

		});

		// Exceptions thrown synchronously by the SDK become a load failure instead of reaching the
		// caller.
		try {
			mAds.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
			onLoadFailed(e);
		}
	}

	private AdmobInterstitialAds generateAdmobAds()
	{
		// Returns null unless mAds exists and reports isLoaded, so a wrapper is only built around
		// a ready ad.
		if(mAds != null && mAds.isLoaded())
		{
			AdmobInterstitialAds ret = new AdmobInterstitialAds(mAds, mSourceInfo, adExpireTime);

			// Replacing the load listener means later SDK callbacks drive the wrapper's shown,
			// click and close events instead of this loader's load results.
			mAds.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					ret.onClose();
				}

				@Override
				public void onAdLeftApplication() {
					// Leaving the application is counted as the click, recorded before the
					// superclass call.
					ret.onClick(AdManager.sContext);
					super.onAdLeftApplication();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();

					ret.onShown(AdManager.sContext);
				}
			});

			ret.sourceInfo = mSourceInfo;

			return ret;

		}
		return null;
	}
}
