package com.daltedex.tark.yw.func;

import com.daltedex.tark.ads.sdk.AdsSource;

/**
 * Told when an ad request of a scene finished or failed.
 */
public interface AdFillListener extends AdsSource.LoadAdsCallBack {
}
