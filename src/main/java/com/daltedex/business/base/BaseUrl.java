package com.daltedex.business.base;

import com.daltedex.business.bbase;

/**
 * The store address of this app, sent as "bbase_url" with usage records and active statistics.
 */
public class BaseUrl {
    public static String get() {
        return "https://play.google.com/store/apps/details?id=" + bbase.getApplication().getPackageName();
    }
}
