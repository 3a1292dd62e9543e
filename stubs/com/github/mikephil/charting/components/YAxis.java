/*
 * Stand-in for the chart library's YAxis (com.github.mikephil.charting), which no registry here
 * serves.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    private float minWidth;

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }
}
