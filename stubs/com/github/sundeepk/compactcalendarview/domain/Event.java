// Stand-in for the unserved library CompactCalendarView (com.github.sundeepk): covers only what this app calls.
package com.github.sundeepk.compactcalendarview.domain;

/** A coloured mark on the day containing the given time. */
public class Event {
    private final int mColor;
    private final long mTimeInMillis;

    public Event(int color, long timeInMillis) {
        mColor = color;
        mTimeInMillis = timeInMillis;
    }

    public int getColor() {
        return mColor;
    }

    public long getTimeInMillis() {
        return mTimeInMillis;
    }
}
