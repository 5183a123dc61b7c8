/*
 * Lists the signed-in customer's vehicles so the user can pick one, then returns that vehicle's
 * CustomerVehicleSK to the starting activity and closes. onCreate runs Variableinit, which styles
 * the screen, sets up the RecyclerView, shows a loading dialog and asks VehiclesListPresenter for
 * the list. The presenter answers through VehicleListResult or Error, and both close the dialog. A
 * successful result is copied into mVehicleList_array and handed to Choose_Bueiness_Trip_Adapter.
 * A row tap comes back through onMethodCallback with a position into that same list.
 */
package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Business_Trip_Track.Business_Trips_Activity;
import com.calromex.BestCarService.Interface_Onclick.Business_Track_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Choose_Bueiness_Trip_Adapter;
import com.calromex.BestCarService.models.GetVehicleListOutput;
import com.calromex.BestCarService.models.ListOfVehicles;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.VehiclesListPresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class Choose_Business_Trip extends AppCompatActivity implements android.view.View.OnClickListener, IViews.VehicleList, Business_Track_Onclick {

    /**
     * RecyclerView showing one row per vehicle; it gets its adapter only after a non-empty result
     * arrives.
     */
    RecyclerView mVehcilelist;
    PreferenceManager mPrefsMgr;
    /**
     * Image made visible when the result has an empty vehicle list; nothing in this class hides it
     * again.
     */
    ImageView mNo_Records;
    /**
     * Rows are appended in response order and are never cleared, so adapter positions match
     * indexes here and onMethodCallback can look a vehicle up by position.
     */
    ArrayList<ListOfVehicles> mVehicleList_array = new ArrayList<>();
    AppProcessBar mAppProgressBar;
    IPresenters.IVehicleList mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose__business__trip);
        Variableinit();
    }

    /**
     * Every view the result callbacks use (mVehcilelist, mNo_Records, the progress bar) is bound
     * before the presenter request goes out at the end of this method.
     */
    private void Variableinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parent);
        String mBackground_Source = Constants.mBackground_Source;

        // The Target sets the downloaded bitmap as the parent layout's background; on failure or
        // while loading it does nothing, so the layout's own background stays.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                parentLayout.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        if (!TextUtils.isEmpty(mBackground_Source)) {
            // Keep a strong reference to the target so it is not collected before the image loads
            parentLayout.setTag(target);
            Picasso.with(this).load(mBackground_Source).into(target);
        } else {
            // With no background image source, the home colour from LoginDetails is used;
            // Color.parseColor throws IllegalArgumentException if that string is not a valid
            // colour.
            parentLayout.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));

        }
        // Portrait orientation is requested on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mNo_Records = (ImageView) findViewById(R.id.txt_no_records_found);
        mAppProgressBar = new AppProcessBar(getApplicationContext());

        mVehcilelist = (RecyclerView) findViewById(R.id.vehicleslist);
        // Fixed size plus a 20-item view cache keeps up to 20 off-screen rows built, so scrolling
        // back does not rebind them.
        mVehcilelist.setHasFixedSize(true);
        mVehcilelist.setItemViewCacheSize(20);
        mVehcilelist.setDrawingCacheEnabled(true);
        mVehcilelist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        mVehcilelist.setLayoutManager(mLayoutManager);

        ImageView mBackimg = (ImageView) findViewById(R.id.backbutton);
        TextView mTitle = (TextView) findViewById(R.id.tooltitle);
        // Display strings come from PreferenceManager by key, with a single space as the fallback
        // when a key is missing.
        mTitle.setText(mPrefsMgr.getString("Find_My_Car", " "));
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", " "));

        Drawable res = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        // Title and back arrow are tinted only when a title colour is configured; otherwise both
        // keep their layout defaults.
        if (res != null) {
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                res.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackimg.setImageDrawable(res);
            }
        }
        mBackimg.setOnClickListener(this);

        // showProcess is called before the request so the dialog stays up until VehicleListResult
        // or Error calls hideProcess.
        mPresenter = new VehiclesListPresenter(this);
        showProcess();
        mPresenter.VehicleList(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen without
        // setting a result.
        switch (v.getId()) {
            case R.id.backbutton:
                finish();
                break;
        }
    }

    @Override
    public void showToast(String content) {
        Show_Toast(content);
    }

    @Override
    public void showProcess() {
        // The null check covers a call made before Variableinit has created the progress bar.
        if (mAppProgressBar != null) {
            mAppProgressBar.showDialog(mPrefsMgr.getString("loading", " "));
        }
    }

    @Override
    public void hideProcess() {
        if (mAppProgressBar != null) {
            mAppProgressBar.closeDialog();
        }
    }

    /**
     * The message is shown as a short Toast.
     */
    public void Show_Toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void VehicleListResult(int responseCode, Object response_result) {
        // The dialog closes before parsing. A null result leaves both the list and the no-records
        // image unchanged.
        hideProcess();
        if (response_result != null) {
            VehicleList(response_result);
        }
    }

    /**
     * Converts the presenter's output into ListOfVehicles rows. If the cast or any getter throws,
     * the "validationfailed" text is toasted instead. A null vehicle list shows nothing, and an
     * empty one shows mNo_Records. For example, 3 returned vehicles become 3 rows and one adapter
     * with 3 items.
     */
    private void VehicleList(Object response_result) {
        try {
            GetVehicleListOutput mOutput = (GetVehicleListOutput) response_result;
            if (mOutput.getCustVehiclesList() != null) {
                if (mOutput.getCustVehiclesList().size() > 0) {
                    for (int i = 0; i < mOutput.getCustVehiclesList().size(); i++) {
                        ListOfVehicles listOfVehicles = new ListOfVehicles();
                        // Concatenating with "" turns the SK into the String form stored on the
                        // row and later put in the result intent.
                        listOfVehicles.setCustomerVehicleSK("" + mOutput.getCustVehiclesList().get(i).getCustomerVehicleSK());
                        listOfVehicles.setColor(mOutput.getCustVehiclesList().get(i).getColor());
                        listOfVehicles.setLicencePlateNo(mOutput.getCustVehiclesList().get(i).getLicencePlateNo());
                        listOfVehicles.setEngineNo(mOutput.getCustVehiclesList().get(i).getEngineNo());
                        listOfVehicles.setVIN(mOutput.getCustVehiclesList().get(i).getVIN());
                        listOfVehicles.setVehiclePicture(mOutput.getCustVehiclesList().get(i).getVehiclePicture());
                        listOfVehicles.setMake(mOutput.getCustVehiclesList().get(i).getMake());
                        listOfVehicles.setModelYear(mOutput.getCustVehiclesList().get(i).getModelYear());
                        listOfVehicles.setVehicleSK(mOutput.getCustVehiclesList().get(i).getVehicleSK());
                        listOfVehicles.setModelName(mOutput.getCustVehiclesList().get(i).getModelName());
                        listOfVehicles.setVehiclePicture(mOutput.getCustVehiclesList().get(i).getVehiclePicture());
                        mVehicleList_array.add(listOfVehicles);
                    }
                    // After the loop has added at least one row, this check is true and the
                    // adapter is attached. The Activity is passed as the click callback.
                    if (mVehicleList_array != null && mVehicleList_array.size() > 0) {
                        Choose_Bueiness_Trip_Adapter mCarlistadapter = new Choose_Bueiness_Trip_Adapter(Choose_Business_Trip.this, mVehicleList_array, this);
                        mVehcilelist.setAdapter(mCarlistadapter);
                    } else {
                        mNo_Records.setVisibility(View.VISIBLE);
                    }
                } else {

                    mNo_Records.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            Show_Toast(mPrefsMgr.getString("validationfailed", " "));
        }
    }

    @Override
    public void Error(int responseCode, String error) {
        // Only the loading dialog is closed on error, leaving the screen without rows or the
        // no-records image.
        hideProcess();

    }

    @Override
    public void onMethodCallback(int pos) {
        // pos indexes mVehicleList_array, the same list given to the adapter. The intent carries
        // data only: setResult does not start Business_Trips_Activity. It hands result code 2 and
        // the "CustomerVehicleSK" extra to the starting activity's onActivityResult once finish
        // runs.
        Intent intent = new Intent(this, Business_Trips_Activity.class);
        intent.putExtra("CustomerVehicleSK", mVehicleList_array.get(pos).getCustomerVehicleSK());
        setResult(2, intent);
        finish();
    }
}
