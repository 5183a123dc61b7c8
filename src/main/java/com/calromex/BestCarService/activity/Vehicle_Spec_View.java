/*
 * Shows the specification sheet for one vehicle, whose id arrives as the int extra "vehisk". On
 * creation it colours the toolbar, window background and status bar from LoginDetails values, sets
 * up the toolbar and list, and only then asks a SpecificationPresenter (given this activity as its
 * view) to fetch the data. Results come back through the SpecificationView callbacks: a successful
 * result is turned into fifteen value/label rows for the RecyclerView, and missing data swaps the
 * list for a "no specifications" text. Every visible label is looked up in PreferenceManager by
 * key, with " " as the fallback.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.SpecificationPOJO;
import com.calromex.BestCarService.adapters.Vehicle_Spec_Adapter;
import com.calromex.BestCarService.models.VehicleSpecificationItems;
import com.calromex.BestCarService.models.VehicleSpecificationOutput;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.SpecificationPresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class Vehicle_Spec_View extends AppCompatActivity implements View.OnClickListener, IViews.SpecificationView {

    /**
     * Holds the specification rows and is hidden when the result carries no specification data.
     */
    RecyclerView mVehcilelist;
    /**
     * Created in Variableinit, so the progress callbacks check it for null in case they run before
     * that.
     */
    AppProcessBar mAppProgressBar;
    ImageView mBackbutton;
    TextView mTool_Title,mNoSpecs;
    PreferenceManager mPrefsMgr;
    /**
     * Starts the fetch and reports back through the callbacks this activity implements.
     */
    IPresenters.ISpecificationView mPresenter;
    LinearLayout mParent_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vehicle__spec__view);
        Variableinit();
    }

    /**
     * Downloads the image at url on the calling thread and wraps it in a drawable, blocking until
     * the stream is read. Resources.getSystem() supplies the display metrics the BitmapDrawable
     * uses for its density.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            x = BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }

        // A drawable is always returned, even when the download fails or BitmapFactory cannot
        // decode the bytes (decodeStream then yields null). In those cases the drawable wraps no
        // bitmap, so callers never receive null.
        return new BitmapDrawable(Resources.getSystem(),x);
    }


    /**
     * Styles the screen, wires the views and starts the fetch, in that order. The presenter call
     * comes last, so the list, the no-specs text and the progress dialog are all assigned before
     * any callback can use them.
     */
    private void Variableinit() {

        mPrefsMgr = PreferenceManager.getInstance();

        mParent_layout = (LinearLayout)findViewById(R.id.toplayout);

        // An empty colour gives a transparent toolbar. Otherwise Color.parseColor expects a form
        // such as "#RRGGBB" and throws IllegalArgumentException on anything it cannot parse.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mParent_layout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            mParent_layout.setBackgroundColor(Color.TRANSPARENT);
        }

        String mBackground_Source = Constants.mBackground_Source;

        // A configured background URL wins over the plain home colour. The image is fetched
        // synchronously before the screen finishes setting up.
        if (!TextUtils.isEmpty(mBackground_Source)) {
            Drawable  bg = drawableFromUrl(mBackground_Source);
            getWindow().getDecorView().setBackground(bg);
        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View view = getWindow().getDecorView();
            // Only a status bar colour of exactly "#000000" (any letter case) sets the
            // light-status-bar flag, which draws dark icons. Any other value leaves the system UI
            // flags as they were.
            if ((LoginDetails.getMobileStatusBar()).equalsIgnoreCase("#000000")) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Runs on API 22 and above. The translucent flag must be cleared and the
        // draws-system-bar-backgrounds flag added, otherwise setStatusBarColor has no visible
        // effect.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }

        // Both branches request portrait, so the screen is locked to portrait on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }


        mNoSpecs = (TextView) findViewById(R.id.nospces);
        mNoSpecs.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        mPresenter = new SpecificationPresenter(this);
        // Bundle.getInt returns 0 when "vehisk" is absent, so the presenter is then asked for id
        // 0.
        Bundle bundle = getIntent().getExtras();
        //Extract the data…
        int id = bundle.getInt("vehisk");
        mAppProgressBar = new AppProcessBar(this);
        mBackbutton = (ImageView) findViewById(R.id.backbutton);
        mTool_Title = (TextView) findViewById(R.id.tooltitle);
        mBackbutton.setOnClickListener(this);
        Drawable backkey = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        // The back arrow and title are tinted only when the drawable loaded and a title colour is
        // set. SRC_ATOP paints the colour over the arrow's opaque pixels and keeps its transparent
        // ones, so for "#FFFFFF" the arrow turns white.
        if (backkey != null && !TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {

            mTool_Title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            backkey.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);

            mBackbutton.setImageDrawable(backkey);
        }

        // The title comes from PreferenceManager, not from resources, and shows " " if the key is
        // absent.
        mTool_Title.setText(mPrefsMgr.getString("Specification"," "));
        mVehcilelist = (RecyclerView) findViewById(R.id.vehiclelist);
        // The row count is fixed at fifteen, so an item view cache of 20 can keep every row built
        // while scrolling instead of rebinding it.
        mVehcilelist.setHasFixedSize(true);
        mVehcilelist.setItemViewCacheSize(20);
        mVehcilelist.setDrawingCacheEnabled(true);
        mVehcilelist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mVehcilelist.setLayoutManager(llm);
        // Passes this activity as the context along with the id taken from the extras.
        mPresenter.getVehicleSpecifications(this,id);


    }

    @Override
    public void onClick(View view) {

        // Only the back button is registered with this listener. Tapping it finishes the activity
        // and returns to the previous screen.
        switch (view.getId()) {
            case R.id.backbutton:

                finish();
                break;

        }
    }

    @Override
    public void SpecificationViewResult(int serviceType, Object result) {

        // serviceType is not checked, so any result delivered here is treated as a
        // VehicleSpecificationOutput.
        getSpecificationList(result);

    }

    @Override
    public void Error(int serviceType, String error) {

        // The error text from the presenter is ignored. A fixed localized message is shown
        // instead, and the list stays as it was.
        Toast.makeText(this, mPrefsMgr.getString("Vehicle_specification_data_not_found"," "), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String error) {

    }

    @Override
    public void showProcess() {
        if (mAppProgressBar != null) {
            // The dialog text is the localized "loading" string, or " " when that key is missing.
            mAppProgressBar.showDialog(mPrefsMgr.getString("loading"," "));
        }

    }

    @Override
    public void hideProcess() {
        if (mAppProgressBar != null) {
            mAppProgressBar.closeDialog();
        }
    }

    public void Show_Toast(String msg) {

        // Uses the application context, so the toast does not depend on this activity still being
        // in the foreground.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();


    }

    /**
     * Builds one row per specification field. The value goes in "top" and the localized label in
     * "bottom", for example top "5W-30" with bottom from key "Oil_Specification".
     */
    private void getSpecificationList(Object result) {
        VehicleSpecificationOutput mVehicleSpecificationOutput = (VehicleSpecificationOutput) result;
        try {

            // A null data object is the "no specifications" case. It hides the list and shows
            // mNoSpecs instead of showing fifteen empty rows.
            VehicleSpecificationItems mVehicleSpecificationData = mVehicleSpecificationOutput.getVehicleSpecificationData();
            if (mVehicleSpecificationData != null) {
                SpecificationPOJO pojo = new SpecificationPOJO();
                pojo.setTop(mVehicleSpecificationData.getOilSpecification());
                pojo.setBottom(mPrefsMgr.getString("Oil_Specification"," "));
                SpecificationPOJO pojo1 = new SpecificationPOJO();
                pojo1.setTop(mVehicleSpecificationData.getCoolantType());
                pojo1.setBottom(mPrefsMgr.getString("Coolant_Type"," "));
                SpecificationPOJO pojo2 = new SpecificationPOJO();
                pojo2.setTop(mVehicleSpecificationData.getOilCapacity());
                pojo2.setBottom(mPrefsMgr.getString("Oil_Capacity"," "));
                SpecificationPOJO pojo3 = new SpecificationPOJO();
                pojo3.setTop(mVehicleSpecificationData.getTyreSizeFront());
                pojo3.setBottom(mPrefsMgr.getString("Tyre_Size_Front"," "));
                SpecificationPOJO pojo4 = new SpecificationPOJO();
                pojo4.setTop(mVehicleSpecificationData.getTyreSizeRear());
                pojo4.setBottom(mPrefsMgr.getString("Tyre_Size_Rear"," "));
                SpecificationPOJO pojo5 = new SpecificationPOJO();
                pojo5.setTop(mVehicleSpecificationData.getTyreSizeSpare());
                pojo5.setBottom(mPrefsMgr.getString("Tyre_Size_Spare"," "));
                SpecificationPOJO pojo6 = new SpecificationPOJO();
                pojo6.setTop(mVehicleSpecificationData.getTyrePressureFront());
                pojo6.setBottom(mPrefsMgr.getString("Tyre_Pressure_Front"," "));
                SpecificationPOJO pojo7 = new SpecificationPOJO();
                pojo7.setTop(mVehicleSpecificationData.getTyrePressureRear());
                pojo7.setBottom(mPrefsMgr.getString("Tyre_Pressure_Rear"," "));
                SpecificationPOJO pojo8 = new SpecificationPOJO();
                pojo8.setTop(mVehicleSpecificationData.getTyrePressureSpare());
                pojo8.setBottom(mPrefsMgr.getString("Tyre_Pressure_Spare"," "));
                SpecificationPOJO pojo9 = new SpecificationPOJO();
                pojo9.setTop(mVehicleSpecificationData.getBrakeFluidType());
                pojo9.setBottom(mPrefsMgr.getString("Brake_Fluid_Type"," "));
                SpecificationPOJO pojo10 = new SpecificationPOJO();
                pojo10.setTop(mVehicleSpecificationData.getWiperBladeLengthRear());
                pojo10.setBottom(mPrefsMgr.getString("Wiper_Blade_Length_Rear"," "));
                SpecificationPOJO pojo11 = new SpecificationPOJO();
                pojo11.setTop(mVehicleSpecificationData.getWiperBladeLengthLeft());
                pojo11.setBottom(mPrefsMgr.getString("Wiper_Blade_Length_Left"," "));
                SpecificationPOJO pojo12 = new SpecificationPOJO();
                pojo12.setTop(mVehicleSpecificationData.getTransmissionFluidType());
                pojo12.setBottom(mPrefsMgr.getString("Transmission_Fluid_Type"," "));
                SpecificationPOJO pojo13 = new SpecificationPOJO();
                pojo13.setTop(mVehicleSpecificationData.getWiperBladeLengthRight());
                pojo13.setBottom(mPrefsMgr.getString("Wiper_Blade_Length_Right"," "));
                SpecificationPOJO pojo14 = new SpecificationPOJO();
                pojo14.setTop(mVehicleSpecificationData.getPowerSteeringFluidType());
                pojo14.setBottom(mPrefsMgr.getString("Power_Steering_Fluid_Type"," "));
                ArrayList<SpecificationPOJO> spec_Arraylist = new ArrayList<>();
                // Row order is fixed by these adds: oil specification, coolant, oil capacity, tyre
                // sizes front/rear/spare, tyre pressures front/rear/spare, brake fluid, rear/left
                // wipers, transmission fluid, right wiper, power steering fluid.
                spec_Arraylist.add(pojo);
                spec_Arraylist.add(pojo1);
                spec_Arraylist.add(pojo2);
                spec_Arraylist.add(pojo3);
                spec_Arraylist.add(pojo4);
                spec_Arraylist.add(pojo5);
                spec_Arraylist.add(pojo6);
                spec_Arraylist.add(pojo7);
                spec_Arraylist.add(pojo8);
                spec_Arraylist.add(pojo9);
                spec_Arraylist.add(pojo10);
                spec_Arraylist.add(pojo11);
                spec_Arraylist.add(pojo12);
                spec_Arraylist.add(pojo13);
                spec_Arraylist.add(pojo14);
                // Each result builds a new adapter, replacing whatever the list showed before.
                Vehicle_Spec_Adapter spec_adapter = new Vehicle_Spec_Adapter(Vehicle_Spec_View.this, spec_Arraylist);
                mVehcilelist.setAdapter(spec_adapter);
            }
            else {
                // Both visibility changes are needed, since the layout's initial visibility of
                // mNoSpecs is not set here.
                mVehcilelist.setVisibility(View.GONE);
                mNoSpecs.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
    }
}
