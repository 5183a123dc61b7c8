/*
 * Shows a map that marks the office address held in Office_Hours_Fragment.mAddress. onCreate
 * colours the toolbar, window background and status bar from LoginDetails, and sets the title from
 * PreferenceManager. It then asks the map fragment for its map. When onMapReady fires, the address
 * is geocoded. If a position comes back, a marker is placed there and the camera is centred and
 * zoomed. The back arrow finishes the activity.
 */
package com.calromex.BestCarService.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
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

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.fragments.Office_Hours_Fragment;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class Locate_Me extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Shared preference singleton, read here only for the toolbar title under the key
     * Locateme_label.
     */
    private PreferenceManager mPrefsMgr;
    /**
     * Set in onMapReady and stays null until the map fragment delivers its map.
     */
    GoogleMap mGoogle_map;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate__me);
        mPrefsMgr = PreferenceManager.getInstance();
        RelativeLayout layout = findViewById(R.id.toplayout);
        // An empty top-bar colour leaves the toolbar transparent. A non-empty one must be a string
        // Color.parseColor accepts, such as #RRGGBB.
        if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
        {
            layout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }
        else
        {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }

        String background_Source = Constants.mBackground_Source;
        if (!TextUtils.isEmpty(background_Source))
        {
            // drawableFromUrl blocks this thread until the image download finishes or fails.
            getWindow().getDecorView().setBackground(drawableFromUrl(background_Source));
        } else
        {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decor = getWindow().getDecorView();
            // The light-status-bar flag draws dark status icons, and it is set only when the
            // configured bar value equals #000000, ignoring case.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Runs on API 22 and above. Clearing the translucent flag and enabling system bar
        // backgrounds is what lets setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ImageView mBackbutton_view = findViewById(R.id.backbutton);
        TextView mTitle_view = findViewById(R.id.tooltitle);
        mTitle_view.setText(mPrefsMgr.getString("Locateme_label", " "));
        mBackbutton_view.setOnClickListener(this);
        Drawable arrow_drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);

        // The title and arrow are tinted only when a title colour is configured; otherwise both
        // keep their layout defaults.
        if (arrow_drawable != null) {
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle_view.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                arrow_drawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton_view.setImageDrawable(arrow_drawable);
            }
        }
        Googlemap_Init();

    }
    /**
     * Opens the URL, decodes the response stream into a Bitmap and wraps it. On an IOException the
     * bitmap is null, so the caller still gets a BitmapDrawable rather than null, just one with no
     * image. Resources.getSystem() supplies the density used for scaling.
     */
    public static Drawable drawableFromUrl(String url)
    {
        Bitmap x;
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            x = BitmapFactory.decodeStream(input);
        } catch (IOException e)
        {
            e.printStackTrace();
            x = null;
        }
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    /**
     * Requests the map asynchronously from the fragment with id googlemap. This activity's
     * onMapReady is called once the map is ready, so no map work can happen before that.
     */
    private void Googlemap_Init() {
        SupportMapFragment mapFragment;
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googlemap);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backbutton:
                finish();
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mGoogle_map = googleMap;
        // The geocoding lookup runs here, inside the map callback, and may return null.
        LatLng mLatlong = getLocationFromAddress(Locate_Me.this, Office_Hours_Fragment.mAddress);
        // The address could not be resolved to a position
        if (mLatlong == null) {
            return;
        }
        mGoogle_map.addMarker(new MarkerOptions().position(mLatlong));
        mGoogle_map.moveCamera(CameraUpdateFactory.newLatLng(mLatlong));
        // moveCamera first centres on the marker, then the zoom animates to level 12 around that
        // centre.
        mGoogle_map.animateCamera(CameraUpdateFactory.zoomTo(12));
    }
    /**
     * Asks Geocoder for up to five matches and uses only the first. A null list returns null at
     * once. An empty list makes get(0) throw, and that exception, like any geocoder failure, is
     * caught and leaves the result null.
     */
    private LatLng getLocationFromAddress(Context context, String strAddress)
    {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng mLatlng = null;
        try
        {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null)
            {
                return null;
            }
            Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();

            mLatlng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return mLatlng;
    }

}
