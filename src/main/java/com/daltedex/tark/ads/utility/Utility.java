package com.daltedex.tark.ads.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * Device, network and browser helpers used by the loaders and the request parameters.
 */
public class Utility {
    private static final String GOOGLE_INSTALLER = "com.android.vending";

    public static boolean hasGoogleInstaller(Context context) {
        try {
            return GOOGLE_INSTALLER.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The ad SDKs render in a WebView; a device whose WebView cannot be set up cannot show them.
     */
    public static boolean checkWebView() {
        try {
            android.webkit.CookieManager.getInstance();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isAmerican(Context context) {
        return "US".equalsIgnoreCase(getCountryCode(context));
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static void launchBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!tryLaunchByBrowser(context, intent)) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a VIEW intent for an http(s) link to an installed browser. Returns false when the
     * intent is no web link or no browser takes it.
     */
    public static boolean tryLaunchByBrowser(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || uri == null
                || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            return false;
        }
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(browse, PackageManager.MATCH_DEFAULT_ONLY);
        if (browsers == null || browsers.isEmpty()) {
            return false;
        }
        Intent launch = new Intent(Intent.ACTION_VIEW, uri);
        launch.setClassName(browsers.get(0).activityInfo.packageName, browsers.get(0).activityInfo.name);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launch);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * MCC+MNC of the registered network; "" (never null) when unknown.
     */
    public static String getMncNetwork(Context context) {
        try {
            String op = telephony(context).getNetworkOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MCC+MNC of the SIM; "" when unknown.
     */
    public static String getMncSim(Context context) {
        try {
            String op = telephony(context).getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * The SIM country, else the network country, else the locale's country; upper case.
     */
    public static String getCountryCode(Context context) {
        String code = null;
        try {
            TelephonyManager tm = telephony(context);
            code = tm.getSimCountryIso();
            if (TextUtils.isEmpty(code)) {
                code = tm.getNetworkCountryIso();
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(code)) {
            code = context.getResources().getConfiguration().locale.getCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.US);
    }
}
