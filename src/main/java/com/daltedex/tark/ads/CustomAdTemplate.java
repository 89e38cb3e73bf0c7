package com.daltedex.tark.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.tark.ads.ads.AdMediaView;
import com.daltedex.tark.ads.ads.IAdTemplate;

/**
 * A template on the host app's own layout; only the views whose ids are set are filled.
 */
public class CustomAdTemplate implements IAdTemplate {
    private final int mLayoutId;
    private int mMediaId, mIconId, mTitleId, mDescriptionId, mCTAId, mShimmerViewId;
    private float mRatio;

    public CustomAdTemplate(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setMediaId(int id) {
        mMediaId = id;
    }

    public void setIconId(int id) {
        mIconId = id;
    }

    public void setTitleId(int id) {
        mTitleId = id;
    }

    public void setDescriptionId(int id) {
        mDescriptionId = id;
    }

    public void setCTAId(int id) {
        mCTAId = id;
    }

    public void setShimmerViewId(int id) {
        mShimmerViewId = id;
    }

    public void setMediaWidthHeightRatio(float ratio) {
        mRatio = ratio;
    }

    private static View find(View root, int id) {
        return id == 0 ? null : root.findViewById(id);
    }

    @Override
    public int getLayoutId() {
        return mLayoutId;
    }

    @Override
    public TextView getTitleView(View root) {
        return (TextView) find(root, mTitleId);
    }

    @Override
    public TextView getDescriptionView(View root) {
        return (TextView) find(root, mDescriptionId);
    }

    @Override
    public ImageView getIconView(View root) {
        return (ImageView) find(root, mIconId);
    }

    @Override
    public AdMediaView getMediaView(View root) {
        return (AdMediaView) find(root, mMediaId);
    }

    @Override
    public View getCTAView(View root) {
        return find(root, mCTAId);
    }

    @Override
    public View getShimmerView(View root) {
        return find(root, mShimmerViewId);
    }

    @Override
    public float getMediaWidthHeightRatio() {
        return mRatio;
    }
}
