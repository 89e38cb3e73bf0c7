/*
 * Draws a progress track that runs from the left padding to a ring at the view's center, around
 * that ring, then on to the right padding, with a bitmap inside the ring. onLayout derives the
 * ring radius, bar width and total track length from the view size; setProgress turns progress
 * into a 0..1 fraction of max and requests a redraw. onDraw paints the gray path and then the
 * colored part for that fraction. Once the fraction passes the ring, the ring is filled and the
 * foreground bitmap replaces the background one. Both bitmaps must be given as XML attributes, or
 * the constructor throws.
 */
package com.daltedex.tark.yw.gg.jk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.daltedex.tark.ots.AppResources;

public class CircleSegmentProgressBar extends View {

    public static final int DEFAULT_BG_COLOR = Color.parseColor("#e2e2e2");
    public static final int DEFAULT_FG_COLOR = Color.parseColor("#00BFA5");

    private Paint bgPaint;
    private Paint fgPaint;
    private Paint dotPaint;

    /** 圆环的半径 */
    private int radius;
    /** 人物的活动圆圈的半径 */
    private int pictureRadius;

    private Bitmap bgBitmap;
    private Bitmap fgBitmap;

    private int barWidth;

    private int trackLength;
    /**
     * Field initializers run after the View super constructor, so getResources() is already usable
     * here; both track paints use this width and radius subtracts half of it.
     */
    private int strokeWidth = dpToPx(2);
    private int bgColor;
    private int fgColor;

    private float progress = 0;
    private float max = 100;
    /**
     * progress / max, where 0..1 covers the whole track; drawProgress compares it to the segment
     * boundaries.
     */
    private float normalizedProgress = 0;

    public CircleSegmentProgressBar(Context context) {
        this(context, null);
    }

    public CircleSegmentProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSegmentProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.CircleSegmentProgressBar, defStyleAttr, 0);

        // background color
        bgColor = typedArray.getColor(AppResources.StyleableRes.CircleSegmentProgressBar_bar_color_background, DEFAULT_BG_COLOR);
        // foreground color
        fgColor = typedArray.getColor(AppResources.StyleableRes.CircleSegmentProgressBar_bar_color_foreground, DEFAULT_FG_COLOR);

        // background picture
        int bgResId = typedArray.getResourceId(AppResources.StyleableRes.CircleSegmentProgressBar_circle_background, -1);
        // -1 is the default passed to getResourceId, so it means the attribute was not set.
        if (bgResId == -1) {
            throw new RuntimeException("please set background picture");
        }
        // Decoded at resource size; drawing later copies only the top-left square of side 2 *
        // pictureRadius, without scaling.
        bgBitmap = BitmapFactory.decodeResource(getResources(), bgResId);

        // foreground picture
        int fgResId = typedArray.getResourceId(AppResources.StyleableRes.CircleSegmentProgressBar_circle_foreground, -1);
        if (fgResId == -1) {
            throw new RuntimeException("please set foreground picture");
        }
        fgBitmap = BitmapFactory.decodeResource(getResources(), fgResId);

        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        fgPaint = new Paint();
        fgPaint.setAntiAlias(true);
        fgPaint.setStyle(Paint.Style.STROKE);
        fgPaint.setStrokeWidth(strokeWidth);
        fgPaint.setStrokeCap(Paint.Cap.ROUND);
        fgPaint.setColor(fgColor);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(bgColor);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(fgColor);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    private void drawBackground(Canvas canvas) {
        // 两端直线
        canvas.drawLine(getPaddingLeft(), getHeight() / 2, getWidth() / 2 - radius, getHeight() / 2, bgPaint);
        // 底层环形
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, bgPaint);
        // 中间的人
        drawBitmapRectRegion(canvas, bgBitmap, getWidth() / 2 - pictureRadius, getHeight() / 2 - pictureRadius,  pictureRadius*2, pictureRadius*2, 0, 0);
        // 两端直线
        canvas.drawLine(getWidth() / 2 + radius, getHeight() / 2, getWidth() - getPaddingRight(), getHeight() / 2, bgPaint);
    }

    /**
     * Source and destination rectangles have the same width and height, so a block of the bitmap
     * is copied 1:1 to the canvas position, with no scaling.
     */
    public static void drawBitmapRectRegion(Canvas canvas, Bitmap bmp, int canvasX, int canvasY,
                                            int width, int height, int srcX, int srcY) {
        Rect src = new Rect();
        Rect dst = new Rect();
        src.left = srcX;
        src.top = srcY;
        src.right = srcX + width;
        src.bottom = srcY + height;

        dst.left = canvasX;
        dst.top = canvasY;
        dst.right = canvasX + width;
        dst.bottom = canvasY + height;

        canvas.drawBitmap(bmp, src, dst, null);
    }

    /** Draw the progress above bottom layer */
    private void drawProgress(Canvas canvas) {

        // 左半直线
        if(normalizedProgress < (float)(barWidth / 2 - radius)/trackLength) {
            // trackLength * fraction is the length in pixels, so the line grows from the left
            // padding until it reaches the ring.
            canvas.drawLine(getPaddingLeft(), getHeight() / 2, (trackLength * normalizedProgress) + getPaddingLeft(), getHeight() / 2,  fgPaint);
        }

        // 中间圆圈
        if (normalizedProgress >= (float)(barWidth/2 - radius)/ trackLength && normalizedProgress < (float)(trackLength - barWidth/2 + radius)/ trackLength) {
            // Fraction already spent inside the ring, measured in units of the whole track.
            float newProgress = normalizedProgress - (float)(barWidth/2 - radius)/ trackLength;
            // 之前的直线
            canvas.drawLine(getPaddingLeft(), getHeight() / 2, getWidth() / 2 - radius, getHeight() / 2, fgPaint);

            // Bounds of the ring; sweep starts at 180°, the ring's leftmost point where the left
            // line meets it.
            RectF rectF = new RectF(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
            // 进度
            canvas.drawArc(rectF, 180, newProgress * 360 / ((1 - 2 * (float)(barWidth / 2 - radius) / trackLength)), false, fgPaint);
        }


        // Past the ring: left line and ring are complete, so the ring is covered by a filled disc
        // and the foreground picture.
        if (normalizedProgress >= (float)(trackLength - barWidth/2 + radius)/ trackLength) {
            // 左边直线，全部
            canvas.drawLine(getPaddingLeft(), getHeight() / 2, getWidth() / 2 - radius, getHeight() / 2, fgPaint);
            // 加个背景阴影
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + strokeWidth/2, dotPaint);
            drawBitmapRectRegion(canvas, fgBitmap, getWidth() / 2 - pictureRadius, getHeight() / 2 - pictureRadius,  pictureRadius*2, pictureRadius*2, 0, 0);

            float newProgress = normalizedProgress - (float)(trackLength - barWidth/2 + radius)/ trackLength;
            // The x offset simplifies to newProgress * trackLength; at fraction 1 it equals
            // barWidth/2 - radius, so the line ends at the right end of the bar.
            canvas.drawLine(getWidth() / 2 + radius, getHeight() / 2,
                    getWidth() / 2 + radius + newProgress * (barWidth / 2 - radius) / ((float)(barWidth / 2 - radius)/ trackLength),
                    getHeight() / 2, fgPaint);
        }
    }

    /**
     * Converts from device-independent pixel to pixel.
     */
    protected int dpToPx(int dp) {
        // The cast truncates the scaled value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    /**
     * onLayout(), make sure radius is initialized properly.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Half the content height minus half the stroke, so the stroke stays inside the view.
        radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 - strokeWidth / 2;
        barWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        // The picture square is as tall as the content area and drawn over the ring's center.
        pictureRadius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // Circumference, truncated to int, plus the two straight parts (barWidth minus the ring's
        // diameter).
        trackLength = (int) (Math.PI * 2 * radius) + barWidth - 2 * radius;
    }

    public void setMax(float max) {
        // normalizedProgress is not recomputed here; the new max only takes effect on the next
        // setProgress.
        this.max = max;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        normalizedProgress = progress / max;
        // invalidate() must run on the UI thread; postInvalidate() queues it when called from
        // another thread.
        if(Looper.myLooper() != Looper.getMainLooper()){
            postInvalidate();
        }else{
            invalidate();
        }
    }
}
