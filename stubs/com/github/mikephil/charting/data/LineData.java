// Stand-in for the unserved library MPAndroidChart 2.x (com.github.mikephil.charting): covers only what this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The x labels and the data sets of a line chart. */
public class LineData {
    private final String[] mXVals;
    private final List<ILineDataSet> mDataSets;

    public LineData(String[] xVals, List<ILineDataSet> dataSets) {
        mXVals = xVals;
        mDataSets = new ArrayList<>(dataSets);
    }

    public String[] getXVals() {
        return mXVals;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }
}
