/*
 * Shows a stored native ad full screen as an interstitial. The launching intent carries a
 * timestamp, and onCreate hands it to AdManager.withDrawAd to claim the ad. If no
 * NativeInterstitialAds comes back, the activity closes at once. Otherwise the ad is bound to the
 * layout's AdView with a fixed full-screen template, clicks are forwarded to the interstitial
 * wrapper, and onDestroy reports the close and destroys the ad.
 */
package com.daltedex.tark.ads.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daltedex.tark.ads.R;
import com.daltedex.tark.ads.ads.AdTemplate;
import com.daltedex.tark.ads.ads.AdView;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.ads.NativeInterstitialAds;

public class NativeInterstitialActivity extends Activity {

    /**
     * Intent extra key for the timestamp that identifies which stored ad this activity should
     * withdraw.
     */
    public static final String EXTRA_AD_TIMESTAMP = "EXTRA_AD_TIMESTAMP";
    private NativeInterstitialAds mAd;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_interstitial);
        // A missing extra yields 0, which is passed to withDrawAd unchanged.
        long timeStamp = getIntent().getLongExtra(EXTRA_AD_TIMESTAMP, 0);
        Ads ads = AdManager.getInstance().withDrawAd(timeStamp);
        // Any other result, including null, leads to finish() below and leaves mAd null, so
        // onDestroy skips the close and destroy calls.
        if (ads != null && ads instanceof NativeInterstitialAds) {
            mAd = (NativeInterstitialAds)ads;
            NativeAds nativeAds = mAd.getNativeAd();
            // Clicks on the inner native ad are reported through the interstitial wrapper, using
            // the application context.
            nativeAds.setOnAdsClickListener(new Ads.OnAdsClickListener() {
                @Override
                public void onAdsClick() {
                    if (mAd != null) {
                        mAd.onClick(getApplicationContext());
                    }
                }
            });
            AdView adView = (AdView) findViewById(R.id.ad);
            adView.setAd(nativeAds, AdTemplate.full_screen_2);
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            // An ads type of 25 wraps the view's width; every other type fills the parent's width.
            if (mAd.getAdsType() == 25) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            adView.setLayoutParams(params);
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeInterstitialActivity.this.finish();
                }
            });
            View tag = adView.findViewById(R.id.tag);
            View banner = adView.findViewById(R.id.banner);
            // When the template has both views, the tag is moved to the right edge and aligned
            // with the banner's bottom. The cast requires the tag's parent to be a RelativeLayout.
            if (tag != null && banner != null) {
                RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams)tag.getLayoutParams();
                tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tagParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.banner);
                tag.setLayoutParams(tagParams);
            }

            // hide ad brand
            View brand = adView.findViewById(R.id.brand);
            if (brand != null) {
                brand.setVisibility(View.INVISIBLE);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAd != null) {
            // onClose is reported before destroy releases the ad.
            mAd.onClose();
            mAd.destroy();
        }
    }
}
