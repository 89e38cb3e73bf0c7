/*
 * Loads one MoPub native ad with MoPubNative and wraps it in MoPubNativeAds. Each requestAd
 * destroys the previous MoPubNative instance, creates a new one with a network listener, registers
 * a renderer that accepts only static native ads, and requests five assets. The listener maps a
 * load to onLoadSucceed and a null ad or an error to onLoadFailed. Clicks on the delivered ad are
 * forwarded to the wrapper through a per-ad event listener.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltedex.tark.ads.ads.nativead.MoPubNativeAds;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IAdsLoaderType;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;

import java.util.EnumSet;

public class MoPubNativeAdsLoader extends NativeAdsLoader {
    private static final String AD_TYPE = "MoPubnativeNative";
    private String mAdUnitId;
    /**
     * Holds only the most recent request's MoPubNative; requestAd destroys it before creating the
     * next.
     */
    private MoPubNative mMoPubNative;

    private static long MOPUB_MAX_LOAD_TIME = 10000;

    public MoPubNativeAdsLoader(AdsSourceInfo sourceInfo, String adUnitId) {
        super(sourceInfo);
        this.mAdUnitId = adUnitId;
        // Rejects a null or empty ad unit id at construction, so requests never start without one.
        if (TextUtils.isEmpty(mAdUnitId)) {
            throw new IllegalArgumentException("no mopubnative adunit id !!!!! please set correct id");
        }
    }

    @Override
    protected String getPlacementId() {
        return mAdUnitId;
    }

    @Override
    protected int getSSPId() {
        return 5;
    }

    @Override
    public boolean supportTimeOut() {
        return true;
    }

    @Override
    public long getMaxTimeOutTime() {
        return MOPUB_MAX_LOAD_TIME;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.mopubnative_native;
    }

    @Override
    public void onTimeOut() {
    }

    @Override
    public void requestAd(Context context, int channelIndex) {
        if (null != mMoPubNative) {
            mMoPubNative.destroy();
        }

        try {
            // The listener closes over context so that later click callbacks can pass it to the
            // wrapper.
            mMoPubNative = new MoPubNative(context, mAdUnitId, new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(final NativeAd mopubNativeAd) {
                    if (mopubNativeAd == null) {
                        // A null ad goes through the failure path with a null code, so it is
                        // reported as an empty error string.
                        onNativeFail(null);
                    } else {
                        onLoadSucceed(createMoPubNativeAds(context, mopubNativeAd));
                    }
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    String error = null != errorCode ? errorCode.toString() : "";
                    onLoadFailed(error);
                }
            });
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            onLoadFailed(e);
            return;
        }
        // The renderer supplies an empty LinearLayout, leaves renderAdView empty, and claims only
        // StaticNativeAd instances.
        mMoPubNative.registerAdRenderer(new MoPubAdRenderer() {
            @Override
            public View createAdView(Context context, ViewGroup parent) {
                return new LinearLayout(context);
            }

            @Override
            public void renderAdView(View view, BaseNativeAd nativeAd) {

            }

            @Override
            public boolean supports(BaseNativeAd nativeAd) {
                return nativeAd instanceof StaticNativeAd;
            }
        });


        // Title, body text, icon, main image and call-to-action text are the assets asked for in
        // the request.
        final EnumSet<RequestParameters.NativeAdAsset> mDesiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

        final RequestParameters requestParameters = new RequestParameters.Builder()
                .desiredAssets(mDesiredAssets)
                .build();
        try {
            // A synchronous exception from makeRequest is reported as a load failure.
            mMoPubNative.makeRequest(requestParameters);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadFailed(e);
        }
    }

    /**
     * Returns null only for a null ad, which onNativeLoad already screens out. Otherwise it wraps
     * the ad and subscribes to its events.
     */
    private MoPubNativeAds createMoPubNativeAds(final Context context, NativeAd nativeAd) {
        MoPubNativeAds ads = null;
        if (nativeAd != null) {
            ads = new MoPubNativeAds(nativeAd, AD_TYPE, mSourceInfo, adExpireTime);
            // Explicitly sets sourceInfo on the wrapper in addition to passing mSourceInfo to the
            // constructor.
            ads.sourceInfo = mSourceInfo;
            final MoPubNativeAds finalInstance = ads;

            // Impressions are ignored; clicks call the wrapper's onClick with the context captured
            // from requestAd.
            nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {
                }

                @Override
                public void onClick(View view) {
                    finalInstance.onClick(context);
                }
            });
        }
        return ads;
    }
}
