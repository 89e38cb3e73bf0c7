/*
 * Fetches one native ad through the Flurry SDK. requestAd keeps the application context and starts
 * the Flurry agent when no session is active; loadFlurryAds then opens a session, builds a
 * FlurryAdNative with test-ad targeting, and fetches it with a load listener. On a successful
 * fetch, the ad is wrapped in FlurryNativeAds and given a listener that forwards fullscreen and
 * click events. On an error, the code is recorded, the load fails and the session ends. Timeouts
 * are not supported; instead, notMetCondition blocks loading while the screen is off or a secure
 * keyguard is locked.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.daltedex.tark.ads.ads.nativead.FlurryNativeAds;
import com.daltedex.tark.ads.loader.LoaderThreadProvider;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.daltedex.tark.ads.utility.TestAdConfig;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;

public class FlurryNativeLoader extends NativeAdsLoader {
    private Context mContext;
    private String mAdSpace;
    /**
     * Read once, at construction, from the global init config.
     */
    private String mAPIKey = AdManager.sInitConfig.getFlurryApiKey();
    private FlurryAdNative mLoadingFlurryAdNative;
    /**
     * Runs on the looper of the loader thread shared for this loader type; runnables posted here
     * run on that thread.
     */
    private Handler mHandler;

    public FlurryNativeLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo);
        mAdSpace = placementId;
        HandlerThread thread = LoaderThreadProvider.getLoaderThread(getLoaderType());
        mHandler = new Handler(thread.getLooper());
    }

    private FlurryAdNativeListener getFlurryLoadListener() {
        return new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative flurryAdNative) {
                onLoadSucceed(generateFlurryNativeAds(flurryAdNative));
            }

            @Override
            public void onShowFullscreen(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onAppExit(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onClicked(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onImpressionLogged(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onExpanded(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onCollapsed(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {
                // Records the numeric error under a per-source key, the source name followed by
                // _FLURRY_ERROR_CODE.
                AdManager.sDataCollect.recordData(mSourceInfo.source + "_FLURRY_ERROR_CODE", i);
                onLoadFailed("flurry error code: " + i);
                // Ends the session that loadFlurryAds started, on this failure path.
                FlurryAgent.onEndSession(mContext);
            }
        };
    }

    /**
     * Returns null for a null ad, so onFetched then reports a null success result.
     */
    private FlurryNativeAds generateFlurryNativeAds(FlurryAdNative fan) {
        if (fan == null) {
            return null;
        }
        final FlurryNativeAds flurryNativeAds = new FlurryNativeAds(mContext, fan, mSourceInfo,
                adExpireTime);
        flurryNativeAds.sourceInfo = mSourceInfo;
        // Setting this listener replaces the load listener, so later fetch or error callbacks for
        // this ad are ignored.
        fan.setListener(new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onShowFullscreen(FlurryAdNative flurryAdNative) {
                flurryNativeAds.onShowFullScreen();
            }

            @Override
            public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
                flurryNativeAds.onCloseFullScreen();
            }

            @Override
            public void onAppExit(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onClicked(FlurryAdNative flurryAdNative) {
                flurryNativeAds.onClick(mContext);
            }

            @Override
            public void onImpressionLogged(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onExpanded(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onCollapsed(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {
            }

        });
        return flurryNativeAds;
    }

    @Override
    public NativeAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.flurry_native;
    }

    @Override
    protected String getPlacementId() {
        return mAdSpace;
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    @Override
    protected int getSSPId() {
        return 3;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        return 0;
    }

    @Override
    public void requestAd(Context context, int number) {
        // The application context is kept so that the stored reference outlives any activity
        // passed in.
        mContext = context.getApplicationContext();
        FlurryAgent.setLogEnabled(AdManager.sDebugMode);
        if (!FlurryAgent.isSessionActive()) {
            try {
                // A NullPointerException from init is printed and loading still goes ahead.
                FlurryAgent.init(mContext, mAPIKey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        loadFlurryAds(mContext);
    }

    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) AdManager.sContext.getSystemService(Context.POWER_SERVICE);
        // Defaults to true, so if querying the screen state throws, loading is not blocked.
        boolean screenOn = true;
        try {
            screenOn = powerManager.isScreenOn();
        } catch (Exception ignored) {
        }
        return screenOn;
    }

    private boolean isKeyguardSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) AdManager.sContext.getSystemService(Context.KEYGUARD_SERVICE);
        // Below API 16, secure is assumed true while locked stays false, so the combined keyguard
        // check never blocks older devices.
        if (Build.VERSION.SDK_INT >= 16) {
            return keyguardManager.isKeyguardSecure();
        }
        return true;
    }

    private boolean isKeyguardLocked() {
        boolean locked = false;
        KeyguardManager keyguardManager = (KeyguardManager) AdManager.sContext.getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= 16) {
            locked = keyguardManager.isKeyguardLocked();
        }
        return locked;
    }

    private void loadFlurryAds(Context context) {
        // Opens a Flurry session before each fetch; the error listener closes it again on failure.
        FlurryAgent.onStartSession(mContext);
        mLoadingFlurryAdNative = new FlurryAdNative(context, getPlacementId());
        FlurryAgent.setLogEnabled(AdManager.sDebugMode);
        FlurryAdTargeting targeting = new FlurryAdTargeting();
        targeting.setEnableTestAds(TestAdConfig.sAllowFlurryTest);
        mLoadingFlurryAdNative.setListener(getFlurryLoadListener());
        mLoadingFlurryAdNative.setTargeting(targeting);
        mLoadingFlurryAdNative.fetchAd();
    }

    /**
     * Initialises Flurry on the calling thread, then posts mLoadRunnable so that the fetch runs on
     * the loader thread.
     */
    private Runnable mInitRunnable = new Runnable() {
        @Override
        public void run() {
            FlurryAgent.setLogEnabled(AdManager.sDebugMode);
            if (!FlurryAgent.isSessionActive()) {
                try {
                    FlurryAgent.init(mContext, mAPIKey);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mHandler.post(mLoadRunnable);
        }
    };

    private Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            loadFlurryAds(mContext);
        }
    };

    @Override
    public String notMetCondition() {
        // The screen state is checked first, so a locked device with its screen off reports
        // screen_off.
        if (!isScreenOn()) {
            return "screen_off";
        } else if (isKeyguardSecure() && isKeyguardLocked()) {
            return "keyguard_locked";
        }
        // When both device checks pass, the base class conditions decide.
        return super.notMetCondition();
    }
}
