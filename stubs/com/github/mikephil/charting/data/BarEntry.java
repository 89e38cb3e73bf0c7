// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): one bar value.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) { super(val, xIndex); }
}
