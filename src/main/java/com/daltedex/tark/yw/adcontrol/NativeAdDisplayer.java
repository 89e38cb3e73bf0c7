/*
 * Shows a native ad by depositing it in AdManager under a millisecond timestamp. It then starts
 * the check activity with that timestamp plus the config's animation flag, app name, type and
 * duration. The last shown ad is kept so it can be destroyed when a different ad arrives or when
 * release is called.
 */
package com.daltedex.tark.yw.adcontrol;

import android.content.Context;

import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.yw.config.TimedConfig;
import com.daltedex.tark.yw.func.AssistantManager;
import com.daltedex.tark.yw.gg.wf.ui.YWWFCheckActivity;

public class NativeAdDisplayer {
    private Context context;
    private AssistantManager adCallbackHub;
    private NativeAdLoader loader;
    private NativeAds nativeAd;

    public NativeAdDisplayer(Context context, NativeAdLoader loader, AssistantManager hub){
        this.context = context;
        this.loader = loader;
        this.adCallbackHub = hub;
    }

    private void destroyAd(){
        if(nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public void release(){
        destroyAd();
    }

    /**
     * Returns false only when the ad or config is null; otherwise it always deposits the ad,
     * starts the activity and returns true.
     */
    public boolean showAd(NativeAds nativeAd, TimedConfig config) {
        boolean ret = false;
        if (null != nativeAd && config != null) {
            if (this.nativeAd != nativeAd) {
                // The same ad passed again is not destroyed.
                destroyAd();
            }
            // The same wall-clock timestamp is used as the deposit key and passed to the activity.
            long timestamp = System.currentTimeMillis();
            AdManager.getInstance().depositAd(timestamp, nativeAd);
            YWWFCheckActivity.start(context, config.isSupportAnimation(),
                    timestamp, config.getAppName(), config.getType(),
                    config.getDurationMillis());
            this.nativeAd = nativeAd;
            ret = true;
        }
        return ret;
    }
}
