// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): a y axis (left or right) with its value range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private float customMin = Float.NaN, customMax = Float.NaN;
    private float spaceTop = 10f, spaceBottom = 10f;

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    public AxisDependency getAxisDependency() { return dependency; }
    public void setAxisMaxValue(float v) { customMax = v; }
    public void setAxisMinValue(float v) { customMin = v; }
    public float getAxisMaxValue() { return customMax; }
    public float getAxisMinValue() { return customMin; }
    /** Percent of the range left free above the highest value. */
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public float getSpaceTop() { return spaceTop; }
    /** Percent of the range left free below the lowest value (when it is below zero). */
    public void setSpaceBottom(float percent) { spaceBottom = percent; }
    public float getSpaceBottom() { return spaceBottom; }
}
