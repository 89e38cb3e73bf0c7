// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): the kinds of touch gesture a chart reports.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, SINGLE_TAP }
}
