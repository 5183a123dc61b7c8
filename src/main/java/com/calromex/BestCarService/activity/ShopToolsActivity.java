/*
 * Shows a list of shop tools taken from a JSON "data" intent extra, styles the toolbar, status bar
 * and window background from LoginDetails colours, and opens a web page when a tool is tapped. The
 * JSON is parsed into Offers_output, and the first tool group whose code is "SHOPTOOLS" (ignoring
 * case) supplies the Shoptools list. That list is kept in mShopToolsArray and handed to
 * ShopToolsAdapter with this activity as its AllOnclick callback. The adapter reports a tapped
 * position back to onMethodCallback, which reads the same list.
 */
package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.ShopToolsAdapter;
import com.calromex.BestCarService.models.AllOnclick;
import com.calromex.BestCarService.models.Offers_output;
import com.calromex.BestCarService.models.Shoptools;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ShopToolsActivity extends AppCompatActivity implements View.OnClickListener, AllOnclick {

    private RecyclerView mToolsrecyclerView;
    /**
     * Holds the list the adapter displays. onMethodCallback indexes it by adapter position, so it
     * must stay the same list that was passed to the adapter.
     */
    private ArrayList<Shoptools> mShopToolsArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_tools);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        RelativeLayout mToolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ImageView mBackIcon = (ImageView)findViewById(R.id.backbutton);
        TextView mTitle = (TextView)findViewById(R.id.title);
        mTitle.setText(CommonCheck.GetLanguageObject("SHOPTOOLS"));

        Drawable mDrawable = ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.backbutton_arrow);
        // The arrow is tinted white first, then retinted with the title colour when one is
        // configured. The tinted drawable is only assigned to the back icon inside that inner
        // branch.
        if (mDrawable != null) {
            mDrawable.setColorFilter(Color.parseColor("#FFFFFF"),android.graphics.PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mDrawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()),android.graphics.PorterDuff.Mode.SRC_ATOP);
                mBackIcon.setImageDrawable(mDrawable);
            }
        }

        String appObj=getIntent().getStringExtra("data");
        Gson gson = new Gson();
        Offers_output offers_output = gson.fromJson(appObj,Offers_output.class);

        int i=0;

        // Linear search that stops with i at the first match. For groups [OFFERS, shoptools], i
        // ends at 1. With no match, the loop leaves i equal to the list size.
        for(i=0;i<offers_output.getListOfShopAppTools().size();i++)
        {

            if(offers_output.getListOfShopAppTools().get(i).getAppToolCode().equalsIgnoreCase("SHOPTOOLS"))
            {
                break;
            }
        }
        // fall back to the first entry when no SHOPTOOLS entry exists
        if (i >= offers_output.getListOfShopAppTools().size())
            i = 0;
        // The chosen group's tools become the adapter's data set.
        mShopToolsArray =  offers_output.getListOfShopAppTools().get(i).getShoptools();


        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
            mToolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        else
            mToolbar.setBackgroundColor(Color.TRANSPARENT);

        // When a background source is configured, drawableFromUrl downloads the image and it
        // becomes the window background. Otherwise the home background colour from LoginDetails is
        // parsed and applied.
        String mUrl = Constants.mBackground_Source;
        if (!TextUtils.isEmpty(mUrl))
            getWindow().getDecorView().setBackground(drawableFromUrl(mUrl));
        else
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View view = getWindow().getDecorView();
            // Light status bar mode draws dark status icons. It is requested only when the
            // configured status bar value is "#000000", compared ignoring case.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000"))
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when translucent status is cleared and the
            // window draws the system bar backgrounds, so both flags are set before the colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            else
                window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else  {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mToolsrecyclerView = (RecyclerView)findViewById(R.id.toolsrecyclerview);
        // Items keep a fixed size, and up to 20 off-screen item views are cached before being
        // recycled.
        mToolsrecyclerView.setHasFixedSize(true);
        mToolsrecyclerView.setItemViewCacheSize(20);
        mToolsrecyclerView.setDrawingCacheEnabled(true);
        mToolsrecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mToolsrecyclerView.setLayoutManager(llm);
        
        mBackIcon.setOnClickListener(this);

        // Passing the activity as the AllOnclick callback lets item taps reach onMethodCallback.
        ShopToolsAdapter  adapter = new ShopToolsAdapter(getApplicationContext(), mShopToolsArray, ShopToolsActivity.this);
        mToolsrecyclerView.setAdapter(adapter);

    }

    /**
     * Opens an HTTP connection to url and decodes the response stream into a bitmap. On an
     * IOException the stack trace is printed and the bitmap is left null. A BitmapDrawable backed
     * by system resources is returned either way.
     */
    public static Drawable drawableFromUrl(String url) {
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
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled. It closes this screen and returns to the previous one.
        switch (view.getId()) {
            case R.id.backbutton:
                finish();
                break;
        }
    }

    @Override
    public void onMethodCallback(int postion) {
        // Starts Website_Load, passing the tapped tool's web URL as "url" and its description as
        // "mShopname".
        Intent intent = new Intent(getApplicationContext(), Website_Load.class);
        intent.putExtra("url", mShopToolsArray.get(postion).getWebURL());
        intent.putExtra("mShopname", mShopToolsArray.get(postion).getAppToolDesc());
        startActivity(intent);

    }
}
