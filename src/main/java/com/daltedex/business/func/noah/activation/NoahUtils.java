/*
 * Answers token and activation questions for the rest of the module from the stored token and last
 * activated version code. When provider is non-null, both questions go to it instead. Otherwise
 * isActivated compares the stored data with the running app and starts Activator when they differ.
 */
package com.daltedex.business.func.noah.activation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.daltedex.business.bbase;
import com.daltedex.business.config.SettingId;
import com.daltedex.business.utils.PreferenceHelper;

public class NoahUtils {

	private static TokenProvider provider;

	/**
	 * An empty result means no finished activation has stored a token.
	 */
	public static String getToken(Context context) {
		if (provider != null) {
			return provider.getToken(context);
		} else {
			return PreferenceHelper.getInstance(context).getString(SettingId.ACTIVATE_TOKEN);
		}
	}

	// Starts a new activation when no token is stored or the app version changed since the last one
	public static boolean isActivated(Context context) {
		if (provider != null) {
			return provider.isActivated(context);
		} else {
			String token = getToken(context);
			// Example: stored version 12 and installed versionCode 13 after an update make
			// versionChanged true. Activation then restarts and false is returned even though a
			// token exists.
			if (TextUtils.isEmpty(token) || versionChanged(context)) {
				Activator.getInstance(context).activate();
				// False means activation was requested, not that it completed.
				return false;
			}

			return true;
		}
	}

	// The noah services (presentation) run only when the account config enables them
	public static boolean isNoahEnabled(Context context) {
		return bbase.getAccountConfig().getInit().isPresentation();
	}

	/**
	 * If the package lookup fails, versionCode stays 0, which matches only a stored 0.
	 */
	private static boolean versionChanged(Context context) {
		String pkgName = context.getPackageName();
		int versionCode = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode != PreferenceHelper.getInstance(context).getInt(SettingId.LAST_ACTIVATE_VERSION);
	}

}
