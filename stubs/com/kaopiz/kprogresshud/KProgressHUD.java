// Stand-in for the unserved library KProgressHUD (com.kaopiz:kprogresshud): covers only what this app calls.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A modal dialog showing a spinning progress indicator. */
public class KProgressHUD {

    public enum Style { SPIN_INDETERMINATE }

    private final Context mContext;
    private boolean mCancellable;
    private Dialog mDialog;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** SPIN_INDETERMINATE is the only style, and it is what the dialog shows. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        mCancellable = cancellable;
        if (mDialog != null) mDialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return this;
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float dp = mContext.getResources().getDisplayMetrics().density;
            FrameLayout box = new FrameLayout(mContext);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xB0000000);
            bg.setCornerRadius(10 * dp);
            box.setBackground(bg);
            int pad = (int) (20 * dp);
            box.setPadding(pad, pad, pad, pad);
            ProgressBar bar = new ProgressBar(mContext);
            bar.setIndeterminate(true);
            box.addView(bar, new FrameLayout.LayoutParams((int) (48 * dp), (int) (48 * dp), Gravity.CENTER));
            mDialog.setContentView(box);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(mCancellable);
        }
        if (!mDialog.isShowing()) mDialog.show();
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) mDialog.dismiss();
    }
}
