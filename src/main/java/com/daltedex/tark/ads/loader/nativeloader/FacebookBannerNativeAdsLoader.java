/*
 * Loads a Facebook ads banner AdView and hands it on as a native-style ad object. requestAd picks
 * the banner size, creates the view for the placement id and starts loading; its first listener
 * reports failure or success to the base loader. On success, createFacebookBannerNativeAds wraps
 * the view and installs a second listener, so later load, error and click events on that view go
 * to the wrapper. An empty placement id is rejected in the constructor, and timeouts are not
 * supported.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.tark.ads.ads.nativead.FacebookBannerNativeAds;
import com.daltedex.tark.ads.loader.BannerNativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.BannerSize;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerNativeAdsLoader extends BannerNativeAdsLoader {

	private String mPlacementId;

	public FacebookBannerNativeAdsLoader(AdsSourceInfo adsSourceInfo, String placementId) {
		super(adsSourceInfo);
		mPlacementId = placementId;

		// Null and "" are both rejected, so requestAd always has an id for the AdView.
		if (TextUtils.isEmpty(mPlacementId)) {
			throw new IllegalArgumentException("no facebook banner placement id !!!!! please set correct id");
		}
	}

	@Override
	protected int getSSPId() {
		return 2;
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

		// Defaults to BANNER_HEIGHT_50; only BANNER_300x250 switches to RECTANGLE_HEIGHT_250,
		// while null or any other size keeps the default.
		AdSize facebookSize = AdSize.BANNER_HEIGHT_50;
		if (mSourceInfo.bannerSize != null) {
			if (mSourceInfo.bannerSize.equals(BannerSize.BANNER_320x50)) {
				facebookSize = AdSize.BANNER_HEIGHT_50;
			} else if (mSourceInfo.bannerSize.equals(BannerSize.BANNER_300x250)) {
				facebookSize = AdSize.RECTANGLE_HEIGHT_250;
			}
		}

		final AdView adView = new AdView(context, mPlacementId, facebookSize);
		adView.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {

				// A null AdError gives an empty message rather than a NullPointerException.
				String errorMessage = error != null ? error.getErrorMessage() : "";

				onLoadFailed(errorMessage);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// The wrapper and its listener are set up before success is reported, so no event
				// on the delivered view goes to the loader.
				FacebookBannerNativeAds ads = createFacebookBannerNativeAds(context, adView);
				onLoadSucceed(ads);
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});

		// A synchronous exception from loadAd is reported as a failure, covering the case where no
		// callback fires.
		try {
			adView.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
			onLoadFailed(e.getMessage());
		}
	}

	private FacebookBannerNativeAds createFacebookBannerNativeAds(final Context context, AdView adView) {
		final FacebookBannerNativeAds ads = new FacebookBannerNativeAds(adView, mSourceInfo, adExpireTime);

		// Replaces the loading listener on the same view; from here, reloads and errors update the
		// wrapper's banner state, and clicks are counted on the wrapper using the request's
		// context.
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				String errorMessage = adError != null ? adError.getErrorMessage() : "";
				ads.bannerFailed(errorMessage);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				ads.bannerLoaded();
			}

			@Override
			public void onAdClicked(Ad ad) {
				ads.onClick(context);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});

		return ads;
	}

	@Override
	public IAdsLoaderType getLoaderType() {
		return NativeAdsLoaderType.facebook_banner_native;
	}
}
