package com.daltedex.tark.yw.adcontrol;

import android.content.Context;
import android.os.Handler;

import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;
import com.daltedex.tark.ots.OtsManager;
import com.daltedex.tark.yw.config.ImpressionLimiter;
import com.daltedex.tark.yw.config.NormalRuleConfig;
import com.daltedex.tark.yw.config.NormalRuleConfig.NormalRuleKey;
import com.daltedex.tark.yw.func.AssistantManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequester {
    private Context context;
    private Handler handler;
    private InterstitialAdLoader2 loader;
    private AssistantManager adHost;
    private ImpressionLimiter adCache;

    private AtomicBoolean timedOut = new AtomicBoolean(false);

    public AdRequester(Context context, Handler handler, InterstitialAdLoader2 loader, AssistantManager adHost, ImpressionLimiter adCache) {
        this.context = context;
        this.handler = handler;
        this.loader = loader;
        this.adHost = adHost;
        this.adCache = adCache;
    }

    public String getPlacement() {
        return OtsManager.getInstance().getPrimaryConfig().getPlacement();
    }

    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            NormalRuleKey key = NormalRuleKey.of(adHost.getHomePackage(), NormalRuleConfig.SECONDARY_TYPE);
            final String placement = getPlacement();

            if (adCache.isKeyValid(key) && !timedOut.get()) {
                loader.setLoading(true);

                AdManager.getInstance().requestAd(context, placement, new AdsSource.LoadAdsCallBack() {
                    @Override
                    public void onFailed() {
                        adHost.getAssistantHandler().removeCallbacks(timeoutRunnable);
                        loader.onFailed();
                    }

                    @Override
                    public void onFinished() {
                        adHost.getAssistantHandler().removeCallbacks(timeoutRunnable);
                        loader.onFinished();
                    }
                });

                adHost.getAssistantHandler().postDelayed(timeoutRunnable, 15 * 1000);
            }
        }
    };

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timedOut.set(true);
        }
    };
}
