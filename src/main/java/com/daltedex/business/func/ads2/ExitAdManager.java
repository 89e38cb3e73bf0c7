/*
 * Holds one interstitial for the exit placement and shows it on the handler's thread once it is
 * offered. init creates the shared instance and reads the placement id from account config. offer
 * accepts only ads whose id matches that placement, stores the ad and calls onAdReady, which posts
 * a message that the handler turns into showExitAd. showExitAd wires click tracking, clears the ad
 * from the ad manager, shows it and drops the reference, so a second queued message finds nothing
 * to show.
 */
package com.daltedex.business.func.ads2;

import android.os.Handler;
import android.os.Message;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.usage.NoahEvents;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.InterstitialAds;

import java.lang.ref.WeakReference;

public final class ExitAdManager implements ExitAdCallback {

    private static final Object LOCK = new Object();
    private InterstitialAds interstitialAds;
    /**
     * Written by init under LOCK; volatile so threads that read it outside the lock see the latest
     * write.
     */
    private static volatile ExitAdManager instance;
    public int state = 0;
    private String placementId;

    private ExitAdManager() {
    }

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that calls init.
     */
    private final ExitAdHandler handler = new ExitAdHandler(this);

    private static class ExitAdHandler extends Handler {

        /**
         * Weak, so queued messages do not keep the manager reachable; once the reference is
         * cleared, the message is dropped.
         */
        private final WeakReference<ExitAdManager> ref;

        public ExitAdHandler(ExitAdManager exitAdManager) {
            super();
            ref = new WeakReference<>(exitAdManager);
        }

        @Override
        public void handleMessage(Message msg) {
            ExitAdManager dialog = ref.get();
            if (dialog != null) {
                switch (msg.what) {
                    case 8888:
                        dialog.showExitAd();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void init() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ExitAdManager();
                    instance.placementId = bbase.getAccountConfig().getAds().getExitad().getSourceName();
                }
            }
        }
        // Runs on every call, not only the first, so repeated init calls register the same
        // instance again.
        com.daltedex.business.AppStateRegistry.register(instance);
    }

    private void showExitAd() {
        if (null != interstitialAds) {
            interstitialAds.setOnAdsClickListener(new Ads.OnAdsClickListener() {
                @Override
                public void onAdsClick() {
                    bbase.getUsageTracker().record("/B/EXIT_AD_CLICK", bbase.env().getMode().getName());
                    bbase.getUsageTracker().record(NoahEvents.click(placementId), bbase.env().getMode().getName());
                }
            });
            interstitialAds.setOnAdsCloseListener(new Ads.OnAdsCloseListener() {
                @Override
                public void onAdsClose() { }
            });
            bbase.getUsageTracker().record("/B/EXIT_AD_SHOW", bbase.env().getMode().getName());
            // Released from the controller before showAsInterstitial, so that is done even if the call
            // throws.
            bbase.getAdManager().clearAd(placementId);
            interstitialAds.showAsInterstitial();
            setInterstitialAds(null);
        }
    }

    /**
     * Takes the interstitial loaded for the exit placement and shows it; other placements are
     * left to the caller (false).
     */
    public static boolean offer(String adId, InterstitialAds ads) {
        ExitAdManager manager = instance;
        // adId must be non-null because equals is called on it; before init, every offer is
        // refused.
        if (manager == null || !adId.equals(manager.placementId)) {
            return false;
        }
        manager.setInterstitialAds(ads);
        manager.onAdReady();
        return true;
    }

    @Override
    public void onAdReady() {
        handler.sendEmptyMessage(8888);
    }
    public void setInterstitialAds(InterstitialAds mInterstitialAds) {
        this.interstitialAds = mInterstitialAds;
    }
}
