// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): a line chart that joins
// each data set's points, each against its own y axis, with a circle per point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas) {
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            ILineDataSet set = mData.getDataSetByIndex(d);
            int shown = (int) Math.ceil(set.getEntries().size() * phaseX);
            Path path = new Path();
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntries().get(i);
                if (i == 0) path.moveTo(px(e.getXIndex()), py(e.getVal(), axisFor(set)));
                else path.lineTo(px(e.getXIndex()), py(e.getVal(), axisFor(set)));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            if (highlight != null && highlight.getDataSetIndex() == d) {
                paint.setColor(set.getHighLightColor());
                canvas.drawLine(px(highlight.getXIndex()), content.top, px(highlight.getXIndex()), content.bottom, paint);
            }
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            float r = set.getCircleRadius() * density;
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntries().get(i);
                float x = px(e.getXIndex()), y = py(e.getVal(), axisFor(set));
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, r, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, r / 2, paint);
                }
                drawValue(canvas, e, x, y - r - 2 * density);
            }
        }
    }
}
