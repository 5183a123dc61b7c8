/*
 * Shows an image that lays itself out as a square by measuring with its width constraint for both
 * sides. The three constructors only pass through to ImageView, so the view can be made in code or
 * inflated from layout XML.
 */
package com.calromex.BestCarService.new_.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridViewItem extends ImageView{
	
	public GridViewItem(Context context) {
		super(context);
	}
	
	public GridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public GridViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	// Uses the width spec for both dimensions so the item is square
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is never used, so whatever height the parent asks for has no effect on
        // the measured size.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
