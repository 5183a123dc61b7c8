// Stand-in for the unserved library Flipboard bottomsheet (com.flipboard.bottomsheet): covers only what this app calls.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/** Wraps the screen content; shows a sheet view at the bottom over a dimmed backdrop. */
public class BottomSheetLayout extends FrameLayout {
    private View mDim;
    private View mSheet;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View sheetView) {
        dismissSheet();
        mDim = new View(getContext());
        mDim.setBackgroundColor(0x80000000);
        mDim.setOnClickListener(v -> dismissSheet());
        addView(mDim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSheet = sheetView;
        sheetView.setClickable(true);
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public boolean isSheetShowing() {
        return mSheet != null;
    }

    public void dismissSheet() {
        if (mSheet == null) return;
        removeView(mSheet);
        removeView(mDim);
        mSheet = null;
        mDim = null;
    }
}
