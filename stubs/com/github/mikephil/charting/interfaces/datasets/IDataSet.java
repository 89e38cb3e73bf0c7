// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): what the chart reads from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet {
    List<? extends Entry> getEntries();
    String getLabel();
    int getColor();
    YAxis.AxisDependency getAxisDependency();
    boolean isHighlightEnabled();
    int getHighLightColor();
}
