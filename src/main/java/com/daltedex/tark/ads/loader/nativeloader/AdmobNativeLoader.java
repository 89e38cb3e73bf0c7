/*
 * Requests AdMob native ads in app-install or content format through an AdLoader and reports them
 * to the NativeAdsLoader base. requestAd creates an inner AdmobLoader that builds the AdLoader
 * with one handler per format plus an AdListener for errors and opens; if building failed, the
 * request fails with "null loader", otherwise an AdRequest is built and loaded. Each loaded ad is
 * wrapped in AdmobNativeAds, reported through onLoadSucceed, and remembered weakly so a later open
 * can be counted as a click on it. Timeouts are not supported.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.tark.ads.ads.nativead.AdmobNativeAds;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.daltedex.tark.ads.utility.AdLog;
import com.daltedex.tark.ads.utility.TestAdConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.lang.ref.WeakReference;

public class AdmobNativeLoader extends NativeAdsLoader {

	/**
	 * Not checked in the constructor; it is read through getPlacementId each time an AdmobLoader
	 * builds its AdLoader.
	 */
	private String mPlacementId;

	/**
	 * A new AdmobLoader is made for every requestAd call, so each request has its own AdLoader and
	 * its own remembered ad.
	 */
	class AdmobLoader {

		private AdLoader mAdLoader;
		/**
		 * A weak reference, so this holder does not keep the last ad reachable; onAdOpened checks
		 * both the reference and its target for null.
		 */
		private WeakReference<AdmobNativeAds> mAds;

		public AdmobLoader(final Context context) {
			AdLoader.Builder builder = null;
			// Any Throwable from the builder is swallowed and leaves builder null, which makes
			// getAdLoader return null and requestAd report "null loader".
			try {
				builder = new AdLoader.Builder(context, getPlacementId());
			} catch (Throwable e) {
				e.printStackTrace();
			}

			if (builder != null) {
				// The chain registers handlers for both native formats, an AdListener, and options
				// asking for a single image returned as a URL, portrait orientation and videos
				// that start muted, then builds the AdLoader.
				mAdLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
					@Override
					public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
						// Both format handlers do the same: wrap with the loader's expiry time,
						// remember the wrapper, report success.
						AdmobNativeAds admobNativeAds = new AdmobNativeAds(ad, mSourceInfo, adExpireTime);
						mAds = new WeakReference<>(admobNativeAds);
						onLoadSucceed(admobNativeAds);
					}
				}).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
					@Override
					public void onContentAdLoaded(NativeContentAd ad) {
						AdmobNativeAds admobNativeAds = new AdmobNativeAds(ad, mSourceInfo, adExpireTime);
						mAds = new WeakReference<>(admobNativeAds);
						onLoadSucceed(admobNativeAds);
					}
				}).withAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {

						// Invalid-request and internal-error codes are also reported to the
						// admob_native loader type before the normal failure path runs.
						if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST
								|| errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
							NativeAdsLoaderType.admob_native.onInternalError();
						}

						// Every code is recorded under the source name plus a suffix, e.g. source
						// "home" gives the key "home_ADMOB_ERROR_CODE".
						AdManager.sDataCollect.recordData(mSourceInfo.source + "_ADMOB_ERROR_CODE", errorCode);
						if (AdManager.sDebugMode) {
							AdLog.e(mSourceInfo.source, "admob error code: " + errorCode);
						}
						onLoadFailed("error code " + errorCode);
						super.onAdFailedToLoad(errorCode);
					}

					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
						// An open counts as a click on the most recently loaded ad, using the
						// app-wide context because no request context is kept here.
						if (mAds != null) {
							AdmobNativeAds ads = mAds.get();
							if (ads != null) {
								ads.onClick(AdManager.sContext);
							}
						}

					}
				}).withNativeAdOptions(new NativeAdOptions.Builder()
						// Methods in the NativeAdOptions.Builder class can be
						// used here to specify individual options settings.
						.setRequestMultipleImages(false).setReturnUrlsForImageAssets(true)
						.setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT).setVideoOptions(
								new VideoOptions.Builder().setStartMuted(true).build())
								.build())
								.build();
			}
		}

		public AdLoader getAdLoader() {
			return mAdLoader;
		}
	}

	public AdmobNativeLoader(AdsSourceInfo adsSourceInfo, String placementId) {
		super(adsSourceInfo);
		mPlacementId = placementId;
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
	protected int getSSPId() {
		return 4;
	}

	@Override
	protected String getPlacementId() {
		return mPlacementId;
	}

	@Override
	public void requestAd(Context context, int adCount) {

		AdmobLoader admobLoader = new AdmobLoader(context);
		AdLoader mAdLoader = admobLoader.getAdLoader();
		if (mAdLoader != null) {
			AdRequest.Builder builder = new AdRequest.Builder();
			// A test device is added only when TestAdConfig holds a non-empty id.
			if (!TextUtils.isEmpty(TestAdConfig.sAdmobDeviceId)) {
				builder.addTestDevice(TestAdConfig.sAdmobDeviceId);
			}

			AdRequest request = builder.build();

			// A synchronous exception from loadAd becomes a failure carrying its message.
			try { 
				mAdLoader.loadAd(request);
			} catch (Exception e) {
				onLoadFailed(e.getMessage());
			} 
		} else {
			onLoadFailed("null loader");
		}
	}

	@Override
	public IAdsLoaderType getLoaderType() {
		return NativeAdsLoaderType.admob_native;
	}
}
