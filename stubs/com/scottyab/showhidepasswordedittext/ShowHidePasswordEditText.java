// Stand-in for the unserved library ShowHidePasswordEditText (com.scottyab): covers only what this app calls.
package com.scottyab.showhidepasswordedittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** A password field with an eye icon on the right; touching the icon shows or hides the text. */
public class ShowHidePasswordEditText extends AppCompatEditText {
    private boolean mVisible;

    public ShowHidePasswordEditText(Context context) {
        this(context, null);
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getDrawable(android.R.drawable.ic_menu_view).mutate(), null);
        applyVisibility();
    }

    public void toggleVisibility() {
        mVisible = !mVisible;
        applyVisibility();
    }

    private void applyVisibility() {
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (mVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0) setSelection(selection);
        Drawable icon = getCompoundDrawablesRelative()[2];
        if (icon != null) icon.setAlpha(mVisible ? 255 : 120);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawablesRelative()[2];
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            toggleVisibility();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
