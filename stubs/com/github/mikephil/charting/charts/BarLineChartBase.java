// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): the common part of the
// bar and line charts - keeps the data, scrolls through the x indices, draws axes, labels and legend, and reports taps.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    protected final float density;
    protected Highlight highlight;
    protected float lowestX, phaseX = 1f, phaseY = 1f;
    protected int maxVisibleValueCount = 100;
    private OnChartValueSelectedListener selectedListener;
    private OnChartGestureListener gestureListener;
    private String description = "", noDataText = "No chart data available.", noDataTextDescription;
    private boolean touchEnabled = true, dragEnabled = true;
    private boolean drawGridBackground = true;
    private float minScaleX = 1f, visibleRange = -1;
    private float[] offsets;
    private float downX, lastX;
    protected float[] leftRange, rightRange;
    private boolean dragging;

    public BarLineChartBase(Context context) { this(context, null); }

    public BarLineChartBase(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) { mData = data; highlight = null; invalidate(); }
    public T getData() { return mData; }
    public void notifyDataSetChanged() { invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectedListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { gestureListener = l; }
    public void setDescription(String d) { description = d; }
    public void setNoDataText(String t) { noDataText = t; }
    public void setNoDataTextDescription(String t) { noDataTextDescription = t; }
    public void setTouchEnabled(boolean b) { touchEnabled = b; }
    public void setDragEnabled(boolean b) { dragEnabled = b; }
    /** Zoom, highlighting while dragging and drag deceleration are not offered by this stand-in. */
    public void setScaleEnabled(boolean b) { }
    public void setPinchZoom(boolean b) { }
    public void setHighlightPerDragEnabled(boolean b) { }
    public void setDragDecelerationFrictionCoef(float f) { }
    public void setDrawGridBackground(boolean b) { drawGridBackground = b; }
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }
    public void setViewPortOffsets(float left, float top, float right, float bottom) { offsets = new float[]{left, top, right, bottom}; }
    /** At least 1/scaleX of the x range is shown. */
    public void setScaleMinima(float scaleX, float scaleY) { minScaleX = Math.max(1f, scaleX); }
    public void setVisibleXRange(float min, float max) { visibleRange = max; invalidate(); }

    /** Scrolls so that the given x index is the first one shown (as far as the data allows). */
    public void moveViewToX(float xIndex) { lowestX = xIndex; invalidate(); }

    public void centerViewToAnimated(float xIndex, float yValue, YAxis.AxisDependency axis, long duration) {
        ValueAnimator a = ValueAnimator.ofFloat(clampedLowest(), xIndex - visibleCount() / 2f + 0.5f);
        a.setDuration(duration);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) { moveViewToX((Float) va.getAnimatedValue()); }
        });
        a.start();
    }

    public void animateXY(int durationX, int durationY) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(Math.max(durationX, durationY));
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) { phaseX = phaseY = (Float) va.getAnimatedValue(); invalidate(); }
        });
        phaseX = phaseY = 0f;
        a.start();
    }

    protected int xCount() { return mData == null ? 0 : mData.getXValCount(); }

    protected float visibleCount() {
        int n = xCount();
        float v = visibleRange > 0 ? visibleRange : n / Math.max(minScaleX, viewPortHandler.getScaleX());
        return Math.max(1f, Math.min(n, v));
    }

    protected float clampedLowest() {
        lowestX = Math.max(0f, Math.min(lowestX, xCount() - visibleCount()));
        return lowestX;
    }

    protected float slot() { return content.width() / visibleCount(); }

    /** Pixel x of the centre of an x index. */
    protected float px(float xIndex) { return content.left + (xIndex - lowestX + 0.5f) * slot(); }

    /** Value range {min, max} of one axis over the data sets drawn against it. */
    protected float[] range(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (IDataSet set : mData.getDataSets()) {
            if (set.getAxisDependency() != axis.getAxisDependency() && mData.getDataSetCount() > 1) continue;
            for (Entry e : set.getEntries()) { min = Math.min(min, e.getVal()); max = Math.max(max, e.getVal()); }
        }
        if (min > max) { min = 0; max = 1; }
        float lo = !Float.isNaN(axis.getAxisMinValue()) ? axis.getAxisMinValue() : Math.min(0, min - (min < 0 ? (max - min) * axis.getSpaceBottom() / 100f : 0));
        float hi = !Float.isNaN(axis.getAxisMaxValue()) ? axis.getAxisMaxValue() : max + (max - lo) * axis.getSpaceTop() / 100f;
        if (hi <= lo) hi = lo + 1;
        return new float[]{lo, hi};
    }

    protected YAxis axisFor(IDataSet set) { return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft; }

    /** Pixel y of a value on the given axis (with the growth animation applied). */
    protected float py(float value, YAxis axis) {
        float[] r = axis == axisRight ? rightRange : leftRange;
        float v = r[0] + (value - r[0]) * phaseY;
        return content.bottom - (v - r[0]) / (r[1] - r[0]) * content.height();
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTypeface(null);
        if (mData == null || xCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            if (noDataTextDescription != null) canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + 16 * density, paint);
            return;
        }
        float xText = xAxis.getTextSize() * density, legendText = legend.getTextSize() * density;
        if (offsets != null) {
            content.set(offsets[0], offsets[1], getWidth() - offsets[2], getHeight() - offsets[3]);
        } else {
            float side = 8 * density;
            float bottom = side + (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xText * 1.6f : 0) + (legend.isEnabled() ? legendText * 2.2f : 0);
            float top = side + (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xText * 1.6f : 0);
            content.set(axisLeft.isEnabled() ? axisLeft.getTextSize() * density * 3.5f : side, top,
                    getWidth() - (axisRight.isEnabled() ? axisRight.getTextSize() * density * 3.5f : side), getHeight() - bottom);
        }
        clampedLowest();
        leftRange = range(axisLeft);
        rightRange = range(axisRight);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content.left);
        drawYAxis(canvas, axisRight, content.right);
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
        drawXAxis(canvas, xText);
        drawLegend(canvas, legendText);
        if (description != null && description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(9 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 4 * density, getHeight() - 4 * density, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x) {
        if (!axis.isEnabled()) return;
        float[] r = axis == axisRight ? rightRange : leftRange;
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTypeface(axis.getTypeface());
        paint.setTextAlign(axis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i <= 4; i++) {
            float v = r[0] + (r[1] - r[0]) * i / 4f;
            float y = content.bottom - content.height() * i / 4f;
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            String label = v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
            canvas.drawText(label, axis == axisLeft ? x - 4 * density : x + 4 * density, y + paint.getTextSize() / 3f, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float textSize) {
        if (!xAxis.isEnabled()) return;
        List<String> labels = mData.getXVals();
        paint.setTextSize(textSize);
        paint.setTypeface(xAxis.getTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        int skip = xAxis.getLabelsToSkip();
        if (skip < 0) {
            float widest = 0;
            for (String s : labels) widest = Math.max(widest, paint.measureText(s));
            skip = Math.max(0, (int) Math.ceil((widest + xAxis.getSpaceBetweenLabels() * paint.measureText("h")) / slot()) - 1);
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? content.bottom + textSize * 1.2f : content.top - textSize * 0.4f;
        int first = (int) Math.floor(lowestX), last = Math.min(labels.size() - 1, (int) Math.ceil(lowestX + visibleCount()));
        for (int i = first; i <= last; i++) {
            float x = px(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (i % (skip + 1) != 0 || x < content.left - 1 || x > content.right + 1) continue;
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(labels.get(i), x, y, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float ly = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, ly, content.right, ly, paint);
        }
    }

    private void drawLegend(Canvas canvas, float textSize) {
        if (!legend.isEnabled()) return;
        paint.setTextSize(textSize);
        paint.setTypeface(null);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float x = content.left, y = getHeight() - textSize * 0.8f, form = textSize * 0.8f;
        for (IDataSet set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().length() == 0) continue;
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + form / 2, y - form / 2, form / 2, paint);
            else canvas.drawRect(x, y - form, x + form, y, paint);
            x += form + 4 * density;
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + 12 * density;
        }
    }

    /** Draws an entry's value over its point when values are shown. */
    protected void drawValue(Canvas canvas, Entry e, float x, float y) {
        float size = mData.getValueTextSize() * density;
        if (size <= 0 || Color.alpha(mData.getValueTextColor()) == 0 || visibleCount() > maxVisibleValueCount) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(mData.getValueTextColor());
        float v = e.getVal();
        canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v), x, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!touchEnabled || mData == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                dragging = false;
                if (gestureListener != null) gestureListener.onChartGestureStart(e, ChartTouchListener.ChartGesture.NONE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dragEnabled && Math.abs(e.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float dx = e.getX() - lastX;
                    lastX = e.getX();
                    lowestX -= dx / slot();
                    clampedLowest();
                    if (gestureListener != null) gestureListener.onChartTranslate(e, dx, 0);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (gestureListener != null) gestureListener.onChartSingleTapped(e);
                    select(e.getX());
                }
                if (gestureListener != null) gestureListener.onChartGestureEnd(e, dragging ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return false;
    }

    /** Highlights the entry at the tapped x index (the first data set holding one) and tells the listener. */
    private void select(float x) {
        int index = (int) Math.floor((x - content.left) / slot() + lowestX);
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IDataSet set = mData.getDataSetByIndex(d);
            if (!set.isHighlightEnabled()) continue;
            for (Entry entry : set.getEntries()) {
                if (entry.getXIndex() != index) continue;
                highlight = new Highlight(index, d);
                invalidate();
                if (selectedListener != null) selectedListener.onValueSelected(entry, d, highlight);
                return;
            }
        }
        highlight = null;
        invalidate();
        if (selectedListener != null) selectedListener.onNothingSelected();
    }
}
