/*
 * A RelativeLayout that keeps an AdChoices icon in its top-right corner above whatever content is
 * added to it. Every constructor builds the icon. The addView override moves it back to the front
 * after each insertion, so children added later, including inflated ones, do not cover it.
 * setFacebookAd loads the ad's AdChoices image into the icon and, when the ad supplies a link,
 * opens that link in a browser on tap. setIconMargin offsets the icon from the corner.
 */
package com.daltedex.tark.ads.ads.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.tark.ads.R;
import com.daltedex.tark.ads.utility.Utility;
import com.facebook.ads.NativeAd;

public class FacebookAdView extends RelativeLayout {

    private ImageView mAdChoiceView;

    public FacebookAdView(Context context) {
        super(context);
        initChoiceIcon();
    }

    public FacebookAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChoiceIcon();
    }

    public FacebookAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChoiceIcon();
    }

    private void initChoiceIcon() {
        // mAdChoiceView must be assigned before the addView call below, because that call goes
        // through the override, which passes this field to bringChildToFront.
        mAdChoiceView = new ImageView(getContext());
        mAdChoiceView.setImageResource(R.drawable.ad_choice);
        // The icon is square, with its side length taken from a dimension resource in pixels.
        int choiceIconSize = getResources().getDimensionPixelSize(R.dimen.facebook_ad_choice_size);
        LayoutParams lp = new LayoutParams(choiceIconSize, choiceIconSize);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_TOP);
        mAdChoiceView.setLayoutParams(lp);
        addView(mAdChoiceView);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // RelativeLayout draws later children on top, so moving the icon to the last index keeps
        // it visible over content added after it.
        bringChildToFront(mAdChoiceView);
    }

    public void setFacebookAd(FacebookNativeAds facebookNativeAds) {
        NativeAd nativeAd = facebookNativeAds.getFacebookAds();
        NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), mAdChoiceView);
        final String adChoiceUrl = nativeAd.getAdChoicesLinkUrl();
        // When no link URL is supplied, the icon still shows the image but gets no click action.
        if (!TextUtils.isEmpty(adChoiceUrl)) {
            mAdChoiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.launchBrowser(getContext(), adChoiceUrl);
                }
            });
        }
    }

    public void setIconMargin(int margin) {
        // The cast holds because initChoiceIcon gave the icon RelativeLayout.LayoutParams; only
        // the right and top margins change, matching the two edges the icon is aligned to.
        LayoutParams lp = (LayoutParams) mAdChoiceView.getLayoutParams();
        lp.rightMargin = margin;
        lp.topMargin = margin;
        mAdChoiceView.setLayoutParams(lp);
    }
}
