/*
 * Wraps a FlurryAdNative. Title, summary and images come from named assets, and the call-to-action
 * label is fixed. registerClickView starts a Flurry session and makes the content view the ad's
 * tracking view; destroy ends that session. Destroying the ad itself is deferred while it is shown
 * full screen. onClick and onShowFullScreen set mIsShowing, in which case destroy only sets
 * mNeedDestroy, and onCloseFullScreen then destroys the ad.
 */
package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;

import com.daltedex.tark.ads.ads.IAdTemplate;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.utility.AdLog;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdNative;

public class FlurryNativeAds extends NativeAds {
    /**
     * The first four strings are asset keys passed to getAsset; the last is the label text that
     * getActionTitle returns, not a key.
     */
    public static String FLURRY_AD_HEADLINE = "headline";
    public static String FLURRY_AD_SUMMARY = "summary";
    public static String FLURRY_AD_SECHQIMAGE = "secHqImage";
    public static String FLURRY_AD_SECIMAGE = "secImage";
    public static String FLURRY_AD_CALLTOACTION = "Learn More";

    /**
     * mIsShowing is true from a click or full-screen show until the full-screen view closes;
     * mNeedDestroy records a destroy request made during that time.
     */
    private boolean mIsShowing = false;
    private boolean mNeedDestroy = false;

    private FlurryAdNative mAds;
    private Context mContext;

    public FlurryNativeAds(Context context, FlurryAdNative nativeAd, AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);

        mAds = nativeAd;
        mContext = context;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The session is ended at once even when destroying the ad itself is deferred below.
        FlurryAgent.onEndSession(mContext);
        if (mIsShowing){
            mNeedDestroy = true;
        } else {
            mAds.destroy();
        }
    }

    @Override
    public String getActionTitle() {
        return FLURRY_AD_CALLTOACTION;
    }

    @Override
    public int getAdsType() {
        return 5;
    }

    @Override
    protected String getBannerUrl() {
        // Each asset getter looks the asset up twice and returns null when the ad has no asset
        // under that key.
        return mAds.getAsset(FLURRY_AD_SECHQIMAGE) != null ? mAds.getAsset(FLURRY_AD_SECHQIMAGE).getValue() : null;
    }

    @Override
    public String getDescription() {
        return mAds.getAsset(FLURRY_AD_SUMMARY) != null
                ? mAds.getAsset(FLURRY_AD_SUMMARY).getValue() : null;
    }

    public FlurryAdNative getFlurryAds() {
        return mAds;
    }

    @Override
    protected String getIconUrl() {
        return mAds.getAsset(FLURRY_AD_SECIMAGE) != null ? mAds.getAsset(FLURRY_AD_SECIMAGE).getValue() : null;
    }

    @Override
    protected int getSSPId() {
        return 3;
    }

    @Override
    public String getTitle() {
        return mAds.getAsset(FLURRY_AD_HEADLINE) != null ? mAds.getAsset(FLURRY_AD_HEADLINE).getValue() : null;
    }

    @Override
    public void onClick(Context context) {
        mIsShowing = true;
        super.onClick(context);
    }

    @Override
    public void registerClickView(Context context, View contentView, IAdTemplate adTemplate) {
        // Replaces the base registration entirely, and adTemplate is not used; the session uses
        // the context given at construction, not the one passed here.
        FlurryAgent.onStartSession(mContext);
        mAds.setTrackingView(contentView);
    }

    public void onCloseFullScreen(){
        if (AdManager.sDebugMode) AdLog.w(sourceInfo.source, "flurry close full screen");
        mIsShowing = false;
        // If destroy was not called while showing, the ad is kept; a later destroy then finds
        // mIsShowing false and destroys it immediately.
        if (mNeedDestroy){
            mAds.destroy();
        }
    }

    public void onShowFullScreen(){
        if (AdManager.sDebugMode)  AdLog.w(sourceInfo.source, "flurry show full screen");
        mIsShowing = true;
    }

}
