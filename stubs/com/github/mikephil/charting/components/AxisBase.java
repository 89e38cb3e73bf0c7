// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): common axis settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class AxisBase {
    protected boolean enabled = true, drawGridLines = true, drawAxisLine = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK, axisLineColor = Color.GRAY, gridColor = Color.LTGRAY;
    protected Typeface typeface;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setDrawGridLines(boolean b) { drawGridLines = b; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean b) { drawAxisLine = b; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setTextSize(float dp) { textSize = dp; }
    public float getTextSize() { return textSize; }
    public void setTextColor(int c) { textColor = c; }
    public int getTextColor() { return textColor; }
    public void setAxisLineColor(int c) { axisLineColor = c; }
    public int getAxisLineColor() { return axisLineColor; }
    public int getGridColor() { return gridColor; }
    public void setTypeface(Typeface t) { typeface = t; }
    public Typeface getTypeface() { return typeface; }
}
