// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): one line of a line chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private int circleColor = Color.rgb(140, 234, 255), fillColor = Color.rgb(140, 234, 255), fillAlpha = 85;
    private float lineWidth = 1f, circleRadius = 4f;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setCircleColor(int c) { circleColor = c; }
    public int getCircleColor() { return circleColor; }
    public void setLineWidth(float dp) { lineWidth = dp; }
    public float getLineWidth() { return lineWidth; }
    public void setCircleRadius(float dp) { circleRadius = dp; }
    public float getCircleRadius() { return circleRadius; }
    /** Fill under the line (kept; drawn only by charts that fill). */
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setFillColor(int c) { fillColor = c; }
    public void setDrawCircleHole(boolean b) { drawCircleHole = b; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
}
