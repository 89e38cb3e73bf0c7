/*
 * Adapts an AdMob native ad, either app install or content, to the NativeAds model. The
 * constructor used sets mNativeType, and every getter, wrapAdView, destroy and getMedia casts mAds
 * by that value. wrapAdView wraps the template's inflated layout in the matching AdMob ad view,
 * binds template views as asset views, registers the first bound view for clicks and attaches the
 * ad. For install ads with video, getMedia supplies a tagged MediaView that wrapAdView later finds
 * by that tag and hands to the install ad view.
 */
package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.tark.ads.ads.AdMediaView;
import com.daltedex.tark.ads.ads.AdViewElement;
import com.daltedex.tark.ads.ads.IAdTemplate;
import com.daltedex.tark.ads.ads.ISSPMedia;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.ads.sdk.AdsSourceInfo;
import com.daltedex.tark.ads.utility.AdLog;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class AdmobNativeAds extends NativeAds {

    /**
     * Values of mNativeType; getAdmobAdsType returns one of them so callers know which cast of
     * getAds applies.
     */
    public static final int ADMOB_NATIVE_AD_TYPE_INSTALL = 0;
    public static final int ADMOB_NATIVE_AD_TYPE_CONTENT = 1;

    private static final String TAG = "AdmobNativeAds";
    /**
     * Links the MediaView created in AdmobMedia to the findViewWithTag lookup in wrapAdView; both
     * places must use this same string.
     */
    private static final String ADMOB_VIDEO_TAG = "ADMOB_VIDEO_TAG";

    private NativeAd mAds;
    /**
     * Set only in the constructors, and it decides every cast of mAds below.
     */
    private int mNativeType;

    public AdmobNativeAds(NativeAppInstallAd ad, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mAds = ad;
        mNativeType = ADMOB_NATIVE_AD_TYPE_INSTALL;
    }

    public AdmobNativeAds(NativeContentAd ad, AdsSourceInfo sourceInfo, long loadTime) {
        super(sourceInfo, loadTime);
        mAds = ad;
        mNativeType = ADMOB_NATIVE_AD_TYPE_CONTENT;
    }

    @Override
    public int getAdsType() {
        return 4;
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public String getTitle() {
        // Install and content ads both expose a headline, but through different types, so the cast
        // follows mNativeType; a null headline gives null.
        CharSequence title;
        if (mNativeType == ADMOB_NATIVE_AD_TYPE_INSTALL) {
            title = ((NativeAppInstallAd) mAds).getHeadline();
        } else {
            title = ((NativeContentAd) mAds).getHeadline();
        }
        return title != null ? title.toString() : null;
    }

    @Override
    public String getDescription() {
        CharSequence desc;
        if (mNativeType == ADMOB_NATIVE_AD_TYPE_INSTALL) {
            desc = ((NativeAppInstallAd) mAds).getBody();
        } else {
            desc = ((NativeContentAd) mAds).getBody();
        }
        return desc != null ? desc.toString() : null;
    }

    @Override
    public String getActionTitle() {
        CharSequence actionTitle;
        if (mNativeType == ADMOB_NATIVE_AD_TYPE_INSTALL) {
            actionTitle = ((NativeAppInstallAd) mAds).getCallToAction();
        } else {
            actionTitle = ((NativeContentAd) mAds).getCallToAction();
        }
        return actionTitle != null ? actionTitle.toString() : null;
    }

    @Override
    public String getIconUrl() {
        // Install ads supply an icon and content ads a logo; the URI of whichever is present
        // becomes the icon URL, and null is returned if it is absent.
        if (mNativeType == ADMOB_NATIVE_AD_TYPE_INSTALL) {
            NativeAppInstallAd ad = (NativeAppInstallAd) mAds;
            if (ad.getIcon() != null) {
                return ad.getIcon().getUri().toString();
            }
        } else {
            NativeContentAd ad = (NativeContentAd) mAds;
            if (ad.getLogo() != null) {
                return ad.getLogo().getUri().toString();
            }
        }
        return null;
    }

    @Override
    public String getBannerUrl() {
        if (mNativeType == ADMOB_NATIVE_AD_TYPE_INSTALL) {
            // Only the first image is used: a list of three images yields the URI of
            // images.get(0), and a null or empty list gives null.
            List<NativeAd.Image> images = ((NativeAppInstallAd) mAds).getImages();
            if (images != null && images.size() > 0) {
                return images.get(0).getUri().toString();
            }
        } else {
            List<NativeAd.Image> images = ((NativeContentAd) mAds).getImages();
            if (images != null && images.size() > 0) {
                return images.get(0).getUri().toString();
            }
        }
        return null;
    }

    @Override
    public View wrapAdView(Context context, View inflateView, IAdTemplate adTemplate) {
        // The inflated template fills the AdMob wrapper view it is added to below.
        inflateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView titleView = adTemplate.getTitleView(inflateView);
        ImageView iconView = adTemplate.getIconView(inflateView);
        AdMediaView mediaView = adTemplate.getMediaView(inflateView);
        View ctaView = adTemplate.getCTAView(inflateView);
        TextView descView = adTemplate.getDescriptionView(inflateView);

        // The click elements decide which template views are bound as AdMob asset views and so
        // become clickable.
        List<AdViewElement> clickList = getClickElements();
        if (AdManager.sDebugMode) {
            AdLog.i(TAG, "wrapAdView ---> clickElements: " + clickList + " mNativeType: " + mNativeType);
        }

        ViewGroup adView;
        View firstRegisterView = null;
        try {
            if (mNativeType == ADMOB_NATIVE_AD_TYPE_CONTENT) {
                NativeContentAdView contentAdView = new NativeContentAdView(context);
                contentAdView.addView(inflateView);
                adView = contentAdView;

                // With a non-empty list, only the listed elements are bound, in list order, and
                // null entries are skipped. The first bound view becomes firstRegisterView, so
                // [CTA, TITLE] registers the CTA view.
                if (clickList != null && !clickList.isEmpty()) {
                    for (AdViewElement element: clickList) {
                        View registerView = null;
                        if (element != null) {
                            switch (element) {
                                case TITLE:
                                    contentAdView.setHeadlineView(titleView);
                                    registerView = titleView;
                                    break;
                                case DESCRIPTION:
                                    contentAdView.setBodyView(descView);
                                    registerView = descView;
                                    break;
                                case ICON:
                                    // Content ads have no icon slot, so the template's icon view
                                    // is bound as the logo view.
                                    contentAdView.setLogoView(iconView);
                                    registerView = iconView;
                                    break;
                                case CTA:
                                    contentAdView.setCallToActionView(ctaView);
                                    registerView = ctaView;
                                    break;
                                case MEDIA_VIEW:
                                    // On the content branch the media view is bound only as the
                                    // image view, and no video MediaView is set.
                                    contentAdView.setImageView(mediaView);
                                    registerView = mediaView;
                                    break;
                            }
                            if (firstRegisterView == null && registerView != null) {
                                firstRegisterView = registerView;
                            }
                        }

                    }
                } else {
                    // With no click elements, every template view is bound and the CTA view is the
                    // one registered first.
                    contentAdView.setHeadlineView(titleView);
                    contentAdView.setLogoView(iconView);
                    contentAdView.setImageView(mediaView);
                    contentAdView.setCallToActionView(ctaView);
                    contentAdView.setBodyView(descView);
                    firstRegisterView = ctaView;
                }

                // Called after the asset views are set, which is the order the AdMob view needs to
                // pick them up.
                contentAdView.setNativeAd(mAds);
            } else {
                NativeAppInstallAdView installAdView = new NativeAppInstallAdView(context);
                installAdView.addView(inflateView);
                adView = installAdView;

                if (clickList != null && !clickList.isEmpty()) {
                    for (AdViewElement element: clickList) {
                        View registerView = null;
                        if (element != null) {
                            switch (element) {
                                case TITLE:
                                    installAdView.setHeadlineView(titleView);
                                    registerView = titleView;
                                    break;
                                case DESCRIPTION:
                                    installAdView.setBodyView(descView);
                                    registerView = descView;
                                    break;
                                case ICON:
                                    // Install ads take the template's icon view in their own icon
                                    // slot.
                                    installAdView.setIconView(iconView);
                                    registerView = iconView;
                                    break;
                                case CTA:
                                    installAdView.setCallToActionView(ctaView);
                                    registerView = ctaView;
                                    break;
                                case MEDIA_VIEW:
                                    installAdView.setImageView(mediaView);
                                    registerView = mediaView;
                                    break;
                            }
                            if (firstRegisterView == null && registerView != null) {
                                firstRegisterView = registerView;
                            }
                        }
                    }
                } else {
                    // The same default binding as the content branch, with setIconView in place of
                    // setLogoView.
                    installAdView.setHeadlineView(titleView);
                    installAdView.setIconView(iconView);
                    installAdView.setImageView(mediaView);
                    installAdView.setCallToActionView(ctaView);
                    installAdView.setBodyView(descView);
                    firstRegisterView = ctaView;
                }

                installAdView.setNativeAd(mAds);

                NativeAppInstallAd installAd = (NativeAppInstallAd) mAds;
                // The tagged MediaView from AdmobMedia is used only when the install ad reports
                // video content; otherwise only the image view binding applies.
                MediaView mediaContainerView = (MediaView) inflateView.findViewWithTag(ADMOB_VIDEO_TAG);
                if (mediaContainerView != null && installAd.getVideoController().hasVideoContent()) {
                    installAdView.setMediaView(mediaContainerView);
                }
            }

            // firstRegisterView stays null when no listed element maps to a view.
            getAdViewHelper().setFirstRegisterClickView(firstRegisterView);
        } catch (Exception e) {
            // Any failure while wrapping is recorded under ADMOB_VIEW_EXCEPTION with the ad source
            // and returns null, so callers must handle a null view.
            AdManager.sDataCollect.recordData("ADMOB_VIEW_EXCEPTION", sourceInfo.source);
            return null;
        }
        // Reached only on success; the CTA view is tagged CLICK_TAG after wrapping.
        ctaView.setTag("CLICK_TAG");
        return adView;
    }

    @Override
    public void destroy() {
        // Destroys the SDK ad through the cast that matches mNativeType, before the base class
        // cleanup runs.
        if (mNativeType == ADMOB_NATIVE_AD_TYPE_INSTALL) {
            ((NativeAppInstallAd) mAds).destroy();
        } else {
            ((NativeContentAd) mAds).destroy();
        }
        super.destroy();
    }

    public NativeAd getAds() {
        return mAds;
    }

    public int getAdmobAdsType() {
        return mNativeType;
    }

    @Override
    protected ISSPMedia getMedia(Context context) {
        // Only install ads with video content get an AdmobMedia; content ads and install ads
        // without video fall back to the base class media.
        if (mNativeType == ADMOB_NATIVE_AD_TYPE_INSTALL) {
            NativeAppInstallAd installAd = (NativeAppInstallAd) mAds;
            if (installAd.getVideoController().hasVideoContent()) {
                return new AdmobMedia(context);
            }
        }
        return super.getMedia(context);
    }

    private class AdmobMedia implements ISSPMedia {

        private MediaView mMediaView;

        public AdmobMedia(Context context) {
            mMediaView = new MediaView(context);
            // The tag lets wrapAdView find this view inside the inflated layout and pass it to
            // setMediaView.
            mMediaView.setTag(ADMOB_VIDEO_TAG);
        }

        @Override
        public View getMediaView() {
            return mMediaView;
        }

        /**
         * recycle and loadMedia do nothing here, and needProgress and supportCut both report
         * false.
         */
        @Override
        public void recycle() {

        }

        @Override
        public void loadMedia() {

        }

        @Override
        public boolean needProgress() {
            return false;
        }

        @Override
        public boolean supportCut() {
            return false;
        }
    }
}
