/*
 * Loads a myTarget interstitial by numeric slot id and reports the result to the inherited success
 * and failure callbacks. loadAd parses the slot, creates the SDK ad with a listener for load
 * results, and starts the load; on success generateMyTargetAds wraps the ad and replaces the
 * listener with one forwarding display, dismiss and click events. Timeouts are supported, and
 * onTimeOut only detaches the listener and records the timeout. mInterstitialAd is shared by
 * loadAd and onTimeOut.
 */
package com.daltedex.tark.ads.loader.interstitialloader;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.tark.ads.ads.interstitialad.MyTargetInterstitialAds;
import com.daltedex.tark.ads.loader.InterstitialAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.InterstitialAdsLoaderType;
import com.my.target.ads.InterstitialAd;

public class MyTargetInterstitialLoader extends InterstitialAdsLoader
{
	/**
	 * Returned by getMaxTimeOutTime as this loader's time limit.
	 */
	private static final long MAX_LOAD_TIME = 20000L;

	private String mSlotId;
	private InterstitialAd mInterstitialAd;

	public MyTargetInterstitialLoader(AdsSourceInfo sourceInfo, String slotId) {
		super(sourceInfo);

		mSlotId = slotId;
	}

	@Override
	public IAdsLoaderType getLoaderType() {
		return InterstitialAdsLoaderType.my_target_interstitial;
	}

	@Override
	protected int getSSPId() {
		return 8;
	}

	@Override
	protected String getPlacementId() {
		return mSlotId;
	}

	@Override
	public boolean supportTimeOut() {
		return true;
	}

	@Override
	public void onTimeOut() {
		// Clearing the listener drops the callbacks of a load that finishes after the timeout; the
		// ad itself is not destroyed here.
		mInterstitialAd.setListener(null);
		
		AdManager.sDataCollect.recordData("MY_TARGET_INTERSTITIAL_ADS_TIMEOUT", mSourceInfo.source);
	}

	@Override
	public long getMaxTimeOutTime() {
		return MAX_LOAD_TIME;
	}

	@Override
	public void loadAd(final Context context) {
		try {
			// The placement must parse as an integer; a value such as "abc" or null throws
			// NumberFormatException, which is caught below and reported as a failure.
			int slotId = Integer.valueOf(getPlacementId());
			// The SDK ad is built with AdManager.sContext, not the context argument.
			mInterstitialAd = new InterstitialAd(slotId, AdManager.sContext);
			mInterstitialAd.setListener(new InterstitialAd.InterstitialAdListener()
			{
				@Override
				public void onLoad(InterstitialAd interstitialAd) {
					if(interstitialAd != null) {
						MyTargetInterstitialAds ads = generateMyTargetAds(interstitialAd);
						onLoadSucceed(ads);
					} else {
						onLoadFailed("null ad");
					}
				}

				@Override
				public void onNoAd(String s, InterstitialAd interstitialAd) {
					// The reason is recorded only when non-empty, but the failure is reported
					// either way with the same string.
					if(!TextUtils.isEmpty(s))
					{
						AdManager.sDataCollect.recordData("MyTargetFailedReason", s);
					}
					onLoadFailed(s);
				}

				// Display, dismiss, video and click events are ignored while loading; the listener
				// installed in generateMyTargetAds handles them.
				@Override
				public void onDisplay(InterstitialAd interstitialAd) {

				}

				@Override
				public void onDismiss(InterstitialAd interstitialAd) {

				}

				@Override
				public void onVideoCompleted(InterstitialAd interstitialAd) {

				}

				@Override
				public void onClick(InterstitialAd interstitialAd) {

				}
			});

			mInterstitialAd.load();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			onLoadFailed(e);
		}
	}

	private MyTargetInterstitialAds generateMyTargetAds(InterstitialAd interstitialAd)
	{
		// There is no loaded check here, so a wrapper is always returned once onLoad supplies a
		// non-null ad.
		final MyTargetInterstitialAds ret = new MyTargetInterstitialAds(interstitialAd, mSourceInfo, adExpireTime);
		// Replacing the listener routes display, dismiss and click events to the wrapper and turns
		// later load callbacks into no-ops.
		interstitialAd.setListener(new InterstitialAd.InterstitialAdListener()
		{
			@Override
			public void onLoad(InterstitialAd interstitialAd) {

			}

			@Override
			public void onNoAd(String s, InterstitialAd interstitialAd) {

			}

			@Override
			public void onDisplay(InterstitialAd interstitialAd) {
				ret.onShown(AdManager.sContext);
			}

			@Override
			public void onDismiss(InterstitialAd interstitialAd) {
				ret.onClose();
			}

			@Override
			public void onVideoCompleted(InterstitialAd interstitialAd) {

			}

			@Override
			public void onClick(InterstitialAd interstitialAd) {
				ret.onClick(AdManager.sContext);
			}
		});

		ret.sourceInfo = mSourceInfo;
		return ret;
	}
}
