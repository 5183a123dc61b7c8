/*
 * Shows a web page whose URL arrives in the launching intent, in an AdvancedWebView titled with
 * the "mShopname" extra. The top bar, window background and status bar are styled from
 * LoginDetails colours and the Constants background URL. A spinner HUD appears when a page starts
 * loading and is dismissed when it finishes or fails. The hardware back key steps through the web
 * view's history before closing, while the toolbar arrow closes at once. Download and
 * external-page requests are received but ignored.
 */
package com.calromex.BestCarService.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.AdvancedWebView;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 *
 * Implementing the webview with dynamic url.
 * */
public class Website_Load extends AppCompatActivity implements View.OnClickListener, AdvancedWebView.Listener {

    //	Defining Variables

    AdvancedWebView webView;
    /**
     * Built once in onCreate, then shown and dismissed repeatedly by the page callbacks. Being
     * cancellable, the user can dismiss it while a page is still loading.
     */
    private KProgressHUD mProgress;

    /** Loads a drawable from the given url */
    public static Drawable drawableFromUrl(String url) {
        // On an IOException bm stays null and the drawable wraps no bitmap. A download blocks the
        // calling thread until it completes.
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(Resources.getSystem(),bm);
    }

    /** Main activity creation */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website__load);

        // Creating kprogress bar
        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        RelativeLayout mToplayout = findViewById(R.id.toplayout);

        // Getting the url (Dynamic mechanism)
        String url = getIntent().getStringExtra("url");
        // Both extras may be absent; a null title shows as empty text.
        String mShopname = getIntent().getStringExtra("mShopname");


        webView = findViewById(R.id.help_webview);
        // Registers this activity for the page callbacks below before the first load, so the
        // spinner covers that load too.
        webView.setListener(this, this);
        webView.loadUrl(url);

        //Back button

        ImageView mBackButton = findViewById(R.id.backbutton);
        // Routed through onClick, which handles only the backbutton id.
        mBackButton.setOnClickListener(this);

        //Setting the shopname for the topbar
        TextView mSc_Name = findViewById(R.id.tooltitle);
        mSc_Name.setText(mShopname);
        Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (icon != null) {
            // The arrow and the title are tinted only when a title colour is configured.
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                //  title text color set from login response
                mSc_Name.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                icon.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackButton.setImageDrawable(icon);
            }
        }
        if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            // The colour string must be parseable by Color.parseColor, or it throws.
            mToplayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));

        } else{
            mToplayout.setBackgroundColor(Color.TRANSPARENT);
        }

        String mBackground_Source=Constants.mBackground_Source;
        if (!TextUtils.isEmpty(mBackground_Source)) {
            // A non-empty background URL wins over the home colour. On this branch HomeBGColor
            // must be a valid colour string.
            Drawable d = drawableFromUrl(mBackground_Source);
            getWindow().getDecorView().setBackground(d);
        }
        else
        {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        // Setting the mobile status bar
        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View view = getWindow().getDecorView();
            // A light status bar, with dark icons, is requested only for the exact value
            // "#000000", ignoring case.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        //Status bar code with API respect
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                //  If color is change frontside by mobile status bar use that color
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));

            } else {
                //  If color is not there make it to transparent
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }

        // Portrait is requested on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /** controlling the onclick actions */
    @Override
    public void onClick(View mI) {
        if (mI.getId() == R.id.backbutton)
            finish();
    }
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Called for each page load, including links followed inside the web view.
        mProgress.show();
    }

    @Override
    public void onPageFinished(String url) {
        mProgress.dismiss();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Dismissing on error keeps the spinner from staying up after a failed load.
        mProgress.dismiss();
    }

    /**
     * Download requests do nothing here; no file is fetched.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    /**
     * External page requests are ignored, so such a link opens nowhere.
     */
    @Override
    public void onExternalPageRequest(String url) {
    }
    /** Controlling goBack from the webview */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent mEvent) {
        // Consumes the back key: it goes back one page in history, or closes when there is no
        // history. Other keys get default handling.
        if (mEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, mEvent);
    }
}
