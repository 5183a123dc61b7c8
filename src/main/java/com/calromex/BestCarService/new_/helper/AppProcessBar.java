package com.calromex.BestCarService.new_.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal spinner with an optional message. The user cannot dismiss it; the screen closes it with
 * IsShowing or closeDialog when its work ends.
 */
public class AppProcessBar {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mMessage;

    public AppProcessBar(Context context) {
        this.mContext = context;
    }

    /**
     * Shows the dialog, or updates its message when it is already up. A null or empty message
     * shows the spinner alone. A context that can't host a window (not an activity) shows nothing.
     */
    public void showDialog(String message) {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int pad = (int) (24 * mContext.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(mContext));
            mMessage = new TextView(mContext);
            mMessage.setTextColor(Color.WHITE);
            mMessage.setGravity(Gravity.CENTER);
            layout.addView(mMessage);
            mDialog.setContentView(layout);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        mMessage.setText(message);
        mMessage.setVisibility(message == null || message.trim().isEmpty() ? View.GONE : View.VISIBLE);
        if (!mDialog.isShowing()) {
            try {
                mDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the dialog if it is showing; otherwise does nothing.
     */
    public void IsShowing() {
        if (mDialog != null && mDialog.isShowing()) {
            closeDialog();
        }
    }

    /**
     * Closes the dialog; safe when it was never shown or its window is already gone.
     */
    public void closeDialog() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
