package com.daltedex.tark.syswrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps this process's package manager so that the installer it reports for this app is the one
 * set through InstallerHelper.
 */
public class SysWrapper {
    private static Context appContext;
    private static SysWrapperConfig config;

    public static synchronized void init(Context context, SysWrapperConfig wrapperConfig) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        config = wrapperConfig;
        InstallerHelper.recordRealInstaller(appContext);
        wrapPackageManager(appContext);
    }

    private static void wrapPackageManager(Context context) {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            final Object real = activityThread.getMethod("getPackageManager").invoke(null);
            Class<?> iPackageManager = Class.forName("android.content.pm.IPackageManager");
            Object proxy = Proxy.newProxyInstance(iPackageManager.getClassLoader(), new Class[]{iPackageManager},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                            if ("getInstallerPackageName".equals(method.getName()) && InstallerHelper.isWrapped()
                                    && appContext.getPackageName().equals(args[0])) {
                                return InstallerHelper.getInstaller();
                            }
                            try {
                                return method.invoke(real, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    });
            Field field = activityThread.getDeclaredField("sPackageManager");
            field.setAccessible(true);
            field.set(null, proxy);
            PackageManager pm = context.getPackageManager();
            Field mPM = pm.getClass().getDeclaredField("mPM");
            mPM.setAccessible(true);
            mPM.set(pm, proxy);
        } catch (Throwable t) {
            if (config != null && config.isDebug()) {
                Log.w("SysWrapper", "package manager not wrapped", t);
            }
        }
    }
}
