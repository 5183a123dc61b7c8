// Stand-in for the unserved library AndroidSwipeLayout (com.daimajia.swipe; the served build needs the support library at run time): covers only what this app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The last child is the surface, the first the bottom view laid out at the right edge. Dragging
 * the surface left (or open()) reveals the bottom view; dragging back (or close()) hides it.
 */
public class SwipeLayout extends FrameLayout {
    private final int mTouchSlop;
    private float mDownX, mDownY, mStartTranslation;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        View back = getChildAt(0);
        int w = back.getMeasuredWidth();
        back.layout(getWidth() - getPaddingRight() - w, back.getTop(), getWidth() - getPaddingRight(), back.getBottom());
    }

    public void open() {
        if (surface() != null) surface().animate().translationX(-revealWidth()).setDuration(200).start();
    }

    public void close() {
        if (surface() != null) surface().animate().translationX(0).setDuration(200).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (surface() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = surface().getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (surface == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mStartTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float t = mStartTranslation + ev.getX() - mDownX;
                surface.setTranslationX(Math.max(-revealWidth(), Math.min(0, t)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (surface.getTranslationX() < -revealWidth() / 2f) open();
                else close();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
