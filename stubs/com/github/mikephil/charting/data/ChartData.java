// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): the x labels and data sets a chart shows.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    protected final List<String> xVals;
    protected final List<T> dataSets;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 8f;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() { return xVals; }
    public int getXValCount() { return xVals == null ? 0 : xVals.size(); }
    public List<T> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }
    public T getDataSetByIndex(int index) { return index < 0 || index >= dataSets.size() ? null : dataSets.get(index); }
    public void setValueTextColor(int c) { valueTextColor = c; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextSize(float dp) { valueTextSize = dp; }
    public float getValueTextSize() { return valueTextSize; }
}
