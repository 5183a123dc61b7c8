/*
 * Shows the user's completed business trips in a list and lets them narrow it by date range and
 * licence plate, or email the filtered result. The first list comes as JSON in the intent extra
 * "ListBusinessTrip" and is shown without a network call. Meanwhile Get_Vehicle_List fills the
 * plate list for the filter spinner in the background. Confirming the filter calls
 * getFilterDetails, which stores the chosen range and plate in str_from, str_to and str_plate and
 * replaces the list adapter. SendMail later sends those same stored values, so the email covers
 * whatever filter was last sent. Colours and labels come from LoginDetails and from localised
 * strings in PreferenceManager.
 */
package com.calromex.BestCarService.Business_Trip_Track;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daldaria.common.app.SystemManager;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.List_Trip_Track_Adapter;
import com.calromex.BestCarService.models.GetBusinessTripTrackerList;
import com.calromex.BestCarService.models.GetCustomer_Vehicle_Request;
import com.calromex.BestCarService.models.GetVehicleListOutput;
import com.calromex.BestCarService.models.ListBusinessTripTrackerByLicencePlateNoRequest;
import com.calromex.BestCarService.models.SendMailRequest;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity acts as the click listener for the back, filter and send views, and onClick tells
 * them apart by view id.
 */
public class List_Business_Trips extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Holds the trip list, despite its name. Both the initial JSON list and every filter result
     * are shown here by swapping in a new adapter.
     */
    RecyclerView mVehcilelist;
    /**
     * Holds the email dialog so that the SendMail response callback can close it after a
     * successful send.
     */
    AlertDialog alertDialog=null;
    /**
     * Tells the shared mDateSetListener which field a picked date belongs to. It is true when the
     * start field opened the picker and false for the end field.
     */
    boolean end_start=false;

    /**
     * Raw "MM-d-yyyy " strings built in onDateSet. These, not the formatted text shown in the date
     * fields, are what the filter request sends.
     */
    String  End_Date_API,Start_Date_API;
    private PreferenceManager mPrefsMgr;
    TextView txt_date_start,txt_date_end;
    /**
     * Spinner items. Index 0 is the localised "License_No" placeholder and the plates from the
     * vehicle-list response follow it. It stays empty until that response arrives.
     */
    ArrayList<String>  mLicense_plate_array=new ArrayList<>();
    AppProcessBar mApp_Process_bar;
    /**
     * The last filter sent by getFilterDetails, kept so that SendMail can send the same range and
     * plate. They are null until a filter has been sent.
     */
    String str_from,str_to,str_plate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list__business__trips);
        Variableinit();
    }

    /**
     * Sets up the theme, toolbar and list, starts the vehicle-list request, and then shows the
     * trips passed in the intent. The vehicle request is asynchronous, so the plate list may still
     * be empty when this method returns.
     */
    private void Variableinit()
    {
        mPrefsMgr = PreferenceManager.getInstance();
        // Colouring the status bar needs API 21 or higher. Without a configured colour the bar is
        // made transparent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            }else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())){
                View decor = getWindow().getDecorView();
                // A black configured status bar colour sets the light-status-bar flag, so the
                // system draws dark status icons.
                if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")){
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        String mBackground_Source =Constants.mBackground_Source;
        LinearLayout aLoad_Background = (LinearLayout) findViewById(R.id.Toplayout);
        // Picasso delivers the background image through this Target, which sets it as the bitmap
        // background of the top layout. A failed load leaves the layout as it was.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                aLoad_Background.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        if (!TextUtils.isEmpty(mBackground_Source)){
            // Picasso keeps only a weak reference to a Target, so storing it as the view's tag
            // keeps it alive until the bitmap arrives.
            aLoad_Background.setTag(target);
            Picasso.with(this).load(mBackground_Source).into(target);
        }else{
            // With no background image URL, the home background colour from LoginDetails is used
            // instead.
            aLoad_Background.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        mApp_Process_bar=new AppProcessBar(this);
        ImageView mBack=(ImageView) findViewById(R.id.backbutton);
        ImageView mFilter=(ImageView) findViewById(R.id.tracklist);
        // Tints the filter icon with the title text colour so that it matches the header.
        mFilter.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
        TextView mSend=(TextView)findViewById(R.id.send);
        TextView titleheader=(TextView)findViewById(R.id.title);
        GradientDrawable gd_line = new GradientDrawable();
        gd_line.setShape(GradientDrawable.RECTANGLE);
        gd_line.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        // Eight values give an x and y radius for each of the four corners, so the send button
        // gets 20-pixel rounded corners on all sides.
        gd_line.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        mSend.setBackground(gd_line);
        if(!TextUtils.isEmpty(LoginDetails.getButtonTextColor())){
            mSend.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }
        // Every label on this screen is a localised string looked up by key. A single space is the
        // fallback when a key is missing.
        mSend.setText(mPrefsMgr.getString("export_send", " "));
        mSend.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mVehcilelist=(RecyclerView) findViewById(R.id.vehiclelist);
        mVehcilelist.setHasFixedSize(true);
        // Caches up to 20 off-screen rows and turns on the drawing cache to reduce rebinding while
        // scrolling.
        mVehcilelist.setItemViewCacheSize(20);
        mVehcilelist.setDrawingCacheEnabled(true);
        mVehcilelist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mVehcilelist.setLayoutManager(mLayoutManager);

        titleheader.setText(mPrefsMgr.getString("completed_trips", " "));
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (drawable != null) {
            if(!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                titleheader.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                drawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
                mBack.setImageDrawable(drawable);
            } else {

                drawable.setColorFilter(Color.parseColor("#FFFFFF"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Errors thrown while building or queueing the vehicle request are caught here, so the
        // trip list below is still shown.
        try
        {
            Get_Vehicle_List();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        

        // Expects the caller to pass the completed trips as a JSON string under
        // "ListBusinessTrip", which Gson maps onto GetBusinessTripTrackerList.
        String jsonlist =getIntent().getExtras().getString("ListBusinessTrip");
        Gson  gson =new Gson();
        GetBusinessTripTrackerList mBusinesstrack=gson.fromJson(jsonlist,GetBusinessTripTrackerList.class);
        // An adapter is set only when the list is non-empty. With no completed trips the
        // RecyclerView is left without an adapter.
        if (mBusinesstrack.ListOfCompleteBusinessTripTracker != null && mBusinesstrack.ListOfCompleteBusinessTripTracker.size() > 0) {
            ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> mTrip = (ArrayList) mBusinesstrack.ListOfCompleteBusinessTripTracker;
            List_Trip_Track_Adapter adapter = new List_Trip_Track_Adapter(this, mTrip);
            mVehcilelist.setAdapter(adapter);
        }
    }

    /**
     * Loads the customer's vehicles so that their licence plates can fill the filter spinner. The
     * data arrives only through the asynchronous callback.
     */
    private void Get_Vehicle_List()
    {
        mApp_Process_bar.showDialog(mPrefsMgr.getString("loading"," "));
        try
        {
                LoginDetails.getCUSTOMERSK();
                GetCustomer_Vehicle_Request mRequest = new GetCustomer_Vehicle_Request();
                // The customer and shop keys are sent as strings. "Y" requests language labels in
                // the response.
                mRequest.setCustomerSK(String .valueOf(LoginDetails.getCUSTOMERSK()));
                mRequest.setNeedLangaugeLabel("Y");
                mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
                Call<GetVehicleListOutput> listCall = CommonCheck.GetServicesUpgrade().getVehicleList(mRequest);
                // enqueue runs the call off the main thread, and Retrofit delivers onResponse and
                // onFailure on the main thread on Android, so touching views there is allowed.
                listCall.enqueue(new Callback<GetVehicleListOutput>()
                {
                    @Override
                    public void onResponse(Call<GetVehicleListOutput> call, Response<GetVehicleListOutput> response) {
                        mApp_Process_bar.IsShowing();
                        if (response.code() == 200) {
                            GetVehicleListOutput Response = response.body();
                            // Plates are added only for a 200 status with a body, a non-empty
                            // server message equal to "SUCCESS" (in any case), and at least one
                            // vehicle.
                            if (Response!=null && !Response.getServerMsg().Msg.isEmpty()) {
                                mApp_Process_bar.IsShowing();
                                if(Response.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")){
                                    if (Response.getCustVehiclesList() != null && Response.getCustVehiclesList().size() > 0) {
                                        // first entry is the "no plate selected" placeholder
                                        mLicense_plate_array.add(mPrefsMgr.getString("License_No", " "));
                                       // Plates are appended in response order. Calling this
                                       // method again would add a second placeholder and duplicate
                                       // plates, because the list is never cleared.
                                       for(int i=0;i<Response.getCustVehiclesList().size();i++){
                                           mLicense_plate_array.add(Response.getCustVehiclesList().get(i).getLicencePlateNo());
                                       }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetVehicleListOutput> call, Throwable t)
                    {
                        mApp_Process_bar.IsShowing();
                        // Network or conversion failures show a generic localised
                        // "validationfailed" message.
                        Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                    }
                });
        }
        catch (Exception e)
        {
            mApp_Process_bar.IsShowing();
        }
    }

    /**
     * Routes clicks by view id: back closes the activity, the filter icon opens the filter dialog,
     * and send opens the email dialog.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.backbutton:
                finish();
                break;

            case R.id.tracklist:
                Show_Filter_Details();
                break;

            case R.id.send:
                Process_Email();
                break;
        }
    }

    /**
     * Builds a non-cancellable filter dialog with from and to date fields and a plate spinner. The
     * dialog is reached by final local reference so that its lambdas can dismiss it.
     */
    private void Show_Filter_Details()
    {
        View dialogLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.filter_business_tracker_list, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogLayout);
        dialogBuilder.setCancelable(false);
        // The dialog is shown before its views are filled in. Its content views already exist
        // because they were inflated above.
        AlertDialog finalAlertDialog = dialogBuilder.create();
        finalAlertDialog.show();
        TextView infoheader = (TextView) dialogLayout.findViewById(R.id.titleheader);
        infoheader.setText(mPrefsMgr.getString("Filter", " "));
        infoheader.setTextColor(Color.parseColor("#325BA0"));
        txt_date_start=(TextView)dialogLayout.findViewById(R.id.txt_date_start);
        txt_date_start.setHint(mPrefsMgr.getString("from_date", " "));

        txt_date_end=(TextView)dialogLayout.findViewById(R.id.txt_date_end);
        txt_date_end.setHint(mPrefsMgr.getString("to_date", " "));
        Drawable mCAl = getApplicationContext().getResources().getDrawable(R.drawable.ic_appdate_ui);
        if(mCAl !=null){
            mCAl.setColorFilter( Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            txt_date_start.setCompoundDrawablesWithIntrinsicBounds(mCAl, null, null, null);
            txt_date_end.setCompoundDrawablesWithIntrinsicBounds(mCAl, null, null, null);
        }
        // The adapter wraps mLicense_plate_array directly, so the spinner lists exactly the plates
        // loaded when the dialog opens.
        Spinner cmbCategory = (Spinner) dialogLayout.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,mLicense_plate_array );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbCategory.setAdapter(adapter);
        TextView cancel = (TextView) dialogLayout.findViewById(R.id.no);
        TextView ok = (TextView) dialogLayout.findViewById(R.id.yes);
        cancel.setText(mPrefsMgr.getString("Cancel", " "));
        ok.setText(mPrefsMgr.getString("Ok", " "));
        ok.setTextColor(Color.parseColor("#325BA0"));
        cancel.setTextColor(Color.parseColor("#325BA0"));
        cancel.setOnClickListener(view -> {
            finalAlertDialog.dismiss();
        });

        // Both date fields share the mDateSetListener class. Setting end_start first decides which
        // field and API string onDateSet updates. The picker opens on today.
        txt_date_start.setOnClickListener(view -> {
            end_start=true;
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(List_Business_Trips.this, new mDateSetListener(), year, month, day);
            dialog.show();
        });

        // Clearing end_start sends the picked date to the end field and End_Date_API.
        txt_date_end.setOnClickListener(view -> {
            end_start=false;
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(List_Business_Trips.this, new mDateSetListener(), year, month, day);
            dialog.show();
        });

        // Checks the inputs in a fixed order: from date, then to date, then plate. The first one
        // missing shows its own message and keeps the dialog open.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start_date = txt_date_start.getText().toString();
                String end_date =   txt_date_end.getText().toString();
                // Reads the selected spinner item. Choosing the placeholder at index 0 is caught
                // by the check below.
                String selected_plate=cmbCategory.getSelectedItem().toString();

                if (TextUtils.isEmpty(start_date)){
                    ShowBar(mPrefsMgr.getString("Select_Fromdate", " "));
                }
                else if (TextUtils.isEmpty(end_date)){
                    ShowBar(mPrefsMgr.getString("Select_Todate", " "));
                }
                else if (selected_plate.equalsIgnoreCase(mPrefsMgr.getString("License_No", " "))){
                    ShowBar(mPrefsMgr.getString("Select_LicensePlate", " "));
                }
                else {
                    finalAlertDialog.dismiss();
                 try {
                    // Sends the raw API date strings rather than the formatted field text, along
                    // with the plate shown in the spinner.
                    getFilterDetails(Start_Date_API,End_Date_API, cmbCategory.getSelectedItem().toString());
                 }
                 catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Opens a non-cancellable dialog asking for an email address. It is stored in alertDialog so
     * that a successful SendMail response can close it.
     */
    private void Process_Email()
    {
        View dialogLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.emaillayout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogLayout);
        dialogBuilder.setCancelable(false);
        alertDialog = dialogBuilder.create();
        alertDialog.show();
        TextView infoheader = (TextView) dialogLayout.findViewById(R.id.titleheader);
        infoheader.setText(mPrefsMgr.getString("Send_emailto", " "));
        infoheader.setTextColor(Color.parseColor("#325BA0"));

        EditText emailid = (EditText) dialogLayout.findViewById(R.id.emailid);
        emailid.setHint(mPrefsMgr.getString("Email", " "));

        TextView cancel = (TextView) dialogLayout.findViewById(R.id.no);
        TextView ok = (TextView) dialogLayout.findViewById(R.id.yes);
        cancel.setText(mPrefsMgr.getString("Cancel", " "));
        ok.setText(mPrefsMgr.getString("submit", " "));
        ok.setTextColor(Color.parseColor("#325BA0"));
        cancel.setTextColor(Color.parseColor("#325BA0"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Empty input and input without "@" show different toasts. Only the "@" check is done
        // here, and any other validity check is left to the server.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Email = emailid.getText().toString().trim();
                if (TextUtils.isEmpty(Email)) {
                    Toast.makeText(List_Business_Trips.this, mPrefsMgr.getString("Enter_Email", " "), Toast.LENGTH_SHORT).show();
                } else if (!Email.contains("@")) {
                    Toast.makeText(List_Business_Trips.this, mPrefsMgr.getString("Enter_valid_email", " "), Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog is shown here, before SendMail queues the request, rather
                    // than inside SendMail.
                    mApp_Process_bar.showDialog(mPrefsMgr.getString("loading", " "));
                    try {
                        SendMail(Email);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Asks the server to email the trips for the last filter, using str_from, str_to and str_plate
     * as set by getFilterDetails. They are null when no filter has been applied.
     */
    public void  SendMail( String Email) throws Exception
    {
        try {

            SendMailRequest mRequest = new SendMailRequest();
            mRequest.CustomerSK=  LoginDetails.getCUSTOMERSK();
            mRequest.FromDate = str_from;
            mRequest.ToDate = str_to;
            mRequest.LicencePlateNo = str_plate;
            mRequest.EmailID = Email;
            mRequest.setNeedLangaugeLabel("Y");

            Call<Server_Message_Response> listCall = CommonCheck.GetServicesUpgrade().SendMail(mRequest);

            listCall.enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    mApp_Process_bar.IsShowing();
                    if (response.code() == 200) {
                        Server_Message_Response mtResponse = response.body();
                        if (mtResponse!=null && !mtResponse.getMsg().isEmpty()) {
                            mApp_Process_bar.IsShowing();
                            if(mtResponse.getMsg().equalsIgnoreCase("SUCCESS")){
                                // The server's display message is used as a key into the localised
                                // strings. The email dialog closes only on "SUCCESS" and stays
                                // open for any other message.
                                ShowBar(mPrefsMgr.getString(mtResponse.getDisplayMsg(),  " "));
                                alertDialog.dismiss();
                            }
                            else{
                                ShowBar(mPrefsMgr.getString(mtResponse.getDisplayMsg(), " "));
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                    mApp_Process_bar.IsShowing();
                    Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                }
            });
        }
        catch (Exception e)
        {
            mApp_Process_bar.IsShowing();
        }
    }

    /**
     * Shows a short toast through the activity context.
     */
    private void ShowBar(String mtxt) {
        Toast.makeText(this, mtxt,Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a filter request and replaces the list adapter with the result. Each argument that is
     * empty becomes null, so the request carries null instead of an empty string.
     */
    public void  getFilterDetails(String start, String end, String license) throws Exception
    {
        try {
            mApp_Process_bar.showDialog(mPrefsMgr.getString("loading"," "));
            String str_license_plate;
            // The from and to dates are also kept in str_from and str_to, so a later email sends
            // the same range.
            if (TextUtils.isEmpty(start))
                str_from=null;
            else
                str_from=start;

            if (TextUtils.isEmpty(end))
                str_to=null;
            else
                str_to=end;

            // Maps an empty plate or the literal text "License Plate" (in any case) to null. Any
            // other text is sent as it is.
            if (TextUtils.isEmpty(license)) {
                str_license_plate = null;
            }else if(license.equalsIgnoreCase("License Plate")){
                str_license_plate=null;
            }   else{
                str_license_plate=license;
            }
            // The plate is stored only after mapping, so SendMail sends the same value that this
            // request sends.
            str_plate = str_license_plate;
            ListBusinessTripTrackerByLicencePlateNoRequest mRequest = new ListBusinessTripTrackerByLicencePlateNoRequest();
            mRequest.CustomerSK= LoginDetails.getCUSTOMERSK();
            mRequest.FromDate = str_from;
            mRequest.ToDate = str_to;
            mRequest.LicencePlateNo = str_license_plate;
            mRequest.setNeedLangaugeLabel("Y");

            Call<GetBusinessTripTrackerList> listCall = CommonCheck.GetServicesUpgrade().ListBusinessTripTrackerByLicencePlateNo(mRequest);
            listCall.enqueue(new Callback<GetBusinessTripTrackerList>() {
                @Override
                public void onResponse(Call<GetBusinessTripTrackerList> call, Response<GetBusinessTripTrackerList> response) {
                    mApp_Process_bar.IsShowing();
                    if (response.code() == 200) {
                        GetBusinessTripTrackerList bList=  response.body();
                        // The response is used only for a 200 status with a body and a non-empty
                        // server message.
                        if (bList!=null && !bList.ServerMsg.Msg.isEmpty())
                        {
                            if (bList.ServerMsg.Msg.equalsIgnoreCase("SUCCESS"))
                            {
                                // On "SUCCESS" with a null list, the adapter already in place
                                // stays and the view is unchanged.
                                if (bList.ListOfBusinessTripTracker != null)
                                {
                                    List<GetBusinessTripTrackerList.CompleteBusinessTripTracker> AdapterList = bList.ListOfBusinessTripTracker;
                                    // The cast holds because Gson builds a List-typed field as an
                                    // ArrayList by default.
                                    ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> mTrip = (ArrayList) AdapterList;
                                    List_Trip_Track_Adapter adapter = new List_Trip_Track_Adapter(List_Business_Trips.this, mTrip);
                                    mVehcilelist.setAdapter(adapter);
                                    mApp_Process_bar.IsShowing();
                                }
                            }
                            else  {
                                // Any server message other than "SUCCESS" installs an adapter over
                                // an empty list, so the previous results disappear.
                                mApp_Process_bar.IsShowing();
                                ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker>  mTrip = new ArrayList<>();
                                mTrip.clear();
                                List_Trip_Track_Adapter adapter = new List_Trip_Track_Adapter(List_Business_Trips.this, mTrip);
                                mVehcilelist.setAdapter(adapter);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<GetBusinessTripTrackerList> call, Throwable t) {
                    mApp_Process_bar.IsShowing();
                    Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                }
            });

        }
        catch (Exception e)
        {
            mApp_Process_bar.IsShowing();
        }

    }

    /**
     * Handles a date chosen in either picker. It turns the zero-based month into a "MM-d-yyyy "
     * string for the API and a display form for the field, picking start or end by end_start. For
     * example, month index 2 with day 5 becomes month 3, padded to "03-5-" plus the year and a
     * trailing space. Index 11 becomes 12, which needs no padding. The day is never padded. Any
     * exception is swallowed, which leaves both fields unchanged.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener
    {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day)
        {
            try {
                month = month + 1;
                if (String.valueOf(month).length() <= 1)
                {
                    if (end_start)
                    {
                        Start_Date_API = "0" + month + "-" + day + "-" + year + " ";
                        txt_date_start.setText(CommonCheck.getDateFormatforView(Start_Date_API));
                    }
                    else
                    {
                        End_Date_API = "0" + month + "-" + day + "-" + year + " ";
                        txt_date_end.setText(CommonCheck.getDateFormatforView(End_Date_API));
                    }
                } else {
                    if (!end_start) {
                        End_Date_API = month + "-" + day + "-" + year + " ";
                        txt_date_end.setText(CommonCheck.getDateFormatforView(End_Date_API));
                    } else {
                        Start_Date_API = month + "-" + day + "-" + year + " ";
                        txt_date_start.setText(CommonCheck.getDateFormatforView(Start_Date_API));
                    }
                }
            }
            catch (Exception e){}

        }
    }

    /**
     * Shows a short toast through the context returned by SystemManager.getContext(), unlike
     * ShowBar, which uses the activity.
     */
    public void Show_Toast(String str)
    {
        Toast.makeText(SystemManager.getContext(),str,Toast.LENGTH_SHORT).show();
    }
}
