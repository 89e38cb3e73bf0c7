// Stand-in for the CloudTech (YeahMobi) ads SDK (com.cloudtech.ads, not served by a registry): banner, interstitial and
// native requests for a slot, answered on the main looper; a shown interstitial is the shared full-screen stand-in.
package com.cloudtech.ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cloudtech.ads.callback.CTAdEventListener;

import standin.AdStandIn;

public class CTService {

    public static void init(Context context, String slotId) { }

    public static void getBanner(final String slotId, boolean isTest, final Context context, final CTAdEventListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                final CTNative ad = new CTNative(context, slotId, listener);
                if (!fill(ad)) return;
                View banner = AdStandIn.bannerView(context, slotId);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdviewClicked(ad);
                        listener.onAdviewIntoLandpage(ad);
                    }
                });
                ad.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.onAdviewGotAdSucceed(ad);
            }
        });
    }

    public static void preloadInterstitial(final String slotId, boolean isTest, final Context context, final CTAdEventListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                CTNative ad = new CTNative(context, slotId, listener);
                if (fill(ad)) listener.onInterstitialLoadSucceed(ad);
            }
        });
    }

    public static void getAdvanceNative(final String slotId, final Context context, final CTImageRatioType ratio, final CTAdEventListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                CTAdvanceNative ad = new CTAdvanceNative(context, slotId, ratio, listener);
                if (fill(ad)) listener.onAdviewGotAdSucceed(ad);
            }
        });
    }

    public static void showInterstitial(final CTNative ad) {
        AdStandIn.showInterstitial(ad.getContext(), ad.slotId, new AdStandIn.InterstitialCallbacks() {
            @Override
            public void onShown() { }

            @Override
            public void onClicked() {
                ad.listener.onAdviewClicked(ad);
                ad.listener.onAdviewIntoLandpage(ad);
            }

            @Override
            public void onClosed() { ad.listener.onAdviewClosed(ad); }
        });
    }

    /** False (and the failure reported) when the slot gets no ad. */
    private static boolean fill(CTNative ad) {
        if (AdStandIn.canFill(ad.slotId)) return true;
        ad.errorsMsg = "no fill for slot " + ad.slotId;
        ad.listener.onAdviewGotAdFail(ad);
        return false;
    }
}
