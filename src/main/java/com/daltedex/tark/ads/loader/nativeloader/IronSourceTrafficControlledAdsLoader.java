/*
 * Asks a server whether to serve an ironSource JS ad for the configured ad id. requestAd fails at
 * once for a non-positive id; otherwise it sends a GET with the request type, network code, id,
 * token and app version. A 200 response that succeeds with use_js_ad set yields an
 * IronSourceTrafficControlledAd for the configured ad URL. If the server declines, the request
 * time is saved per source, pairing with the one-day getLoadInterval.
 */
package com.daltedex.tark.ads.loader.nativeloader;

import android.content.Context;

import com.daltedex.tark.ads.ads.nativead.IronSourceTrafficControlledAd;
import com.daltedex.tark.ads.http.HttpCmd;
import com.daltedex.tark.ads.http.JSResponseData;
import com.daltedex.tark.ads.http.OkHttpCallBack;
import com.daltedex.tark.ads.http.OkHttpProcessor;
import com.daltedex.tark.ads.loader.TrafficControlledAdsLoader;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.sdk.IUtility;
import com.daltedex.tark.ads.sdk.NativeAdsLoaderType;
import com.daltedex.tark.ads.utility.AdLog;
import com.daltedex.tark.ads.utility.TimeUtility;
import com.daltedex.tark.ads.utility.Utility;

import java.util.HashMap;

public class IronSourceTrafficControlledAdsLoader extends TrafficControlledAdsLoader {

    /**
     * Read once, at construction, from the global init config; it is passed into each ad this
     * loader creates.
     */
    private String mAdUrl = AdManager.sInitConfig.getIronSourceAdUrl();

    public IronSourceTrafficControlledAdsLoader(AdsSourceInfo sourceInfo, String placementId) {
        super(sourceInfo, placementId);
    }

    @Override
    public long getLoadInterval() {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
        return 24 * 60 * 60 * 1000L;
    }

    @Override
    public NativeAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.iron_source_js;
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        return 0;
    }

    @Override
    public void requestAd(Context context, int number) {
        // Zero or negative ids fail at once, without a network call.
        if (adId <= 0) {
            onLoadFailed("iron source ad id is invalid");
            return;
        }
        final IUtility utility = AdManager.sUtility;
        HashMap map = new HashMap<>();
        map.put("js_ad_type", "request");
        map.put("mnc", Utility.getMncNetwork(AdManager.sContext));
        map.put("js_ad_id", adId);
        map.put("token", utility.getToken());
        map.put("ver", AdManager.sUtility.getVersionCode());
        if (AdManager.sDebugMode) {
            AdLog.i(mSourceInfo.source, "js ad request: " + map.toString());
        }
        OkHttpProcessor.getInstance().get(HttpCmd.JS_AD.getUrl(), map, new OkHttpCallBack<JSResponseData>() {
            @Override
            public void onError(Exception e) {
                onLoadFailed(e.getClass().getSimpleName() + " " + e.getMessage());
            }

            @Override
            public void onResponse(int code, JSResponseData response) {
                // A non-200 code, a null body or success=false all count as failures here, and
                // these cases leave the saved request time unchanged.
                if (code != 200 || response == null || !response.success) {
                    onLoadFailed("ironSource ad loading failed, code " + code);
                    return;
                }
                if (response.use_js_ad) {
                    if (AdManager.sDebugMode) {
                        AdLog.i(mSourceInfo.source, "use ironSource js ad");
                    }
                    onLoadSucceed(new IronSourceTrafficControlledAd(mSourceInfo, adId, mAdUrl, adExpireTime));
                } else {
                    // The time is saved only when the server explicitly refuses the JS ad.
                    AdManager.sSettings.setLastTrafficControlledAdRequestTime(mSourceInfo.source,
                            TimeUtility.currentTimeMillis());
                    onLoadFailed("ironSource js ad is forbidden, load in next interval");
                }
            }
        });
    }
}
