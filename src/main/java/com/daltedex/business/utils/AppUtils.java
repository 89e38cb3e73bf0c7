package com.daltedex.business.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;

import com.daltedex.business.bbase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AppUtils {
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    public static String getAppVersion(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /** The installed Google Play version, "" without Play. */
    public static String getGpVersion(Context context) {
        return getVersionName(context, PLAY_STORE_PACKAGE);
    }

    private static String getVersionName(Context context, String pkg) {
        try {
            String name = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The name of the running process with this pid, or null when it is not listed. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** The whole text of an asset file (UTF-8), or null when it cannot be read. */
    public static String readFileToString(String assetName) {
        InputStream in = null;
        try {
            in = bbase.getApplication().getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
