package com.daltedex.business;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.daltedex.business.base.AccountConfig;
import com.daltedex.business.base.ChannelInfo;
import com.daltedex.business.config.BBaseConfig;
import com.daltedex.business.config.ServerConfig;
import com.daltedex.business.func.abtest.AbtestManager;
import com.daltedex.business.func.abtest.AbtestSource;
import com.daltedex.business.func.adapter.AdSdkInitializer;
import com.daltedex.business.func.adapter.AdSdkStarter;
import com.daltedex.business.func.ads.AdControllerImpl;
import com.daltedex.business.func.ads2.ExitAdCallback;
import com.daltedex.business.func.ads2.ExitAdManager;
import com.daltedex.tark.funfeed.sdk.FeedSdkManager;
import com.daltedex.business.func.appsflyer.AppStateListener;
import com.daltedex.business.func.appsflyer.AppsflyerStateTracker;
import com.daltedex.business.func.installer.SysWrapperInitHelper;
import com.daltedex.business.func.lockscreen.LockScreenController;
import com.daltedex.business.func.lockscreen.LockScreenControllerImpl;
import com.daltedex.business.func.noah.Bootstrap;
import com.daltedex.business.func.noah.Initializer;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.business.func.noah.usage.DefaultUsageTracker;
import com.daltedex.business.func.noah.usage.UsageTracker;
import com.daltedex.business.func.permissionguide.PermissionGuideImpl;
import com.daltedex.business.func.permissionguide.PermissionGuideManager;
import com.daltedex.business.func.rate.RateDialogApi;
import com.daltedex.business.func.rate.RateDialogManager;
import com.daltedex.business.net.HttpManager;
import com.daltedex.business.net.HttpManagerImpl;
import com.daltedex.business.utils.AppUtils;
import com.daltedex.business.utils.JsonUtils;
import com.daltedex.business.web.CustomTabOpener;
import com.daltedex.business.web.UrlOpener;
import com.daltedex.tark.serverlocating.ServerLocator;

/**
 * Keeps the application, its build config and account config, and the components that register
 * themselves; start() registers and starts every component.
 */
public final class AppStateRegistry {
    private static final String TAG = "AppStateRegistry";
    private static final String ACCOUNT_CONFIG_ASSET = "account_config.json";
    private static final long INIT_TIMEOUT_MS = 20000;
    private static final Object statusLock = new Object();

    private static Application application;
    private static BBaseConfig config;
    private static AccountConfig accountConfig;
    private static volatile bbase.BBaseInitStatus initStatus;

    private static AbtestSource abtestSource;
    private static AppStateListener appStateListener;
    private static LockScreenController lockScreenController;
    private static ExitAdCallback exitAdCallback;
    private static PermissionGuideManager permissionGuide;
    private static RateDialogApi rateDialog;
    private static UrlOpener urlOpener;
    private static AdSdkStarter adSdkStarter;
    private static Initializer initializer;
    private static UsageTracker usageTracker;
    private static HttpManager httpManager;

    private AppStateRegistry() {
    }

    public static void init(Context context, BBaseConfig baseConfig) {
        application = (Application) context.getApplicationContext();
        config = baseConfig;
        initStatus = null;
        accountConfig = JsonUtils.gson.fromJson(AppUtils.readFileToString(ACCOUNT_CONFIG_ASSET), AccountConfig.class);
    }

    /**
     * Blocks until the activation has finished (status COMPLETE), then reports onSuccess when a token
     * is stored and onFail otherwise. Meant for a worker thread.
     */
    public static void init(bbase.InitCallback callback) {
        if (initStatus != bbase.BBaseInitStatus.COMPLETE && NoahUtils.isActivated(application)) {
            setInitStatus(bbase.BBaseInitStatus.COMPLETE);
        }
        long deadline = System.currentTimeMillis() + INIT_TIMEOUT_MS;
        synchronized (statusLock) {
            while (initStatus != bbase.BBaseInitStatus.COMPLETE) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    statusLock.wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        if (initStatus == bbase.BBaseInitStatus.COMPLETE && !android.text.TextUtils.isEmpty(NoahUtils.getToken(application))) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }

    public static void start() {
        ServerLocator.setAssist(new ServerConfig());

        HttpManagerImpl.init();
        DefaultUsageTracker.install();
        RateDialogManager.register();
        CustomTabOpener.register();
        AbtestManager.register();
        AppsflyerStateTracker.register();
        LockScreenControllerImpl.register();
        ExitAdManager.init();
        PermissionGuideImpl.initAndRegister();
        AdSdkInitializer.register();
        Bootstrap.install();

        run(new Runnable() {
            public void run() {
                SysWrapperInitHelper.init(application);
            }
        });
        run(new Runnable() {
            public void run() {
                abtestSource.init();
            }
        });
        run(new Runnable() {
            public void run() {
                adSdkStarter.start();
            }
        });
        run(new Runnable() {
            public void run() {
                AdControllerImpl.getInstance().init();
            }
        });
        run(new Runnable() {
            public void run() {
                FeedSdkManager.init(application, accountConfig.getAds().getOthers().get(1).getSourceName());
            }
        });
        run(new Runnable() {
            public void run() {
                appStateListener.onAppStart();
            }
        });
        run(new Runnable() {
            public void run() {
                if (accountConfig.getInit().isPresentation()) {
                    initializer.start();
                }
            }
        });
        run(new Runnable() {
            public void run() {
                lockScreenController.start();
            }
        });
        run(new Runnable() {
            public void run() {
                if (NoahUtils.isActivated(application)) {
                    setInitStatus(bbase.BBaseInitStatus.COMPLETE);
                }
            }
        });
    }

    // One component failing to start leaves the others running.
    private static void run(Runnable step) {
        try {
            step.run();
        } catch (Exception e) {
            Log.e(TAG, "component start failed", e);
        }
    }

    public static void register(AbtestSource source) {
        abtestSource = source;
    }

    public static void register(AppStateListener listener) {
        appStateListener = listener;
    }

    public static void register(LockScreenController controller) {
        lockScreenController = controller;
    }

    public static void register(ExitAdCallback callback) {
        exitAdCallback = callback;
    }

    public static void register(PermissionGuideManager manager) {
        permissionGuide = manager;
    }

    public static void register(RateDialogApi api) {
        rateDialog = api;
    }

    public static void register(UrlOpener opener) {
        urlOpener = opener;
    }

    public static void add(AdSdkStarter starter) {
        adSdkStarter = starter;
    }

    public static void setInitializer(Initializer init) {
        initializer = init;
    }

    public static void setUsageTracker(UsageTracker tracker) {
        usageTracker = tracker;
    }

    public static void setHttpManager(HttpManager manager) {
        httpManager = manager;
    }

    public static void setInitStatus(bbase.BBaseInitStatus status) {
        synchronized (statusLock) {
            initStatus = status;
            statusLock.notifyAll();
        }
    }

    public static String getChannelCode() {
        return ChannelInfo.get();
    }

    public static String getRecommendChannelCode() {
        return ChannelInfo.get();
    }

    static Application getApplication() {
        return application;
    }

    static BBaseConfig getConfig() {
        return config;
    }

    static AccountConfig getAccountConfig() {
        return accountConfig;
    }

    static bbase.BBaseInitStatus getInitStatus() {
        return initStatus;
    }

    public static AbtestSource getAbtestSource() {
        return abtestSource;
    }

    static AppStateListener getAppStateListener() {
        return appStateListener;
    }

    static LockScreenController getLockScreenController() {
        return lockScreenController;
    }

    static PermissionGuideManager getPermissionGuide() {
        return permissionGuide;
    }

    static RateDialogApi getRateDialog() {
        return rateDialog;
    }

    static UrlOpener getUrlOpener() {
        return urlOpener;
    }

    static UsageTracker getUsageTracker() {
        return usageTracker;
    }
}
