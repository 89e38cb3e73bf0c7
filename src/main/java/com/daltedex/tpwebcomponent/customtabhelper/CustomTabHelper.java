package com.daltedex.tpwebcomponent.customtabhelper;

import android.content.Context;
import android.support.customtabs.CustomTabsClient;

/**
 * Finds a browser that supports custom tabs.
 */
public class CustomTabHelper {
    /**
     * Hands custom-tab events to the caller; the openers here pass null.
     */
    public interface CustomTabCallback {
    }

    /**
     * Returns the package of a browser serving custom tabs, or null when there is none.
     */
    public static String getPackageNameToUse(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
