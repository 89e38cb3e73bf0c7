package com.daltedex.tark.yw.util;

import com.daltedex.tark.ads.ads.Ads;

public class AdsValidator {
    // An ad can be shown when it exists and has not expired.
    public static boolean isValid(Ads ads) {
        return ads != null && !ads.isExpired();
    }
}
