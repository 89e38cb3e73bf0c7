/*
 * Presents an Audience Network AdView banner as a native ad. It supplies no title, description,
 * action text or image URLs. Instead it uses a fixed layout and moves the AdView into that
 * layout's frame container in updateAdView. destroy stops auto refresh immediately and posts the
 * AdView's own destroy to the main thread through the inherited handler. The ad stays valid for 3
 * hours, with a default expiry of 30 minutes.
 */
package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daltedex.tark.ads.R;
import com.daltedex.tark.ads.ads.IAdTemplate;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;

import java.util.concurrent.TimeUnit;

public class FacebookBannerNativeAds extends BannerNativeAds {
    private com.facebook.ads.AdView mAdView;

    public FacebookBannerNativeAds(com.facebook.ads.AdView adView, AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);
        mAdView = adView;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Auto refresh is stopped synchronously, so no new banner load starts while the posted
        // destroy is still waiting in the main queue.
        mAdView.disableAutoRefresh();
        // Posting to the main looper runs the AdView's destroy on the UI thread whatever thread
        // called this; exceptions are printed rather than thrown there.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    mAdView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String getActionTitle() {
        return null;
    }

    @Override
    public int getAdsType() {
        return 27;
    }

    @Override
    protected String getBannerUrl() {
        return null;
    }

    @Override
    protected long getDefaultExpireTime() {
        return TimeUnit.MINUTES.toMillis(30);
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    protected String getIconUrl() {
        return null;
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public long getValidTime() {
        // 3 hours is 10,800,000 ms, separate from the 30-minute (1,800,000 ms) default expiry
        // above.
        return TimeUnit.HOURS.toMillis(3);
    }

    @Override
    protected int getViewLayoutId(IAdTemplate adTemplate) {
        return R.layout.custom_banner_native_ad_layout;
    }

    @Override
    protected void updateAdView(Context context, IAdTemplate adTemplate, View contentView
    ) {
        FrameLayout frameLayout = (FrameLayout) contentView.findViewById(R.id.inner_active_banner);
        // A view can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the AdView is detached from any earlier container first.
        ViewGroup parent = (ViewGroup) mAdView.getParent();
        if (parent != null) {
            parent.removeView(mAdView);
        }

        // Clears whatever the frame held before, so the banner is its only child.
        frameLayout.removeAllViews();

        // The banner fills the frame's width, and its height wraps its content.
        mAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(mAdView);
    }
}
