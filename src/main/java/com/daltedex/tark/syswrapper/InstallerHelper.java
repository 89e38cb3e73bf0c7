package com.daltedex.tark.syswrapper;

import android.content.Context;

/**
 * The installer this app really has, and the one the wrapper reports instead ("null" for none).
 */
public class InstallerHelper {
    private static String realInstaller;
    private static volatile boolean wrapped;
    private static volatile String installer;

    static void recordRealInstaller(Context context) {
        realInstaller = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static void setInstaller(Context context, String name) {
        installer = "null".equals(name) ? null : name;
        wrapped = true;
    }

    static boolean isWrapped() {
        return wrapped;
    }

    static String getInstaller() {
        return installer;
    }

    public static String getRealInstaller() {
        return realInstaller;
    }

    public static String getWrappedInstaller(Context context) {
        return wrapped ? installer : context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
