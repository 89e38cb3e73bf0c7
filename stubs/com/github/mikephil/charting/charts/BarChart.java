// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): a bar chart that draws
// one bar per entry, the tapped bar in the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow, drawValueAboveBar = true;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawBarShadow(boolean b) { drawBarShadow = b; }

    public void setDrawValueAboveBar(boolean b) { drawValueAboveBar = b; }

    @Override
    protected void drawData(Canvas canvas) {
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            BarDataSet set = mData.getDataSetByIndex(d);
            float half = slot() * (1f - set.getBarSpacePercent() / 100f) / 2f;
            float base = py(Math.max(0f, (axisFor(set) == axisRight ? rightRange : leftRange)[0]), axisFor(set));
            for (BarEntry e : set.getEntries()) {
                float x = px(e.getXIndex());
                if (x + half < content.left || x - half > content.right) continue;
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x - half, content.top, x + half, content.bottom, paint);
                }
                boolean hl = highlight != null && highlight.getDataSetIndex() == d && highlight.getXIndex() == e.getXIndex();
                paint.setColor(hl ? set.getHighLightColor() : set.getColor());
                if (hl) paint.setAlpha(set.getHighLightAlpha());
                float top = py(e.getVal(), axisFor(set));
                canvas.drawRect(x - half, Math.min(top, base), x + half, Math.max(top, base), paint);
                drawValue(canvas, e, x, drawValueAboveBar ? top - 4 * density : top + 12 * density);
            }
        }
    }
}
