package com.daltedex.business.base;

import com.daltedex.business.config.SettingId;
import com.daltedex.business.utils.PreferenceHelper;

/**
 * The install referrer stored under SettingId.REFERRER ("" when none was stored).
 */
public class ReferrerHelper {
    public static String getReferrer() {
        return PreferenceHelper.getInstance().getString(SettingId.REFERRER);
    }
}
