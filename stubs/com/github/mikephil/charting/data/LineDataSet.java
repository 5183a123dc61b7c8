// Stand-in for the unserved library MPAndroidChart 2.x (com.github.mikephil.charting): covers only what this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** A labelled list of entries with its line, circle, value and fill styling (sizes in dp). */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private boolean mDrawCircleHole = true;
    private float mValueTextSize = 9f;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private Drawable mFillDrawable;
    private boolean mDashedHighlight = true;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public void disableDashedHighlightLine() { mDashedHighlight = false; }

    public void setColor(int color) { mColor = color; }

    public void setCircleColor(int color) { mCircleColor = color; }

    public void setLineWidth(float width) { mLineWidth = width; }

    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    public void setValueTextSize(float size) { mValueTextSize = size; }

    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }

    public void setFillColor(int color) { mFillColor = color; }

    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }

    @Override public String getLabel() { return mLabel; }

    @Override public int getEntryCount() { return mEntries.size(); }

    @Override public Entry getEntryForIndex(int index) { return mEntries.get(index); }

    @Override public int getColor() { return mColor; }

    @Override public int getCircleColor() { return mCircleColor; }

    @Override public float getLineWidth() { return mLineWidth; }

    @Override public float getCircleRadius() { return mCircleRadius; }

    @Override public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }

    @Override public float getValueTextSize() { return mValueTextSize; }

    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }

    @Override public int getFillColor() { return mFillColor; }

    @Override public Drawable getFillDrawable() { return mFillDrawable; }

    @Override public boolean isDashedHighlightLineEnabled() { return mDashedHighlight; }
}
