package com.daltedex.tark.gbjs.guide.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that decodes bitmap resources scaled down (inSampleSize) to about its own size, so a
 * large picture does not exhaust memory. Other drawables load as usual.
 */
public class SampleSizeImageView extends ImageView {
    public SampleSizeImageView(Context context) {
        super(context);
    }

    public SampleSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            super.setImageResource(resId);
            return;
        }
        int target = getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            super.setImageResource(resId);
        }
    }
}
