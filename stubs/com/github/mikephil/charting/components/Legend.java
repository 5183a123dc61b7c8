// Stand-in for the unserved library MPAndroidChart 2.x (com.github.mikephil.charting): covers only what this app calls.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    private LegendForm mForm = LegendForm.SQUARE;
    private boolean mWordWrap;

    public void setForm(LegendForm form) { mForm = form; }

    public LegendForm getForm() { return mForm; }

    public void setWordWrapEnabled(boolean enabled) { mWordWrap = enabled; }

    public boolean isWordWrapEnabled() { return mWordWrap; }
}
