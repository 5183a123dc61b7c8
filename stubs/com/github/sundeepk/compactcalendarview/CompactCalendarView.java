// Stand-in for the unserved library CompactCalendarView (com.github.sundeepk; the served build needs the support library at run time): covers only what this app calls.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A month grid: weekday header, day numbers, today's mark and event indicators; tap a day to pick it. */
public class CompactCalendarView extends View {
    public static final int FILL_LARGE_INDICATOR = 1;
    public static final int SMALL_INDICATOR = 3;

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    private final Calendar mMonth = Calendar.getInstance();
    private final Map<Long, List<Event>> mEvents = new HashMap<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestures;
    private CompactCalendarViewListener mListener;
    private String[] mDayColumnNames;
    private int mCurrentDayTextColor = Color.BLACK;
    private int mIndicatorStyle = SMALL_INDICATOR;
    private boolean mShouldScroll = true;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        setFirstDayOfWeek(Calendar.MONDAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Date day = dayAt(e.getX(), e.getY());
                if (day != null && mListener != null) mListener.onDayClick(day);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (!mShouldScroll || Math.abs(vx) < Math.abs(vy)) return false;
                if (vx < 0) showNextMonth();
                else showPreviousMonth();
                return true;
            }
        });
    }

    private static long dayKey(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }

    public void setListener(CompactCalendarViewListener listener) {
        mListener = listener;
    }

    public void setFirstDayOfWeek(int dayOfWeek) {
        mMonth.setFirstDayOfWeek(dayOfWeek);
        String[] shortNames = new DateFormatSymbols().getShortWeekdays();
        mDayColumnNames = new String[7];
        for (int i = 0; i < 7; i++) mDayColumnNames[i] = shortNames[(dayOfWeek - 1 + i) % 7 + 1].substring(0, 1);
        invalidate();
    }

    /** Header names, in column order starting with the first day of the week. */
    public void setDayColumnNames(String[] names) {
        mDayColumnNames = names;
        invalidate();
    }

    public void setCurrentDayTextColor(int color) {
        mCurrentDayTextColor = color;
        invalidate();
    }

    /** Whether a horizontal fling changes the month. */
    public void shouldScrollMonth(boolean shouldScroll) {
        mShouldScroll = shouldScroll;
    }

    public void setEventIndicatorStyle(int style) {
        mIndicatorStyle = style;
        invalidate();
    }

    public void addEvent(Event event) {
        List<Event> list = mEvents.get(dayKey(event.getTimeInMillis()));
        if (list == null) mEvents.put(dayKey(event.getTimeInMillis()), list = new ArrayList<>());
        list.add(event);
        invalidate();
    }

    public List<Event> getEvents(Date date) {
        List<Event> list = mEvents.get(dayKey(date.getTime()));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void removeAllEvents() {
        mEvents.clear();
        invalidate();
    }

    public void showNextMonth() {
        scrollMonth(1);
    }

    public void showPreviousMonth() {
        scrollMonth(-1);
    }

    private void scrollMonth(int delta) {
        mMonth.add(Calendar.MONTH, delta);
        invalidate();
        if (mListener != null) mListener.onMonthScroll(mMonth.getTime());
    }

    private int offset() {
        return (mMonth.get(Calendar.DAY_OF_WEEK) - mMonth.getFirstDayOfWeek() + 7) % 7;
    }

    private Date dayAt(float x, float y) {
        int col = (int) (x / (getWidth() / 7f)), row = (int) (y / (getHeight() / 7f)) - 1;
        int day = row * 7 + col - offset() + 1;
        if (row < 0 || col > 6 || day < 1 || day > mMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) return null;
        Calendar c = (Calendar) mMonth.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 6 / 7;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 7f, textOffset = mPaint.getTextSize() / 3;
        float radius = Math.min(cellW, cellH) * 0.4f;
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7 && mDayColumnNames != null && i < mDayColumnNames.length; i++) {
            if (mDayColumnNames[i] != null) canvas.drawText(mDayColumnNames[i], cellW * (i + 0.5f), cellH / 2 + textOffset, mPaint);
        }
        long today = dayKey(System.currentTimeMillis());
        Calendar c = (Calendar) mMonth.clone();
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH), offset = offset();
        for (int day = 1; day <= days; day++) {
            c.set(Calendar.DAY_OF_MONTH, day);
            int idx = offset + day - 1;
            float x = cellW * (idx % 7 + 0.5f), y = cellH * (idx / 7 + 1.5f);
            long key = dayKey(c.getTimeInMillis());
            List<Event> events = mEvents.get(key);
            boolean filled = events != null && mIndicatorStyle == FILL_LARGE_INDICATOR;
            if (key == today && !filled) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawCircle(x, y, radius, mPaint);
            }
            if (filled) {
                mPaint.setColor(events.get(0).getColor());
                canvas.drawCircle(x, y, radius, mPaint);
            } else if (events != null) {
                for (int i = 0; i < Math.min(events.size(), 3); i++) {
                    mPaint.setColor(events.get(i).getColor());
                    canvas.drawCircle(x + (i - (Math.min(events.size(), 3) - 1) / 2f) * radius / 2, y + radius * 0.8f, radius / 8, mPaint);
                }
            }
            mPaint.setColor(filled ? Color.WHITE : key == today ? mCurrentDayTextColor : Color.BLACK);
            canvas.drawText(String.valueOf(day), x, y + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
