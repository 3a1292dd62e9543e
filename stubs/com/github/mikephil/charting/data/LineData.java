/*
 * Stand-in for the chart library's LineData (com.github.mikephil.charting), which no registry here
 * serves: the x labels and the data sets a LineChart draws.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData(List<String> xVals) {
        this.xVals = xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public void addDataSet(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    /**
     * An index the data does not hold removes nothing and returns false.
     */
    public boolean removeDataSet(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return false;
        }
        dataSets.remove(index);
        return true;
    }

    public void clearValues() {
        dataSets.clear();
    }
}
