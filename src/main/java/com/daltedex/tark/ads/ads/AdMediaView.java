package com.daltedex.tark.ads.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daltedex.tark.ads.cache.AbsFileDownloader;

/**
 * The big picture of a native ad: the network's own media when it has one, else the banner image.
 * Its height follows its width by the ad's (or the template's) height / width ratio.
 */
public class AdMediaView extends FrameLayout {
    private float mRatio;
    private NativeAds mAds;
    private ISSPMedia mMedia;

    public AdMediaView(Context context) {
        super(context);
    }

    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setRatio(float ratio) {
        mRatio = ratio;
    }

    public void setNativeAd(NativeAds ads) {
        if (mMedia != null) {
            mMedia.recycle();
            mMedia = null;
        }
        removeAllViews();
        mAds = ads;
        if (ads == null) {
            return;
        }
        mMedia = ads.getMedia(getContext());
        if (mMedia != null && mMedia.getMediaView() != null) {
            View mediaView = mMedia.getMediaView();
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mMedia.loadMedia();
        } else {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            String url = ads.getBannerUrl();
            if (!TextUtils.isEmpty(url)) {
                AbsFileDownloader.getInstance(getContext()).display(url, image);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = mRatio > 0 ? mRatio : (mAds != null ? mAds.getHeightWidthRatio() : 0);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && width > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
