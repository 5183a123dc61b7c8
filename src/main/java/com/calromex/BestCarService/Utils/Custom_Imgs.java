package com.calromex.BestCarService.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view used for vehicle logos in list rows; it behaves as a plain ImageView.
 */
public class Custom_Imgs extends AppCompatImageView {

    public Custom_Imgs(Context context) {
        super(context);
    }

    public Custom_Imgs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
