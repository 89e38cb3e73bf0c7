package com.daltedex.tark.ads.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the views of a rendered native ad for clicks. This default reports a tap on the
 * registered view as the ad's click; networks that track clicks themselves override it.
 */
public class AdViewHelper {
    protected View mFirstRegisterClickView;
    NativeAds mAds;
    private final List<View> mRegisteredViews = new ArrayList<>();

    public AdViewHelper() {
    }

    protected boolean registerView(final Context context, View view) {
        if (view == null || mAds == null) {
            return false;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAds.onClick(context);
            }
        });
        mRegisteredViews.add(view);
        if (mFirstRegisterClickView == null) {
            mFirstRegisterClickView = view;
        }
        return true;
    }

    protected boolean registerAdView(Context context, View view, IAdTemplate adTemplate) {
        return registerView(context, view);
    }

    public void unRegisterClickView() {
        for (View view : mRegisteredViews) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        mRegisteredViews.clear();
    }

    public void setFirstRegisterClickView(View view) {
        mFirstRegisterClickView = view;
    }
}
