// Stand-in for the unserved library MPAndroidChart 2.x (com.github.mikephil.charting): covers only what this app calls.
package com.github.mikephil.charting.components;

/** Settings shared by the x and y axes. */
public abstract class AxisBase {
    private boolean mEnabled = true;
    private boolean mDrawGridLines = true;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
}
