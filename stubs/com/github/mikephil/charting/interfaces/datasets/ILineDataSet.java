// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): a line data set as the line chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
    int getCircleColor();
    float getLineWidth();
    float getCircleRadius();
    boolean isDrawCircleHoleEnabled();
}
