// Stand-in for the unserved library MPAndroidChart 2.x (com.github.mikephil.charting): covers only what this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;
import java.util.Locale;

/**
 * Draws a LineData: y axes with labels, x labels, grid lines, one polyline per data set with
 * circles and values, a legend and a description. A tap selects the nearest entry; drag and pinch
 * pan and zoom the plot.
 */
public class LineChart extends View {
    private static final int Y_LABELS = 5;

    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private String mDescription = "";
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private boolean mTouchEnabled = true, mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true;
    private boolean mPinchZoom, mDrawGridBackground = true;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private float mPhaseX = 1f;
    private float mScaleX = 1f, mScaleY = 1f, mTransX, mTransY;
    private float mYMin, mYMax, mLegendHeight;
    private int mXCount;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private MotionEvent mEvent;

    private final float mDp;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private final GestureDetector mGestures;
    private final ScaleGestureDetector mScaler;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        mText.setTextSize(10 * mDp);
        mText.setColor(Color.DKGRAY);
        mGestures = new GestureDetector(context, new Gestures());
        mScaler = new ScaleGestureDetector(context, new Scaler());
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mScaleX = mScaleY = 1f;
        mTransX = mTransY = 0;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Drops the data; the no-data text shows again. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Removes every data set but keeps the data object. */
    public void clearValues() {
        if (mData != null) mData.getDataSets().clear();
        mHighlight = null;
        invalidate();
    }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setDescription(String description) { mDescription = description; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public Legend getLegend() { return mLegend; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = mScaleYEnabled = enabled; }

    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }

    /** With pinch zoom both axes scale together; without it only the axis along the pinch. */
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    /** Reveals the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean hasValues() {
        if (mData == null) return false;
        for (ILineDataSet set : mData.getDataSets()) if (set.getEntryCount() > 0) return true;
        return false;
    }

    private int xCount() {
        return mXCount;
    }

    private void computeXCount() {
        int n = mData.getXVals() == null ? 0 : mData.getXVals().length;
        for (ILineDataSet set : mData.getDataSets())
            for (int i = 0; i < set.getEntryCount(); i++) n = Math.max(n, set.getEntryForIndex(i).getXIndex() + 1);
        mXCount = n;
    }

    private float px(float x) {
        return mContent.left + x / Math.max(xCount() - 1, 1) * mContent.width() * mScaleX + mTransX;
    }

    private float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height() * mScaleY + mTransY;
    }

    private static String format(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.getDefault(), "%.1f", v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasValues()) {
            mText.setTextAlign(Paint.Align.CENTER);
            if (mNoDataText != null) canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mText);
            return;
        }
        computeRange();
        computeXCount();
        float pad = 8 * mDp, textH = mText.getTextSize();
        float yLabelW = mText.measureText(format(mYMax)) + pad;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float legendH = drawLegend(canvas, false);
        mContent.set(pad + (mAxisLeft.isEnabled() ? yLabelW : 0),
                pad + (mXAxis.isEnabled() && !xBottom ? textH + pad : 0),
                getWidth() - pad - (mAxisRight.isEnabled() ? yLabelW : 0),
                getHeight() - pad - legendH - (mXAxis.isEnabled() && xBottom ? textH + pad : 0));
        clampViewport();

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawAxes(canvas, textH, pad, xBottom);

        canvas.save();
        canvas.clipRect(mContent.left - 10 * mDp, mContent.top - 10 * mDp, mContent.right + 10 * mDp, mContent.bottom);
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) drawDataSet(canvas, set);
        drawHighlight(canvas);
        canvas.restore();

        drawLegend(canvas, true);
        if (mDescription != null && !mDescription.isEmpty()) {
            mText.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - pad, getHeight() - pad, mText);
        }
    }

    private void computeRange() {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float v = set.getEntryForIndex(i).getVal();
                mYMin = Math.min(mYMin, v);
                mYMax = Math.max(mYMax, v);
            }
        }
        if (mAxisLeft.isStartAtZeroEnabled() && mYMin > 0) mYMin = 0;
        float span = mYMax - mYMin;
        if (span == 0) span = Math.max(Math.abs(mYMax), 1f);
        mYMax += span * 0.1f;
        if (!mAxisLeft.isStartAtZeroEnabled() || mYMin < 0) mYMin -= span * 0.1f;
    }

    private void drawAxes(Canvas canvas, float textH, float pad, boolean xBottom) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDp / 2);
        mPaint.setPathEffect(null);
        for (int k = 0; k <= Y_LABELS; k++) {
            float y = mContent.bottom - k * mContent.height() / Y_LABELS;
            float value = mYMin + (mContent.bottom - y + mTransY) / (mContent.height() * mScaleY) * (mYMax - mYMin);
            mPaint.setColor(Color.LTGRAY);
            if (mAxisLeft.isDrawGridLinesEnabled() && mAxisLeft.isEnabled()
                    || mAxisRight.isDrawGridLinesEnabled() && mAxisRight.isEnabled())
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            if (mAxisLeft.isEnabled()) {
                mText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(value), mContent.left - pad / 2, y + textH / 3, mText);
            }
            if (mAxisRight.isEnabled()) {
                mText.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(value), mContent.right + pad / 2, y + textH / 3, mText);
            }
        }
        String[] labels = mData.getXVals();
        if (mXAxis.isEnabled() && labels != null && labels.length > 0) {
            float widest = 0;
            for (String s : labels) if (s != null) widest = Math.max(widest, mText.measureText(s));
            float step = mContent.width() * mScaleX / Math.max(xCount() - 1, 1);
            int skip = Math.max(1, (int) Math.ceil((widest + pad) / step));
            mText.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < labels.length; i += skip) {
                float x = px(i);
                if (x < mContent.left - 1 || x > mContent.right + 1) continue;
                if (mXAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                if (labels[i] != null)
                    canvas.drawText(labels[i], x, xBottom ? mContent.bottom + pad / 2 + textH : mContent.top - pad / 2, mText);
            }
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(mDp);
        if (mAxisLeft.isEnabled()) canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        if (mAxisRight.isEnabled()) canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        float xLine = xBottom ? mContent.bottom : mContent.top;
        if (mXAxis.isEnabled()) canvas.drawLine(mContent.left, xLine, mContent.right, xLine, mPaint);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        if (count == 0) return;
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) line.moveTo(px(e.getXIndex()), py(e.getVal()));
            else line.lineTo(px(e.getXIndex()), py(e.getVal()));
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(set.getEntryForIndex(count - 1).getXIndex()), mContent.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getXIndex()), mContent.bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            Drawable d = set.getFillDrawable();
            if (d != null) {
                d.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                d.draw(canvas);
            } else {
                canvas.drawColor((set.getFillColor() & 0x00FFFFFF) | 0x55000000);
            }
            canvas.restore();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth() * mDp);
        canvas.drawPath(line, mPaint);

        float r = set.getCircleRadius() * mDp;
        mText.setTextAlign(Paint.Align.CENTER);
        float textSize = mText.getTextSize();
        mText.setTextSize(set.getValueTextSize() * mDp);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getXIndex()), y = py(e.getVal());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, r, mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, r / 2, mPaint);
            }
            canvas.drawText(format(e.getVal()), x, y - r - 2 * mDp, mText);
        }
        mText.setTextSize(textSize);
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlight.getDataSetIndex() >= mData.getDataSets().size()) return;
        ILineDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
        Entry e = findEntry(set, mHighlight.getXIndex());
        if (e == null) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDp);
        mPaint.setColor(Color.rgb(255, 187, 115));
        mPaint.setPathEffect(set.isDashedHighlightLineEnabled() ? new DashPathEffect(new float[]{10 * mDp, 5 * mDp}, 0) : null);
        float x = px(e.getXIndex()), y = py(e.getVal());
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        mPaint.setPathEffect(null);
    }

    private static Entry findEntry(ILineDataSet set, int xIndex) {
        for (int i = 0; i < set.getEntryCount(); i++)
            if (set.getEntryForIndex(i).getXIndex() == xIndex) return set.getEntryForIndex(i);
        return null;
    }

    /** Lays out (and, when draw is set, draws) the legend rows at the bottom; returns their height. */
    private float drawLegend(Canvas canvas, boolean draw) {
        float pad = 8 * mDp, textH = mText.getTextSize(), rowH = textH + pad / 2, form = textH;
        float x = pad, top = getHeight() - pad - mLegendHeight;
        int rows = 0;
        mText.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) continue;
            float w = form + pad / 2 + mText.measureText(label) + pad;
            if (rows == 0) rows = 1;
            else if (mLegend.isWordWrapEnabled() && x + w > getWidth() - pad) {
                rows++;
                x = pad;
            }
            if (draw) {
                float y = top + (rows - 0.5f) * rowH;
                mPaint.setPathEffect(null);
                mPaint.setColor(set.getColor());
                if (mLegend.getForm() == Legend.LegendForm.LINE) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(2 * mDp);
                    canvas.drawLine(x, y, x + form, y, mPaint);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    if (mLegend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + form / 2, y, form / 2, mPaint);
                    else canvas.drawRect(x, y - form / 2, x + form, y + form / 2, mPaint);
                }
                canvas.drawText(label, x + form + pad / 2, y + textH / 3, mText);
            }
            x += w;
        }
        return mLegendHeight = rows * rowH;
    }

    private void clampViewport() {
        mScaleX = Math.max(1f, mScaleX);
        mScaleY = Math.max(1f, mScaleY);
        mTransX = Math.min(0, Math.max(mTransX, -(mContent.width() * (mScaleX - 1))));
        mTransY = Math.max(0, Math.min(mTransY, mContent.height() * (mScaleY - 1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasValues()) return super.onTouchEvent(event);
        mEvent = event;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastGesture = ChartGesture.NONE;
            if (mGestureListener != null) mGestureListener.onChartGestureStart(event, mLastGesture);
        }
        mScaler.onTouchEvent(event);
        mGestures.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            if (mGestureListener != null) mGestureListener.onChartGestureEnd(event, mLastGesture);
        }
        return true;
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mLastGesture = ChartGesture.SINGLE_TAP;
            if (mGestureListener != null) mGestureListener.onChartSingleTapped(e);
            select(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mLastGesture = ChartGesture.DOUBLE_TAP;
            if (mGestureListener != null) mGestureListener.onChartDoubleTapped(e);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mLastGesture = ChartGesture.LONG_PRESS;
            if (mGestureListener != null) mGestureListener.onChartLongPressed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mLastGesture = ChartGesture.FLING;
            if (mGestureListener != null) mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            if (!mDragEnabled || mScaler.isInProgress() || (mScaleX == 1f && mScaleY == 1f)) return false;
            mLastGesture = ChartGesture.DRAG;
            getParent().requestDisallowInterceptTouchEvent(true);
            mTransX -= dx;
            mTransY -= dy;
            clampViewport();
            if (mGestureListener != null) mGestureListener.onChartTranslate(e2, -dx, -dy);
            invalidate();
            return true;
        }
    }

    private class Scaler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector d) {
            boolean horizontal = d.getCurrentSpanX() >= d.getCurrentSpanY();
            float fx = mScaleXEnabled && (mPinchZoom || horizontal) ? d.getScaleFactor() : 1f;
            float fy = mScaleYEnabled && (mPinchZoom || !horizontal) ? d.getScaleFactor() : 1f;
            // keep the point under the fingers in place
            float cx = d.getFocusX() - mContent.left, cy = mContent.bottom - d.getFocusY();
            float oldX = mScaleX, oldY = mScaleY;
            mScaleX = Math.max(1f, mScaleX * fx);
            mScaleY = Math.max(1f, mScaleY * fy);
            mTransX = cx - (cx - mTransX) * mScaleX / oldX;
            mTransY = (cy + mTransY) * mScaleY / oldY - cy;
            clampViewport();
            mLastGesture = ChartGesture.PINCH_ZOOM;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (mGestureListener != null) mGestureListener.onChartScale(mEvent, fx, fy);
            invalidate();
            return true;
        }
    }

    /** Highlights the entry nearest to the touch, if close enough, and tells the listener. */
    private void select(float x, float y) {
        Highlight best = null;
        Entry bestEntry = null;
        float bestDist = 40 * mDp;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = (float) Math.hypot(px(e.getXIndex()) - x, py(e.getVal()) - y);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getXIndex(), s);
                    bestEntry = e;
                }
            }
        }
        mHighlight = best;
        invalidate();
        if (mSelectionListener == null) return;
        if (best == null) mSelectionListener.onNothingSelected();
        else mSelectionListener.onValueSelected(bestEntry, best.getDataSetIndex(), best);
    }
}
