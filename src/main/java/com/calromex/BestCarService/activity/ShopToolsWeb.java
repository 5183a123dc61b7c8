/*
 * Shows a web page inside a toolbar that is coloured from LoginDetails. The page address and title
 * come from the intent extras "url" and "mShopname". Links open in the same WebView. Location is
 * shared only with pages whose host matches the starting url.
 */
package com.calromex.BestCarService.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShopToolsWeb extends AppCompatActivity implements View.OnClickListener {

    WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_tools_web);
        Variableinit();
    }

    /**
     * Downloads and decodes the image on the calling thread, blocking until the transfer ends. On
     * an IOException the bitmap is null, but a BitmapDrawable is still returned. It is sized with
     * the system Resources rather than the app's.
     */
    public static Drawable drawableFromUrl(String url)  {
        Bitmap x;
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }
        // BitmapFactory.decodeStream also yields null for data it cannot decode, so callers can
        // get a drawable with no bitmap.
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so it is the only case.
        switch (view.getId()) {
            case R.id.backbutton:
                finish();
                break;
        }
    }

    private void Variableinit() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        RelativeLayout mToolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ImageView mBackIcon = (ImageView)findViewById(R.id.backbutton);
        TextView mTitle = (TextView)findViewById(R.id.title);

        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
            mToolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        else
            mToolbar.setBackgroundColor(Color.TRANSPARENT);

        // A configured background image URL takes priority; only without one is the home colour
        // used.
        String mUrl = Constants.mBackground_Source;
        if (!TextUtils.isEmpty(mUrl))
            getWindow().getDecorView().setBackground(drawableFromUrl(mUrl));
        else
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View view = getWindow().getDecorView();
            // Dark status bar icons are requested only when the configured colour is exactly
            // "#000000", ignoring case.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000"))
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // SDK_INT > 21 means API 22 and up; the status bar colour is set only there.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            else
                window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Both branches lock the screen to portrait, so the version check changes nothing.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else  {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Drawable mDrawable = ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.backbutton_arrow);
        if (mDrawable != null) {
            mDrawable.setColorFilter(Color.parseColor("#FFFFFF"),android.graphics.PorterDuff.Mode.SRC_ATOP);
            // The tinted arrow is placed on the button only when a title colour is set, so that
            // colour replaces the white tint before it is shown.
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mDrawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()),android.graphics.PorterDuff.Mode.SRC_ATOP);
                mBackIcon.setImageDrawable(mDrawable);
            }
        }

        mBackIcon.setOnClickListener(this);

        // Read again in GeoWebChromeClient, which compares its host against each origin that asks
        // for the location.
        String mSource = getIntent().getStringExtra("url");

        mTitle.setText(getIntent().getStringExtra("mShopname"));
        mWebView = (WebView) findViewById(R.id.webView1);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new GeoWebViewClient());

        // Location in the page needs both JavaScript and geolocation turned on, plus the
        // WebChromeClient below to answer the prompt.
        mWebView.getSettings().setJavaScriptEnabled(true);// for geolocation add this two line.
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setWebChromeClient(new GeoWebChromeClient());

        // DOM storage lets the page use localStorage and sessionStorage.
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.loadUrl(mSource);
    }

    /**
     * Returning true after loadUrl keeps each link in this WebView instead of handing it to
     * another app.
     */
    public class GeoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public class GeoWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Only the shop's own pages get the location, not a page they link to.
            String mShopHost = Uri.parse(getIntent().getStringExtra("url")).getHost();
            // Say the url extra and the asking origin both have the host "tools.shop". The hosts
            // match, so access is granted. A different host, or a url with no host, gets a
            // refusal. The final false means the answer is not remembered, so the page is asked
            // again on its next request.
            callback.invoke(origin, mShopHost != null && mShopHost.equals(Uri.parse(origin).getHost()), false);
        }
    }
}
