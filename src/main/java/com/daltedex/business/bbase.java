package com.daltedex.business;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.business.base.AccountConfig;
import com.daltedex.business.base.ChannelInfo;
import com.daltedex.business.base.ReferrerHelper;
import com.daltedex.business.config.BBaseConfig;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.func.ads.AdControllerImpl;
import com.daltedex.business.func.appsflyer.AppStateListener;
import com.daltedex.business.func.firebase.push.NotificationHelper;
import com.daltedex.business.func.lockscreen.LockScreenController;
import com.daltedex.business.func.noah.usage.UsageTracker;
import com.daltedex.business.func.permissionguide.PermissionGuideManager;
import com.daltedex.business.func.rate.RateDialogApi;
import com.daltedex.business.web.UrlOpener;
import com.daltedex.tark.syswrapper.SysWrapperConfig;

/**
 * Static facade over what AppStateRegistry keeps and what its components registered.
 */
public final class bbase {
    private static final String TAG = "bbase";
    private static volatile Mode mode;

    private bbase() {
    }

    public enum BBaseInitStatus {
        COMPLETE
    }

    public interface InitCallback {
        void onSuccess();

        void onFail();
    }

    /** Runtime debug switch (the test screen turns it on). */
    public static final class Debug {
        private static volatile boolean enabled;

        public static void setEnabled(boolean enable) {
            enabled = enable;
        }
    }

    /** The current mode; its name is the value of most usage records. */
    public static final class Mode {
        private final String name;

        Mode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static final class Env {
        public Mode getMode() {
            if (mode == null) {
                mode = new Mode(isDebug() ? "debug" : "release");
            }
            return mode;
        }
    }

    public static final class AppProfile {
        public String getChannel() {
            return ChannelInfo.get();
        }

        /** The launcher activity of this package. */
        public Class<?> getMainClass() {
            Application app = getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            try {
                return Class.forName(launch.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class ActivityMonitor {
        public void onActivityResumed() {
            UsageTracker tracker = getUsageTracker();
            tracker.startSession();
            tracker.openActiveRecord();
        }

        public void onActivityDestroyed() {
            getUsageTracker().flush();
        }

        public void onReinitialized() {
            getAppsflyer().onAppStart();
            onActivityResumed();
        }
    }

    public static final class AppIcon {
        public void setIconRes(int iconRes) {
            NotificationHelper.smallIconRes = iconRes;
        }
    }

    public static Application getApplication() {
        return AppStateRegistry.getApplication();
    }

    public static UsageTracker getUsageTracker() {
        return AppStateRegistry.getUsageTracker();
    }

    public static AccountConfig getAccountConfig() {
        return AppStateRegistry.getAccountConfig();
    }

    public static AdController getAdManager() {
        return AdControllerImpl.getInstance();
    }

    public static LockScreenController getLockScreen() {
        return AppStateRegistry.getLockScreenController();
    }

    public static Env env() {
        return new Env();
    }

    public static void setMode(String name) {
        mode = new Mode(name);
    }

    public static AppProfile getAppInfo() {
        return new AppProfile();
    }

    public static BBaseConfig buildConfig() {
        return AppStateRegistry.getConfig();
    }

    public static boolean isDebug() {
        BBaseConfig config = AppStateRegistry.getConfig();
        return Debug.enabled || (config != null && config.isDebugMode());
    }

    public static RateDialogApi rate() {
        return AppStateRegistry.getRateDialog();
    }

    public static UrlOpener browser() {
        return AppStateRegistry.getUrlOpener();
    }

    public static AppStateListener getAppsflyer() {
        return AppStateRegistry.getAppStateListener();
    }

    public static PermissionGuideManager analytics() {
        return AppStateRegistry.getPermissionGuide();
    }

    public static ActivityMonitor activityMonitor() {
        return new ActivityMonitor();
    }

    public static AppIcon appIcon() {
        return new AppIcon();
    }

    public static BBaseInitStatus getInitStatus() {
        return AppStateRegistry.getInitStatus();
    }

    public static SysWrapperConfig sysWrapperConfig() {
        return new SysWrapperConfig() {
            @Override
            public boolean isDebug() {
                return bbase.isDebug();
            }
        };
    }

    /** Installs without a referrer, or with Play's organic one, count as organic. */
    public static boolean isOrganic() {
        String referrer = ReferrerHelper.getReferrer();
        return TextUtils.isEmpty(referrer) || referrer.contains("organic");
    }

    /** The gbjs lock screen is supported when the account config names a source for it. */
    public static boolean isLockScreenSupported() {
        AccountConfig.Ads ads = getAccountConfig().getAds();
        return ads.getGbjs() != null && !TextUtils.isEmpty(ads.getGbjs().getSourceName());
    }

    public static boolean useGbjs() {
        return isLockScreenSupported();
    }

    /** Whether the lock screen SDK logs (its GlobalFlags follow this). */
    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean isPremiumUser() {
        return false;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
