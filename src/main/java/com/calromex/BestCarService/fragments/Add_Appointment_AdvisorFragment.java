/*
 * Runs the customer screen for booking a new service appointment or editing an existing one. The
 * customer picks a vehicle, a shop, services, an available date on a calendar, a service advisor
 * and an hour, then the booking is sent. Variableinit wires the views and picks one of three
 * starts: editing from a JSON intent extra, a promo-code shop, or a blank booking. Each Retrofit
 * callback fills fields that later steps read, so a shop must come before dates, a date before
 * advisors, and an advisor before hours. Much state is shared with other screens through static
 * fields of Constants, Services_Jobs_Packages and Vehicle_Specs, and onResume reads it back.
 */
package com.calromex.BestCarService.fragments;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Hori_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.Add_Vehicle;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.OfferCode;
import com.calromex.BestCarService.activity.Services_Jobs_Packages;
import com.calromex.BestCarService.activity.Vehicle_Specs;
import com.calromex.BestCarService.adapters.Horil_Cust_vehi_list_Adapter;
import com.calromex.BestCarService.adapters.ServiceAdvisor_Adapter;
import com.calromex.BestCarService.adapters.Shoplist_view_adapter;
import com.calromex.BestCarService.adapters.Time_Adapter;
import com.calromex.BestCarService.inertfaces.ShopsClick;
import com.calromex.BestCarService.models.Apply_Offer_Request;
import com.calromex.BestCarService.models.AppointmentAdvisor_Request;
import com.calromex.BestCarService.models.AppointmentAdvisor_Response;
import com.calromex.BestCarService.models.AppointmentDates_Response;
import com.calromex.BestCarService.models.BookResponse;
import com.calromex.BestCarService.models.Child;
import com.calromex.BestCarService.models.CustVehiclelist;
import com.calromex.BestCarService.models.GetCustVehicleListOutput;
import com.calromex.BestCarService.models.GetCustomer_Vehicle_Request;
import com.calromex.BestCarService.models.Group;
import com.calromex.BestCarService.models.Modify_BookInput_model;
import com.calromex.BestCarService.models.Offer_Response;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.models.ServiceAdvisor;
import com.calromex.BestCarService.models.Shopbranch;
import com.calromex.BestCarService.models.VehicleAppointmentList;
import com.calromex.BestCarService.models.WorkdescriptionInput;
import com.calromex.BestCarService.models.bookInputModel;
import com.calromex.BestCarService.models.workDesc;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the rows, its own spinner listener for advisor and time,
 * and the callback target for taps in the vehicle list (Hori_Onclick) and the shop list
 * (ShopsClick).
 */
public class Add_Appointment_AdvisorFragment extends Fragment implements View.OnClickListener, Hori_Onclick,ShopsClick,
        AdapterView.OnItemSelectedListener{
    private TextView mChoose_Shop,mChoose_Services,mChoose_Date,mBookAppointment,mPromocode,mCancelAppointment,mCalendar_Heading;
    private EditText mAdditionalNotes_Edittext,mOdometer_Edittext;
    private PreferenceManager mPrefsMgr;
    private RecyclerView mVehicleListview;
    private  KProgressHUD mProgress;
    private CompactCalendarView mCompactCalendarView;
    /**
     * mSelected_Date holds the date text in the "And_DateFormat" pattern, written by onDayClick or
     * by the edited appointment, and Add_Events joins it with mSelected_Time. mStart_Day picks
     * Monday or Sunday as the calendar's first column. mShopAddressLocation comes from a
     * successful booking response and becomes the calendar event location.
     */
    private  String mSelected_Date,mReceiverName,mAppointment_Id,mStart_Day,mShopAddressLocation;
    private  Dialog mDialog_Calender;
    private View mView;
    private  String mSelected_Time;
    /**
     * Public and static, so other classes can read the chosen shop. While it is empty, onClick
     * refuses services, date, offers and booking with the "select_one_shop" message.
     */
    public static String mShopsk;
    private RelativeLayout mTimeLayout;
    private Spinner mServiceAdvisor_Spinner, mAppointmentTime_Spinner;
    private AlertDialog mBuilder_child;
    /**
     * IsHoursShown starts true and only Show_DynamicViews changes it. While it is true, booking
     * requires a time, the time is sent inside the date-time field, and a successful booking asks
     * to add a calendar event.
     */
    private boolean IsFromEditAppointment=false,IsHoursShown=true,IsPromocode=false;
    /**
     * The advisor ids and name are sent with every booking. They come from the advisor spinner or
     * from the appointment being edited. mVehicle_Info is the title of the calendar event.
     */
    private String mRcId,mRcCode,mVehicle_Info;
    private VehicleAppointmentList mAppointmentModel;
    /**
     * Zero means no vehicle is chosen yet, and onClick refuses services and booking while it stays
     * zero.
     */
    private int mCustomer_vehicle_Sk = 0;
    /**
     * Holds the last successful advisor response. Load_Hours reads an advisor's hours from it by
     * spinner position.
     */
    private AppointmentAdvisor_Response mAppointmentAdvisorModel;
    /**
     * Holds the dates the server marked as available, in the text form that onDayClick produces,
     * so that a tapped day can be checked with contains.
     */
    private ArrayList<String> mList_Date_Available = new ArrayList<>();
    /**
     * Backs the time spinner. When an advisor has hours, index 0 holds the localized "Time" label
     * and the bookable hours follow it.
     */
    private ArrayList<String> mList_Timing_Available = new ArrayList<>();
    /**
     * Static array of the CustomerVehicleSK of every fetched vehicle, in server order. It is
     * rebuilt on each vehicle fetch.
     */
    public static int[] mCarSK;
    /**
     * Backs the horizontal vehicle list. Outside edit mode its last entry is the add-vehicle
     * marker appended by Get_Customer_vehicles.
     */
    private ArrayList<CustVehiclelist> mCustomer_vehicle_Array = new ArrayList<>();
    /**
     * Receives the list that ListGroupdetails returns, and that list is filled later by the shop
     * callback.
     */
    private ArrayList<Group>mListGroup_Array = new ArrayList<>();
    /**
     * Holds every shop shown in the shop dialog. onMethodCallback_Shops looks up the tapped shop
     * here by its position.
     */
    private ArrayList<Child>mListChild_Array = new ArrayList<>();
    /**
     * Backs the advisor spinner, with a "select_advisor" prompt entry inserted at index 0.
     */
    private ArrayList<ServiceAdvisor> mServiceAdvisor_Array = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView because Variableinit and Load_Bottom_View find every
        // child view through it. Those methods can run only after this returns.
        mView = inflater.inflate(R.layout.activity_add_appointmentadvisor, container, false);
        return mView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Variableinit();
    }
    /**
     * Sets up the screen in a fixed order: calendar permissions, views and brand colours,
     * localized labels from PreferenceManager, then two network loads (vehicles and shops) that
     * finish later. Last, it picks a start mode from the "editappoint" intent extra and
     * Constants.promode_status. The launching intent is expected to carry extras.
     */
    private void Variableinit() {
        // The saved vehicle choice in Constants.mList_hash is dropped once, when the screen was
        // opened from the add-appointment action. Resetting the flag keeps later setups of this
        // screen from clearing the choice again.
        if(Constants.IsClicked_AddAppoint){
            Constants.IsClicked_AddAppoint=false;
            Constants.mList_hash.clear();
        }
        myRequestWRITECALENDAR();
        myRequestREADCALENDAR();
        mPrefsMgr = PreferenceManager.getInstance();
        // One cancellable spinner serves every request. Each callback dismisses it, and onResume
        // dismisses it as well.
        mProgress =  KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true);
        mVehicleListview = (RecyclerView) mView.findViewById(R.id.vehiclelist);
        mVehicleListview.setHasFixedSize(false);
        mVehicleListview.setItemViewCacheSize(20);
        mVehicleListview.setDrawingCacheEnabled(true);
        mVehicleListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Vehicle cards scroll sideways in a single row.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mVehicleListview.setLayoutManager(gridLayoutManager);
        mChoose_Shop = (TextView) mView.findViewById(R.id.chooseshop);
        mChoose_Services = (TextView) mView.findViewById(R.id.selectservices);
        mChoose_Date = (TextView) mView.findViewById(R.id.selecteddate);
        mPromocode = (TextView) mView.findViewById(R.id.promocodeoption);
        mBookAppointment = (TextView) mView.findViewById(R.id.bookappointment);
        mCancelAppointment = (TextView) mView.findViewById(R.id.canceappointment);
        mServiceAdvisor_Spinner = (Spinner) mView.findViewById(R.id.serviceadvisor);
        mAppointmentTime_Spinner = (Spinner) mView.findViewById(R.id.selecttime);
        mAppointmentTime_Spinner.setOnItemSelectedListener(this);
        mOdometer_Edittext = (EditText) mView.findViewById(R.id.odometeredt);
        mAdditionalNotes_Edittext = (EditText) mView.findViewById(R.id.additionalnote);
        mTimeLayout = (RelativeLayout) mView.findViewById(R.id.selectedtime);
        ImageView imgMenu =        mView.findViewById(R.id.img_time);
        imgMenu.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
        // The tinted right arrow is shared by the shop, services and promo rows. Edit mode removes
        // it from the shop row because the shop cannot change there, and the new-appointment
        // branch sets it again.
        Drawable end_drawable= getContext().getResources().getDrawable(R.drawable.ic_keyboard_right);
        if (end_drawable != null) {
            end_drawable.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, end_drawable, null);
            mChoose_Services.setCompoundDrawablesWithIntrinsicBounds(null, null, end_drawable, null);
            mPromocode.setCompoundDrawablesWithIntrinsicBounds(null, null, end_drawable, null);

        }
        Drawable start_drawable= getContext().getResources().getDrawable(R.drawable.ic_appdate_ui);
        if (start_drawable != null) {
            start_drawable.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            mChoose_Date.setCompoundDrawablesWithIntrinsicBounds(start_drawable, null, null, null);
        }

        // A single rounded shape filled with the brand colour from LoginDetails backs both the
        // book and cancel buttons. The eight radii are an x and y radius for each of the four
        // corners.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        shape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        mBookAppointment.setBackground(shape);
        mCancelAppointment.setBackground(shape);
        mBookAppointment.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mCancelAppointment.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        // Labels come from PreferenceManager by key, with " " as the default. Later checks compare
        // the row text with the same keys, so a row that still shows "Select_Date" means nothing
        // was picked.
        mChoose_Services.setText(mPrefsMgr.getString("Select_Services", " "));
        mChoose_Date.setText(mPrefsMgr.getString("Select_Date", " "));
        mPromocode.setText(mPrefsMgr.getString("Apply_Offer", " "));
        mAdditionalNotes_Edittext.setHint(mPrefsMgr.getString("Additional_Notes", " "));
        mBookAppointment.setText(mPrefsMgr.getString("BOOK_Appointment", " "));
        mOdometer_Edittext.setHint(mPrefsMgr.getString("Odometer", " "));
        mChoose_Shop.setOnClickListener(this);
        mChoose_Services.setOnClickListener(this);
        mChoose_Date.setOnClickListener(this);
        mPromocode.setOnClickListener(this);
        mBookAppointment.setOnClickListener(this);
        //Getting the Customer Vehicle List from Server
        GetCustomerVehicles();
        //Getting Shops Details from Server
        mListGroup_Array= ListGroupdetails();
        //edit the Appointsment
        Constants.mEdit_Appointment = getActivity().getIntent().getExtras().getBoolean("editappoint");
        // Constants.mEdit_Appointment is set from the "editappoint" extra just before this point.
        // It is static so that Get_Customer_vehicles, whose callback may arrive later, and
        // onResume can tell edit mode from new bookings.
        if (Constants.mEdit_Appointment) {//Edit Appointment
            mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCancelAppointment.setVisibility(View.VISIBLE);
            mCancelAppointment.setText(mPrefsMgr.getString("Cancel_appointment", " "));
            IsFromEditAppointment=true;
            mBookAppointment.setText(mPrefsMgr.getString("Update_Appointment", " "));
            Gson gson = new Gson();
            // The appointment being edited arrives as JSON in the "apparray" extra. Its advisor,
            // date, time, shop and vehicle seed the fields that Modify_Book_Appointment later
            // sends.
            mAppointmentModel = gson.fromJson(getActivity().getIntent().getExtras().getString("apparray"), VehicleAppointmentList.class);
            mRcId =mAppointmentModel.getRecId();
            mRcCode =mAppointmentModel.getReceiverCode();
            mReceiverName=mAppointmentModel.getReceivingName();
            mAppointment_Id =mAppointmentModel.getAppointmentSK();
            // When RecId is "0", the stored receiving name is used as a preference key and
            // replaced by its localized text.
            if(!TextUtils.isEmpty(mRcId)){//If RcId is "0"
                if(mRcId.equalsIgnoreCase("0")){
                    mReceiverName=mPrefsMgr.getString(mAppointmentModel.getReceivingName(), " ");

                }
            }
            mSelected_Date =mAppointmentModel.getAppointmentDate();
            mSelected_Time=mAppointmentModel.getAppointmentTime();
            mShopsk=mAppointmentModel.getShopSK();
            // The vehicle SK must be numeric, since parseInt throws NumberFormatException on
            // anything else.
            mCustomer_vehicle_Sk= Integer.parseInt(mAppointmentModel.getCustomerVehicleSK());
            if(mAppointmentModel.getAppJobEntry()!=null){
                // The services row shows the number of booked jobs.
                // Services_Jobs_Packages.mJobPac_Click is set so that onResume recounts from
                // mWorkDescription.
                mChoose_Services.setText(mAppointmentModel.getAppJobEntry().size()+" "+mPrefsMgr.getString("Service_sel_label", " "));
                Services_Jobs_Packages.mJobPac_Click=true;
                //filling the Hashmap
                for(int hash_po=0;hash_po<mAppointmentModel.getAppJobEntry().size();hash_po++){
                    if(!TextUtils.isEmpty(mAppointmentModel.getAppJobEntry().get(hash_po).getJobType())){
                            String full_Id =mAppointmentModel.getAppJobEntry().get(hash_po).getJobType()+"#"+true;
                            if(!TextUtils.isEmpty(mAppointmentModel.getAppJobEntry().get(hash_po).getJobTypeSK())){
                                Constants.mChecked_Position.put(Integer.parseInt(mAppointmentModel.getAppJobEntry().get(hash_po).getJobTypeSK()),full_Id);
                            }


                    }
                }
                //Filling the WorkDescription from API to MainArray
                Services_Jobs_Packages.mWorkDescription.clear();
                // Every job of the appointment is added as selected. The booking methods send only
                // selected entries, so the jobs are sent again unless the customer deselects them.
                for(int work =0;work<mAppointmentModel.getAppJobEntry().size();work++) {
                    workDesc workDescription = new workDesc();
                    workDescription.setId(mAppointmentModel.getAppJobEntry().get(work).getJobTypeSK());
                    workDescription.setName(""+mAppointmentModel.getAppJobEntry().get(work).getJobName());
                    workDescription.setJobType(""+mAppointmentModel.getAppJobEntry().get(work).getJobType());
                    workDescription.setSelceted(true);
                    Services_Jobs_Packages.mWorkDescription.add(workDescription);
                }
            }
            // Vehicle details are parked in Constants because the vehicle list arrives later, and
            // Get_Customer_vehicles uses them to select this vehicle. Here the VIN is preferred
            // for the event title with the plate as fallback, which is the reverse of the order
            // used for new bookings.
            Constants.mCustomer_ModifyVSk = mAppointmentModel.getCustomerVehicleSK();
            Constants.mCustomerVehicleMake = mAppointmentModel.getMake();
            if(!TextUtils.isEmpty(mAppointmentModel.getVIN())){
                Constants.mVehicleInfo =mPrefsMgr.getString("event_title_vin", " ")+" "+mAppointmentModel.getVIN();
            }else{
                Constants.mVehicleInfo =mPrefsMgr.getString("event_title_lpn", " ")+" "+mAppointmentModel.getLicencePlateNo();
            }
            //Set The Dynamic Views(Odometer,Offer,Hours) and Comment to the Views
            Show_DynamicViews(mAppointmentModel.getShowOdometers(),mAppointmentModel.getShowOffers(),mAppointmentModel.getShowTime(),mAppointmentModel.getShowComment());
            // An existing offer code replaces the promo row label.
            if(!TextUtils.isEmpty( mAppointmentModel.getOfferCode())){
                mPromocode.setText(mAppointmentModel.getOfferCode());
            }
            // An odometer reading of "0" counts as no reading, so the field stays empty and shows
            // its hint. This matches the booking methods, which send "0" for an empty field.
            if(!TextUtils.isEmpty( mAppointmentModel.getOdometerReading()) && !mAppointmentModel.getOdometerReading().equalsIgnoreCase("0")){
                mOdometer_Edittext.setText(mAppointmentModel.getOdometerReading());
            }
            if(!TextUtils.isEmpty( mAppointmentModel.getComments())){
                mAdditionalNotes_Edittext.setText(mAppointmentModel.getComments());
            }
            if(!TextUtils.isEmpty( mAppointmentModel.getShop())){
                mChoose_Shop.setText(mAppointmentModel.getShop());
            }
            // The calendar is built before the dates are requested, because GetApoinmentDates adds
            // its markers to the view created here. Advisors are loaded in edit mode, which later
            // preselects the stored advisor and hour.
            Show_CalenderPicker();//Load Calender on EditAppointment
            GetApoinmentDates(mShopsk);//Need to Highlight the Color
            mChoose_Date.setText(mSelected_Date);
            GetServiceAdvisor_List(mSelected_Date,mShopsk,true);


        }else{
            // The shop comes from Constants.SHOP_SK, and the flag is consumed here so the next
            // open starts normally. The visibility switches come from preferences, and the
            // "HideOffer" value is passed as the offer switch, where "0" hides the promo row.
            if(Constants.promode_status){//Opened from a promo code
                mShopsk=Constants.SHOP_SK;
                IsPromocode = true;
                mPromocode.setVisibility(View.VISIBLE);
                Constants.promode_status = false;
                if(!TextUtils.isEmpty(Constants.promocode )){
                    mPromocode.setText(Constants.promocode);
                }
                if(!TextUtils.isEmpty(Constants.Shopname )){
                    mChoose_Shop.setText(Constants.Shopname);
                }
                // The week start for this shop is read from the "StartDay" preference.
                mStart_Day = mPrefsMgr.getString("StartDay", " ");
                String mShowOffer= mPrefsMgr.getString("HideOffer", "");
                Show_DynamicViews(mPrefsMgr.getString("HideOdometer", ""),mShowOffer,mPrefsMgr.getString("ShowTime", ""),mPrefsMgr.getString("ShowComment", ""));
                Show_CalenderPicker();//Load Calender for the promo code shop
                GetApoinmentDates(mShopsk);//Need to Highlight the Color
                mCancelAppointment.setVisibility(View.GONE);
            }else{//Creating New Appointment Flow
                mCancelAppointment.setVisibility(View.GONE);
                mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, end_drawable, null);//aDDING tHE ARROW
                mChoose_Shop.setText(mPrefsMgr.getString("Select_Shop", " "));
                //Set The Date for CalenderView
                mStart_Day = mPrefsMgr.getString("StartDay", " ");
                //Create the Calender Here
                Show_CalenderPicker();//Load Calender on FirstTime
            }
        }
        // Bottom navigation is set up last, whatever start mode was taken.
        Load_Bottom_View();
    }
    //Bottom Navigation
    private void Load_Bottom_View() {
        // Colours the four tabs: home in the highlight colour, the other three in the tab colour.
        // When tools are hidden the weight sum drops to 3, so the remaining tabs fill the row.
        LinearLayout fl_toolbar = mView.findViewById(R.id.layout_top);
        LinearLayout fl_layout = mView.findViewById(R.id.weightlayout);
        ImageView pro_icon = mView.findViewById(R.id.home);
        ImageView vehicle_icon = mView.findViewById(R.id.tools);
        ImageView work_icon = mView.findViewById(R.id.vehicle);
        ImageView messages_icon = mView.findViewById(R.id.profile);
        pro_icon.setColorFilter((Color.parseColor(LoginDetails.getTapHighLightedColor())), PorterDuff.Mode.SRC_IN);
        vehicle_icon.setColorFilter((Color.parseColor(LoginDetails.getTabTextColor())), PorterDuff.Mode.SRC_IN);
        work_icon.setColorFilter((Color.parseColor(LoginDetails.getTabTextColor())), PorterDuff.Mode.SRC_IN);
        messages_icon.setColorFilter((Color.parseColor(LoginDetails.getTabTextColor())), PorterDuff.Mode.SRC_IN);
        boolean aStatus= LoginDetails.isToolsShow();
        if(aStatus){
            vehicle_icon.setVisibility(View.VISIBLE);
        }else{
            vehicle_icon.setVisibility(View.GONE);
            fl_layout.setWeightSum(3);
        }
        if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())) {
            fl_toolbar.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
        } else {
            fl_toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        // Home just finishes the hosting activity.
        pro_icon.setOnClickListener(view -> {
            getActivity().finish();
        });
        // Each of the other tabs sets Constants.mTab_Click and a tab index in mTab_Loading, then
        // opens MainActivity. The index shifts by one when tools are hidden: this tab is 3 or 2,
        // the next is 2 or 1, and the tools tab is 1.
        messages_icon.setOnClickListener(view -> {
            Constants.mTab_Click=true;
            if(aStatus){
                Constants.mTab_Loading=3;
            }else{
                Constants.mTab_Loading=2;
            }
            AppoinmentFragment appoinmentFragment = new AppoinmentFragment();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().getSupportFragmentManager().beginTransaction().remove(appoinmentFragment).commit();
        });
        work_icon.setOnClickListener(view -> {
            Constants.mTab_Click=true;
            if(aStatus){
                Constants.mTab_Loading=2;
            }else{
                Constants.mTab_Loading=1;
            }
            AppoinmentFragment appoinmentFragment = new AppoinmentFragment();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().getSupportFragmentManager().beginTransaction().remove(appoinmentFragment).commit();
        });
        vehicle_icon.setOnClickListener(view -> {
            Constants.mTab_Click=true;
            Constants.mTab_Loading=1;
            AppoinmentFragment appoinmentFragment = new AppoinmentFragment();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().getSupportFragmentManager().beginTransaction().remove(appoinmentFragment).commit();
        });
    }
    /**
     * Builds a new calendar dialog on each call, replacing mDialog_Calender and
     * mCompactCalendarView, so markers on the old view are gone. Callers therefore call
     * GetApoinmentDates afterwards. It must run before the date row is tapped, because onClick
     * only shows the existing dialog.
     */
    private void Show_CalenderPicker() {
        mDialog_Calender = new Dialog(getActivity());
        mDialog_Calender.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_Calender.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog_Calender.getWindow().getAttributes().windowAnimations = R.style.alert_dialog;
        mDialog_Calender.setContentView(R.layout.dialog_date_picker);
        mDialog_Calender.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCompactCalendarView = (CompactCalendarView)mDialog_Calender.findViewById(R.id.compactcalendar_view);
        // Column names come from the comma-separated "weekShortName" preference, which lists
        // Sunday first. For a Monday start the names are rotated: with "S,M,T,W,T,F,S", entries 1
        // to 6 fill columns 0 to 5 and entry 0 goes to column 6, giving M,T,W,T,F,S,S. An empty
        // mStart_Day keeps the library defaults.
        if (!TextUtils.isEmpty(mStart_Day)) {
            if (mStart_Day.equalsIgnoreCase("Monday")) {
                mCompactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
                String[] str_list = new String[7];
                String[] array_weekname = mPrefsMgr.getString("weekShortName", " ").split(",");
                for (int po = 1; po < array_weekname.length; po++) {
                    if (!TextUtils.isEmpty(array_weekname[po])) {
                        str_list[po - 1] = array_weekname[po];
                    }
                }
                str_list[6] = array_weekname[0];
                mCompactCalendarView.setDayColumnNames(str_list);
            } else {
                mCompactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
                String[] array_weekname = mPrefsMgr.getString("weekShortName", " ").split(",");
                mCompactCalendarView.setDayColumnNames(array_weekname);
            }

        }
        mCompactCalendarView.setCurrentDayTextColor(Color.BLACK);
        // Swiping months is turned off. Only the arrow icons change the month, and onMonthScroll
        // keeps the heading in step.
        mCompactCalendarView.shouldScrollMonth(false);
        mCalendar_Heading= (TextView)mDialog_Calender.findViewById(R.id.month_text);
        // The heading starts at the current month, formatted by CommonCheck.
        mCalendar_Heading.setText(CommonCheck.getDateFormatforDate(Calendar.getInstance().getTime().toString()));
        ImageView leftclock = (ImageView)mDialog_Calender.findViewById(R.id.left_icon);
        ImageView rightclock = (ImageView) mDialog_Calender.findViewById(R.id.right_icon);
        leftclock.setOnClickListener(v -> {
            mCompactCalendarView.showPreviousMonth();

        });
        rightclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCompactCalendarView.showNextMonth();
            }
        });
        // The calendar starts with no markers, and GetApoinmentDates adds them once dates arrive.
        mCompactCalendarView.removeAllEvents();
        mCompactCalendarView.setEventIndicatorStyle(CompactCalendarView.FILL_LARGE_INDICATOR);
        mCompactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                List<Event> eventsforday = mCompactCalendarView.getEvents(dateClicked);
                mDialog_Calender.dismiss();
                if (eventsforday != null) {
                    if (eventsforday.size() > 0) {
                        // This uses the same "And_DateFormat" pattern that getmilliseconds parses
                        // with, so a marker's time formats back to the text that was stored for
                        // it.
                        final SimpleDateFormat mSdf = new SimpleDateFormat(mPrefsMgr.getString("And_DateFormat", ""));
                        mSelected_Date = mSdf.format(new Date(eventsforday.get(0).getTimeInMillis()));
                        if (mList_Date_Available != null && mList_Date_Available.size() > 0) {
                            if (mList_Date_Available.contains(mSelected_Date)) {
                                //Validation for RED and Green
                                if (eventsforday.get(0).getColor() == Color.GREEN) {//Green Color Means Available
                                    mChoose_Date.setText(mSelected_Date);
                                    GetServiceAdvisor_List(mSelected_Date, mShopsk,false);
                                } else {
                                    mChoose_Date.setText("");
                                    mChoose_Date.setText(mPrefsMgr.getString("Select_Date", " "));
                                    mAppointmentTime_Spinner.setAdapter(null);
                                    Show_Toast(mPrefsMgr.getString("Select_Avail_date", " "));
                                }
                            } else {
                                mChoose_Date.setText("");
                                mChoose_Date.setText(mPrefsMgr.getString("Select_Date", " "));
                                mAppointmentTime_Spinner.setAdapter(null);
                                Show_Toast(mPrefsMgr.getString("Select_Avail_date", " "));

                            }
                        }

                    } else {
                        mChoose_Date.setText("");
                        mChoose_Date.setText(mPrefsMgr.getString("Select_Date", " "));
                        mAppointmentTime_Spinner.setAdapter(null);
                        Show_Toast(mPrefsMgr.getString("Select_Avail_date", " "));
                    }
                } else {
                    mChoose_Date.setText("");
                    mChoose_Date.setText(mPrefsMgr.getString("Select_Date", " "));
                    mAppointmentTime_Spinner.setAdapter(null);
                    Show_Toast(mPrefsMgr.getString("Select_Avail_date", " "));
                }
            }
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                mCalendar_Heading.setText(CommonCheck.getDateFormatforDate(firstDayOfNewMonth.toString()));
            }
        });
    }
    /**
     * Requests the customer's vehicles for the current shop. Only an HTTP 200 whose server message
     * is "Success" reaches Get_Customer_vehicles; every other outcome just hides the progress
     * spinner.
     */
    private void GetCustomerVehicles() {
        mProgress.show();
        GetCustomer_Vehicle_Request vehicle_input_model = new GetCustomer_Vehicle_Request();
        vehicle_input_model.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        vehicle_input_model.setNeedLangaugeLabel("Y");
        vehicle_input_model.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        CommonCheck.GetServicesUpgrade().getCustumerVehicleList(vehicle_input_model).enqueue(new Callback<GetCustVehicleListOutput>() {
            @Override
            public void onResponse(Call<GetCustVehicleListOutput> call, Response<GetCustVehicleListOutput> response) {
                if (response.code() == 200) {
                    mProgress.dismiss();
                    GetCustVehicleListOutput customer_branch = response.body();
                    if (customer_branch != null && !TextUtils.isEmpty(customer_branch.getServerMsg().getMsg())) {
                        if (customer_branch.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            Get_Customer_vehicles(customer_branch);
                        }
                    }

                } else {
                    mProgress.dismiss();

                }

            }

            @Override
            public void onFailure(Call<GetCustVehicleListOutput> call, Throwable t) {
                mProgress.dismiss();

            }
        });
    }
    /**
     * Copies each returned vehicle into mCustomer_vehicle_Array and picks the active vehicle. It
     * appends, so callers clear the array before a reload. Later steps override earlier ones: the
     * first vehicle by default, then the last real vehicle if Constants.Autoselect is set, then
     * the choice saved in Constants.mList_hash, then the last real vehicle again when
     * mAdd_vehicles_stat is 2.
     */
    private void Get_Customer_vehicles(GetCustVehicleListOutput customer_branch_) {
        // mCarSK is sized to the server list, and each SK is parsed as an int, so a non-numeric SK
        // throws NumberFormatException.
        mCarSK = new int[customer_branch_.getCustVehiclesList().size()];
        for (int v = 0; v < customer_branch_.getCustVehiclesList().size(); v++) {
            CustVehiclelist vehicle_list = new CustVehiclelist();
            vehicle_list.setMake(customer_branch_.getCustVehiclesList().get(v).getMake());
            vehicle_list.setModelName(customer_branch_.getCustVehiclesList().get(v).getModelName());
            vehicle_list.setModelYear(customer_branch_.getCustVehiclesList().get(v).getModelYear());
            vehicle_list.setCustomerVehicleSK(customer_branch_.getCustVehiclesList().get(v).getCustomerVehicleSK());
            vehicle_list.setVehiclePicture(customer_branch_.getCustVehiclesList().get(v).getVehiclePicture());
            vehicle_list.setLicencePlateNo(customer_branch_.getCustVehiclesList().get(v).getLicencePlateNo());
            vehicle_list.setVIN(customer_branch_.getCustVehiclesList().get(v).getVIN());
            mCarSK[v] = Integer.parseInt(customer_branch_.getCustVehiclesList().get(v).getCustomerVehicleSK());
            mCustomer_vehicle_Array.add(vehicle_list);

        }
        //Edit Appointment
        if (Constants.mEdit_Appointment) {
            // Edit mode narrows the list to the vehicle being edited and appends no add-vehicle
            // marker, so no other vehicle can be chosen.
            mCustomer_vehicle_Sk = Integer.parseInt(Constants.mCustomer_ModifyVSk);
            Constants.mMakeJobs = Constants.mCustomerVehicleMake;
            mVehicle_Info = Constants.mVehicleInfo;
            ArrayList<CustVehiclelist> mModifyArray = new ArrayList<>();
            for (int alp_or = 0; alp_or < mCustomer_vehicle_Array.size(); alp_or++) {
                if (mCustomer_vehicle_Sk == Integer.parseInt(mCustomer_vehicle_Array.get(alp_or).getCustomerVehicleSK())) {
                    mModifyArray.add(mCustomer_vehicle_Array.get(alp_or));
                }
            }
            mCustomer_vehicle_Array = mModifyArray;
            mVehicleListview.setAdapter(new Horil_Cust_vehi_list_Adapter(getActivity(), mCustomer_vehicle_Array, this, getActivity().getIntent()));
        } else {
            // Whether there is one vehicle or several, the first is selected. The event title uses
            // the licence plate, or the VIN when no plate is set.
            if(mCustomer_vehicle_Array.size() >0){
                if(mCustomer_vehicle_Array.size() ==1 ){//One Vehicle Added
                    mCustomer_vehicle_Sk = Integer.parseInt( mCustomer_vehicle_Array.get(0).getCustomerVehicleSK());
                    Constants.mMakeJobs = mCustomer_vehicle_Array.get(0).getMake();
                    if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(0).getLicencePlateNo())) {
                        mVehicle_Info =mPrefsMgr.getString("event_title_lpn", " ")+" "+mCustomer_vehicle_Array.get(0).getLicencePlateNo();
                    }else{
                        mVehicle_Info =mPrefsMgr.getString("event_title_vin", " ")+" "+mCustomer_vehicle_Array.get(0).getVIN();
                    }

                }else{  //First Vehicle is selected
                    mCustomer_vehicle_Sk = Integer.parseInt( mCustomer_vehicle_Array.get(0).getCustomerVehicleSK());
                    Constants.mMakeJobs = mCustomer_vehicle_Array.get(0).getMake();
                    if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(0).getLicencePlateNo())) {
                        mVehicle_Info =mPrefsMgr.getString("event_title_lpn", " ")+" "+mCustomer_vehicle_Array.get(0).getLicencePlateNo();
                    }else{
                        mVehicle_Info =mPrefsMgr.getString("event_title_vin", " ")+" "+mCustomer_vehicle_Array.get(0).getVIN();
                    }
                }
                //added for last vehicle
                CustVehiclelist vehicle_list = new CustVehiclelist();
                // Appends a marker entry whose LicencePlateNo is "Testinglast". onMethodCallback
                // treats a tap on it as a request to add a vehicle, not as a selection.
                vehicle_list.LicencePlateNo = "Testinglast";
                mCustomer_vehicle_Array.add(vehicle_list);
                mVehicleListview.setAdapter(new Horil_Cust_vehi_list_Adapter(getActivity(), mCustomer_vehicle_Array, this, getActivity().getIntent()));
                // Restores the list scroll from the "pos" value saved with the vehicle choice.
                if(Constants.mList_hash !=null && Constants.mList_hash.size() >0 ){
                    if(!TextUtils.isEmpty(Constants.mList_hash.get(0).get("pos"))){
                        int mScrollPosition =Integer.parseInt(Constants.mList_hash.get(0).get("pos"));
                        mVehicleListview.scrollToPosition(mScrollPosition);
                    }

                }
            }else{//No vehicles yet, only the add-vehicle entry
                CustVehiclelist vehicle_list = new CustVehiclelist();
                vehicle_list.LicencePlateNo = "Testinglast";
                mCustomer_vehicle_Array.add(vehicle_list);
                mVehicleListview.setAdapter(new Horil_Cust_vehi_list_Adapter(getActivity(), mCustomer_vehicle_Array, this, getActivity().getIntent()));

            }
            if(Constants.Autoselect){
                // size() - 2 is the last real vehicle, because the marker is the last entry here.
                // For example, three vehicles plus the marker give a size of 4, so index 2 is
                // picked.
                mCustomer_vehicle_Sk = Integer.parseInt( mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).CustomerVehicleSK);
                Constants.mMakeJobs = mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).getMake();
                if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).getLicencePlateNo())) {
                    mVehicle_Info = mPrefsMgr.getString("event_title_lpn", " ")+" "+mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).getLicencePlateNo();
                }else{
                    mVehicle_Info = mPrefsMgr.getString("event_title_vin", " ")+" "+mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).getVIN();
                }


            }
            // A choice saved in mList_hash under "custvehsk", "make" and "vehicleinfo" overrides
            // the defaults above.
            if(Constants.mList_hash.size() >0){
                mCustomer_vehicle_Sk = Integer.parseInt( Constants.mList_hash.get(0).get("custvehsk"));
                Constants.mMakeJobs = Constants.mList_hash.get(0).get("make");
                mVehicle_Info =  Constants.mList_hash.get(0).get("vehicleinfo");
            }
        }
        // Flag value 2 picks the last real vehicle by the same size() - 2 index, and onResume
        // reloads the list when it sees this value.
        if(Constants.mAdd_vehicles_stat ==2){
            mCustomer_vehicle_Sk = Integer.parseInt( mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).getCustomerVehicleSK());
            Constants.mMakeJobs = mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).getMake();
            if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).getLicencePlateNo())) {
                mVehicle_Info =mPrefsMgr.getString("event_title_lpn", " ")+" "+mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).getLicencePlateNo();
            }else{
                mVehicle_Info =mPrefsMgr.getString("event_title_vin", " ")+" "+mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() -2).getVIN();
            }
        }

    }
    @Override
    public void onClick(View view) {
        // Routes taps on the rows. Each action checks its prerequisites in order and shows the
        // first message that fails: a shop before services, date, offers or booking; a vehicle
        // before services or booking; a picked date before offers or booking; and a time when
        // hours are shown.
        switch (view.getId()) {
            case R.id.chooseshop:
                // The shop of an existing appointment cannot be changed, so only a message is
                // shown.
                if (IsFromEditAppointment){//Edit Appointment Shop
                    Show_Toast(mPrefsMgr.getString("cant_change_shop", " "));
                }else{
                    String mPreferredLocation = LoginDetails.GetSingleLocation();
                    if (!TextUtils.isEmpty(mPreferredLocation)) {
                        // The shop picker opens only when GetSingleLocation is "0" and the first
                        // group has more than one shop. Otherwise the tap does nothing, since
                        // ListGroupdetails already selects a lone shop by itself.
                        if (mPreferredLocation.equalsIgnoreCase("0") && !mListGroup_Array.isEmpty() && (mListGroup_Array.get(0).getItems() !=null && mListGroup_Array.get(0).getItems().size() >1) ) {
                            Load_LocationDialog();
                        }
                    }
                }
                break;
            case R.id.selectservices:
                if (mCustomer_vehicle_Sk == 0) {
                    Show_Toast(mPrefsMgr.getString("Select_Vehicle", " "));
                } else {
                    if(TextUtils.isEmpty(mShopsk)){
                        Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                    }else{
                        Constants.mAppointment_Click=false; //Flag for Add Vehicle/Jobs/PackagesActivity
                        if (CommonCheck.isNetworkAvailable(getActivity())) {
                        // Work descriptions are cleared before MenuDetailsPage opens with ACTIVITY
                        // 11, so services are picked from scratch. onResume recounts them when the
                        // screen returns.
                        Services_Jobs_Packages.mWorkDescription.clear();
                        Bundle mBundle = new Bundle();
                        mBundle.putInt(Constants.ACTIVITY, 11);
                        Intent mIntent = new Intent(getActivity(),MenuDetailsPage.class);
                        mIntent.putExtras(mBundle);
                        getActivity().startActivity(mIntent);
                    } else {
                        Show_Toast(mPrefsMgr.getString("verifyint", " "));
                    }
                    }

                }

                break;
            case R.id.selecteddate:
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    if(TextUtils.isEmpty(mShopsk)){
                        Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                    }else{
                        mDialog_Calender.show();
                    }

                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
                break;
            case R.id.promocodeoption:
                // A date row still showing the "Select_Date" label means no date was picked.
                // Offers depend on the date, so the request is refused.
                String mDate =  mChoose_Date.getText().toString();
                if(TextUtils.isEmpty(mShopsk)){
                    Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                }else{
                    if (mDate.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", " "))) {
                        Show_Toast(mPrefsMgr.getString("invalidates", " "));
                    } else {
                        Load_offerDetails(mDate);
                    }
                }
                break;
            case R.id.bookappointment:
                //Book Appointment
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    String BookAppointmentDate = mChoose_Date.getText().toString();
                    String aAdditional_notesVal = mAdditionalNotes_Edittext.getText().toString();
                    String aOdometerdVal = mOdometer_Edittext.getText().toString();
                    // The spinner's current item overrides mSelected_Time. In edit mode that is
                    // the stored time that Load_Hours appended and selected.
                    if (mAppointmentTime_Spinner != null && mAppointmentTime_Spinner.getSelectedItem() != null) {
                        mSelected_Time = mAppointmentTime_Spinner.getSelectedItem().toString();
                    }
                    // Both branches check the shop, vehicle and date the same way. Only this one
                    // also requires a time, and when hours are hidden just the date is sent.
                    if(IsHoursShown) {//With Time
                        if(TextUtils.isEmpty(mShopsk)){
                            Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                        }else{
                            // A missing time fails when mSelected_Time is null or is still the
                            // localized "Time" label at spinner index 0.
                            if (mCustomer_vehicle_Sk == 0) {
                                Show_Toast(mPrefsMgr.getString("Select_Vehicle", " "));
                            } else if (BookAppointmentDate.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", " "))) {
                                Show_Toast(mPrefsMgr.getString("invalidates", " "));

                            } else if (mSelected_Time == null || mSelected_Time.equalsIgnoreCase(mPrefsMgr.getString("Time", " "))) {
                                Show_Toast(mPrefsMgr.getString("Select_time", " "));
                            } else {
                                // Edit versus new booking is read again from the intent extra, so
                                // the same appointment id is updated as long as that extra stays
                                // true.
                                boolean aEdit_status = getActivity().getIntent().getExtras().getBoolean("editappoint");
                                if (aEdit_status) {
                                    Modify_Book_Appointment(BookAppointmentDate, mSelected_Time, aAdditional_notesVal,aOdometerdVal);
                                } else {
                                    Book_Appointment_API(BookAppointmentDate, mSelected_Time, aAdditional_notesVal,aOdometerdVal);
                                }
                            }

                        }

                    }else{//Without Time
                        if(TextUtils.isEmpty(mShopsk)){
                            Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                        }else{
                            //Hours is not Shown To Customer
                            if (mCustomer_vehicle_Sk == 0) {
                                Show_Toast(mPrefsMgr.getString("Select_Vehicle", " "));
                            } else if (BookAppointmentDate.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", " "))) {
                                Show_Toast(mPrefsMgr.getString("invalidates", " "));

                            } else {
                                boolean aEdit_status = getActivity().getIntent().getExtras().getBoolean("editappoint");
                                if (aEdit_status) {
                                    Modify_Book_Appointment(BookAppointmentDate, mSelected_Time, aAdditional_notesVal,aOdometerdVal);
                                } else {
                                    Book_Appointment_API(BookAppointmentDate, mSelected_Time, aAdditional_notesVal,aOdometerdVal);
                                }
                            }

                        }
                    }
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
                break;
        }
    }
    /**
     * Fetches offers for the shop and date into Constants.offerList, then opens OfferCode on any
     * HTTP 200, even with no offers. In that case the promo row hint reads "No_offers_available".
     * Any exception thrown while building the request is swallowed.
     */
    private void Load_offerDetails(String mDate) {
        try {
            mProgress.show();
            Apply_Offer_Request offer_request = new Apply_Offer_Request();
            offer_request.setDate(mDate);
            offer_request.setShopSK(mShopsk);
            offer_request.setNeedLangaugeLabel("Y");
            offer_request.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
            CommonCheck.GetServicesUpgrade().getOffer(offer_request).enqueue(new Callback<Offer_Response>() {
                @Override
                public void onResponse(Call<Offer_Response> call, Response<Offer_Response> response) {
                    if (response.code() == 200) {
                        Offer_Response offerResponse = response.body();
                        // The shared offer list is cleared first, so offers from another shop or
                        // date never stay on.
                        Constants.offerList.clear();
                        if (offerResponse != null) {
                            if (!TextUtils.isEmpty(offerResponse.getServerMsg().getMsg())) {
                                if (offerResponse.getOffersList().size() > 0) {
                                    mPromocode.setHint(mPrefsMgr.getString("Apply_Offer", " "));
                                    Constants.offerList.clear();
                                    Constants.offerList.addAll(offerResponse.getOffersList());

                                } else {
                                    mPromocode.setHint(mPrefsMgr.getString("No_offers_available", " "));
                                }
                            } else {
                                mPromocode.setHint(mPrefsMgr.getString("No_offers_available", " "));
                            }
                        } else {
                            mPromocode.setHint(mPrefsMgr.getString("No_offers_available", " "));

                        }
                        mProgress.dismiss();
                        Intent intent = new Intent(getActivity(), OfferCode.class);
                        startActivity(intent);
                    } else {
                        mProgress.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<Offer_Response> call, Throwable t) {
                    mProgress.dismiss();
                    Toast.makeText(getActivity(), mPrefsMgr.getString("validationfailed", " "), Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception aa) {

        }
    }
    /**
     * Updates appointment mAppointment_Id with the same fields as Book_Appointment_API plus the
     * appointment id. When hours are shown, the finish time comes from CommonCheck.getFinishedTime
     * on "date time"; otherwise it equals the date. Only work descriptions still marked selected
     * are sent, so the list can be empty. The mSelected_Time parameter hides the field of the same
     * name inside this method.
     */
    private void Modify_Book_Appointment(String aAppointmentDate, String mSelected_Time, String aAdditional_notesVal,String aOdometerdVal) {
        mProgress.show();
        String aFinishedDate;
        if(IsHoursShown){
            aFinishedDate=aAppointmentDate+" "+mSelected_Time;
            aFinishedDate =CommonCheck.getFinishedTime(aFinishedDate);
        }else{
            aFinishedDate=aAppointmentDate;
        }
        List<WorkdescriptionInput> lists_Work = new ArrayList<>();
        for (int P = 0; P < Services_Jobs_Packages.mWorkDescription.size(); P++) {
            if (Services_Jobs_Packages.mWorkDescription.get(P).isSelceted()) {
                WorkdescriptionInput workDescription_ = new WorkdescriptionInput();
                workDescription_.setId(Services_Jobs_Packages.mWorkDescription.get(P).getId());
                workDescription_.setDescription(Services_Jobs_Packages.mWorkDescription.get(P).getName());
                workDescription_.setJobType((Services_Jobs_Packages.mWorkDescription.get(P).getJobType()));
                lists_Work.add(workDescription_);
            }
        }
        // Booking is disabled until a response arrives, to block double submits. Each callback
        // path below turns it back on.
        mBookAppointment.setClickable(false);
        // An empty odometer is sent as "0", which the edit flow reads back as no reading.
        if (TextUtils.isEmpty(aOdometerdVal)) {
            aOdometerdVal ="0";
        }
        Modify_BookInput_model book_input = new Modify_BookInput_model();
        // mShopsk must be numeric here. onClick has already refused an empty value before this
        // method is called.
        book_input.setShopSK(Integer.parseInt(mShopsk));
        book_input.setComments(aAdditional_notesVal);
        book_input.setCustomerSK(LoginDetails.getCUSTOMERSK());
        book_input.setFinishDateTime(aFinishedDate);
        book_input.setVehicleSK(mCustomer_vehicle_Sk);
        if(IsHoursShown) {
            book_input.setDateTime(aAppointmentDate+" "+mSelected_Time);
        }else{
            book_input.setDateTime(aAppointmentDate);
        }
        book_input.setWorkdescription(lists_Work);
        book_input.setAppointmentID(mAppointment_Id);
        book_input.setOdometerReading(aOdometerdVal);
        book_input.setNeedLangaugeLabel("Y");
        book_input.setRecID(mRcId);
        book_input.setReceiverCode(mRcCode);
        book_input.setReceivingName(mReceiverName);
        book_input.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        // An empty Constants.offersk is sent as null, so the booking carries no offer.
        if(TextUtils.isEmpty(Constants.offersk)){
            book_input.setOfferSK(null);
        }else{
            book_input.setOfferSK(Constants.offersk);
        }

        CommonCheck.GetServicesUpgrade().Modify_Appointment(book_input).enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                // Server message "Already" shows its display text. "SUCCESS" keeps the shop
                // address for the calendar event and, with hours shown, asks to add the event. Any
                // other message shows its display text. The book button is clickable again on
                // every path.
                if (response.code() == 200) {
                    Server_Message_Response book_appointment = response.body();
                    if (!TextUtils.isEmpty(book_appointment.getMsg())) {
                        if (book_appointment.getMsg().equalsIgnoreCase("Already")) {
                            // The server's display message is used as a preference key, so the
                            // toast shows the localized text stored under that key.
                            Show_Toast(mPrefsMgr.getString(book_appointment.getDisplayMsg(), " "));
                            mBookAppointment.setClickable(true);
                        } else if (book_appointment.getMsg().equalsIgnoreCase("SUCCESS")) {
                            mShopAddressLocation = book_appointment.getShopAddress();
                            Constants.mAppointment_Click =false;
                            //Add Event to Calender If Show Time==1
                            if(IsHoursShown) {
                                setAlertDialog(aAdditional_notesVal);
                            }
                            mBookAppointment.setClickable(true);
                        } else {
                            Show_Toast(mPrefsMgr.getString(book_appointment.getDisplayMsg(), " "));
                        }
                    }
                    mBookAppointment.setClickable(true);
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                    mBookAppointment.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                mProgress.dismiss();
                mBookAppointment.setClickable(true);
            }
        });

    }
    /**
     * Creates a new appointment with the same request as Modify_Book_Appointment, minus an
     * appointment id. Dates without a time are sent when hours are hidden, and selected work
     * descriptions are rebuilt from Services_Jobs_Packages.mWorkDescription the same way.
     */
    private void Book_Appointment_API(String aAppointmentDate, String mSelected_Time, String aAdditional_notes,String aOdometerdVal) {
        String aFinishedDate;
        mProgress.show();
        if(IsHoursShown){
            aFinishedDate=aAppointmentDate+" "+mSelected_Time;
            aFinishedDate =CommonCheck.getFinishedTime(aFinishedDate);
        }else{
            aFinishedDate=aAppointmentDate;
        }

        List<WorkdescriptionInput> lists_Work = new ArrayList<>();
        for (int P = 0; P < Services_Jobs_Packages.mWorkDescription.size(); P++) {
            if (Services_Jobs_Packages.mWorkDescription.get(P).isSelceted()) {
                WorkdescriptionInput workDescription_ = new WorkdescriptionInput();
                workDescription_.setId(Services_Jobs_Packages.mWorkDescription.get(P).getId());
                workDescription_.setDescription(Services_Jobs_Packages.mWorkDescription.get(P).getName());
                workDescription_.setJobType((Services_Jobs_Packages.mWorkDescription.get(P).getJobType()));
                lists_Work.add(workDescription_);
            }
        }
        mBookAppointment.setClickable(false);
        if (TextUtils.isEmpty(aOdometerdVal)) {
            aOdometerdVal = "0";
        }
        bookInputModel book_input = new bookInputModel();
        book_input.setShopSK(Integer.parseInt(mShopsk));
        book_input.setComments(aAdditional_notes);
        book_input.setCustomerSK(LoginDetails.getCUSTOMERSK());
        if(IsHoursShown) {
            book_input.setDateTime(aAppointmentDate+" "+mSelected_Time);
        }else{
            book_input.setDateTime(aAppointmentDate);
        }
        book_input.setVehicleSK(mCustomer_vehicle_Sk);
        book_input.setFinishDateTime(aFinishedDate);
        book_input.setWorkdescription(lists_Work);
        book_input.setOdometerReading(aOdometerdVal);
        book_input.setNeedLangaugeLabel("Y");
        book_input.setRecID(mRcId);
        book_input.setReceiverCode(mRcCode);
        book_input.setReceivingName(mReceiverName);
        book_input.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        if(TextUtils.isEmpty(Constants.offersk)){
            book_input.setOfferSK(null);
        }else{
            book_input.setOfferSK(Constants.offersk);
        }
        CommonCheck.GetServicesUpgrade().book(book_input).enqueue(new Callback<BookResponse>() {
            @Override
            public void onResponse(Call<BookResponse> call, Response<BookResponse> response) {
                if (response.code() == 200) {
                    // The button is enabled again as soon as HTTP 200 arrives, before the body is
                    // read. A null body shows "validationfailed".
                    mBookAppointment.setClickable(true);
                    BookResponse book_appointment = response.body();
                    if (book_appointment != null ) {
                        if(!TextUtils.isEmpty(book_appointment.getServerMsg().getMsg())){
                            if (book_appointment.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                // On success, the response's preferred location is saved to the
                                // "PreferredLocation" preference, or "" when it is empty, before
                                // the calendar prompt.
                                if(!TextUtils.isEmpty(book_appointment.getPreferredLocation())){
                                    mPrefsMgr.setString("PreferredLocation",book_appointment.getPreferredLocation());
                                }else{
                                    mPrefsMgr.setString("PreferredLocation","");
                                }
                                Constants.mAppointment_Click =false;
                                mShopAddressLocation =book_appointment.getShopAddress();
                                if(IsHoursShown) {
                                    setAlertDialog(aAdditional_notes);
                                }
                            }else if(book_appointment.getServerMsg().getMsg().equalsIgnoreCase("Already")){
                                Show_Toast(mPrefsMgr.getString(book_appointment.getServerMsg().getDisplayMsg(), " "));
                            } else {
                                Show_Toast(mPrefsMgr.getString(book_appointment.getServerMsg().getDisplayMsg(), " "));
                            }
                        }



                    } else {
                        Show_Toast(mPrefsMgr.getString("validationfailed", " "));

                    }
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                    mBookAppointment.setClickable(true);
                }

            }
            @Override
            public void onFailure(Call<BookResponse> call, Throwable t) {
                mProgress.dismiss();
                mBookAppointment.setClickable(true);
            }
        });

    }
    /**
     * Asks whether to add the booking to the device calendar. Yes goes to Add_Events and No closes
     * the activity, so this screen ends either way.
     */
    private void setAlertDialog(String aAdditional_notes) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mPrefsMgr.getString("event_confirmation", " "))
                .setPositiveButton(mPrefsMgr.getString("yes", " "), (dialog, which) -> Add_Events(aAdditional_notes))
                .setNegativeButton(mPrefsMgr.getString("no", " "), (dialog, which) -> { dialog.dismiss(); getActivity().finish(); });
        AlertDialog dialog_confirmation = builder.create();
        dialog_confirmation.show();
    }
    /**
     * Opens the calendar app's insert screen filled in with the booking, then finishes the
     * activity. The start is mSelected_Date plus mSelected_Time parsed with "And_DateTimeFormat",
     * and both must match that pattern for the parse to succeed. The end is the start plus one
     * hour, so a 10:00 booking ends at 11:00.
     */
    public void Add_Events(String addtionalNotes) {
        CommonCheck.getFinishedTimeNew(mSelected_Date+" "+mSelected_Time, mPrefsMgr.getString("And_DateTimeFormat", ""));
        final SimpleDateFormat mSdf = new SimpleDateFormat(mPrefsMgr.getString("And_DateTimeFormat", ""));//date-time format from preference manager
        String aStartDate = mSelected_Date + " " + mSelected_Time;//create the selecteddate from calender
        if (!TextUtils.isEmpty(mSelected_Time)) {
            // The AM or PM marker is removed only after the start is taken with it, so that
            // "And_DateTimeFormat" reads an afternoon time as such.
            if (mSelected_Time.contains("AM")) {
                mSelected_Time = mSelected_Time.replace("AM", "").trim();
            } else if (mSelected_Time.contains("PM")) {
                mSelected_Time = mSelected_Time.replace("PM", "").trim();
            }
        }
        Calendar calendar = null;
        Date starttime = null;
        Date endtime = null;

        try {
            starttime = new SimpleDateFormat(mPrefsMgr.getString("And_DateTimeFormat", "")).parse(aStartDate);
            calendar = Calendar.getInstance();
            calendar.setTime(starttime);
            // Calendar.add carries over into the next day, so a 23:30 start gives an end of 00:30
            // the following day.
            calendar.add(Calendar.HOUR, 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endtime = mSdf.parse(aStartDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        long startTimeMillis = endtime.getTime();
        long endTimeMillis = calendar.getTime().getTime();
        // ACTION_INSERT on Events.CONTENT_URI hands the event to the calendar app for the user to
        // confirm. The title is the vehicle info, the description is the notes, and the location
        // is the shop address.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI);

        intent.setType("vnd.android.cursor.item/event");
        Calendar startTime = Calendar.getInstance();
        final long startMillis = startTime.getTimeInMillis();
        final long endMillis = startTime.getTimeInMillis();
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTimeMillis);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeMillis);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        intent.putExtra(CalendarContract.Events.TITLE, mVehicle_Info);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, addtionalNotes);
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, mShopAddressLocation);
        // The calendar event is inserted as a single occurrence.
        intent.putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY;COUNT=1");
        startActivity(intent);
        getActivity().finish();
    }
    /**
     * Shows every shop in mListChild_Array in a dialog headed by the first group's name and logo.
     * The logo loads through Glide only when its URL is set. A tap returns through
     * onMethodCallback_Shops, which closes mBuilder_child.
     */
    private void Load_LocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.shoplistuser, null);
        ImageView mBranch_logo = (ImageView) view.findViewById(R.id.branchlogo);
        TextView mParentShopName = (TextView) view.findViewById(R.id.branchname);
        if (!mListGroup_Array.isEmpty()) {
            if (mListGroup_Array.size() > 0) {
                if (!mListGroup_Array.get(0).getName().isEmpty()) {
                     mParentShopName.setText(mListGroup_Array.get(0).getName());
                    if (!TextUtils.isEmpty(mListGroup_Array.get(0).getLogo())) {
                        Glide.with(getActivity()).load(mListGroup_Array.get(0).getLogo()).into(mBranch_logo);
                    }
                }
            }
        }
        RecyclerView shop_branch = (RecyclerView) view.findViewById(R.id.recyclerviewshop);
        shop_branch.setHasFixedSize(true);
        shop_branch.setItemViewCacheSize(20);
        shop_branch.setDrawingCacheEnabled(true);
        shop_branch.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        shop_branch.setLayoutManager(new LinearLayoutManager(getActivity()));
        shop_branch.setAdapter(new Shoplist_view_adapter(getActivity(),mListChild_Array, this));
        builder.setView(view);
        mBuilder_child = builder.create();
        mBuilder_child.show();
    }
    //Read and Write Permission
    private void myRequestWRITECALENDAR() {
        // Below API 23, calendar access is granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // only for Marshmallow and newer versions
            return;
        }

        // Requests the permission only when it is not granted and no rationale is due; when a
        // rationale is due, nothing happens. Request code 0 is shared with the read request, and
        // this class does not override the permission result callback.
        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), WRITE_CALENDAR)) {

            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_CALENDAR},
                        0);
            }
        }
    }
    private void myRequestREADCALENDAR() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // only for Marshmallow and newer versions
            return;
        }

        // Same check as the write request, for READ_CALENDAR, with the same request code 0.
        if (ContextCompat.checkSelfPermission(getActivity(), READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), READ_CALENDAR)) {

            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{READ_CALENDAR},
                        0);
            }
        }
    }
    //On Click For Vehicle List
    @Override
    public void onMethodCallback(int po) {
        // Handles a tap on vehicle card po. The vehicle spec statics and the saved choice in
        // mList_hash are reset first. A tap on the "Testinglast" entry opens Add_Vehicle in add
        // mode and sets mAdd_vehicles_stat to 1. A real vehicle becomes active only when the list
        // has more than one entry, with the plate preferred over the VIN for the event title.
        Vehicle_Specs.mYearPref = null;
        Vehicle_Specs.mMakePref = null;
        Vehicle_Specs.mModelPref = null;
        Vehicle_Specs.mTrimpref = null;
        Vehicle_Specs.mVehicleSK=0;
        Constants.mList_hash.clear();
        if (mCustomer_vehicle_Array.size() == 1) {
            if (mCustomer_vehicle_Array.get(po).getLicencePlateNo().equalsIgnoreCase("Testinglast")) {
                Constants.Autoselect=false;
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    Constants.mAdd_vehicles_stat =1;
                    Bundle bun = new Bundle();
                    bun.putBoolean("edit", false);
                    Intent intent = new Intent(getActivity(), Add_Vehicle.class);
                    intent.putExtras(bun);
                    startActivity(intent);
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
            }
        } else if (mCustomer_vehicle_Array.size() > 1) {
            if (mCustomer_vehicle_Array.get(po).getLicencePlateNo().equalsIgnoreCase("Testinglast")) {
                Constants.Autoselect=false;
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    Constants.mAdd_vehicles_stat =1;
                    Bundle bun = new Bundle();
                    bun.putBoolean("edit", false);
                    Intent intent = new Intent(getActivity(), Add_Vehicle.class);
                    intent.putExtras(bun);
                    startActivity(intent);
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
            } else {
                 Constants.mMakeJobs =mCustomer_vehicle_Array.get(po).getMake();
                 mCustomer_vehicle_Sk = Integer.parseInt( mCustomer_vehicle_Array.get(po).getCustomerVehicleSK());
                if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(po).getLicencePlateNo())) {
                    mVehicle_Info =mPrefsMgr.getString("event_title_lpn", " ")+" "+mCustomer_vehicle_Array.get(po).getLicencePlateNo();
                }else{
                    mVehicle_Info =mPrefsMgr.getString("event_title_vin", " ")+" "+mCustomer_vehicle_Array.get(po).getVIN();
                }
            }

        }

    }
    private void Show_Toast(String aMessage) {
        Toast.makeText(getActivity(),aMessage,Toast.LENGTH_SHORT).show();
    }
    //API For Shops Branch
    public ArrayList<Group> ListGroupdetails() {
        // Fetches all shops for the customer and builds one Group named after the first shop's
        // parent, with every shop as a Child. The returned list is empty when this returns and is
        // filled later inside the callback; mListGroup_Array holds that same object. When exactly
        // one shop exists, it is selected automatically.
        mProgress.show();
        ArrayList<Group> list = new ArrayList<>();
        ArrayList<Child> ch_list = new ArrayList<>();
        CommonCheck.GetServicesUpgrade().mGet_All_Shops(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()), "Y", String.valueOf(LoginDetails.getCUSTOMERSK()), null).enqueue(new Callback<Shopbranch>() {
            @Override
            public void onResponse(Call<Shopbranch> call, Response<Shopbranch> response) {
                if (response.code() == 200) {
                    Shopbranch customer_branch = response.body();

                    if (customer_branch != null && !TextUtils.isEmpty(customer_branch.ServerMsg.Msg)) {
                        if (customer_branch.ServerMsg.Msg.equalsIgnoreCase("Success")) {
                            ArrayList<String> Parent_shop_name = new ArrayList<>();
                            ArrayList<String> Parent_shop_logo = new ArrayList<>();
                            ArrayList<String> Child_Name = new ArrayList<>();
                            ArrayList<String> Chid_logo = new ArrayList<>();
                            ArrayList<String> Chid_address = new ArrayList<>();
                            ArrayList<String> Chid_ShopSK = new ArrayList<>();
                            ArrayList<String> Chid_ShowOdometer = new ArrayList<>();
                            ArrayList<String> Chid_ShowOffer = new ArrayList<>();
                            ArrayList<String> Chid_Day = new ArrayList<>();
                            ArrayList<String> Chid_PreferredLocation= new ArrayList<>();
                            // Only index 0 supplies the parent name and logo, while every index, 0
                            // included, becomes a child shop because a >= 0 always holds.
                            for (int a = 0; a < customer_branch.ShopAndBranchList.size(); a++) {
                                if (a == 0) {
                                    Parent_shop_name.add(customer_branch.ShopAndBranchList.get(a).ParentShopName);
                                    Parent_shop_logo.add(customer_branch.ShopAndBranchList.get(a).Logo);
                                }
                                if (a >= 0) {
                                    Child_Name.add(customer_branch.ShopAndBranchList.get(a).ShopName);
                                    Chid_logo.add(customer_branch.ShopAndBranchList.get(a).Logo);
                                    Chid_address.add(customer_branch.ShopAndBranchList.get(a).Address);
                                    Chid_ShopSK.add(customer_branch.ShopAndBranchList.get(a).ShopSK);
                                    Chid_ShowOdometer.add(customer_branch.ShopAndBranchList.get(a).ShowOdometer);
                                    Chid_ShowOffer.add(customer_branch.ShopAndBranchList.get(a).ShowOffer);
                                    Chid_Day.add(customer_branch.ShopAndBranchList.get(a).Day);
                                    Chid_PreferredLocation.add(customer_branch.ShopAndBranchList.get(a).IsPreferredLocation);
                                }
                            }
                            Group group = null;
                            // The parent lists hold at most one entry, so at most one Group is
                            // built.
                            for (int i = 0; i < Parent_shop_name.size(); i++) {
                                group = new Group();
                                group.setName(Parent_shop_name.get(i));
                                group.setLogo(Parent_shop_logo.get(i));
                            }
                            for (int j = 0; j < Child_Name.size(); j++) {
                                Child ch = new Child();
                                ch.setName(Child_Name.get(j));
                                ch.setImage(Chid_logo.get(j));
                                ch.setAddress(Chid_address.get(j));
                                ch.setShopSK(Chid_ShopSK.get(j));
                                ch.setShowOdometer(Chid_ShowOdometer.get(j));
                                ch.setShowOffer(Chid_ShowOffer.get(j));
                                ch.setDay(Chid_Day.get(j));
                                ch.setIsPreferredLocation(Chid_PreferredLocation.get(j));
                                ch_list.add(ch);
                            }
                            if (group != null) {
                                group.setItems(ch_list);
                            }
                            list.add(group);
                            // mListChild_Array now refers to the new child list, which the shop
                            // dialog and onMethodCallback_Shops index by position.
                            mListChild_Array.clear();
                            mListChild_Array=ch_list;
                           String mPreferredLocation = LoginDetails.GetSingleLocation();
                            if (!TextUtils.isEmpty(mPreferredLocation)) {
                                // Both branches act the same. With "1" or any other non-empty
                                // value, a lone shop is chosen: the arrow is removed, the calendar
                                // is rebuilt, dates are fetched, advisor and time are cleared, and
                                // that shop's switches are applied. An empty GetSingleLocation
                                // skips this.
                                if (mPreferredLocation.equalsIgnoreCase("1")) {
                                    if(list.get(0).getItems().size()==1){
                                        mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                        mChoose_Shop.setText(list.get(0).getItems().get(0).getName());
                                        mShopsk=list.get(0).getItems().get(0).getShopSK();
                                        Show_CalenderPicker();
                                        GetApoinmentDates(mShopsk);
                                        ClearTimeAdvisor();
                                        Show_DynamicViews(list.get(0).getItems().get(0).getShowOdometer(),list.get(0).getItems().get(0).getShowOffer(),list.get(0).getItems().get(0).getShowTime(),list.get(0).getItems().get(0).getShowComment());
                                    }
                                }else{
                                    if(list.get(0).getItems().size()==1) {
                                        mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                        mChoose_Shop.setText(list.get(0).getItems().get(0).getName());
                                        mShopsk=list.get(0).getItems().get(0).getShopSK();
                                        Show_CalenderPicker();
                                        GetApoinmentDates(mShopsk);
                                        ClearTimeAdvisor();
                                        Show_DynamicViews(list.get(0).getItems().get(0).getShowOdometer(),list.get(0).getItems().get(0).getShowOffer(),list.get(0).getItems().get(0).getShowTime(),list.get(0).getItems().get(0).getShowComment());

                                    }

                                }
                            }

                        }
                    }
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();

                }

            }

            @Override
            public void onFailure(Call<Shopbranch> call, Throwable t) {
                mProgress.dismiss();

            }
        });
        return list;

    }
    @Override
    public void onMethodCallback_Shops(int po) {
        // Applies the shop picked in the dialog. It resets the services and date labels and
        // rebuilds the calendar with the shop's start day. It then fetches that shop's dates,
        // clears advisor, time, checked jobs and promo code, and applies the shop's show switches.
        // A shop whose IsPreferredLocation is "0" triggers the preferred-location notice.
        if (mBuilder_child.isShowing()) {
            mBuilder_child.dismiss();
        }
        mShopsk=mListChild_Array.get(po).getShopSK();
        mStart_Day = mListChild_Array.get(po).getDay();
        mChoose_Shop.setText(mListChild_Array.get(po).getName());
        mChoose_Services.setText(mPrefsMgr.getString("Select_Services", " "));
        mChoose_Date.setText(mPrefsMgr.getString("Select_Date", " "));
        Show_CalenderPicker();//Load Calender for the selected shop
        GetApoinmentDates(mShopsk);//Need to Highlight the Color
        ClearTimeAdvisor();//Clear the TimeSlot,Advisor,selected services and Promocode
        //Set The Dynamic Views(Odometer,Offer,Hours) and Comment to the Views
        Show_DynamicViews(mListChild_Array.get(po).getShowOdometer(),mListChild_Array.get(po).getShowOffer(),mListChild_Array.get(po).getShowTime(),mListChild_Array.get(po).getShowComment());
        if(mListChild_Array.get(po).getIsPreferredLocation().equalsIgnoreCase("0")){
            SetPreferredLocation(mListChild_Array.get(po).getName());
        }

    }
    public  void SetPreferredLocation(String mLocationName) {
        // Shows an information dialog with the "set_as_preferred_location" label, its "$$$$"
        // replaced by the shop name. OK only closes the dialog, and nothing is saved here.
        final Dialog mPreferred_loc_dialog = new Dialog(getActivity());
        mPreferred_loc_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPreferred_loc_dialog.setContentView(R.layout.layoutpreferred);
        String set_preferred_location = mPrefsMgr.getString("set_as_preferred_location", " ").replace("$$$$",mLocationName);
        TextView yes = (TextView) mPreferred_loc_dialog.findViewById(R.id.yes);
        TextView mPreferredLoc = (TextView) mPreferred_loc_dialog.findViewById(R.id.titleheader);
        mPreferredLoc.setText(set_preferred_location);
        yes.setText(mPrefsMgr.getString("Ok", " "));
        yes.setOnClickListener(v -> mPreferred_loc_dialog.dismiss());
        mPreferred_loc_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPreferred_loc_dialog.show();
    }

    @Override
    public void onResume() {
        // Runs when returning from other screens. It dismisses any leftover progress, shows the
        // promo code picked elsewhere, recounts the selected services, and reloads vehicles after
        // one was added.
        super.onResume();
        mProgress.dismiss();
        if (!TextUtils.isEmpty(Constants.promocode)) {
            mPromocode.setText(Constants.promocode);
        }
        if (!Constants.mEdit_Appointment){//CreateNewAppointment
            if( Services_Jobs_Packages.mJobPac_Click){
                // Counts the entries marked selected. For example, three work descriptions with
                // two selected show "2 " followed by the "Service_sel_label" text, and zero shows
                // the "Select_Services" label.
                int work=0;
                for( int we=0;we< Services_Jobs_Packages.mWorkDescription.size();we++){
                    if( Services_Jobs_Packages.mWorkDescription.get(we).isSelceted()){
                        work=work+1;
                    }
                }
                if(work >0 ){
                    mChoose_Services.setText(work+" "+mPrefsMgr.getString("Service_sel_label", " "));
                }else{
                    mChoose_Services.setText(mPrefsMgr.getString("Select_Services", " "));
                }
            }
        }else{  //Edit Appointment
            if(Constants.mResume_Appointment){ //Cancel Button is not Clicked
                if( Services_Jobs_Packages.mJobPac_Click){
                    int work=0;
                    for( int we=0;we< Services_Jobs_Packages.mWorkDescription.size();we++){
                        if( Services_Jobs_Packages.mWorkDescription.get(we).isSelceted()){
                            work=work+1;
                        }
                    }
                    if(work >0 ){
                        mChoose_Services.setText(work+" "+mPrefsMgr.getString("Service_sel_label", " "));
                    }else{
                        mChoose_Services.setText(mPrefsMgr.getString("Select_Services", " "));
                    }
                }
            }
        }

        // The array is cleared before refetching because Get_Customer_vehicles appends to it.
        if(Constants.mAdd_vehicles_stat ==2){
            mCustomer_vehicle_Array.clear();
            GetCustomerVehicles();

        }

    }
    private void GetServiceAdvisor_List(String selectedDateval, String mShopSK,boolean aEdit_Apoointment) {
        // Loads advisors and their hours for a shop and date. On "Success" it stores the response
        // for Load_Hours and fills the spinner with a "select_advisor" entry at index 0 whose
        // RecId is "-1". In edit mode it preselects the stored advisor and time.
        mProgress.show();
        AppointmentAdvisor_Request appointmentAdvisor_ = new AppointmentAdvisor_Request();
        appointmentAdvisor_.setSelectedDate(selectedDateval);
        appointmentAdvisor_.setShopSK(mShopSK);
        appointmentAdvisor_.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        CommonCheck.GetServicesUpgrade().GetAppointmentAdvisors(appointmentAdvisor_).enqueue(new Callback<AppointmentAdvisor_Response>() {
            @Override
            public void onResponse(Call<AppointmentAdvisor_Response> call, Response<AppointmentAdvisor_Response> response) {
                if (response.code() == 200) {
                    mProgress.dismiss();
                    AppointmentAdvisor_Response appointmentAdvisor = response.body();
                    if (appointmentAdvisor != null && !TextUtils.isEmpty(appointmentAdvisor.getServerMsg().getMsg()) ) {
                        if(appointmentAdvisor.getServerMsg().getMsg().equalsIgnoreCase("Success")){
                            // Promo row visibility follows OfferAvailable: "0" hides it, "1" shows
                            // it, and any other value leaves it as it was.
                            if(appointmentAdvisor.getOfferAvailable().equalsIgnoreCase("0")){
                                //No Offer Available
                                mPromocode.setVisibility(View.GONE);
                            }else if(appointmentAdvisor.getOfferAvailable().equalsIgnoreCase("1")){
                                //Offer Available
                                mPromocode.setVisibility(View.VISIBLE);
                            }
                            mAppointmentAdvisorModel=appointmentAdvisor;
                            if (appointmentAdvisor.getServiceAdvisor() != null) {
                                //First Assigning the Advisor list to Empty ArrayList
                                mServiceAdvisor_Array = appointmentAdvisor.getServiceAdvisor();
                                //Adding select Advisor at the Zeroth index
                                ServiceAdvisor serviceAdvisor = new ServiceAdvisor();
                                serviceAdvisor.setRecId("-1");
                                serviceAdvisor.setReceivingName(mPrefsMgr.getString("select_advisor", " "));
                                mServiceAdvisor_Array.add(0, serviceAdvisor);
                                //Adding all above into One List
                                if(mServiceAdvisor_Array !=null && mServiceAdvisor_Array.size() >0){
                                    mServiceAdvisor_Spinner.setAdapter(new ServiceAdvisor_Adapter(getActivity(), mServiceAdvisor_Array));}
                                if (aEdit_Apoointment) {//Edit Appointment is True
                                    if(!TextUtils.isEmpty(mRcId)){

                                        if(mRcId.equalsIgnoreCase("0")){
                                            // RecId "0" selects position 1, the first real
                                            // advisor, and loads that advisor's hours in edit mode
                                            // so the stored time is appended and selected.
                                            mServiceAdvisor_Spinner.setSelection(1, false);
                                            Load_Hours(1,mRcId,true);
                                        }else{
                                            //Falls back to the first entry when the advisor is not found
                                            int position = 0;
                                            // Finds the stored advisor by receiving name, ignoring
                                            // case. Without a match, position stays 0, the prompt
                                            // entry, and hours are loaded for index 0 of the
                                            // response's advisor list.
                                            for (int po = 0; po < mServiceAdvisor_Array.size(); po++) {
                                                if(!TextUtils.isEmpty(mServiceAdvisor_Array.get(po).getReceivingName())){
                                                    if (mServiceAdvisor_Array.get(po).getReceivingName().equalsIgnoreCase(mReceiverName)) {
                                                        position = po;
                                                        break;
                                                    }
                                                }


                                            }
                                            if(position !=-1){
                                                mServiceAdvisor_Spinner.setSelection(position, false);
                                                Load_Hours(position,mRcId,true);
                                            }
                                        }


                                    }



                                }
                            }
                            // The listener is attached only after a successful response, so
                            // advisor picks are handled only once mAppointmentAdvisorModel is set.
                            // The silent setSelection calls above run before it is attached.
                            mServiceAdvisor_Spinner.setOnItemSelectedListener(Add_Appointment_AdvisorFragment.this);
                        }

                    }
                } else {
                    mProgress.dismiss();

                }

            }

            @Override
            public void onFailure(Call<AppointmentAdvisor_Response> call, Throwable t) {
                mProgress.dismiss();

            }
        });

    }
    private void GetApoinmentDates(String aMshopSK) {
        // Fetches bookable dates from today for the shop and marks each on mCompactCalendarView:
        // green and added to mList_Date_Available when IsAvailable is "1", red otherwise. The view
        // must already exist, since Show_CalenderPicker builds it. A reply other than "Success"
        // leaves the earlier markers and list in place.
        mProgress.show();
        AppointmentAdvisor_Request appointmentAdvisor_ = new AppointmentAdvisor_Request();
        appointmentAdvisor_.setCurrentDate(CommonCheck.Currentdate(new Date()));
        appointmentAdvisor_.setShopSK(aMshopSK);
        CommonCheck.GetServicesUpgrade().GetAppointmentDates(appointmentAdvisor_).enqueue(new Callback<AppointmentDates_Response>() {
            @Override
            public void onResponse(Call<AppointmentDates_Response> call, Response<AppointmentDates_Response> response) {
                if (response.code() == 200) {
                    AppointmentDates_Response appointmentDate = response.body();
                    if (!TextUtils.isEmpty(appointmentDate.getServerMsg().getMsg())){
                        if (appointmentDate.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProgress.dismiss();
                            mList_Date_Available.clear();
                            if (appointmentDate.getAppointmentDates() != null) {
                                //First Assigning the Date list to Empty ArrayList
                                mList_Date_Available.clear();
                                //Clear the Remaining Dates Form List
                                mCompactCalendarView.removeAllEvents();

                                for (int dt = 0; dt < appointmentDate.getAppointmentDates().size(); dt++) {
                                    if (appointmentDate.getAppointmentDates().get(dt).getIsAvailable().equalsIgnoreCase("1")) {
                                        // The same ChangeCalendarformat text is stored and parsed
                                        // into the marker time with "And_DateFormat". onDayClick
                                        // formats that time back, so the lookup matches only if
                                        // ChangeCalendarformat produces the "And_DateFormat"
                                        // layout.
                                        mList_Date_Available.add(CommonCheck.ChangeCalendarformat(appointmentDate.getAppointmentDates().get(dt).getDate()));
                                        Event ev1 = new Event(Color.GREEN, getmilliseconds(CommonCheck.ChangeCalendarformat(appointmentDate.getAppointmentDates().get(dt).getDate())));
                                        mCompactCalendarView.addEvent(ev1);
                                        mCompactCalendarView.invalidate();
                                    } else {
                                        Event ev1 = new Event(Color.RED, getmilliseconds(CommonCheck.ChangeCalendarformat(appointmentDate.getAppointmentDates().get(dt).getDate())));
                                        mCompactCalendarView.addEvent(ev1);
                                        mCompactCalendarView.invalidate();
                                    }

                                }
                            }

                        } else {
                            mProgress.dismiss();

                        }

                    } else {
                        mProgress.dismiss();
                    }
                } else {
                    mProgress.dismiss();

                }
            }

            @Override
            public void onFailure(Call<AppointmentDates_Response> call, Throwable t) {
                mProgress.dismiss();

            }
        });

    }
    /**
     * Parses text in the "And_DateFormat" pattern into epoch milliseconds in the default time
     * zone. A parse failure returns 0.
     */
    private long getmilliseconds(String aStringDate) {
        long mGetmilliSeconds = 0;
        final SimpleDateFormat mSdf = new SimpleDateFormat(mPrefsMgr.getString("And_DateFormat", ""));
        Date d = null;
        try {
            d = mSdf.parse(aStringDate);
            mGetmilliSeconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mGetmilliSeconds;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Advisor position 0 is the prompt and is ignored; any other position copies that
        // advisor's ids and loads its hours. Time position 0 is the "Time" label and is ignored,
        // so mSelected_Time keeps its previous value.
        switch (parent.getId()) {
            case R.id.serviceadvisor:

                if(position !=0){
                    mRcId=mServiceAdvisor_Array.get(position).getRecId();
                    mRcCode=mServiceAdvisor_Array.get(position).getReceiverCode();
                    mReceiverName=mServiceAdvisor_Array.get(position).getReceivingName();
                    Load_Hours(position,mRcId,false);
                }
                break;
            case R.id.selecttime:
                if (position != 0) {
                    mSelected_Time = mAppointmentTime_Spinner.getSelectedItem().toString();
                }
                break;
            case R.id.promocodeoption:
                String BookAppointmentDate = mChoose_Date.getText().toString();
                if (BookAppointmentDate.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", " "))) {
                    Show_Toast(mPrefsMgr.getString("invalidates", " "));
                } else {
                    Intent intent = new Intent(getActivity(), OfferCode.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Fills the time spinner for the advisor at mPosition in the stored response, listing "Time"
     * first and then each hour with IsAvailable "1". For hours 09:00 (1), 10:00 (0) and 11:00 (1)
     * the list is [Time, 09:00, 11:00]. In edit mode the stored time, say 10:00, is appended and
     * selected at index 3. With no hours, edit mode shows only the stored time and new mode shows
     * an empty spinner.
     */
    private void Load_Hours(int mPosition,String aRecId,boolean edit_status){
        mList_Timing_Available.clear();
        if(mAppointmentAdvisorModel.getServiceAdvisor().get(mPosition).getHour()!=null){
            if(mAppointmentAdvisorModel.getServiceAdvisor().get(mPosition).getHour().size()>0){
                mList_Timing_Available.add(mPrefsMgr.getString("Time", " "));
                for(int hour=0;hour<mAppointmentAdvisorModel.getServiceAdvisor().get(mPosition).getHour().size();hour++){
                    if(!TextUtils.isEmpty(mAppointmentAdvisorModel.getServiceAdvisor().get(mPosition).getHour().get(hour).getIsAvailable())){
                        if(mAppointmentAdvisorModel.getServiceAdvisor().get(mPosition).getHour().get(hour).getIsAvailable().equalsIgnoreCase("1")){
                            mList_Timing_Available.add(mAppointmentAdvisorModel.getServiceAdvisor().get(mPosition).getHour().get(hour).getHour());
                        }
                    }

                }
                Time_Adapter mAdapter = new Time_Adapter(getActivity(), mList_Timing_Available);
                mAppointmentTime_Spinner.setAdapter(mAdapter);
                if(edit_status){
                    // The adapter is set again after appending, so the spinner shows the added
                    // entry before index size() - 1 is selected.
                    mList_Timing_Available.add(mSelected_Time);
                    mAppointmentTime_Spinner.setAdapter(mAdapter);
                    mAppointmentTime_Spinner.setSelection((mList_Timing_Available.size()-1), false);
                }

            }else{
                if(edit_status){
                    mList_Timing_Available.clear();
                    mList_Timing_Available.add(mSelected_Time);
                    Time_Adapter mAdapter = new Time_Adapter(getActivity(), mList_Timing_Available);
                    mAppointmentTime_Spinner.setAdapter(mAdapter);

                }else{
                    EmptyHoursAdapter();
                }//mList_Timing_Available empty
            }
        }else{
            if(edit_status){
                mList_Timing_Available.clear();
                mList_Timing_Available.add(mSelected_Time);
                Time_Adapter mAdapter = new Time_Adapter(getActivity(), mList_Timing_Available);
                mAppointmentTime_Spinner.setAdapter(mAdapter);

            }else{
                EmptyHoursAdapter();
            }
            //EmptyTimeArray
        }
    }
    //mDynamicSettings
    private void Show_DynamicViews(String aMShowOdometer,String aMShowOffer,String aMShowTime,String aMShowComment) {
        // Applies four shop switches: "0" hides the view, any other non-empty value shows it, and
        // empty or null hides it. The time switch also sets IsHoursShown, to false for "0" and
        // true for other non-empty values. An empty time switch hides the time row but leaves
        // IsHoursShown unchanged.
        if(!TextUtils.isEmpty(aMShowOdometer) ){
            if(aMShowOdometer.equalsIgnoreCase("0")){
                mOdometer_Edittext.setVisibility(View.GONE);
            }else{
                mOdometer_Edittext.setVisibility(View.VISIBLE);

            }
        }else{
            mOdometer_Edittext.setVisibility(View.GONE);

        }
        if(!TextUtils.isEmpty(aMShowOffer) ){
            if(aMShowOffer.equalsIgnoreCase("0")){
                //Offer is Hidden
                mPromocode.setVisibility(View.GONE);
            }else{
                //Offers is Shown;
                mPromocode.setVisibility(View.VISIBLE);
            }
        }else{
            mPromocode.setVisibility(View.GONE);
        }
//Show Hours
        if(!TextUtils.isEmpty(aMShowTime) ){
            if(aMShowTime.equalsIgnoreCase("0")){//IsHide=TRUE---hidetime
                mTimeLayout.setVisibility(View.GONE);
                IsHoursShown=false;
            }else{
                IsHoursShown=true;//IsHide=false---ShowTime;
                mTimeLayout.setVisibility(View.VISIBLE);
            }
        }else{
            mTimeLayout.setVisibility(View.GONE);
        }
        //Show Comment
        if(!TextUtils.isEmpty(aMShowComment) ){
            if(aMShowComment.equalsIgnoreCase("0")){
                mAdditionalNotes_Edittext.setVisibility(View.GONE);
            }else{
                mAdditionalNotes_Edittext.setVisibility(View.VISIBLE);

            }
        }else{
            mAdditionalNotes_Edittext.setVisibility(View.GONE);
        }

    }
    /**
     * Shows a time spinner with no entries at all, not even the "Time" label.
     */
    private void EmptyHoursAdapter() {
        mList_Timing_Available.clear();
        Time_Adapter mAdapter = new Time_Adapter(getActivity(), mList_Timing_Available);
        mAppointmentTime_Spinner.setAdapter(mAdapter);
    }
    /**
     * Resets choices tied to the previous shop: the advisor list, the hours, the checked jobs in
     * Constants.mChecked_Position, and Constants.promocode. Shop changes call it after the new
     * calendar and date request and before the new shop's switches are applied.
     */
    private void ClearTimeAdvisor() {
        mServiceAdvisor_Array.clear();
        mServiceAdvisor_Spinner.setAdapter(new ServiceAdvisor_Adapter(getActivity(), mServiceAdvisor_Array));
        mList_Timing_Available.clear();
        Time_Adapter mAdapter = new Time_Adapter(getActivity(), mList_Timing_Available);
        mAppointmentTime_Spinner.setAdapter(mAdapter);
        Constants.mChecked_Position.clear();
        Constants.promocode=null;
    }


}
