// Stand-in for the unserved library MPAndroidChart 2.x (com.github.mikephil.charting): covers only what this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean mStartAtZero;

    /** When set, the axis range starts at 0 unless the data goes below it. */
    public void setStartAtZero(boolean startAtZero) { mStartAtZero = startAtZero; }

    public boolean isStartAtZeroEnabled() { return mStartAtZero; }
}
