// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): a labelled list of entries with its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {
    protected final List<T> entries;
    protected final String label;
    protected int color = Color.rgb(140, 234, 255);
    protected int highLightColor = Color.rgb(255, 187, 115);
    protected boolean highlightEnabled = true;
    protected YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() { return entries; }
    public String getLabel() { return label; }
    public void setColor(int c) { color = c; }
    public int getColor() { return color; }
    public void setHighLightColor(int c) { highLightColor = c; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighlightEnabled(boolean b) { highlightEnabled = b; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setAxisDependency(YAxis.AxisDependency d) { axisDependency = d; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
}
