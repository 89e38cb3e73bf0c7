/*
 * Hosts a Facebook native ad inside a RelativeLayout and keeps an ad choices icon above every
 * other child. Each constructor creates the icon at the top right with a fixed dimension size and
 * adds it first; the addView override then brings it to the front after each later child.
 * setFacebookAd loads the icon image from the ad and, when the ad gives a link, opens it in a
 * browser on tap; setChoiceViewParams and setIconMargin adjust the icon's placement.
 */
package com.daltedex.business.func.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.tark.ads.R;
import com.daltedex.tark.ads.ads.nativead.FacebookNativeAds;
import com.daltedex.tark.ads.utility.Utility;
import com.facebook.ads.NativeAd;

public class FacebookBBaseAdView extends RelativeLayout {
    private ImageView adChoicesView;

    public FacebookBBaseAdView(Context context) {
        super(context);
        initChoiceIcon();
    }

    public FacebookBBaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChoiceIcon();
    }

    public FacebookBBaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChoiceIcon();
    }

    /**
     * Creates the ad choices icon (top right) before any child is added, so addView can raise it.
     */
    private void initChoiceIcon() {
        adChoicesView = new ImageView(getContext());
        adChoicesView.setImageResource(R.drawable.ad_choice);
        int size = getResources().getDimensionPixelSize(R.dimen.facebook_ad_choice_size);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_TOP);
        adChoicesView.setLayoutParams(lp);
        // Passes through the overridden addView below; adChoicesView is already assigned, so
        // bringChildToFront there has its target.
        addView(adChoicesView);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // ViewGroup routes its other addView overloads into this form, so each child added later,
        // including inflated ones, is followed by moving the icon back on top.
        bringChildToFront(adChoicesView);
    }

    /**
     * Copies only the given view's layout params onto the internal icon; the given view is not
     * added, and null is ignored.
     */
    public void setChoiceViewParams(ImageView adChoicesView) {
        if (adChoicesView != null) {
            this.adChoicesView.setLayoutParams(adChoicesView.getLayoutParams());
        }
    }

    public void setFacebookAd(FacebookNativeAds nativeAds) {
        // nativeAds must be non-null and hold a Facebook ad; a null or empty link leaves the icon
        // without a click listener.
        NativeAd nativeAd = nativeAds.getFacebookAds();
        NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), adChoicesView);

        final String linkUrl = nativeAd.getAdChoicesLinkUrl();
        if (!TextUtils.isEmpty(linkUrl)) {
            adChoicesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.launchBrowser(getContext(), linkUrl);
                }
            });
        }
    }

    public void setIconMargin(int margin) {
        // Expects the icon's params to be RelativeLayout params; margins count from the top and
        // right edges, matching the alignment rules set in initChoiceIcon.
        RelativeLayout.LayoutParams iconLp = (LayoutParams) adChoicesView.getLayoutParams();
        iconLp.rightMargin = margin;
        iconLp.topMargin = margin;
        adChoicesView.setLayoutParams(iconLp);
    }
}
