package com.daltedex.tark.windmill;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.InterstitialAds;
import com.daltedex.tark.ads.ads.NativeInterstitialAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSource;

public class AdLoadingDialog extends AlertDialog {

    private Context context;
    private InterstitialAds interstitialAds;
    private DialogLauncher.DialogListener listener;
    private boolean shown = false;
    private Handler handler;
    private boolean loadFinished = false;
    private boolean timedOut = false;
    private String placement;

    /**
     * Load and timeout each set a flag and whichever finishes second decides: show the ad or
     * report an error. The dialog therefore stays up at least two seconds.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            if (loadFinished) {
                if (interstitialAds != null) {
                    showAd();
                } else {
                    dismissWithError();
                }
            }
        }
    };

    /**
     * Listener is cleared so onError fires at most once; the dismiss then triggers onStop, which
     * sees no listener and reports nothing more.
     */
    private void dismissWithError() {
        if (listener != null) {
            listener.onError("No Ads");
            listener = null;
        }
        dismiss();
    }

    private void showAd() {
        // Only shows after the timeout, even if loading finished earlier.
        if (!timedOut || interstitialAds == null) {
            return;
        }

        try {
            Ads.OnAdsClickListener clickListener = new Ads.OnAdsClickListener() {
                @Override
                public void onAdsClick() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            };
            // Native interstitials take the click listener on their inner native ad.
            if (interstitialAds instanceof NativeInterstitialAds) {
                ((NativeInterstitialAds) interstitialAds).getNativeAd().setOnAdsClickListener(clickListener);
            } else {
                interstitialAds.setOnAdsClickListener(clickListener);
            }

            interstitialAds.setOnAdsCloseListener(new Ads.OnAdsCloseListener() {
                @Override
                public void onAdsClose() {
                    if (listener != null) {
                        listener.onAdClosed();
                        listener = null;
                    }
                }
            });
            interstitialAds.showAsInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so onStop does not destroy the ad now being shown.
        interstitialAds = null;

        // shown stops onStop from reporting "Stop By User". The listener is kept for later close
        // and click callbacks.
        shown = true;
        if (listener != null) {
            listener.onShown();
        }

        dismiss();
    }

    private void destroyAd() {
        if (interstitialAds != null) {
            interstitialAds.destroy();
            interstitialAds = null;
        }
    }

    public AdLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Main looper so the timeout runs on the UI thread, as do dialog calls.
        this.handler = new Handler(context.getMainLooper());
    }

    public void setListener(DialogLauncher.DialogListener listener) {
        this.listener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad_loading, null));
        // The ad is shown or given up no earlier than two seconds after the dialog opens
        handler.postDelayed(timeoutTask, 2 * 1000);

        AdManager.getInstance().requestAd(context, placement, new AdsSource.LoadAdsCallBack() {
            @Override
            public void onFailed() {
                loadFinished = true;
                if (timedOut) {
                    dismissWithError();
                }
            }

            @Override
            public void onFinished() {
                loadFinished = true;
                InterstitialAds ads = AdManager.getInstance().fetchInterstitialAds(context, placement);
                // A null fetch keeps any ad already held.
                if (ads != null) {
                    interstitialAds = ads;
                }
                if (timedOut) {
                    if (interstitialAds != null) {
                        showAd();
                    } else {
                        dismissWithError();
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        handler.removeCallbacks(timeoutTask);

        AdManager.getInstance().finishRequest(placement);

        // Closing before an ad is shown reports one error and frees any loaded ad.
        if (listener != null && !shown) {
            listener.onError("Stop By User");
            listener = null;
            destroyAd();
        }
    }
}
