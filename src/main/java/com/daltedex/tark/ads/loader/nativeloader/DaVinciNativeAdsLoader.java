/*
 * Loads a native ad from the Goblin SDK for the source code held in the source info and wraps it
 * as DaVinciNativeAds. The constructor fixes the requested size once from the app-wide context:
 * full screen width and half that height. requestAd attaches a listener that reports success or
 * failure to the base loader and forwards clicks to the created wrapper, then starts the load and
 * records a LOAD_DA_VINCI_AD event with the source code. Timeouts are not supported.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;

import com.daltedex.goblin.GoblinAd;
import com.daltedex.goblin.GoblinAdListener;
import com.daltedex.goblin.GoblinNativeAd;
import com.daltedex.tark.ads.ads.nativead.DaVinciNativeAds;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;

public class DaVinciNativeAdsLoader extends NativeAdsLoader {

	public int sourceCode;
	private int mWidth;
	private int mHeight;

	public DaVinciNativeAdsLoader(AdsSourceInfo adsSourceInfo) {
		super(adsSourceInfo);
		this.sourceCode = adsSourceInfo.daVinciSourceCode;
		mWidth = AdManager.sContext.getResources().getDisplayMetrics().widthPixels;
		// Integer half of the width, e.g. a 1080-pixel screen requests 1080x540 and a 1081-pixel
		// screen 1081x540.
		mHeight = mWidth / 2;
	}

	@Override
	protected int getSSPId() {
		return 1;
	}

	@Override
	protected String getPlacementId() {
		return null;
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
	public void requestAd(Context context, int adCount) {

		GoblinNativeAd mDaVinciAd = new GoblinNativeAd(context, sourceCode, mWidth, mHeight);
		mDaVinciAd.setAdListener(new GoblinAdListener() {
			// Kept per listener so clicks can reach the wrapper once loaded; a click before
			// onAdLoaded finds it null and is dropped.
			DaVinciNativeAds mAds;

			@Override
			public void onAdLoaded(GoblinAd ad) {
				mAds = createDaVinciNativeAd((GoblinNativeAd) ad);
				onLoadSucceed(mAds);
			}

			@Override
			public void onError(GoblinAd ad, int errorCode, String errorMsg) {
				onLoadFailed("error code: " + errorCode + ", message: " + errorMsg);
			}

			@Override
			public void onAdClicked(GoblinAd ad) {
				if (mAds != null) {
					mAds.onClick(context);
				}
			}

			@Override
			public void onAdShown(GoblinAd ad) {
			}
		});

		mDaVinciAd.loadAd();
		// Recorded for every request right after the load starts, whatever its outcome.
		AdManager.sDataCollect.recordData("LOAD_DA_VINCI_AD", sourceCode);
	}

	private DaVinciNativeAds createDaVinciNativeAd(GoblinNativeAd native_ad) {
		// Expiry comes from the SDK ad's own getExpireTime, not from the loader's adExpireTime
		// used by the other loaders.
		return new DaVinciNativeAds(native_ad, mSourceInfo, native_ad.getExpireTime());
	}

	@Override
	public NativeAdsLoaderType getLoaderType() {
		return NativeAdsLoaderType.da_vinci;
	}
}
