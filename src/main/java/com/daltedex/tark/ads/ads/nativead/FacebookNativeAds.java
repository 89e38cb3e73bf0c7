/*
 * Adapts an Audience Network NativeAd to NativeAds. The getters read the title, body, call to
 * action, cover image, icon and star rating from the wrapped ad, and the cover image also supplies
 * the height-to-width ratio. getMedia tries to build a FacebookMedia around an autoplaying
 * MediaView, and falls back to the base media when construction throws. Click registration goes
 * through FacebookAdViewHelper. Whenever both the ad and the view are present, the helper first
 * unregisters any earlier binding, then registers either the whole view or only the template's
 * content views.
 */
package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;

import com.daltedex.tark.ads.ads.AdViewHelper;
import com.daltedex.tark.ads.ads.IAdTemplate;
import com.daltedex.tark.ads.ads.ISSPMedia;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.utility.AdLog;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FacebookNativeAds extends NativeAds {
    private static final String TAG = "FacebookNativeAds";

    private NativeAd mAds;

    /**
     * Media backed by a MediaView. The ad is bound to the view only when loadMedia runs, not at
     * construction, and the media reports no cut support and no progress.
     */
    public class FacebookMedia implements ISSPMedia{

        private NativeAd mAd;
        private MediaView mMediaView;

        /**
         * Any exception thrown here, such as the one the null check below triggers, is what makes
         * getMedia fall back to the base media.
         */
        public FacebookMedia(Context context, NativeAd ad) throws Exception{
            // fails early when no ad is given
            ad.getAdCoverImage();

            mMediaView = new MediaView(context);
            mMediaView.setAutoplay(true);
            mAd = ad;
        }

        @Override
        public void loadMedia() {
            mMediaView.setNativeAd(mAd);
        }

        @Override
        public boolean supportCut() {
            return false;
        }

        @Override
        public boolean needProgress() {
            return false;
        }

        @Override
        public View getMediaView() {
            return mMediaView;
        }

        @Override
        public void recycle() {

        }
    }


    public FacebookNativeAds(NativeAd nativeAd, AdsSourceInfo sourceInfo, long expireMillis) {
        super(sourceInfo, expireMillis);

        mAds = nativeAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            mAds.destroy();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public String getActionTitle() {
        return mAds.getAdCallToAction();
    }

    @Override
    public int getAdsType() {
        return 1;
    }

    @Override
    protected ISSPMedia getMedia(Context context){
        try {
            return new FacebookMedia(context, getFacebookAds());
        } catch (Exception e){
            return super.getMedia(context);
        }
    }

    @Override
    protected String getBannerUrl() {
        NativeAd.Image image = mAds.getAdCoverImage();
        return image != null ? image.getUrl() : null;
    }

    @Override
    protected long getDefaultExpireTime() {
        return TimeUnit.MINUTES.toMillis(30);
    }

    @Override
    public String getDescription() {
        return mAds.getAdBody();
    }

    public NativeAd getFacebookAds() {
        return mAds;
    }

    @Override
    protected float getHeightWidthRatio() {
        NativeAd.Image image = mAds.getAdCoverImage();
        // Casting to float before dividing avoids integer division: a 1000x500 cover gives 500f /
        // 1000 = 0.5, where integer division would give 0; without a cover the fixed ratio is
        // used.
        return image != null ? (float) image.getHeight() / image.getWidth() : 0.5233333f;
    }

    @Override
    protected String getIconUrl() {
        NativeAd.Image image = mAds.getAdIcon();
        return image != null ? image.getUrl() : null;
    }

    @Override
    public double getRating() {
        // Returns 0 when the ad has no star rating; otherwise the rating's value.
        return mAds.getAdStarRating() != null ? mAds.getAdStarRating().getValue() : 0d;
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    public String getTitle() {
        return mAds.getAdTitle();
    }

    @Override
    public long getValidTime() {
        // Valid for 3 hours (10,800,000 ms), independent of the 30-minute default expiry.
        return TimeUnit.HOURS.toMillis(3);
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new FacebookAdViewHelper();
    }

    private class FacebookAdViewHelper extends AdViewHelper {
        @Override
        protected boolean registerView(Context context, View view) {
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> mAds: " + mAds + " view: " + view);
            }
            if (mAds != null && view != null) {
                // Unbinding first keeps the ad from staying attached to a previously registered
                // view when the same ad is rebound.
                mAds.unregisterView();
                try {
                    mAds.registerViewForInteraction(view);
                } catch (NullPointerException e){
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        protected boolean registerAdView(Context context, View view, IAdTemplate adTemplate) {
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> mAds: " + mAds + " view: " + view + " isCanClickAllView(): " + FacebookNativeAds.this.isCanClickAllView());
            }
            if (mAds != null && view != null) {
                mAds.unregisterView();
                try {
                    // Only the template's parts become clickable when a template exists and the
                    // whole view is not meant to be clickable; otherwise the entire view is
                    // registered.
                    if (adTemplate != null && !FacebookNativeAds.this.isCanClickAllView()) {
                        // Views are added in the order CTA, media, title, description, icon; for
                        // example, with no CTA view but a media view, the media view becomes the
                        // first registered click view.
                        List<View> clickViews = new ArrayList<>();
                        View ctaView = adTemplate.getCTAView(view);
                        if (ctaView != null) {
                            clickViews.add(ctaView);
                        }
                        View mediaView = adTemplate.getMediaView(view);
                        if (mediaView != null) {
                            clickViews.add(mediaView);
                        }
                        View titleView = adTemplate.getTitleView(view);
                        if (titleView != null) {
                            clickViews.add(titleView);
                        }
                        View descView = adTemplate.getDescriptionView(view);
                        if (descView != null) {
                            clickViews.add(descView);
                        }
                        View iconView = adTemplate.getIconView(view);
                        if (iconView != null) {
                            clickViews.add(iconView);
                        }
                        mAds.registerViewForInteraction(view, clickViews);
                        if (!clickViews.isEmpty()) {
                            setFirstRegisterClickView(clickViews.get(0));
                        }
                    } else {
                        mAds.registerViewForInteraction(view);
                    }
                } catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void unRegisterClickView() {
            // Unregisters whatever view the ad is currently bound to, whichever of the two
            // register methods bound it.
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, "unRegisterClickView ---> mAds: " + mAds + " view: " + mFirstRegisterClickView);
            }
            if (mAds != null) {
                mAds.unregisterView();
            }
        }
    }
}
