// Stand-in for Google Play services ads (com.google.android.gms.ads, not served by a registry): loads a native ad for
// an ad unit and hands it to the app-install listener (or the content listener when only that one is set).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import standin.AdStandIn;

public class AdLoader {
    private final Builder b;

    private AdLoader(Builder b) { this.b = b; }

    public void loadAd(AdRequest request) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.canFill(b.adUnitId) || (b.installListener == null && b.contentListener == null)) {
                    if (b.adListener != null) b.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                if (b.installListener != null)
                    b.installListener.onAppInstallAdLoaded(new NativeAppInstallAd(b.context, b.adUnitId, b.adListener));
                else
                    b.contentListener.onContentAdLoaded(new NativeContentAd(b.context, b.adUnitId, b.adListener));
            }
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        AdListener adListener;
        NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener l) {
            installListener = l;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener l) {
            contentListener = l;
            return this;
        }

        public Builder withAdListener(AdListener l) {
            adListener = l;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions o) {
            options = o;
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }
}
