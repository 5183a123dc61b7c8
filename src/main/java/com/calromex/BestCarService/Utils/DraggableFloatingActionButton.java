package com.calromex.BestCarService.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * FloatingActionButton the user can drag around inside its parent. A touch that moves less than
 * the touch slop is still a click.
 */
public class DraggableFloatingActionButton extends FloatingActionButton {

    private float mDownRawX, mDownRawY, mDx, mDy;
    private boolean mDragging;

    public DraggableFloatingActionButton(Context context) {
        super(context);
    }

    public DraggableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDx = getX() - mDownRawX;
                mDy = getY() - mDownRawY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mDragging && Math.hypot(event.getRawX() - mDownRawX, event.getRawY() - mDownRawY) > slop) {
                    mDragging = true;
                    // The button's own press, tap and long-press handling is cancelled, so the
                    // drag ends without a click.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    View parent = (View) getParent();
                    // Keeps the whole button inside the parent
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), event.getRawX() + mDx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), event.getRawY() + mDy)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
