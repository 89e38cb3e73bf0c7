// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): the legend drawn under the chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    public enum LegendForm { SQUARE, CIRCLE }
    public enum LegendPosition { BELOW_CHART_LEFT }

    private boolean enabled = true;
    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean b) { enabled = b; }
    public boolean isEnabled() { return enabled; }
    public void setForm(LegendForm f) { form = f; }
    public LegendForm getForm() { return form; }
    public void setPosition(LegendPosition p) { position = p; }
    public LegendPosition getPosition() { return position; }
    public void setTextSize(float dp) { textSize = dp; }
    public float getTextSize() { return textSize; }
    public void setTextColor(int c) { textColor = c; }
    public int getTextColor() { return textColor; }
}
