// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting, not served by a registry): the x axis (labels under or over the bars/points).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;
    private int labelsToSkip = -1;

    public void setPosition(XAxisPosition p) { position = p; }
    public XAxisPosition getPosition() { return position; }
    /** Space between labels in characters, used when no fixed skip is set. */
    public void setSpaceBetweenLabels(int chars) { spaceBetweenLabels = chars; }
    public int getSpaceBetweenLabels() { return spaceBetweenLabels; }
    public void setLabelsToSkip(int count) { labelsToSkip = Math.max(0, count); }
    /** -1 when the skip is worked out from the label widths. */
    public int getLabelsToSkip() { return labelsToSkip; }
}
