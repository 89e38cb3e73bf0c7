/*
 * Maps each native-format ad network to the loader that serves it and to the rules for when that
 * loader may be used. Callers pick a constant, ask canWork() whether it may run now, then call
 * create() with the source info and placement to get a loader. needPlacement() and
 * supportMultiFloor() report per-network options, which are true unless a constant overrides them.
 * The admob_native constant holds mutable state: onInternalError() stamps the time, and canWork()
 * refuses for an hour afterwards. The two banner-backed constants take their availability from the
 * matching BannerAdsLoaderType constants.
 */
package com.daltedex.tark.ads.sdk;

import android.os.Build;

import com.daltedex.tark.ads.loader.AdsLoader;
import com.daltedex.tark.ads.loader.NativeAdsLoader;
import com.daltedex.tark.ads.loader.nativeloader.AdMobBannerNativeAdsLoader;
import com.daltedex.tark.ads.loader.nativeloader.AdmobNativeLoader;
import com.daltedex.tark.ads.loader.nativeloader.DaVinciNativeAdsLoader;
import com.daltedex.tark.ads.loader.nativeloader.DuAdNativeAdsLoader;
import com.daltedex.tark.ads.loader.nativeloader.FacebookBannerNativeAdsLoader;
import com.daltedex.tark.ads.loader.nativeloader.FacebookNativeAdsLoader;
import com.daltedex.tark.ads.loader.nativeloader.FlurryNativeLoader;
import com.daltedex.tark.ads.loader.nativeloader.IronSourceTrafficControlledAdsLoader;
import com.daltedex.tark.ads.loader.nativeloader.MoPubBannerNativeAdsLoader;
import com.daltedex.tark.ads.loader.nativeloader.MoPubNativeAdsLoader;
import com.daltedex.tark.ads.loader.nativeloader.MyTargetNativeLoader;
import com.daltedex.tark.ads.loader.nativeloader.YeahMobiNativeAdsLoader;
import com.daltedex.tark.ads.utility.AdLog;
import com.daltedex.tark.ads.utility.TimeUtility;
import com.daltedex.tark.ads.utility.Utility;

import java.util.Arrays;

public enum NativeAdsLoaderType implements IAdsLoaderType {
    facebook_native {
        @Override
        public NativeAdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new FacebookNativeAdsLoader(sourceInfo, placement);
        }

        @Override
        public boolean canWork() {
            // In debug mode the installer check is skipped, so the loader can run even where
            // Utility.hasGoogleInstaller reports false.
            return AdManager.sDebugMode || Utility.hasGoogleInstaller(AdManager.sContext);
        }
    },
    admob_native {
        // Time of the last internal error, held on this enum singleton and so shared by every
        // caller of this type; it stays 0 until onInternalError() runs.
        private long mInternalErrorTime = 0;

        @Override
        public NativeAdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new AdmobNativeLoader(sourceInfo, placement);
        }

        @Override
        public boolean canWork() {
            // A blacklisted model is refused before any time or initialization check. Otherwise
            // three conditions must all hold: an hour has passed since the last error,
            // Platform.admob has set sAdmobInitialized, and Utility.checkWebView() passes.
            // Example: an error stamped at 10,000,000 ms keeps this false until the clock reads
            // 13,600,000 ms.
            if (Arrays.asList(getDeviceBlackList()).contains(Build.MODEL)) {
                return false;
            } else {
                // pause for one hour after an internal error
                return TimeUtility.currentTimeMillis() - mInternalErrorTime >= 3600000L
                        && AdManager.sAdmobInitialized && Utility.checkWebView();
            }
        }

        private String[] getDeviceBlackList() {
            // Entries are matched exactly against Build.MODEL, and a new array is built on each
            // canWork() call.
            return new String[] {"Coolpad 3300A"};
        }

        @Override
        public void onInternalError() {
            if (AdManager.sDebugMode) {
                AdLog.e(null, "admob encountered internal error");
            }
            // This only records the time; the effect shows up later through canWork().
            mInternalErrorTime = TimeUtility.currentTimeMillis();
        }
    },
    flurry_native {
        @Override
        public NativeAdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new FlurryNativeLoader(sourceInfo, placement);
        }
    },
    da_vinci {
        @Override
        public NativeAdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            // The placement argument is ignored, which matches needPlacement() returning false for
            // this constant.
            return new DaVinciNativeAdsLoader(sourceInfo);
        }

        @Override
        public boolean needPlacement() {
            return false;
        }

        @Override
        public boolean supportMultiFloor() {
            return false;
        }
    },
    my_target_native {
        @Override
        public NativeAdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new MyTargetNativeLoader(sourceInfo, placement);
        }
    },
    iron_source_js {
        @Override
        public NativeAdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new IronSourceTrafficControlledAdsLoader(sourceInfo, placement);
        }

        @Override
        public boolean supportMultiFloor() {
            return false;
        }
    },
    dunative_native {
        @Override
        public AdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new DuAdNativeAdsLoader(sourceInfo, placement);
        }
    },
    yeahmobi_native {
        @Override
        public AdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new YeahMobiNativeAdsLoader(sourceInfo, placement);
        }
    },
    mopubnative_native {
        @Override
        public boolean canWork() {
            // MoPub loaders are refused below API level 16 (Jelly Bean).
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        }

        @Override
        public AdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new MoPubNativeAdsLoader(sourceInfo, placement);
        }
    },
    mopubbanner_native {
        @Override
        public boolean canWork() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        }

        @Override
        public AdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new MoPubBannerNativeAdsLoader(sourceInfo, placement);
        }
    },
    admob_banner_native {
        @Override
        public boolean canWork() {
            if (AdManager.sDebugMode) {
                // In debug mode the banner check is evaluated twice, once for the log and once for
                // the result.
                AdLog.i("NativeAdsLoaderType", "BannerAdsLoaderType.admob_banner.canWork(): " + BannerAdsLoaderType.admob_banner.canWork());
            }
            return BannerAdsLoaderType.admob_banner.canWork();
        }

        @Override
        public AdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new AdMobBannerNativeAdsLoader(sourceInfo, placement);
        }
    },
    facebook_banner_native {
        @Override
        public boolean canWork() {
            // This returns exactly what the Facebook banner type reports, so the two formats share
            // one availability rule.
            return BannerAdsLoaderType.facebook_banner.canWork();
        }

        @Override
        public AdsLoader create(AdsSourceInfo sourceInfo, String placement) {
            return new FacebookBannerNativeAdsLoader(sourceInfo, placement);
        }
    };

    /**
     * These defaults apply to every constant that does not override them: a placement is required,
     * multiple floors are supported, and canWork() returns true.
     */
    @Override
    public boolean needPlacement() {
        return true;
    }

    @Override
    public boolean supportMultiFloor() {
        return true;
    }

    @Override
    public boolean canWork() {
        return true;
    }

    @Override
    public String getName() {
        // Returns the constant's declared identifier, such as "admob_native", so renaming a
        // constant changes this value.
        return name();
    }

    /**
     * This does nothing for every constant except admob_native, which overrides it to start its
     * one-hour pause.
     */
    public void onInternalError() {
    }
}
