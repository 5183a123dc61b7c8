/*
 * Shows the customer's vehicles in a list so one can be picked, under a title read from the
 * Business_Miles_Tracker key. onCreate themes the screen and asks VehiclesListPresenter for the
 * vehicles, and the presenter answers through VehicleListResult, which passes the object to
 * VehicleList. VehicleList copies each server vehicle into ListOfVehicles and then into
 * Fuel_Child_input rows in mChild_list_array, which it binds to Choose_Business_Adapter. A tap
 * returns through onMethodCallback, which sends the chosen CustomerVehicleSK back to the calling
 * activity with result code 2 and closes the screen.
 */
package com.calromex.BestCarService.activity;

import android.content.Context;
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
import android.view.MenuItem;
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

import com.calromex.BestCarService.Interface_Onclick.Fuel_tracker_vehicle_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Choose_Business_Adapter;
import com.calromex.BestCarService.models.Fuel_Child_input;
import com.calromex.BestCarService.models.Fuel_group_input;
import com.calromex.BestCarService.models.GetVehicleListOutput;
import com.calromex.BestCarService.models.ListOfVehicles;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.VehiclesListPresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

/**
 * Implements the presenter's view interface to receive results, and the adapter's click interface
 * to learn which row was tapped.
 */
public class ChooseBusinessTripTrackerActivity extends AppCompatActivity implements IViews.VehicleList, Fuel_tracker_vehicle_Onclick
{
    private ImageView mBackbutton;//Initialise image view.
    private PreferenceManager mPref_Mgr;//Initialise preference manager.
    private RecyclerView mVehcilelist;//Initialise recycler view.
    /**
     * The presenter that fetches the vehicle list. It is built with this activity as its view.
     */
    private IPresenters.IVehicleList presenter;//Initialise vehicle list presenter
    private ArrayList<ListOfVehicles> vehicleList;
    /**
     * The rows given to the adapter. onMethodCallback indexes it by the tapped position, so it
     * must stay in the same order as the adapter's data.
     */
    private ArrayList<Fuel_Child_input> mChild_list_array = new ArrayList<Fuel_Child_input>();//Initialise array list for child list.
    /**
     * Receives a single group that wraps every row in mChild_list_array.
     */
    private ArrayList<Fuel_group_input> mGroup_List_array = new ArrayList<Fuel_group_input>();//Initialise array list for group list.
    /**
     * An intermediate copy of the server vehicles, rebuilt from scratch on each non-empty result.
     */
    private ArrayList<ListOfVehicles> mVehicles_List_array = new ArrayList<ListOfVehicles>();//Initialise list array list for vehicle list.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup sits in one try block, so an exception anywhere, for example a bad colour
        // string in Color.parseColor, is only logged. The setup after it is skipped, leaving a
        // partly built screen.
        try {
            setContentView(R.layout.choose_business_trip_tracker);//set activity from XML
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
                {
                    window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
                }
                else
                {
                    window.setStatusBarColor(0);
                }
                if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar()))
                {
                    View decor = getWindow().getDecorView();
                    // Dark status icons are requested only when the configured value is exactly
                    // black, compared case-insensitively.
                    if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000"))
                    {
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
            // Portrait is requested on every SDK level, because both branches set the same
            // orientation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mPref_Mgr = PreferenceManager.getInstance();    //get preference manager through singleton

            final String mBackground_Source = Constants.mBackground_Source;
            final LinearLayout aLoad_Background = findViewById(R.id.Toplayout);
            // Picasso hands the downloaded bitmap to this target, which sets it as the top
            // layout's background. A failed or pending load leaves the existing background
            // unchanged.
            Target target = new Target()
            {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                {
                    aLoad_Background.setBackground(new BitmapDrawable(bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable)
                {

                }

            };
            if (!TextUtils.isEmpty(mBackground_Source))
            {
                // Picasso holds a Target only weakly, so storing it in the view's tag keeps it
                // alive until the bitmap arrives.
                aLoad_Background.setTag(target);
                Picasso.with(this).load(mBackground_Source).into(target);
            }
            else
            {
                aLoad_Background.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
            }
            mBackbutton = (ImageView) findViewById(R.id.backbutton);//Initialise image view.
            mBackbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();//On click to close the current screen.
                }
            });
            //RecyclerView
            mVehcilelist = (RecyclerView) findViewById(R.id.vehiclelist);//Initialise recycler view.
            // Tells RecyclerView that item changes never resize the list view itself, so it can
            // skip a full relayout when items change.
            mVehcilelist.setHasFixedSize(true);//set hasfixed size as true.
            // Keeps up to 20 off-screen row views ready to reappear without being rebound.
            mVehcilelist.setItemViewCacheSize(20);//It will increase the recyclerview speed.
            mVehcilelist.setDrawingCacheEnabled(true);
            mVehcilelist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            LinearLayoutManager aLinearLayoutManager = new LinearLayoutManager(this);//Initialise vertical layout manager.
            mVehcilelist.setLayoutManager(aLinearLayoutManager);//set layout manager.
            // The presenter must exist before the request so that its answer can come back through
            // VehicleListResult.
            presenter = new VehiclesListPresenter(this);//Setup mvp model: presenter
            presenter.VehicleList(this);        //Call for getting vehicle list from API
            TextView mTitle = findViewById(R.id.title);
            // Must run after mBackbutton is assigned above, because LoadToolView places the tinted
            // arrow on that field.
            LoadToolView(mTitle,this,mPref_Mgr.getString("Business_Miles_Tracker"," "));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Main title load
    public void LoadToolView(TextView mTitle, Context activity, String aTxt)
    {
        // An empty text leaves the layout's own title. The arrow is recoloured and applied only
        // when a title colour is configured; otherwise the back button keeps its layout image.
        if (!TextUtils.isEmpty(aTxt))
            mTitle.setText(aTxt);
        Drawable backImage = ContextCompat.getDrawable(activity, R.drawable.backbutton_arrow);
        if (backImage != null) {

            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                backImage.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(backImage);

            }
        }
    }

    //get server output here
    private void VehicleList(Object result)
    {
        try
        {
            vehicleList = new ArrayList<>();//Initialise vehicle list.
            // The cast expects the presenter to send a GetVehicleListOutput. Any other type, or a
            // null server message, throws and is caught below, which shows the validation-failed
            // toast.
            GetVehicleListOutput aVehicle_Out = (GetVehicleListOutput) result;//set result(object) to pojo class
            // Any message other than SUCCESS, in any letter case, leaves the list as it is and
            // shows no message.
            if (aVehicle_Out.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) // This is return by server as response.
            {
                if (aVehicle_Out.getCustVehiclesList() != null && aVehicle_Out.getCustVehiclesList().size() > 0)
                {
                    // The three lists are cleared only when a non-empty vehicle list arrives, so a
                    // new result replaces the earlier rows instead of adding to them.
                    mChild_list_array.clear();
                    mGroup_List_array.clear();
                    mVehicles_List_array.clear();
                    for (int i = 0; i < aVehicle_Out.getCustVehiclesList().size(); i++)
                    {
                        ListOfVehicles aListOfVehicles = new ListOfVehicles();
                        // Appending "" turns the key into text, so 42 becomes "42", because the
                        // rows and the returned extra carry it as a string.
                        aListOfVehicles.setCustomerVehicleSK(aVehicle_Out.getCustVehiclesList().get(i).getCustomerVehicleSK()+"");
                        aListOfVehicles.setColor(aVehicle_Out.getCustVehiclesList().get(i).getColor());
                        aListOfVehicles.setLicencePlateNo(aVehicle_Out.getCustVehiclesList().get(i).getLicencePlateNo());
                        aListOfVehicles.setEngineNo(aVehicle_Out.getCustVehiclesList().get(i).getEngineNo());
                        aListOfVehicles.setVIN(aVehicle_Out.getCustVehiclesList().get(i).getVIN());
                        aListOfVehicles.setVehiclePicture(aVehicle_Out.getCustVehiclesList().get(i).getVehiclePicture());
                        aListOfVehicles.setMake(aVehicle_Out.getCustVehiclesList().get(i).getMake());
                        aListOfVehicles.setModelYear(aVehicle_Out.getCustVehiclesList().get(i).getModelYear());
                        aListOfVehicles.setVehicleSK(aVehicle_Out.getCustVehiclesList().get(i).getVehicleSK());
                        aListOfVehicles.setModelName(aVehicle_Out.getCustVehiclesList().get(i).getModelName());
                        aListOfVehicles.setVehiclePicture(aVehicle_Out.getCustVehiclesList().get(i).getVehiclePicture());
                        mVehicles_List_array.add(aListOfVehicles);
                    }
                    //Group title
                    if (mVehicles_List_array != null && mVehicles_List_array.size() > 0)
                    {
                        ArrayList<String> aGroup_array = new ArrayList<String>();
                        ArrayList<String> aVehicle_Image_Array = new ArrayList<>();
                        ArrayList<String> aVehicle_License_Array = new ArrayList<>();
                        ArrayList<String> aVehicle_modelYear_Array = new ArrayList<>();
                        ArrayList<String> aVehicle_Make_Array = new ArrayList<>();
                        ArrayList<String> aVehicle_ModelName_Array = new ArrayList<>();
                        ArrayList<String> aVehicle_customerVehicleSK_Array = new ArrayList<>();
                        //group list
                        aGroup_array.add("Select Vehicle");
                        // aGroup_array always holds the single entry "Select Vehicle", so the loop
                        // below creates exactly one group object, and that object receives all the
                        // rows.
                        Fuel_group_input aFuel_group_input = null;
                        for(int j=0;j<mVehicles_List_array.size();j++)
                        {
                            // A vehicle without a picture gets a fixed placeholder image address,
                            // so every row has an image to load.
                            if(mVehicles_List_array.get(j).getVehiclePicture() == null)
                                aVehicle_Image_Array.add("https://vehicle-images.example/Cust_vehicle_images/samplecar.png");
                            else
                                aVehicle_Image_Array.add(mVehicles_List_array.get(j).getVehiclePicture());
                            // All the parallel arrays are filled at the same index j, so index i
                            // in the child loop refers to one vehicle in each of them. With 3
                            // vehicles, each array has 3 entries.
                            aVehicle_License_Array.add(mVehicles_List_array.get(j).getLicencePlateNo());
                            aVehicle_Make_Array.add(mVehicles_List_array.get(j).getMake());
                            aVehicle_ModelName_Array.add(mVehicles_List_array.get(j).getModelName());
                            aVehicle_modelYear_Array.add(mVehicles_List_array.get(j).getModelYear());
                            aVehicle_customerVehicleSK_Array.add(mVehicles_List_array.get(j).getCustomerVehicleSK());
                        }
                        for(int i=0;i<aGroup_array.size();i++)
                        {
                            aFuel_group_input = new Fuel_group_input();
                            aFuel_group_input.setmTitle(aGroup_array.get(i));
                        }
                        //Child list
                        for(int i=0;i<aVehicle_Make_Array.size();i++)
                        {
                            Fuel_Child_input aFuel_Child_input = new Fuel_Child_input();
                            aFuel_Child_input.setVehiclePicture(aVehicle_Image_Array.get(i));
                            aFuel_Child_input.setLicencePlateNo(aVehicle_License_Array.get(i));
                            aFuel_Child_input.setMake(aVehicle_Make_Array.get(i));
                            aFuel_Child_input.setModelName(aVehicle_ModelName_Array.get(i));
                            aFuel_Child_input.setModelYear(aVehicle_modelYear_Array.get(i));
                            aFuel_Child_input.setCustomerVehicleSK(aVehicle_customerVehicleSK_Array.get(i));
                            mChild_list_array.add(aFuel_Child_input);
                        }
                        if (aFuel_group_input != null) {
                            aFuel_group_input.setmChild_input_details(mChild_list_array);
                        }
                        mGroup_List_array.add(aFuel_group_input);
                    }
                }
                // The adapter is set only when rows exist. With none, the list keeps whatever
                // adapter it had, or stays empty.
                if(mChild_list_array != null && mChild_list_array.size() > 0)
                {
                    // Passes the activity as the click listener, so taps reach onMethodCallback
                    // with the row position.
                    Choose_Business_Adapter aBusiness_Adapter = new Choose_Business_Adapter(this,mChild_list_array,this);
                    mVehcilelist.setAdapter(aBusiness_Adapter);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception while parsing, such as a missing nested field, ends here with one
            // generic message instead of a crash.
            Show_Toast(mPref_Mgr.getString("validationfailed"," "));//Show error message.
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen. super still runs afterwards, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void VehicleListResult(int resId, Object result)
    {
        // resId is not checked, so every result from the presenter goes to the parser.
        VehicleList(result); //get final result here(using IViews)
    }

    public void Show_Toast(String aShow_Msg)
    {
        // Uses the application context, so the toast does not depend on this activity still being
        // open.
        Toast.makeText(getApplicationContext(),aShow_Msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the next three callbacks are empty. The presenter's progress, error and toast calls
     * therefore show nothing here, and a failed request leaves the list blank without a message.
     */
    @Override
    public void showProcess() {

    }

    @Override
    public void hideProcess() {

    }

    @Override
    public void Error(int resId, String error) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onMethodCallback(int position) {
        Intent i = new Intent();
        // The position indexes mChild_list_array, the same list the adapter was built from, so the
        // tapped row maps to its own vehicle key.
        i.putExtra("CustomerVehicleSK", mChild_list_array.get(position).getCustomerVehicleSK());
        // Uses result code 2 rather than RESULT_OK, so the caller has to check for 2 before it
        // reads the CustomerVehicleSK extra.
        setResult(2, i);
        finish();
    }
}
