// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): the bars of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private float barSpacePercent = 15f;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    /** Part of each slot left empty between bars, in percent. */
    public void setBarSpacePercent(float percent) { barSpacePercent = percent; }
    public float getBarSpacePercent() { return barSpacePercent; }
    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
    public int getHighLightAlpha() { return highLightAlpha; }
}
