/*
 * Loads DU native ads for a numeric placement id and wraps them as DuAdNativeAds. The constructor
 * parses the id, throwing IllegalArgumentException when it is not an integer, and registers it
 * with DuAdConfigManager. Each requestAd destroys the previously held DuNativeAd, creates a new
 * one, attaches a listener that turns load and error events into the base loader's success and
 * failure calls, and starts loading. On success the wrapper is built and the ad's listener is
 * replaced, so that clicks reach the wrapper.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;

import com.daltedex.tark.ads.ads.nativead.DuAdNativeAds;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.DuAdConfigManager;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

public class DuAdNativeAdsLoader extends NativeAdsLoader {

	public static final String AD_TYPE = "DuAdNative";
	/**
	 * Integer form of mPlacementId, passed to each new DuNativeAd.
	 */
	private int mDuPid;
	private String mPlacementId;
	/**
	 * Only the latest request's ad is held; the next requestAd destroys it before creating
	 * another.
	 */
	private DuNativeAd mDuNativeAd;

	public DuAdNativeAdsLoader(AdsSourceInfo adsSourceInfo, String placementId) {
		super(adsSourceInfo);
		mPlacementId = placementId;

		try {
			// Integer.parseInt throws NumberFormatException for null as well as for text such as
			// "12a", so both end up as IllegalArgumentException.
			mDuPid = Integer.parseInt(mPlacementId);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("invalid du ad placement id, please set correct id!");
		}

		DuAdConfigManager.getInstance().addNativePlacementId(mPlacementId);
	}

	@Override
	protected int getSSPId() {
		return 17;
	}

	@Override
	protected String getPlacementId() {
		return mPlacementId;
	}

	@Override
	public void onTimeOut() {

	}

	@Override
	public long getMaxTimeOutTime() {
		return 0;
	}

	@Override
	public boolean supportTimeOut() {
		return false;
	}

	@Override
	public void requestAd(final Context context, int adCount) {

		if (mDuNativeAd != null) {
			mDuNativeAd.destory();
		}

		mDuNativeAd = new DuNativeAd(context, mDuPid);
		mDuNativeAd.setMobulaAdListener(new DuAdListener() {

			@Override
			public void onAdLoaded(DuNativeAd duNativeAd) {
				onLoadSucceed(createDuAdNativeAds(duNativeAd, context));
			}

			@Override
			public void onError(DuNativeAd duNativeAd, AdError error) {
				// A null AdError yields an empty message.
				String errorMessage = error != null ? error.getErrorMessage() : "";
				onLoadFailed(errorMessage);
			}

			@Override
			public void onClick(DuNativeAd duNativeAd) {
			}
		});

		// An exception thrown by load itself is reported as a failure with its message.
		try {
			mDuNativeAd.load();
		} catch (Exception e) {
			e.printStackTrace();
			onLoadFailed(e.getMessage());
		}
	}

	private DuAdNativeAds createDuAdNativeAds(DuNativeAd duNativeAd, final Context context) {
		DuAdNativeAds duAdNativeAds = null;
		// With a null ad or context no wrapper is made, and null is what onLoadSucceed receives.
		if (duNativeAd != null && context != null) {
			duAdNativeAds = new DuAdNativeAds(duNativeAd, AD_TYPE, mSourceInfo, adExpireTime);
			final DuAdNativeAds ads = duAdNativeAds;
			// The replacement listener ignores load and error events and only forwards clicks to
			// the wrapper, with the request's context.
			duNativeAd.setMobulaAdListener(new DuAdListener() {
				@Override
				public void onAdLoaded(DuNativeAd duNativeAd2) {
				}

				@Override
				public void onError(DuNativeAd duNativeAd2, AdError adError) {
				}

				@Override
				public void onClick(DuNativeAd duNativeAd2) {
					ads.onClick(context);
				}
			});
		}

		return duAdNativeAds;
	}

	@Override
	public IAdsLoaderType getLoaderType() {
		return NativeAdsLoaderType.dunative_native;
	}
}
