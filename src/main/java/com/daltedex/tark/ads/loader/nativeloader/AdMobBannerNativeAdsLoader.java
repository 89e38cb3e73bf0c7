/*
 * Loads one AdMob banner view and hands it on as a native-style ad object. requestAd builds an
 * AdView sized from the source's banner size, attaches a listener that reports failure or success
 * to the base loader, and starts the load. On success, createAdMobBannerNativeAds wraps the view
 * and swaps in a second listener, so later events on that view (reloads, failures, close, open)
 * reach the wrapper instead of the loader. The constructor rejects an empty placement id, so
 * requestAd can rely on one being set; timeouts are not supported.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.tark.ads.ads.nativead.AdMobBannerNativeAds;
import com.daltedex.tark.ads.loader.BannerNativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.BannerSize;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerNativeAdsLoader extends BannerNativeAdsLoader {

	private String mPlacementId;

	public AdMobBannerNativeAdsLoader(AdsSourceInfo adsSourceInfo, String placementId) {
		super(adsSourceInfo);
		mPlacementId = placementId;

		// TextUtils.isEmpty is true for both null and "", so either one fails here at construction
		// rather than at request time.
		if (TextUtils.isEmpty(mPlacementId)) {
			throw new IllegalArgumentException("no admob banner placement id !!!!! please set correct id");
		}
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

		// A fresh AdView is made per request; it is final because the anonymous listener captures
		// it to wrap on success.
		final AdView mAdView = new AdView(context);

		AdRequest request = new AdRequest.Builder().build();

		mAdView.setAdUnitId(mPlacementId);

		// Defaults to the 320x50 banner; only BANNER_300x250 changes it, so a null or any other
		// bannerSize keeps AdSize.BANNER, while BANNER_300x250 gives MEDIUM_RECTANGLE.
		AdSize admobSize = AdSize.BANNER;
		if (mSourceInfo.bannerSize != null) {
			if (mSourceInfo.bannerSize.equals(BannerSize.BANNER_320x50)) {
				admobSize = AdSize.BANNER;
			} else if (mSourceInfo.bannerSize.equals(BannerSize.BANNER_300x250)) {
				admobSize = AdSize.MEDIUM_RECTANGLE;
			}
		}

		mAdView.setAdSize(admobSize);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// The numeric code is folded into a message string, e.g. code 3 becomes "error
				// code 3".
				onLoadFailed("error code " + errorCode);
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdLoaded() {
				// The wrapper and its listener are installed before success is reported, so the
				// caller never receives an ad whose events still go to the loader.
				AdMobBannerNativeAds ads = createAdMobBannerNativeAds(context, mAdView);
				onLoadSucceed(ads);
			}

			@Override
			public void onAdOpened() {
			}
		});

		// An exception thrown synchronously by loadAd is turned into a failure, so the caller
		// still gets a result when no listener callback will fire.
		try {
			mAdView.loadAd(request);
		} catch (Exception e) {
			e.printStackTrace();
			onLoadFailed(e.getMessage());
		}
	}

	/**
	 * Overwrites the loading listener on the same view; each override calls super, then forwards
	 * close, failure (code as text), load and open to the wrapper, with an open counted as a click
	 * using the request's context.
	 */
	private AdMobBannerNativeAds createAdMobBannerNativeAds(final Context context, AdView adView) {
		final AdMobBannerNativeAds ads = new AdMobBannerNativeAds(adView, mSourceInfo, adExpireTime);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				ads.onClose();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				ads.bannerFailed(i + "");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				ads.bannerLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				ads.onClick(context);
			}
		});
		return ads;
	}

	@Override
	public IAdsLoaderType getLoaderType() {
		return NativeAdsLoaderType.admob_banner_native;
	}
}
