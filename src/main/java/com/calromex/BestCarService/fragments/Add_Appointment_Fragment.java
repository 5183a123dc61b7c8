/*
 * Runs the screen for booking a new service appointment or updating an existing one: the user
 * picks a vehicle, a shop branch, services, a date from a calendar dialog, a time, an offer, an
 * odometer value and notes, then submits. Retrofit callbacks fill the screen in the background
 * with the customer's vehicles, the shop branches, the open dates for the chosen shop and the free
 * hours for the chosen date. Much of the state is shared through static fields of Constants,
 * Services_Jobs_Packages and this class, which other screens set and this one reads in onResume
 * and in the callbacks. Show_CalenderPicker must run before GetApoinmentDates, because the dates
 * are added to the calendar view that it creates.
 */
package com.calromex.BestCarService.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import com.calromex.BestCarService.activity.Add_MarineVehicle;
import com.calromex.BestCarService.activity.Add_MotorVehicle;
import com.calromex.BestCarService.activity.Add_Vehicle;
import com.calromex.BestCarService.activity.Marine_Vehicle_Specs;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.OfferCode;
import com.calromex.BestCarService.activity.Services_Jobs_Packages;
import com.calromex.BestCarService.activity.Vehicle_Specs;
import com.calromex.BestCarService.adapters.Horil_Cust_vehi_list_Adapter;
import com.calromex.BestCarService.adapters.ServiceList_Adapter;
import com.calromex.BestCarService.adapters.Shoplist_view_adapter;
import com.calromex.BestCarService.adapters.Time_Adapter;
import com.calromex.BestCarService.inertfaces.ShopsClick;
import com.calromex.BestCarService.models.Apply_Offer_Request;
import com.calromex.BestCarService.models.AppointmentAdvisor_Request;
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
import com.calromex.BestCarService.models.ShopCustomOptions;
import com.calromex.BestCarService.models.Shopbranch;
import com.calromex.BestCarService.models.TimeModel;
import com.calromex.BestCarService.models.VehicleAppointmentList;
import com.calromex.BestCarService.models.WorkdescriptionInput;
import com.calromex.BestCarService.models.bookInputModel;
import com.calromex.BestCarService.models.timeInputModel;
import com.calromex.BestCarService.models.workDesc;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener, its own vehicle-row callback (Hori_Onclick) and its own
 * shop-row callback (ShopsClick), so the adapters it builds report taps back to onMethodCallback
 * and onMethodCallback_Shops.
 */
public class Add_Appointment_Fragment extends Fragment implements View.OnClickListener, Hori_Onclick, ShopsClick {

    private View mView;
    private TextView mChoose_Shop, mChoose_Services, mChoose_Date, mPromocode, mBookAppointment;
    private RelativeLayout mTimeLayout;
    private Spinner mAppointmentTime_Spinner;
    private TextView mCalendar_Heading;
    private CompactCalendarView mCompactCalendarView;
    private Dialog mDialog_Calender;
    private RecyclerView mVehicleListview, mServiceList;
    /**
     * Set to true only in edit mode. It blocks the shop picker and stops the branch-list callback
     * from replacing the appointment's own custom options.
     */
    private boolean IsFromEditAppointment = false;
    private VehicleAppointmentList mAppointmentModel;
    private AppProcessBar mAppProcessBar;
    private EditText mOdometer_Edittext, mAdditionalNotes_Edittext;
    private String mStart_Day;
    private String mShopAddressLocation;
    private String mRcId, mRcCode, mReceiverName;
    private boolean IsPromocode = false;
    private TextView mCancelAppointment;
    private String mAppointment_Id;
    /**
     * Zero means no vehicle has been chosen. The services picker and both booking paths refuse to
     * go on while it is 0, so any path that picks a vehicle must set it to a parsed
     * CustomerVehicleSK.
     */
    private int mCustomer_vehicle_Sk = 0;
    /**
     * In new-booking mode this list ends with a placeholder entry for adding a vehicle, so the
     * last real vehicle sits at index size() - 2. In edit mode the list is cut down to the
     * appointment's vehicle, with no placeholder.
     */
    private ArrayList<CustVehiclelist> mCustomer_vehicle_Array = new ArrayList<>();
    /**
     * Dates the shop reports as available, as strings from CommonCheck.ChangeCalendarformat.
     * onDayClick accepts a tapped day only if its And_DateFormat string is in this list, so the
     * two formats must produce the same text.
     */
    private ArrayList<String> mList_Date_Available = new ArrayList<>();
    /**
     * Items for the time spinner. Index 0 always holds the localized "Time" placeholder, and
     * booking rejects a selection equal to that label.
     */
    private ArrayList<String> mList_Timing_Available = new ArrayList<>();
    private AlertDialog mBuilder_child;
    private ArrayList<Group> mListGroup_Array = new ArrayList<>();
    private ArrayList<Child> mListChild_Array = new ArrayList<>();
    /**
     * Static so other classes can read the chosen shop. It holds the shop SK as a string; null or
     * empty means no shop, and it goes through Integer.parseInt when a request is built.
     */
    public static String mShopsk;
    /**
     * Vehicle type copied from Constants at start. The values "1", "2" and "3" pick which
     * add-vehicle screen the placeholder row opens, and the value is sent with the date, time and
     * shop requests.
     */
    private String mSelectedVTSk = null;
    /**
     * Static copy of the AllowAddVehicle flag from the last successful vehicle-list response.
     */
    public static int mAllowAddVehicle;
    /**
     * Static array of the customer's vehicle SKs in server order. It is rebuilt on each
     * vehicle-list load and does not include the placeholder entry.
     */
    public static int[] mCarSK;
    /**
     * Custom options of the current shop. Entries with isEnabled == 1 are joined into a comma list
     * of ShopToolsSK values when booking or modifying.
     */
    private ArrayList<ShopCustomOptions> mShopCustomArray = new ArrayList<>();
    private PreferenceManager mPrefsMgr;
    /**
     * Starts true and is changed only by Show_DynamicViews when ShowTime is non-empty. When true,
     * a time must be picked, the request carries date plus time, and a successful booking offers
     * to add a calendar event.
     */
    private boolean IsHoursShown = true;
    private String mSelected_Time;
    private String mSelected_Date;
    private String mVehicle_Info;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in mView because Variableinit and Load_Bottom_View look up
        // every widget through it instead of the method parameter.
        mView = inflater.inflate(R.layout.activity_add__appointment, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs here, not in onCreateView, so that the view hierarchy already exists for all
        // the findViewById calls.
        Variableinit();
    }

    private void Variableinit() {
        // Snapshot of the selected vehicle type. Later changes to Constants.mSelectedVTSK do not
        // affect this screen, except for GetCustomerVehicles, which reads the Constants value
        // directly.
        mSelectedVTSk = Constants.mSelectedVTSK;
        // Clears any pending notification type before the screen is used.
        Constants.mClickednotificationType = "";
        // Both calendar permissions are requested up front because a successful booking can end by
        // inserting a calendar event through Add_Events.
        myRequestWRITECALENDAR();
        myRequestREADCALENDAR();
        mAppProcessBar = new AppProcessBar(getActivity());
        mPrefsMgr = PreferenceManager.getInstance();

        // Horizontal strip of the customer's vehicles plus the add-vehicle placeholder. The
        // adapter is attached later in Get_Customer_vehicles once the server list arrives.
        mVehicleListview = mView.findViewById(R.id.vehiclelist);
        mVehicleListview.setHasFixedSize(false);
        mVehicleListview.setItemViewCacheSize(20);
        mVehicleListview.setDrawingCacheEnabled(true);
        mVehicleListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mVehicleListview.setLayoutManager(mLayoutManager);

        // Vertical list of the shop's custom options. Its adapter is replaced each time a shop is
        // chosen or the appointment is loaded.
        mServiceList = mView.findViewById(R.id.servicelist);
        mServiceList.setHasFixedSize(false);
        mServiceList.setItemViewCacheSize(20);
        mServiceList.setDrawingCacheEnabled(true);
        mServiceList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager_services = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mServiceList.setLayoutManager(mLayoutManager_services);

        mChoose_Shop = mView.findViewById(R.id.chooseshop);
        mTimeLayout = mView.findViewById(R.id.selectedtime);
        mChoose_Services = mView.findViewById(R.id.selectservices);
        mChoose_Date = mView.findViewById(R.id.selecteddate);
        mPromocode = mView.findViewById(R.id.promocodeoption);
        mBookAppointment = mView.findViewById(R.id.bookappointment);
        mCancelAppointment = mView.findViewById(R.id.cancelappointment);
        mCancelAppointment.setOnClickListener(this);
        mAppointmentTime_Spinner = mView.findViewById(R.id.selecttime);
        mOdometer_Edittext = mView.findViewById(R.id.odometeredt);
        mAdditionalNotes_Edittext = mView.findViewById(R.id.additionalnote);


        ImageView mTime_Image = mView.findViewById(R.id.img_time);
        // Fixed tint for the time icon, the same colour used for the arrow and date drawables
        // below.
        mTime_Image.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);

        //Arrow drawable for services, offer and shop
        Resources mResources = getContext().getResources();
        Drawable mDraw = mResources.getDrawable(R.drawable.ic_keyboard_right);
        if (mDraw != null) {
            mDraw.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            mChoose_Services.setCompoundDrawablesWithIntrinsicBounds(null, null, mDraw, null);
            mPromocode.setCompoundDrawablesWithIntrinsicBounds(null, null, mDraw, null);
        }

        //Drawable for select date
        Drawable mDateDrawable = mResources.getDrawable(R.drawable.ic_appdate_ui);
        if (mDateDrawable != null) {
            mDateDrawable.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            mChoose_Date.setCompoundDrawablesWithIntrinsicBounds(mDateDrawable, null, null, null);
        }

        // One GradientDrawable instance is set as background on both the book and cancel buttons,
        // using the button colour from LoginDetails.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        // Eight values, an x and y radius for each of the four corners, giving 20-pixel rounded
        // corners all round.
        gradientDrawable.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        mBookAppointment.setBackground(gradientDrawable);
        mCancelAppointment.setBackground(gradientDrawable);

        mBookAppointment.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mCancelAppointment.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        //Preference values set

        mChoose_Services.setText(mPrefsMgr.getString("Select_Services", " "));
        // Every visible label comes from PreferenceManager keys. Several checks later compare view
        // text against these same labels, for example the date text against "Select_Date", so the
        // labels double as "nothing chosen" markers.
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

        // The vehicle request starts before the edit flag is read below. This works because
        // Retrofit delivers the callback later on the main thread, by which time
        // Constants.mEdit_Appointment and Constants.mCustomer_ModifyVSk have been set by the code
        // that follows.
        GetCustomerVehicles();
        // The edit flag comes from the host activity's intent extras. It is stored in Constants so
        // that Get_Customer_vehicles and onResume can branch on it.
        Constants.mEdit_Appointment = getActivity().getIntent().getExtras().getBoolean("editappoint");

        // Edit mode: rebuild the form from the appointment JSON passed in the "apparray" extra,
        // lock the shop, show the cancel button and relabel the main button as update.
        if (Constants.mEdit_Appointment) {
            mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCancelAppointment.setVisibility(View.VISIBLE);
            mCancelAppointment.setText(mPrefsMgr.getString("Cancel_appointment", " "));
            IsFromEditAppointment = true;
            mBookAppointment.setText(mPrefsMgr.getString("Update_Appointment", " "));
            Gson gson = new Gson();
            Bundle extras = getActivity().getIntent().getExtras();
            String mAppointmentString = extras.getString("apparray");
            mAppointmentModel = gson.fromJson(mAppointmentString, VehicleAppointmentList.class);
            mAppointment_Id = mAppointmentModel.getAppointmentSK();
            mAppointment_Id = mAppointmentModel.getAppointmentSK();
            mSelected_Date = mAppointmentModel.getAppointmentDate();
            mSelected_Time = mAppointmentModel.getAppointmentTime();

            mShopsk = mAppointmentModel.getShopSK();
            // Times are loaded only when the appointment says ShowTime is "1". IsFirstLoad true
            // makes GetTimesList preselect the saved time in the spinner.
            if (mAppointmentModel.getShowTime().equalsIgnoreCase("1")) {
                GetTimesList(mSelected_Date, "", "", true);
            }


            mShopsk = mAppointmentModel.getShopSK();
            // The appointment's vehicle becomes the chosen vehicle right away, so the services and
            // booking checks pass without the user tapping a vehicle.
            mCustomer_vehicle_Sk = Integer.parseInt(mAppointmentModel.getCustomerVehicleSK());

            // Restores the picked services from the appointment's job entries. mJobPac_Click tells
            // onResume and the services screen that a selection exists.
            if (mAppointmentModel.getAppJobEntry() != null) {
                mChoose_Services.setText(mAppointmentModel.getAppJobEntry().size() + " " + mPrefsMgr.getString("Service_sel_label", " "));
                Services_Jobs_Packages.mJobPac_Click = true;
                for (int i = 0; i < mAppointmentModel.getAppJobEntry().size(); i++) {
                    if (!TextUtils.isEmpty(mAppointmentModel.getAppJobEntry().get(i).getJobType())) {
                        // Each entry is keyed by its JobTypeSK, with a value of the job type plus
                        // "#true"; for example JobTypeSK "12" with type "Service" stores 12 ->
                        // "Service#true". Entries with an empty type or SK are skipped.
                        String type = mAppointmentModel.getAppJobEntry().get(i).getJobType() + "#" + "true";
                        if (!TextUtils.isEmpty(mAppointmentModel.getAppJobEntry().get(i).getJobTypeSK())) {
                            Constants.mChecked_Position.put(Integer.valueOf(mAppointmentModel.getAppJobEntry().get(i).getJobTypeSK()), type);
                        }
                    }
                }
                // mWorkDescription is rebuilt from scratch with every job marked selected, because
                // booking sends only the selected entries of this shared list.
                Services_Jobs_Packages.mWorkDescription.clear();
                for (int j = 0; j < mAppointmentModel.getAppJobEntry().size(); j++) {
                    workDesc work = new workDesc();
                    work.setId(mAppointmentModel.getAppJobEntry().get(j).getJobTypeSK());
                    work.setName(mAppointmentModel.getAppJobEntry().get(j).getJobName() + "");
                    work.setJobType(mAppointmentModel.getAppJobEntry().get(j).getJobType() + "");
                    work.setSelceted(true);
                    Services_Jobs_Packages.mWorkDescription.add(work);
                }
            }
            // These Constants fields carry the appointment's vehicle to Get_Customer_vehicles,
            // whose callback runs after this method finishes.
            Constants.mCustomer_ModifyVSk = mAppointmentModel.getCustomerVehicleSK();
            Constants.mCustomerVehicleMake = mAppointmentModel.getMake();
            // In edit mode the calendar title prefers the VIN and falls back to the plate number.
            // Get_Customer_vehicles prefers the plate number instead.
            if (!TextUtils.isEmpty(mAppointmentModel.getVIN())) {
                Constants.mVehicleInfo = mPrefsMgr.getString("event_title_vin", " ") + " " + mAppointmentModel.getVIN();
            } else {
                Constants.mVehicleInfo = mPrefsMgr.getString("event_title_lpn", " ") + " " + mAppointmentModel.getLicencePlateNo();
            }

            // The appointment carries its own visibility flags for odometer, offers, time and
            // comments; see Show_DynamicViews for how "0" and empty values are treated.
            Show_DynamicViews(mAppointmentModel.getShowOdometers(), mAppointmentModel.getShowOffers(), mAppointmentModel.getShowTime(), mAppointmentModel.getShowComment());
            if (!TextUtils.isEmpty(mAppointmentModel.getOfferCode())) {
                mPromocode.setText(mAppointmentModel.getOfferCode());
            }
            if (!TextUtils.isEmpty(mAppointmentModel.getOdometerReading())) {
                // A stored reading of "0" is left blank so the hint shows. Booking sends "0" again
                // when the field is empty, so this round-trips.
                if (!mAppointmentModel.getOdometerReading().equalsIgnoreCase("0")) {
                    mOdometer_Edittext.setText(mAppointmentModel.getOdometerReading());
                }
            }

            if (!TextUtils.isEmpty(mAppointmentModel.getComments())) {
                mAdditionalNotes_Edittext.setText(mAppointmentModel.getComments());
            }
            if (!TextUtils.isEmpty(mAppointmentModel.getShop())) {
                mChoose_Shop.setText(mAppointmentModel.getShop());
            }

            // The calendar dialog must exist before GetApoinmentDates, whose callback adds the
            // date markers to mCompactCalendarView.
            Show_CalenderPicker();
            GetApoinmentDates(mShopsk);
            // Shows the saved date instead of the placeholder label, so the date check in onClick
            // passes without a new pick.
            mChoose_Date.setText(mSelected_Date);

            // Copies the appointment's custom options and normalizes isEnabled to exactly 1 or 0,
            // because booking joins only the options whose value is 1.
            for (int start = 0; start < mAppointmentModel.getShopCustomOptions().size(); start++) {
                ShopCustomOptions shopCustomOptions = new ShopCustomOptions();
                shopCustomOptions.setName(mAppointmentModel.getShopCustomOptions().get(start).getName());
                shopCustomOptions.setShopToolsSK(mAppointmentModel.getShopCustomOptions().get(start).getShopToolsSK());
                if (mAppointmentModel.getShopCustomOptions().get(start).getIsEnabled() == 1) {
                    shopCustomOptions.setIsEnabled(1);
                } else {
                    shopCustomOptions.setIsEnabled(0);
                }
                mShopCustomArray.add(shopCustomOptions);
            }
            mServiceList.setAdapter(new ServiceList_Adapter(getActivity(), mShopCustomArray));
        } else {
            // New booking: clear any services left over in the shared list from an earlier
            // booking.
            Services_Jobs_Packages.mWorkDescription.clear();
            // Promo mode: another screen has chosen a shop and offer code through Constants. The
            // flag is reset here so it applies to this screen only once.
            if (Constants.promode_status) {
                mShopsk = Constants.SHOP_SK;
                IsPromocode = true;
                mPromocode.setVisibility(View.VISIBLE);
                Constants.promode_status = false;
                if (!TextUtils.isEmpty(Constants.promocode)) {
                    mPromocode.setText(Constants.promocode);
                }
                if (!TextUtils.isEmpty(Constants.Shopname)) {
                    mChoose_Shop.setText(Constants.Shopname);
                }
                // Start day of the week, used by Show_CalenderPicker to order the calendar
                // columns.
                mStart_Day = mPrefsMgr.getString("StartDay", " ");

                // Visibility flags for promo mode come from preferences rather than from a branch
                // record.
                String id = mPrefsMgr.getString("HideOffer", "");
                Show_DynamicViews(mPrefsMgr.getString("HideOdometer", ""), id, mPrefsMgr.getString("ShowTime", ""), mPrefsMgr.getString("ShowComment", ""));

                Show_CalenderPicker();
                GetApoinmentDates(mShopsk);
                mCancelAppointment.setVisibility(View.GONE);
                mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, mDraw, null);
            } else {
                // Plain new booking: no shop yet, so the calendar is built but no dates are loaded
                // until the user picks a shop or the branch list auto-selects one.
                mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, mDraw, null);
                mCancelAppointment.setVisibility(View.GONE);

                mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, mDraw, null);
                mChoose_Shop.setText(mPrefsMgr.getString("Select_Shop", " "));
                mStart_Day = mPrefsMgr.getString("StartDay", " ");
                Show_CalenderPicker();
            }
        }
        // ListGroupdetails returns its list at once, still empty. The callback later adds the
        // group to that same list object, so mListGroup_Array fills in when the response arrives.
        mListGroup_Array = ListGroupdetails();

        // Bottom tab bar setup runs last, after the form is built.
        Load_Bottom_View();
    }

    /**
     * Sets up the bottom tab bar: home is highlighted, the other tabs use the tab text colour, and
     * each non-home tab reopens MainActivity with a tab index stored in Constants.
     */
    private void Load_Bottom_View() {

        LinearLayout tabbar = mView.findViewById(R.id.layout_top);

        LinearLayout mWeightSum = mView.findViewById(R.id.weightlayout);

        ImageView mHomeImage = mView.findViewById(R.id.home);

        ImageView mToolsImage = mView.findViewById(R.id.tools);

        ImageView mVehicleImage = mView.findViewById(R.id.vehicle);

        ImageView mProfileImage = mView.findViewById(R.id.profile);


        mHomeImage.setColorFilter(Color.parseColor(LoginDetails.getTapHighLightedColor()), PorterDuff.Mode.SRC_IN);
        mToolsImage.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        mVehicleImage.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        mProfileImage.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);

        boolean IsToolsShow = LoginDetails.isToolsShow();
        if (IsToolsShow) {
            mToolsImage.setVisibility(View.VISIBLE);
        } else {
            mToolsImage.setVisibility(View.GONE);
            // With the tools tab hidden only three tabs remain, so the weight sum drops to 3 to
            // spread them across the bar.
            mWeightSum.setWeightSum(3.0f);
        }


        // An empty status bar colour gives a transparent bar (colour value 0) instead of a parse
        // failure.
        if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())) {
            tabbar.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
        } else {
            tabbar.setBackgroundColor(0);
        }


        //Bottom View Click
        mHomeImage.setOnClickListener(v -> getActivity().finish());

        // Tab indexes shift when tools is hidden: with tools, tools is 1, vehicles 2 and profile
        // 3; without tools, vehicles is 1 and profile is 2. MainActivity is started with
        // mTab_Click set so it knows a tab was requested.
        mProfileImage.setOnClickListener(v -> {
            Constants.mTab_Click = true;
            if (IsToolsShow) {
                Constants.mTab_Loading = 3;
            } else {
                Constants.mTab_Loading = 2;
            }
            AppoinmentFragment mFragment = new AppoinmentFragment();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
        });


        mVehicleImage.setOnClickListener(v -> {
            Constants.mTab_Click = true;
            if (IsToolsShow) {
                Constants.mTab_Loading = 2;
            } else {
                Constants.mTab_Loading = 1;
            }
            AppoinmentFragment mFragment = new AppoinmentFragment();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
        });
        // The tools tab can only be tapped when it is visible, so its index is always 1.
        mToolsImage.setOnClickListener(v -> {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 1;
            AppoinmentFragment mFragment = new AppoinmentFragment();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
        });
    }


    /**
     * Builds a new calendar dialog each time it is called, replacing the old mDialog_Calender and
     * mCompactCalendarView. Date markers added earlier are lost, which is why every caller follows
     * it with GetApoinmentDates.
     */
    private void Show_CalenderPicker() {
        mDialog_Calender = new Dialog(getActivity());
        mDialog_Calender.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_Calender.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog_Calender.getWindow().getAttributes().windowAnimations = R.style.alert_dialog;
        mDialog_Calender.setContentView(R.layout.dialog_date_picker);
        mDialog_Calender.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mCompactCalendarView = mDialog_Calender.findViewById(R.id.compactcalendar_view);

        // With an empty start day the library's default first day is kept and the column names are
        // not set.
        if(!TextUtils.isEmpty(mStart_Day)) {
            if (mStart_Day.equalsIgnoreCase("Monday")) {
                mCompactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
                String[] Week_days1 = new String[7];
                String[] Week_days = mPrefsMgr.getString("weekShortName", " ").split(",");
                // Moves the first name to the end for a Monday start; for example
                // "Sun,Mon,Tue,Wed,Thu,Fri,Sat" becomes Mon,Tue,Wed,Thu,Fri,Sat,Sun. Empty entries
                // leave their slot null.
                for (int i = 1; i < Week_days.length; i++) {
                    if (!TextUtils.isEmpty(Week_days[i])) {
                        Week_days1[i - 1] = Week_days[i];
                    }
                }
                Week_days1[6] = Week_days[0];
                mCompactCalendarView.setDayColumnNames(Week_days1);
            } else {
                mCompactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
                String[] weekdays = mPrefsMgr.getString("weekShortName", " ").split(",");
                mCompactCalendarView.setDayColumnNames(weekdays);
            }
        }
        mCompactCalendarView.setCurrentDayTextColor(Color.BLACK);
        // Swiping between months is turned off; the left and right arrow icons call
        // showPreviousMonth and showNextMonth instead.
        mCompactCalendarView.shouldScrollMonth(false);
        mCalendar_Heading = mDialog_Calender.findViewById(R.id.month_text);
        // The heading starts at the current month and is updated by onMonthScroll when the arrows
        // change the month.
        mCalendar_Heading.setText(CommonCheck.getDateFormatforDate(Calendar.getInstance().getTime().toString()));
        ImageView left_img = mDialog_Calender.findViewById(R.id.left_icon);
        ImageView right_img = mDialog_Calender.findViewById(R.id.right_icon);
        left_img.setOnClickListener(v -> mCompactCalendarView.showPreviousMonth());
        right_img.setOnClickListener(v -> mCompactCalendarView.showNextMonth());
        mCompactCalendarView.removeAllEvents();
        // Sets the library's event indicator style to the constant 1, used for the green and red
        // markers added by GetApoinmentDates.
        mCompactCalendarView.setEventIndicatorStyle(1);
        //Interface set from CalendarView Custom Interface
        mCompactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // A day counts only if it has a marker. The first event's time is formatted with
                // And_DateFormat and must appear in mList_Date_Available and be green (available);
                // any other case resets the date label, empties the time spinner and shows a
                // toast.
                List<Event> events = mCompactCalendarView.getEvents(dateClicked);

                // The dialog closes on every tap, valid or not, before the checks run.
                mDialog_Calender.dismiss();
                if (events != null) {
                    if (events.size() > 0) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(mPrefsMgr.getString("And_DateFormat", ""));
                        // mSelected_Date is updated even when the day turns out invalid. The label
                        // is reset in that case, so the booking check still catches it through the
                        // label text.
                        mSelected_Date = dateFormat.format(new Date(events.get(0).getTimeInMillis()));
                        // When no available dates are loaded but the day has a marker, nothing
                        // changes and no toast is shown.
                        if (mList_Date_Available != null && mList_Date_Available.size() > 0) {
                            if (mList_Date_Available.contains(mSelected_Date)) {
                                if (events.get(0).getColor() == Color.GREEN) {
                                    mChoose_Date.setText(mSelected_Date);
                                    // A valid pick loads that day's free hours with IsFirstLoad
                                    // false, so no earlier time is preselected.
                                    GetTimesList(mSelected_Date, "", "", false);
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
                // Keeps the heading text in step with the month the arrows move to.
                mCalendar_Heading.setText(CommonCheck.getDateFormatforDate(firstDayOfNewMonth.toString()));
            }
        });
    }

    /**
     * Requests the free hours for a date and fills the time spinner. recipientname and phonenumber
     * go into the request as RecId and ReceiverCode. With IsFirstLoad true it also keeps the
     * appointment's saved time selectable and selected.
     */
    public void GetTimesList(String strSelectedDate, String recipientname, String phonenumber, boolean IsFirstLoad) {
        try {
            timeInputModel timeInputModel = new timeInputModel();
            timeInputModel.setCurrentDate(strSelectedDate);
            timeInputModel.setCustomerSK(LoginDetails.getCUSTOMERSK());
            timeInputModel.setNeedLangaugeLabel("Y");
            // An empty or non-numeric mShopsk throws here; the catch below turns that into the
            // validationfailed toast.
            timeInputModel.setShopSK(Integer.parseInt(mShopsk));
            timeInputModel.setRecId(recipientname);
            timeInputModel.setReceiverCode(phonenumber);
            timeInputModel.setVehicleType(mSelectedVTSk);
            timeInputModel.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
            Call<TimeModel> call = CommonCheck.GetServicesUpgrade().getTimeList(timeInputModel);
            call.enqueue(new Callback<TimeModel>() {
                @Override
                public void onResponse(@NotNull Call<TimeModel> call, @NotNull Response<TimeModel> response) {
                    if (response.code() == 200) {
                        TimeModel timeModel = response.body();
                        if (timeModel != null) {
                            if (!TextUtils.isEmpty(timeModel.getServerMsg().getMsg())) {
                                if (timeModel.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                    mList_Timing_Available = new ArrayList<>();
                                    // The placeholder label always goes first, so a new list
                                    // starts with index 0 meaning "no time chosen".
                                    mList_Timing_Available.add(mPrefsMgr.getString("Time", " "));
                                    if (timeModel.getAppointmentHours() != null) {
                                        for (int i = 0; i < timeModel.getAppointmentHours().size(); i++) {
                                            // Only hours whose IsAvailable is "1" are offered.
                                            if (timeModel.getAppointmentHours().get(i).getIsAvailable().equalsIgnoreCase("1")) {
                                                mList_Timing_Available.add(timeModel.getAppointmentHours().get(i).getHour());
                                            }
                                        }
                                    }
                                    // The preselect step runs only if the response is for the date
                                    // now held in mSelected_Date; a response for another date
                                    // leaves the spinner as it was.
                                    if (IsFirstLoad) {
                                        if (strSelectedDate.equalsIgnoreCase(mSelected_Date)) {
                                            int index = 1;
                                            boolean tmpposition = mList_Timing_Available.contains(mSelected_Time);
                                            if (!tmpposition) {
                                                // A saved time that is no longer free is inserted at
                                                // index 1 so the appointment keeps it. For example
                                                // ["Time","09:00","10:00"] with saved "11:00"
                                                // becomes ["Time","11:00","09:00","10:00"] with
                                                // selection 1; if "10:00" were saved, selection
                                                // would be 2.
                                                mList_Timing_Available.add(1, mSelected_Time);
                                            } else {
                                                index = mList_Timing_Available.indexOf(mSelected_Time);
                                            }
                                            Time_Adapter timeAdapter = new Time_Adapter(getActivity(), mList_Timing_Available);
                                            mAppointmentTime_Spinner.setAdapter(timeAdapter);
                                            mAppointmentTime_Spinner.setSelection(index, false);
                                        }
                                    } else {
                                        // Normal pick: a fresh adapter, so the spinner shows the
                                        // placeholder until the user chooses.
                                        Time_Adapter timeAdapter = new Time_Adapter(getActivity(), mList_Timing_Available);
                                        mAppointmentTime_Spinner.setAdapter(timeAdapter);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<TimeModel> call, @NotNull Throwable t) {
                    // Network failure gives the same generic toast as a request that could not be
                    // built.
                    Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                }
            });
        } catch (Exception ignored) {
            Show_Toast(mPrefsMgr.getString("validationfailed", " "));
        }
    }


    /**
     * Loads the shop and its branches. It shows the progress dialog and returns a list that the
     * callback fills with at most one Group, whose children are one Child per branch. When exactly
     * one branch exists it is selected automatically.
     */
    public ArrayList<Group> ListGroupdetails() {
        mAppProcessBar.showDialog(null);
        ArrayList<Group> aListGroup = new ArrayList<>();
        ArrayList<Child> aListChild = new ArrayList<>();

        // The request is scoped to the present shop customer, the logged-in customer and the
        // selected vehicle type.
        Call<Shopbranch> call = CommonCheck.GetServicesUpgrade().mGet_All_Shops(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()), "Y", String.valueOf(LoginDetails.getCUSTOMERSK()), mSelectedVTSk);
        call.enqueue(new Callback<Shopbranch>() {
            @Override
            public void onResponse(@NotNull Call<Shopbranch> call, @NotNull Response<Shopbranch> response) {

                if (response.code() == 200) {
                    Shopbranch shopbranch = response.body();
                    if (shopbranch != null) {
                        if (!TextUtils.isEmpty(shopbranch.getServerMsg().getMsg())) {
                            if (shopbranch.getServerMsg().getMsg().equalsIgnoreCase("Success")) {

                                ArrayList<String> ParentShopName = new ArrayList<>();

                                ArrayList<String> N_List = new ArrayList<>();

                                ArrayList<String> I_List = new ArrayList<>();

                                ArrayList<String> AddressList = new ArrayList<>();

                                ArrayList<String> ShopSKList = new ArrayList<>();
                                ArrayList<String> Parent_Logo = new ArrayList<>();

                                ArrayList<String> ShowOdometer = new ArrayList<>();
                                ArrayList<String> ShowOffer = new ArrayList<>();
                                ArrayList<String> ShopDay = new ArrayList<>();

                                ArrayList<String> IsPreferredLocation = new ArrayList<>();
                                ArrayList<String> ShowTime = new ArrayList<>();
                                ArrayList<String> ShowComment = new ArrayList<>();

                                HashMap<Integer, ArrayList<ShopCustomOptions>> mShopCustomMap = new HashMap<>();
                                ArrayList<ShopCustomOptions> mSingleShopCustomArray = new ArrayList<>();

                                // Each branch fills one slot in a set of parallel lists, so index
                                // i in every list and in mShopCustomMap refers to the same branch.
                                for (int i = 0; i < shopbranch.getShopAndBranchList().size(); i++) {
                                    // Only the first record supplies the parent shop name and logo
                                    // used for the group header.
                                    if (i == 0) {
                                        ParentShopName.add(shopbranch.getShopAndBranchList().get(i).getParentShopName());
                                        Parent_Logo.add(shopbranch.getShopAndBranchList().get(i).getLogo());
                                    }
                                    if (i >= 0) {
                                        N_List.add(shopbranch.getShopAndBranchList().get(i).getShopName());
                                        I_List.add(shopbranch.getShopAndBranchList().get(i).getLogo());
                                        AddressList.add(shopbranch.getShopAndBranchList().get(i).getAddress());
                                        ShopSKList.add(shopbranch.getShopAndBranchList().get(i).getShopSK());
                                        ShowOdometer.add(shopbranch.getShopAndBranchList().get(i).getShowOdometer());
                                        ShowOffer.add(shopbranch.getShopAndBranchList().get(i).getShowOffer());
                                        ShopDay.add(shopbranch.getShopAndBranchList().get(i).getDay());
                                        IsPreferredLocation.add(shopbranch.getShopAndBranchList().get(i).getIsPreferredLocation());
                                        ShowTime.add(shopbranch.getShopAndBranchList().get(i).getShowTime());
                                        ShowComment.add(shopbranch.getShopAndBranchList().get(i).getShowComment());
                                    }

                                    // Each branch's custom options are copied with isEnabled set
                                    // to 0, so a newly chosen shop starts with no options ticked.
                                    ArrayList<ShopCustomOptions> mListServiceCustom = new ArrayList<>();
                                    for (int service = 0; service < shopbranch.getShopAndBranchList().get(i).getShopCustomOptions().size(); service++) {
                                        ShopCustomOptions shopCustomOptions = new ShopCustomOptions();
                                        shopCustomOptions.setIsEnabled(0);
                                        shopCustomOptions.setName(shopbranch.getShopAndBranchList().get(i).getShopCustomOptions().get(service).getName());
                                        shopCustomOptions.setShopToolsSK(shopbranch.getShopAndBranchList().get(i).getShopCustomOptions().get(service).getShopToolsSK());
                                        mListServiceCustom.add(shopCustomOptions);
                                    }
                                    mShopCustomMap.put(i, mListServiceCustom);
                                }
                                Group groupMenu = null;
                                // ParentShopName holds at most one name, so this loop builds at
                                // most one Group.
                                for (int i = 0; i < ParentShopName.size(); i++) {
                                    groupMenu = new Group();
                                    groupMenu.setName(ParentShopName.get(i));
                                    groupMenu.setLogo(Parent_Logo.get(i));
                                }
                                // Builds one Child per branch from the parallel lists; the custom
                                // options are looked up by the same index i.
                                for (int i = 0; i < N_List.size(); i++) {
                                    Child rowItem = new Child();
                                    rowItem.setName(N_List.get(i));
                                    rowItem.setImage(I_List.get(i));
                                    rowItem.setAddress(AddressList.get(i));
                                    rowItem.setShopSK(ShopSKList.get(i));
                                    rowItem.setShowOdometer(ShowOdometer.get(i));
                                    rowItem.setShowOffer(ShowOffer.get(i));
                                    rowItem.setDay(ShopDay.get(i));
                                    rowItem.setIsPreferredLocation(IsPreferredLocation.get(i));
                                    rowItem.setShowTime(ShowTime.get(i));
                                    rowItem.setShowComment(ShowComment.get(i));
                                    rowItem.setaShopCustomModel(mShopCustomMap.get(i));
                                    aListChild.add(rowItem);
                                }
                                if (groupMenu != null) {
                                    groupMenu.setItems(aListChild);
                                }
                                aListGroup.add(groupMenu);
                                mListChild_Array.clear();
                                // mListChild_Array now points to the new list; it is the list the
                                // shop picker dialog shows and onMethodCallback_Shops indexes
                                // into.
                                mListChild_Array = aListChild;
                                // With exactly one branch the shop is chosen automatically and the
                                // arrow is removed. The "1" and other single-location branches do
                                // the same, except that the "1" path keeps the appointment's own
                                // custom options in edit mode.
                                String SingleLocation = LoginDetails.GetSingleLocation();
                                if (!TextUtils.isEmpty(SingleLocation)) {
                                    if (SingleLocation.equalsIgnoreCase("1")) {
                                        if (aListGroup.get(0).getItems().size() == 1) {
                                            mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                            mChoose_Shop.setText(aListGroup.get(0).getItems().get(0).getName());
                                            mShopsk = aListGroup.get(0).getItems().get(0).getShopSK();
                                            // Same order as a manual pick: rebuild the calendar,
                                            // load its dates, then clear times, checked jobs and
                                            // the promo code.
                                            Show_CalenderPicker();
                                            GetApoinmentDates(mShopsk);
                                            ClearTimeAdvisor();
                                            if (!IsFromEditAppointment) {
                                                mShopCustomArray = aListGroup.get(0).getItems().get(0).getaShopCustomModel();
                                                mServiceList.setAdapter(new ServiceList_Adapter(getActivity(), mShopCustomArray));
                                            }
                                            Show_DynamicViews(aListGroup.get(0).getItems().get(0).getShowOdometer(), aListGroup.get(0).getItems().get(0).getShowOffer(), aListGroup.get(0).getItems().get(0).getShowTime(), aListGroup.get(0).getItems().get(0).getShowComment());
                                        }
                                    } else {
                                        if (aListGroup.get(0).getItems().size() == 1) {
                                            mChoose_Shop.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                            mChoose_Shop.setText(aListGroup.get(0).getItems().get(0).getName());
                                            mShopsk = aListGroup.get(0).getItems().get(0).getShopSK();
                                            Show_CalenderPicker();
                                            GetApoinmentDates(mShopsk);
                                            ClearTimeAdvisor();
                                            mShopCustomArray = aListGroup.get(0).getItems().get(0).getaShopCustomModel();
                                            mServiceList.setAdapter(new ServiceList_Adapter(getActivity(), mShopCustomArray));
                                            Show_DynamicViews(aListGroup.get(0).getItems().get(0).getShowOdometer(), aListGroup.get(0).getItems().get(0).getShowOffer(), aListGroup.get(0).getItems().get(0).getShowTime(), aListGroup.get(0).getItems().get(0).getShowComment());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The progress dialog from showDialog is handled through IsShowing on each way
                    // out of the callback: after a 200 response, after another code, and on
                    // failure.
                    mAppProcessBar.IsShowing();
                } else {
                    mAppProcessBar.IsShowing();
                }
            }

            @Override
            public void onFailure(@NotNull Call<Shopbranch> call, @NotNull Throwable t) {
                mAppProcessBar.IsShowing();
            }
        });
        // Returned before the request finishes; the caller keeps the reference and sees the group
        // once the callback adds it.
        return aListGroup;
    }


    /**
     * Fetches the customer's vehicles for the selected type and hands a successful response to
     * Get_Customer_vehicles, also storing the server's AllowAddVehicle flag.
     */
    private void GetCustomerVehicles() {
        mAppProcessBar.showDialog(null);
        GetCustomer_Vehicle_Request getCustomer_vehicle_request = new GetCustomer_Vehicle_Request();
        getCustomer_vehicle_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        getCustomer_vehicle_request.setNeedLangaugeLabel("Y");
        getCustomer_vehicle_request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        getCustomer_vehicle_request.setVehicleType(Constants.mSelectedVTSK);
        CommonCheck.GetServicesUpgrade().getCustumerVehicleList(getCustomer_vehicle_request).enqueue(new Callback<GetCustVehicleListOutput>() {
            @Override
            public void onResponse(@NotNull Call<GetCustVehicleListOutput> call, @NotNull Response<GetCustVehicleListOutput> response) {
                if (response.code() == 200) {
                    mAppProcessBar.IsShowing();
                    GetCustVehicleListOutput getCustVehicleListOutput = response.body();
                    if (getCustVehicleListOutput != null) {
                        if (!TextUtils.isEmpty(getCustVehicleListOutput.getServerMsg().getMsg())) {
                            if (getCustVehicleListOutput.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                mAllowAddVehicle = getCustVehicleListOutput.getAllowAddVehicle();
                                Get_Customer_vehicles(getCustVehicleListOutput);
                            }
                        }
                    }
                } else {
                    mAppProcessBar.IsShowing();
                }
            }

            @Override
            public void onFailure(@NotNull Call<GetCustVehicleListOutput> call, @NotNull Throwable t) {
                mAppProcessBar.IsShowing();
            }
        });
    }


    /**
     * Copies the server vehicles into mCustomer_vehicle_Array and chooses which vehicle is
     * selected. Later steps override earlier ones: first vehicle, then Autoselect (last real
     * vehicle), then the stored Constants.mList_hash choice, then mAdd_vehicles_stat == 2 (last
     * real vehicle). New-booking mode also appends the add-vehicle placeholder.
     */
    private void Get_Customer_vehicles(GetCustVehicleListOutput getCustVehicleListOutput) {
        mCarSK = new int[getCustVehicleListOutput.getCustVehiclesList().size()];
        int selectedPosition = 0;
        int k = 0;
        for (int i = 0; i < getCustVehicleListOutput.getCustVehiclesList().size(); i++) {
            // k is the index of the vehicle stored in mList_hash, used to scroll the strip to it;
            // it stays 0 if none matches.
            if (Constants.mList_hash.size() > 0) {
                if (Constants.mList_hash.get(0).get("custvehsk").equalsIgnoreCase(getCustVehicleListOutput.getCustVehiclesList().get(i).getCustomerVehicleSK())) {
                    k = i;
                }
            }

            CustVehiclelist CS = new CustVehiclelist();
            CS.setMake(getCustVehicleListOutput.getCustVehiclesList().get(i).getMake());
            CS.setModelName(getCustVehicleListOutput.getCustVehiclesList().get(i).getModelName());
            CS.setModelYear(getCustVehicleListOutput.getCustVehiclesList().get(i).getModelYear());
            CS.setCustomerVehicleSK(getCustVehicleListOutput.getCustVehiclesList().get(i).getCustomerVehicleSK());
            CS.setVehiclePicture(getCustVehicleListOutput.getCustVehiclesList().get(i).getVehiclePicture());
            CS.setLicencePlateNo(getCustVehicleListOutput.getCustVehiclesList().get(i).getLicencePlateNo());
            CS.setVIN(getCustVehicleListOutput.getCustVehiclesList().get(i).getVIN());
            // The parse assumes numeric SKs; mCarSK keeps them in the same order as the server
            // list.
            mCarSK[i] = Integer.parseInt(getCustVehicleListOutput.getCustVehiclesList().get(i).getCustomerVehicleSK());
            mCustomer_vehicle_Array.add(CS);

            // Finds the position of a vehicle passed through Constants.mCustomerVehicleSk, for
            // example one just added on another screen.
            if (getCustVehicleListOutput.getCustVehiclesList().get(i).getCustomerVehicleSK().equalsIgnoreCase(String.valueOf(Constants.mCustomerVehicleSk))) {
                selectedPosition = i;
            }

        }

        // A non-zero mCustomerVehicleSk replaces mList_hash with a single entry for that vehicle
        // (position, SK, make and title text) and is reset to 0 below, so it applies only once.
        if (Constants.mCustomerVehicleSk != 0) {
            Constants.mList_hash.clear();
            HashMap<String, String> mvalues = new HashMap<>();
            mvalues.put("pos", String.valueOf(selectedPosition));
            mvalues.put("custvehsk", String.valueOf(Constants.mCustomerVehicleSk));
            mvalues.put("make", mCustomer_vehicle_Array.get(selectedPosition).getMake());

            // The title prefers the plate number, falling back to the VIN; for example a plate
            // "ABC123" gives the event_title_lpn label, a space, then ABC123.
            if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(selectedPosition).getLicencePlateNo())) {
                String mVin_Lic = "";
                mVin_Lic = mPrefsMgr.getString("event_title_lpn", " ");
                mvalues.put("vehicleinfo", mVin_Lic + " " + mCustomer_vehicle_Array.get(selectedPosition).getLicencePlateNo());
            } else {
                String mVin_Lic = "";
                mVin_Lic = mPrefsMgr.getString("event_title_vin", " ");
                mvalues.put("vehicleinfo", mVin_Lic + " " + mCustomer_vehicle_Array.get(selectedPosition).getVIN());
            }
            // The promo code is cleared whenever a passed-in vehicle is applied.
            Constants.promocode = "";
            Constants.mList_hash.add(mvalues);
            Constants.mCustomerVehicleSk = 0;
        }


        // Edit mode keeps only the appointment's vehicle in the strip, with no placeholder, so the
        // user cannot switch vehicles.
        if (Constants.mEdit_Appointment) {
            mCustomer_vehicle_Sk = Integer.parseInt(Constants.mCustomer_ModifyVSk);
            Constants.mMakeJobs = Constants.mCustomerVehicleMake;
            mVehicle_Info = Constants.mVehicleInfo;
            ArrayList<CustVehiclelist> mTempArray = new ArrayList<>();
            for (int priority = 0; priority < mCustomer_vehicle_Array.size(); priority++) {
                if (mCustomer_vehicle_Sk == Integer.parseInt(mCustomer_vehicle_Array.get(priority).getCustomerVehicleSK())) {
                    mTempArray.add(mCustomer_vehicle_Array.get(priority));
                }
            }

            mCustomer_vehicle_Array = mTempArray;
            mVehicleListview.setAdapter(new Horil_Cust_vehi_list_Adapter(getActivity(), mCustomer_vehicle_Array, this, getActivity().getIntent()));
        } else {

            // The first real vehicle is the default choice; the one-vehicle and many-vehicle
            // branches do the same.
            if (mCustomer_vehicle_Array.size() > 0) {
                if (mCustomer_vehicle_Array.size() == 1) {
                    mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(0).getCustomerVehicleSK());
                    Constants.mMakeJobs = mCustomer_vehicle_Array.get(0).getMake();
                    if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(0).getLicencePlateNo())) {
                        mVehicle_Info = mPrefsMgr.getString("event_title_lpn", " ") + " " + mCustomer_vehicle_Array.get(0).getLicencePlateNo();
                    } else {
                        mVehicle_Info = mPrefsMgr.getString("event_title_vin", " ") + " " + mCustomer_vehicle_Array.get(0).getVIN();
                    }
                } else {
                    mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(0).getCustomerVehicleSK());
                    Constants.mMakeJobs = mCustomer_vehicle_Array.get(0).getMake();
                    if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(0).getLicencePlateNo())) {
                        mVehicle_Info = mPrefsMgr.getString("event_title_lpn", " ") + " " + mCustomer_vehicle_Array.get(0).getLicencePlateNo();
                    } else {
                        mVehicle_Info = mPrefsMgr.getString("event_title_vin", " ") + " " + mCustomer_vehicle_Array.get(0).getVIN();
                    }
                }
                // Placeholder entry that shows the "add vehicle" item at the end of the list
                CustVehiclelist CS = new CustVehiclelist();
                // The "Testinglast" plate marks the placeholder; onMethodCallback checks for this
                // exact text to open the add-vehicle screen.
                CS.setLicencePlateNo("Testinglast");
                mCustomer_vehicle_Array.add(CS);
                // Adapter errors are caught and printed, so a failure here leaves the strip empty
                // instead of ending the screen.
                try {
                    mVehicleListview.setAdapter(new Horil_Cust_vehi_list_Adapter(getActivity(), mCustomer_vehicle_Array, this, getActivity().getIntent()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Scrolls the strip to the stored vehicle so the remembered choice is in view.
                if (Constants.mList_hash != null) {
                    if (Constants.mList_hash.size() > 0) {
                        mVehicleListview.scrollToPosition(k);
                    }
                }
            } else {
                // No vehicles: the strip holds only the placeholder, and mCustomer_vehicle_Sk
                // stays unchanged, so booking asks for a vehicle.
                CustVehiclelist CS = new CustVehiclelist();
                CS.setLicencePlateNo("Testinglast");
                mCustomer_vehicle_Array.add(CS);
                try {
                    mVehicleListview.setAdapter(new Horil_Cust_vehi_list_Adapter(getActivity(), mCustomer_vehicle_Array, this, getActivity().getIntent()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Autoselect picks the last real vehicle, the one just before the placeholder at
            // size() - 2.
            if (Constants.Autoselect) {
                mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).CustomerVehicleSK);
                Constants.mMakeJobs = mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getMake();
                if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getLicencePlateNo())) {
                    mVehicle_Info = mPrefsMgr.getString("event_title_lpn", " ") + " " + mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getLicencePlateNo();
                } else {
                    mVehicle_Info = mPrefsMgr.getString("event_title_vin", " ") + " " + mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getVIN();
                }
            }
            // A stored choice in mList_hash wins over the first-vehicle and Autoselect defaults.
            if (Constants.mList_hash.size() > 0) {
                mCustomer_vehicle_Sk = Integer.parseInt(Constants.mList_hash.get(0).get("custvehsk"));
                Constants.mMakeJobs = Constants.mList_hash.get(0).get("make");
                mVehicle_Info = Constants.mList_hash.get(0).get("vehicleinfo");
            }
        }
        // After a vehicle has been added (status 2) the last real vehicle is selected. This check
        // sits outside the edit-mode branch and needs at least two entries.
        if (Constants.mAdd_vehicles_stat == 2) {
            if (mCustomer_vehicle_Array.size() > 1) {
                mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getCustomerVehicleSK());
                Constants.mMakeJobs = mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getMake();
                if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getLicencePlateNo())) {
                    mVehicle_Info = mPrefsMgr.getString("event_title_lpn", " ") + " " + mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getLicencePlateNo();
                } else {
                    mVehicle_Info = mPrefsMgr.getString("event_title_vin", " ") + " " + mCustomer_vehicle_Array.get(mCustomer_vehicle_Array.size() - 2).getVIN();
                }
            }
        }
    }


    /**
     * On API 23 and higher, asks for WRITE_CALENDAR only when it is not granted and no rationale
     * is due; below 23 the permission comes from install time.
     */
    private void myRequestWRITECALENDAR() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.WRITE_CALENDAR)) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_CALENDAR},
                    0);
        }
    }


    /**
     * Same rule for READ_CALENDAR. Both requests use request code 0.
     */
    private void myRequestREADCALENDAR() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_CALENDAR)) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_CALENDAR},
                    0);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches the form's taps. Each action checks its preconditions in a fixed order and
        // shows a localized toast for the first one that fails.
        switch (v.getId()) {
            //Action For Choose shop
            case R.id.chooseshop:
                // The shop is fixed once an appointment exists, so edit mode only explains that it
                // can't be changed.
                if (IsFromEditAppointment) {
                    Show_Toast(mPrefsMgr.getString("cant_change_shop", " "));
                } else {
                    String singlelocation = LoginDetails.GetSingleLocation();
                    if (!TextUtils.isEmpty(singlelocation)) {
                        // The picker opens only for a multi-location account ("0") whose group has
                        // more than one branch; with one branch the shop was already
                        // auto-selected.
                        if (singlelocation.equalsIgnoreCase("0")) {
                            if (!mListGroup_Array.isEmpty() && mListGroup_Array.get(0).getItems() != null) {
                                if (mListGroup_Array.get(0).getItems().size() > 1) {
                                    Load_LocationDialog();
                                }
                            }
                        }
                    }
                }

                break;

            //Apply Promocode option
            case R.id.promocodeoption:
                // Offers depend on shop and date, so both must be chosen; the date is judged
                // chosen when its text differs from the Select_Date label.
                String Selected_Date = mChoose_Date.getText().toString();
                if (TextUtils.isEmpty(mShopsk)) {
                    Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                } else if (Selected_Date.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", " "))) {
                    Show_Toast(mPrefsMgr.getString("invalidates", " "));
                } else {
                    Load_offerDetails(Selected_Date);
                }
                break;

            //Select Date
            case R.id.selecteddate:
                // The calendar opens only with a network connection and a shop, since its dates
                // come from that shop.
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    if (TextUtils.isEmpty(mShopsk)) {
                        Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                    } else {
                        mDialog_Calender.show();
                    }
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
                break;

            //Action For select services
            case R.id.selectservices:
                // Services need both a vehicle and a shop. The shared work list is cleared before
                // MenuDetailsPage opens with activity code 11, and onResume counts the selected
                // entries on return.
                if (mCustomer_vehicle_Sk == 0) {
                    Show_Toast(mPrefsMgr.getString("Select_Vehicle", " "));
                } else if (TextUtils.isEmpty(mShopsk)) {
                    Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                } else {
                    Constants.mAppointment_Click = false;
                    if (CommonCheck.isNetworkAvailable(getActivity())) {
                        Services_Jobs_Packages.mWorkDescription.clear();
                        Bundle chk = new Bundle();
                        chk.putInt(Constants.ACTIVITY, 11);
                        Intent mIntent = new Intent(getActivity(), MenuDetailsPage.class);
                        mIntent.putExtras(chk);
                        getActivity().startActivity(mIntent);
                    } else {
                        Show_Toast(mPrefsMgr.getString("verifyint", " "));
                    }
                }
                break;

            //Book Appointment
            case R.id.bookappointment:
                // Booking checks run in order: network, shop, vehicle, date and then, when hours
                // are shown, a time other than the placeholder. The edit flag from the intent
                // extras chooses between update and new booking.
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    String PoTxt_Selection = mChoose_Date.getText().toString();
                    String additional_Notes = mAdditionalNotes_Edittext.getText().toString();
                    String odometer = mOdometer_Edittext.getText().toString();
                    if (IsHoursShown) {
                        if (mAppointmentTime_Spinner != null) {
                            if (mAppointmentTime_Spinner.getSelectedItem() != null) {
                                // The spinner's current item replaces any earlier mSelected_Time,
                                // so a time loaded for edit mode is used only if it is still
                                // selected.
                                mSelected_Time = mAppointmentTime_Spinner.getSelectedItem().toString();
                            }
                        }
                        if (TextUtils.isEmpty(mShopsk)) {
                            Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                        } else if (mCustomer_vehicle_Sk == 0) {
                            Show_Toast(mPrefsMgr.getString("Select_Vehicle", " "));
                        } else if (PoTxt_Selection.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", " "))) {
                            Show_Toast(mPrefsMgr.getString("invalidates", " "));
                        } else if (mSelected_Time.equalsIgnoreCase(mPrefsMgr.getString("Time", " "))) {
                            Show_Toast(mPrefsMgr.getString("Select_time", " "));
                        } else {
                            if (getActivity().getIntent().getExtras().getBoolean("editappoint")) {
                                Modify_Book_Appointment(PoTxt_Selection, mSelected_Time, additional_Notes, odometer);
                            } else {
                                Book_Appointment_API(PoTxt_Selection, mSelected_Time, additional_Notes, odometer);
                            }
                        }
                    } else {
                        // Without hours no time is checked; the request methods then send only the
                        // date.
                        if (TextUtils.isEmpty(mShopsk)) {
                            Show_Toast(mPrefsMgr.getString("select_one_shop", " "));
                        } else if (mCustomer_vehicle_Sk == 0) {
                            Show_Toast(mPrefsMgr.getString("Select_Vehicle", " "));
                        } else if (PoTxt_Selection.equalsIgnoreCase(mPrefsMgr.getString("Select_Date", " "))) {
                            Show_Toast(mPrefsMgr.getString("invalidates", " "));
                        } else {
                            if (getActivity().getIntent().getExtras().getBoolean("editappoint")) {
                                Modify_Book_Appointment(PoTxt_Selection, mSelected_Time, additional_Notes, odometer);
                            } else {
                                Book_Appointment_API(PoTxt_Selection, mSelected_Time, additional_Notes, odometer);
                            }
                        }
                    }
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
                break;

            //Cancel Appointment
            case R.id.cancelappointment:
                // Cancel only closes the host activity; no request is sent.
                getActivity().finish();
                break;

        }
    }

    /**
     * Loads the offers for the chosen shop and date into Constants.offerList, sets the offer hint,
     * and opens OfferCode after any 200 response, even when the list is empty. Errors while
     * building the request are ignored.
     */
    private void Load_offerDetails(String SelectedDate_Txt) {
        try {
            mAppProcessBar.showDialog(null);
            Apply_Offer_Request apply_offer_request = new Apply_Offer_Request();
            apply_offer_request.setDate(SelectedDate_Txt);
            apply_offer_request.setShopSK(mShopsk);
            apply_offer_request.setNeedLangaugeLabel("Y");
            apply_offer_request.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
            CommonCheck.GetServicesUpgrade().getOffer(apply_offer_request).enqueue(new Callback<Offer_Response>() {
                @Override
                public void onResponse(@NotNull Call<Offer_Response> call, @NotNull Response<Offer_Response> response) {
                    if (response.code() == 200) {
                        Offer_Response offer_response = response.body();
                        // Old offers are cleared first so a previous shop's or date's offers never
                        // reach OfferCode.
                        Constants.offerList.clear();
                        if (offer_response != null) {
                            if (!TextUtils.isEmpty(offer_response.getServerMsg().getMsg())) {
                                if (offer_response.getOffersList().size() > 0) {
                                    mPromocode.setHint(mPrefsMgr.getString("Apply_Offer", " "));
                                    Constants.offerList.clear();
                                    Constants.offerList.addAll(offer_response.getOffersList());
                                } else {
                                    mPromocode.setHint(mPrefsMgr.getString("No_offers_available", " "));
                                }
                            } else {
                                mPromocode.setHint(mPrefsMgr.getString("No_offers_available", " "));
                            }
                        } else {
                            mPromocode.setHint(mPrefsMgr.getString("No_offers_available", " "));
                        }
                        mAppProcessBar.IsShowing();
                        Intent i = new Intent(getActivity(), OfferCode.class);
                        startActivity(i);
                    } else {
                        mAppProcessBar.IsShowing();
                    }
                }

                @Override
                public void onFailure(@NotNull Call<Offer_Response> call, @NotNull Throwable t) {
                    mAppProcessBar.IsShowing();
                    Toast.makeText(getActivity(), mPrefsMgr.getString("validationfailed", " "), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Sends a new booking. Enabled custom options are joined by commas, selected services become
     * work items, a blank odometer becomes "0", and an empty offer SK is sent as null. The book
     * button stays disabled until the response or failure arrives.
     */
    private void Book_Appointment_API(String str_date, String str_time, String additional_notes, String str_odometer) {
        String shoppingcartID = null;
        // For example, enabled options with ShopToolsSK "4" and "9" give "4,9"; with none enabled
        // the value stays null.
        for (ShopCustomOptions shopCustomOptions : mShopCustomArray) {
            if (shopCustomOptions.getIsEnabled() == 1) {
                if (TextUtils.isEmpty(shoppingcartID)) {
                    shoppingcartID = shopCustomOptions.getShopToolsSK();
                } else {
                    shoppingcartID = shoppingcartID + "," + shopCustomOptions.getShopToolsSK();
                }
            }
        }
        mAppProcessBar.showDialog(null);
        String StrFinisDatetime;
        // With hours shown the finish time is derived from date plus time by
        // CommonCheck.getFinishedTime; otherwise the finish is just the date.
        if (IsHoursShown) {
            StrFinisDatetime = CommonCheck.getFinishedTime(str_date + " " + str_time);
        } else {
            StrFinisDatetime = str_date;
        }
        List<WorkdescriptionInput> mWork_Array_List = new ArrayList<>();
        // Only entries the services screen left selected in the shared list are sent.
        for (int home = 0; home < Services_Jobs_Packages.mWorkDescription.size(); home++) {
            if (Services_Jobs_Packages.mWorkDescription.get(home).isSelceted()) {
                WorkdescriptionInput workdescriptionInput = new WorkdescriptionInput();
                workdescriptionInput.setId(Services_Jobs_Packages.mWorkDescription.get(home).getId());
                workdescriptionInput.setDescription(Services_Jobs_Packages.mWorkDescription.get(home).getName());
                workdescriptionInput.setJobType(Services_Jobs_Packages.mWorkDescription.get(home).getJobType());
                mWork_Array_List.add(workdescriptionInput);
            }
        }
        // Disabling the button before the call stops a second tap from sending a duplicate
        // booking.
        mBookAppointment.setClickable(false);
        if (TextUtils.isEmpty(str_odometer)) {
            str_odometer = "0";
        }
        bookInputModel bookinputmodel = new bookInputModel();
        bookinputmodel.setShopSK(Integer.parseInt(mShopsk));
        bookinputmodel.setComments(additional_notes);
        bookinputmodel.setCustomerSK(LoginDetails.getCUSTOMERSK());
        if (IsHoursShown) {
            bookinputmodel.setDateTime(str_date + " " + str_time);
        } else {
            bookinputmodel.setDateTime(str_date);
        }
        bookinputmodel.setVehicleSK(mCustomer_vehicle_Sk);
        bookinputmodel.setFinishDateTime(StrFinisDatetime);
        bookinputmodel.setWorkdescription(mWork_Array_List);
        bookinputmodel.setOdometerReading(str_odometer);
        bookinputmodel.setRecID(mRcId);
        bookinputmodel.setReceiverCode(mRcCode);
        bookinputmodel.setReceivingName(mReceiverName);
        bookinputmodel.setNeedLangaugeLabel("Y");
        bookinputmodel.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        bookinputmodel.setShopCustomOptions(shoppingcartID);
        // An empty offer SK is sent as null rather than as an empty string.
        if (TextUtils.isEmpty(Constants.offersk)) {
            bookinputmodel.setOfferSK(null);
        } else {
            bookinputmodel.setOfferSK(Constants.offersk);
        }
        CommonCheck.GetServicesUpgrade().book(bookinputmodel).enqueue(new Callback<BookResponse>() {
            @Override
            public void onResponse(@NotNull Call<BookResponse> call, @NotNull Response<BookResponse> response) {
                if (response.code() == 200) {
                    mAppProcessBar.IsShowing();
                    mBookAppointment.setClickable(true);
                    BookResponse bookResponse = response.body();
                    if (bookResponse != null) {
                        if (!TextUtils.isEmpty(bookResponse.getServerMsg().getMsg())) {
                            if (bookResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                // The server's preferred location is stored, or cleared with an
                                // empty string when absent.
                                if (!TextUtils.isEmpty(bookResponse.getPreferredLocation())) {
                                    mPrefsMgr.setString("PreferredLocation", bookResponse.getPreferredLocation());
                                } else {
                                    mPrefsMgr.setString("PreferredLocation", "");
                                }
                                Constants.mAppointment_Click = false;
                                mShopAddressLocation = bookResponse.getShopAddress();

                                // With hours shown the user is asked about a calendar event, which
                                // needs a start time; without hours the screen toasts and closes.
                                if (IsHoursShown) {
                                    setAlertDialog(additional_notes);
                                } else {
                                    Show_Toast(mPrefsMgr.getString(bookResponse.getServerMsg().getDisplayMsg(), " "));
                                    getActivity().finish();
                                }
                            } else if (bookResponse.getServerMsg().getMsg().equalsIgnoreCase("Already")) {
                                // "Already" means the slot is taken; the display message is
                                // treated as a preference key for a localized text.
                                Show_Toast(mPrefsMgr.getString(bookResponse.getServerMsg().getDisplayMsg(), " "));
                            } else {
                                // Other messages try the localized text first and fall back to the
                                // raw display message when no label exists for that key.
                                String serverMsg_txt = mPrefsMgr.getString(bookResponse.getServerMsg().getDisplayMsg(), " ").trim();
                                if (TextUtils.isEmpty(serverMsg_txt)) {
                                    serverMsg_txt = bookResponse.getServerMsg().getDisplayMsg();
                                }
                                Show_Toast(serverMsg_txt);
                            }
                        }
                    }
                } else {
                    mBookAppointment.setClickable(true);
                    mAppProcessBar.IsShowing();
                }

            }

            @Override
            public void onFailure(@NotNull Call<BookResponse> call, @NotNull Throwable t) {
                mAppProcessBar.IsShowing();
                mBookAppointment.setClickable(true);
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    /**
     * Both answers end the activity: yes goes through Add_Events, which opens the calendar app and
     * finishes; no dismisses and finishes.
     */
    private void setAlertDialog(String additional_notes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(mPrefsMgr.getString("event_confirmation", " "))
                .setPositiveButton(mPrefsMgr.getString("yes", " "), (dialog, id) -> Add_Events(additional_notes))
                .setNegativeButton(mPrefsMgr.getString("no", " "), (dialog, id) -> {
                    dialog.dismiss();
                    getActivity().finish();
                });
        builder.create().show();
    }

    /**
     * Opens the calendar app's insert screen for the booked slot: start from the selected date and
     * time, end from getFinishedTimeNew, the vehicle text as title, the notes as description and
     * the shop address as location.
     */
    public void Add_Events(String additional_notes) {
        // And_DateTimeFormat must match the date and time text exactly, including any AM/PM, for
        // both parses to succeed.
        SimpleDateFormat startDate = new SimpleDateFormat(mPrefsMgr.getString("And_DateTimeFormat", ""));
        String StrFinisDatetime = CommonCheck.getFinishedTimeNew(mSelected_Date + " " + mSelected_Time, mPrefsMgr.getString("And_DateTimeFormat", ""));
        // AM/PM is stripped only after the finish time has been computed from the untrimmed value.
        // The start time is parsed from the untrimmed value with And_DateTimeFormat, like the
        // finish time. If either parse fails, startdate or enddate stays null and
        // getTime() throws.
        String Str_date = mSelected_Date + " " + mSelected_Time;
        mSelected_Time = mSelected_Time.replace("AM", "").trim();
        mSelected_Time = mSelected_Time.replace("PM", "").trim();
        Date startdate = null, enddate = null;
        try {
            startdate = startDate.parse(Str_date);
            enddate = startDate.parse(StrFinisDatetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long beginMillis = startdate.getTime();
        long endMillis = enddate.getTime();
        // ACTION_INSERT on the Events URI lets the user confirm and save the event in their
        // calendar app instead of writing it directly.
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        intent.setType("vnd.android.cursor.item/event");
        Calendar beginTime = Calendar.getInstance();
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginMillis);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        intent.putExtra(CalendarContract.Events.TITLE, mVehicle_Info);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, additional_notes);
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, mShopAddressLocation);
        // The calendar event is inserted as a single occurrence.
        intent.putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY;COUNT=1");
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Sends changes to an existing appointment. It builds its request like Book_Appointment_API,
     * adds the appointment ID, and reads a flat server message response.
     */
    private void Modify_Book_Appointment(String str_date, String str_time, String additional_notes, String str_odometer) {
        String shoppingcartID = null;
        for (ShopCustomOptions shopCustomOptions : mShopCustomArray) {
            if (shopCustomOptions.getIsEnabled() == 1) {
                if (TextUtils.isEmpty(shoppingcartID)) {
                    shoppingcartID = shopCustomOptions.getShopToolsSK();
                } else {
                    shoppingcartID = shoppingcartID + "," + shopCustomOptions.getShopToolsSK();
                }
            }
        }
        mAppProcessBar.showDialog(null);
        String StrFinisDatetime;
        if (IsHoursShown) {
            StrFinisDatetime = CommonCheck.getFinishedTime(str_date + " " + str_time);
        } else {
            StrFinisDatetime = str_date;
        }
        List<WorkdescriptionInput> mWork_Array_List = new ArrayList<>();
        for (int appointmentId = 0; appointmentId < Services_Jobs_Packages.mWorkDescription.size(); appointmentId++) {
            if (Services_Jobs_Packages.mWorkDescription.get(appointmentId).isSelceted()) {
                WorkdescriptionInput workdescriptionInput = new WorkdescriptionInput();
                workdescriptionInput.setId(Services_Jobs_Packages.mWorkDescription.get(appointmentId).getId());
                workdescriptionInput.setDescription(Services_Jobs_Packages.mWorkDescription.get(appointmentId).getName());
                workdescriptionInput.setJobType(Services_Jobs_Packages.mWorkDescription.get(appointmentId).getJobType());
                mWork_Array_List.add(workdescriptionInput);
            }
        }
        mBookAppointment.setClickable(false);
        if (TextUtils.isEmpty(str_odometer)) {
            str_odometer = "0";
        }

        Modify_BookInput_model bookinputmodel = new Modify_BookInput_model();
        bookinputmodel.setShopSK(Integer.parseInt(mShopsk));
        bookinputmodel.setComments(additional_notes);
        bookinputmodel.setCustomerSK(LoginDetails.getCUSTOMERSK());
        if (IsHoursShown) {
            // Uses mSelected_Date rather than the date text; both hold the same value after a
            // valid pick or after edit-mode setup.
            bookinputmodel.setDateTime(mSelected_Date + " " + str_time);
        } else {
            bookinputmodel.setDateTime(str_date);
        }
        bookinputmodel.setVehicleSK(mCustomer_vehicle_Sk);
        bookinputmodel.setFinishDateTime(StrFinisDatetime);
        bookinputmodel.setWorkdescription(mWork_Array_List);
        bookinputmodel.setAppointmentID(mAppointment_Id);
        bookinputmodel.setRecID(mRcId);
        bookinputmodel.setReceiverCode(mRcCode);
        bookinputmodel.setOdometerReading(str_odometer);
        bookinputmodel.setReceivingName(mReceiverName);
        bookinputmodel.setPresentShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        bookinputmodel.setShopCustomOptions(shoppingcartID);
        bookinputmodel.setNeedLangaugeLabel("Y");
        if (TextUtils.isEmpty(Constants.offersk)) {
            bookinputmodel.setOfferSK(null);
        } else {
            bookinputmodel.setOfferSK(Constants.offersk);
        }
        CommonCheck.GetServicesUpgrade().Modify_Appointment(bookinputmodel).enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(@NotNull Call<Server_Message_Response> call, @NotNull Response<Server_Message_Response> response) {
                // The button is re-enabled as soon as any response arrives, before the status code
                // is checked.
                mBookAppointment.setClickable(true);
                if (response.code() == 200) {
                    mAppProcessBar.IsShowing();
                    Server_Message_Response bookResponse = response.body();
                    if (bookResponse != null) {
                        if (!TextUtils.isEmpty(bookResponse.getMsg())) {
                            if (bookResponse.getMsg().equalsIgnoreCase("Already")) {
                                Show_Toast(mPrefsMgr.getString(bookResponse.getDisplayMsg(), " "));
                            } else if (bookResponse.getMsg().equalsIgnoreCase("Success")) {
                                // The shop address from the response becomes the calendar event
                                // location if the user chooses to add one.
                                mShopAddressLocation = bookResponse.getShopAddress();
                                Constants.mAppointment_Click = false;
                                if (IsHoursShown) {
                                    setAlertDialog(additional_notes);
                                } else {
                                    Show_Toast(mPrefsMgr.getString(bookResponse.getDisplayMsg(), " "));
                                    getActivity().finish();
                                }
                            } else {
                                String serverMsg_txt = mPrefsMgr.getString(bookResponse.getDisplayMsg(), " ").trim();
                                if (TextUtils.isEmpty(serverMsg_txt)) {
                                    serverMsg_txt = bookResponse.getDisplayMsg();
                                }
                                Show_Toast(serverMsg_txt);
                            }
                        }
                    }
                } else {
                    mBookAppointment.setClickable(true);
                    mAppProcessBar.IsShowing();
                    Show_Toast(mPrefsMgr.getString("validationfailed", " "));
                }
            }

            @Override
            public void onFailure(@NotNull Call<Server_Message_Response> call, @NotNull Throwable t) {
                mBookAppointment.setClickable(true);
                mAppProcessBar.IsShowing();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    /**
     * Shows the branch picker: a header with the group name and logo, and a list of
     * mListChild_Array rows whose taps come back to onMethodCallback_Shops.
     */
    private void Load_LocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.shoplistuser, null);
        ImageView imageView = dialogView.findViewById(R.id.branchlogo);
        TextView mTV_name = dialogView.findViewById(R.id.branchname);
        if (!mListGroup_Array.isEmpty() && mListGroup_Array.size() > 0) {
            // The header is filled only when the group exists and has a name; the logo loads
            // through Glide only when its URL is not empty.
            if (!mListGroup_Array.get(0).getName().isEmpty()) {
                mTV_name.setText(mListGroup_Array.get(0).getName());
                if (!TextUtils.isEmpty(mListGroup_Array.get(0).getLogo())) {
                    Glide.with(getActivity()).load(mListGroup_Array.get(0).getLogo()).into(imageView);
                }
            }
        }
        RecyclerView mRecycle = dialogView.findViewById(R.id.recyclerviewshop);
        mRecycle.setHasFixedSize(true);
        mRecycle.setItemViewCacheSize(20);
        mRecycle.setDrawingCacheEnabled(true);
        mRecycle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycle.setAdapter(new Shoplist_view_adapter(getActivity(), mListChild_Array, this));
        builder.setView(dialogView);
        // The dialog is kept in mBuilder_child so onMethodCallback_Shops can dismiss it.
        mBuilder_child = builder.create();
        mBuilder_child.show();
    }


    /**
     * Handles a tap on the vehicle strip. It always clears the vehicle-spec preferences and the
     * stored mList_hash choice. The placeholder row opens the add-vehicle screen for the vehicle
     * type; a real row in a multi-entry list becomes the selected vehicle.
     */
    @Override
    public void onMethodCallback(int postion) {
        Vehicle_Specs.mYearPref = null;
        Vehicle_Specs.mMakePref = null;
        Vehicle_Specs.mModelPref = null;
        Vehicle_Specs.mTrimpref = null;
        Marine_Vehicle_Specs.mBodytype = null;
        Vehicle_Specs.mVehicleSK = 0;
        Constants.mList_hash.clear();
        // A one-entry list acts only when the entry is the placeholder, which is the new-booking
        // case with no vehicles.
        if (mCustomer_vehicle_Array.size() == 1) {
            if (mCustomer_vehicle_Array.get(postion).getLicencePlateNo().equalsIgnoreCase("Testinglast")) {
                Constants.Autoselect = false;
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    // Status 1 marks an add in progress; onResume reloads vehicles only after it
                    // becomes 2, which this screen never sets itself.
                    Constants.mAdd_vehicles_stat = 1;
                    if (!TextUtils.isEmpty(mSelectedVTSk)) {
                        if (mSelectedVTSk.equalsIgnoreCase("1")) {
                            Bundle extras = new Bundle();
                            extras.putBoolean("edit", false);
                            extras.putString("GroupSK", mSelectedVTSk);
                            Intent intent = new Intent(requireContext(), Add_Vehicle.class);
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else if (mSelectedVTSk.equalsIgnoreCase("2")) {
                            Bundle extras = new Bundle();
                            extras.putBoolean("edit", false);
                            extras.putString("GroupSK", mSelectedVTSk);
                            Intent intent = new Intent(requireContext(), Add_MarineVehicle.class);
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else if (mSelectedVTSk.equalsIgnoreCase("3")) {
                            Bundle extras = new Bundle();
                            extras.putBoolean("edit", false);
                            extras.putString("GroupSK", mSelectedVTSk);
                            Intent intent = new Intent(requireContext(), Add_MotorVehicle.class);
                            intent.putExtras(extras);
                            startActivity(intent);
                        }
                    }
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
            }
        } else if (mCustomer_vehicle_Array.size() > 1) {
            // Same add-vehicle routing when the tapped row is the trailing placeholder of a longer
            // list.
            if (mCustomer_vehicle_Array.get(postion).getLicencePlateNo().equalsIgnoreCase("Testinglast")) {
                Constants.Autoselect = false;
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    Constants.mAdd_vehicles_stat = 1;
                    if (!TextUtils.isEmpty(mSelectedVTSk)) {
                        if (mSelectedVTSk.equalsIgnoreCase("1")) {
                            Bundle extras = new Bundle();
                            extras.putBoolean("edit", false);
                            extras.putString("GroupSK", mSelectedVTSk);
                            Intent intent = new Intent(requireContext(), Add_Vehicle.class);
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else if (mSelectedVTSk.equalsIgnoreCase("2")) {
                            Bundle extras = new Bundle();
                            extras.putBoolean("edit", false);
                            extras.putString("GroupSK", mSelectedVTSk);
                            Intent intent = new Intent(requireContext(), Add_MarineVehicle.class);
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else if (mSelectedVTSk.equalsIgnoreCase("3")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("edit", false);
                            bundle.putString("GroupSK", mSelectedVTSk);
                            Intent intent = new Intent(requireContext(), Add_MotorVehicle.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
            } else {
                // A real vehicle sets the make for the services screen, the SK for booking and the
                // calendar title text.
                Constants.mMakeJobs = mCustomer_vehicle_Array.get(postion).getMake();

                mCustomer_vehicle_Sk = Integer.parseInt(mCustomer_vehicle_Array.get(postion).getCustomerVehicleSK());
                if (!TextUtils.isEmpty(mCustomer_vehicle_Array.get(postion).getLicencePlateNo())) {
                    mVehicle_Info = mPrefsMgr.getString("event_title_lpn", " ") + " " + mCustomer_vehicle_Array.get(postion).getLicencePlateNo();
                } else {
                    mVehicle_Info = mPrefsMgr.getString("event_title_vin", " ") + " " + mCustomer_vehicle_Array.get(postion).getVIN();
                }
            }
        }
    }

    /**
     * Short toast on the host activity; most callers pass a text already looked up in
     * PreferenceManager.
     */
    private void Show_Toast(String errMsg) {
        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Applies a branch picked in the dialog. It resets services and date labels, rebuilds the
     * calendar and loads its dates, clears times, checked jobs and the promo code, loads the
     * branch's options and visibility flags, and may prompt about the preferred location.
     */
    @Override
    public void onMethodCallback_Shops(int position) {
        // mBuilder_child is set only by Load_LocationDialog, which is where these row taps come
        // from.
        if (mBuilder_child.isShowing()) {
            mBuilder_child.dismiss();
        }
        mShopsk = mListChild_Array.get(position).getShopSK();
        mStart_Day = mListChild_Array.get(position).getDay();
        mChoose_Shop.setText(mListChild_Array.get(position).getName());
        mChoose_Services.setText(mPrefsMgr.getString("Select_Services", " "));
        mChoose_Date.setText(mPrefsMgr.getString("Select_Date", " "));
        Show_CalenderPicker();
        GetApoinmentDates(mShopsk);
        ClearTimeAdvisor();
        mShopCustomArray = mListChild_Array.get(position).getaShopCustomModel();
        mServiceList.setAdapter(new ServiceList_Adapter(getActivity(), mShopCustomArray));
        // Branches that are not already the preferred location ("0") get the preferred-location
        // message.
        if (mListChild_Array.get(position).getIsPreferredLocation().equalsIgnoreCase("0")) {
            SetPreferredLocation(mListChild_Array.get(position).getName(), mShopsk);
        }
        Show_DynamicViews(mListChild_Array.get(position).getShowOdometer(), mListChild_Array.get(position).getShowOffer(), mListChild_Array.get(position).getShowTime(), mListChild_Array.get(position).getShowComment());
    }

    /**
     * Shows or hides the odometer, offer, time and comment fields. "0" or empty hides a field, any
     * other value shows it.
     */
    private void Show_DynamicViews(String ShowOdometer, String ShowOffers, String ShowTime, String ShowComment) {
        if (!TextUtils.isEmpty(ShowOdometer)) {
            if (ShowOdometer.equalsIgnoreCase("0")) {
                mOdometer_Edittext.setVisibility(View.GONE);
            } else {
                mOdometer_Edittext.setVisibility(View.VISIBLE);
            }
        } else {
            mOdometer_Edittext.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ShowOffers)) {
            if (ShowOffers.equalsIgnoreCase("0")) {
                mPromocode.setVisibility(View.GONE);
            } else {
                mPromocode.setVisibility(View.VISIBLE);
            }
        } else {
            mPromocode.setVisibility(View.GONE);
        }

        // IsHoursShown changes only when ShowTime is non-empty. An empty value hides the time row
        // but leaves the flag as it was, so booking may still require a time.
        if (!TextUtils.isEmpty(ShowTime)) {
            if (ShowTime.equalsIgnoreCase("0")) {
                mTimeLayout.setVisibility(View.GONE);
                IsHoursShown = false;
            } else {
                IsHoursShown = true;
                mTimeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mTimeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ShowComment)) {
            if (ShowComment.equalsIgnoreCase("0")) {
                mAdditionalNotes_Edittext.setVisibility(View.GONE);
            } else {
                mAdditionalNotes_Edittext.setVisibility(View.VISIBLE);
            }
        } else {
            mAdditionalNotes_Edittext.setVisibility(View.GONE);
        }
    }

    /**
     * Resets choices that depend on the shop, called whenever the shop changes. The time list is
     * cleared in place and shown through a new adapter, and the promo code becomes null.
     */
    private void ClearTimeAdvisor() {
        mList_Timing_Available.clear();
        Time_Adapter timeAdapter = new Time_Adapter(getActivity(), mList_Timing_Available);
        mAppointmentTime_Spinner.setAdapter(timeAdapter);
        Constants.mChecked_Position.clear();
        Constants.promocode = null;
    }


    /**
     * Shows a one-button notice whose text is the set_as_preferred_location label with "$$$$"
     * replaced by the shop name; for example, a label containing "$$$$" and shop "North" shows
     * "North" in its place. OK only dismisses.
     */
    public void SetPreferredLocation(String Preferred_Txt, String ShopSK) {
        Dialog dialog_Preferred = new Dialog(getActivity());
        dialog_Preferred.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_Preferred.setContentView(R.layout.layoutpreferred);
        String str = mPrefsMgr.getString("set_as_preferred_location", " ");
        str = str.replace("$$$$", Preferred_Txt);
        TextView yes = dialog_Preferred.findViewById(R.id.yes);
        TextView header_Title = dialog_Preferred.findViewById(R.id.titleheader);
        header_Title.setText(str);
        yes.setText(mPrefsMgr.getString("Ok", " "));
        yes.setOnClickListener(v -> {
            dialog_Preferred.dismiss();
        });
        dialog_Preferred.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_Preferred.show();
    }


    /**
     * Loads the bookable dates for a shop from today on and marks them in the calendar: green for
     * available days, which are also added to mList_Date_Available, red for the rest.
     */
    private void GetApoinmentDates(String ShopSK) {
        mAppProcessBar.showDialog(null);
        AppointmentAdvisor_Request appointmentAdvisor_request = new AppointmentAdvisor_Request();
        // Today's date, formatted by CommonCheck.Currentdate, is the starting point of the date
        // range.
        appointmentAdvisor_request.setCurrentDate(CommonCheck.Currentdate(new Date()));
        appointmentAdvisor_request.setShopSK(ShopSK);
        appointmentAdvisor_request.setVehicleType(mSelectedVTSk);
        appointmentAdvisor_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        CommonCheck.GetServicesUpgrade().GetAppointmentDates(appointmentAdvisor_request).enqueue(new Callback<AppointmentDates_Response>() {
            @Override
            public void onResponse(@NotNull Call<AppointmentDates_Response> call, @NotNull Response<AppointmentDates_Response> response) {
                if (response.code() == 200) {
                    AppointmentDates_Response appointmentDates_response = response.body();
                    if (!TextUtils.isEmpty(appointmentDates_response.getServerMsg().getMsg())) {
                        if (appointmentDates_response.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mAppProcessBar.IsShowing();
                            // The available list is emptied on each success, so dates from a
                            // previous shop are never accepted.
                            mList_Date_Available.clear();
                            if (appointmentDates_response.getAppointmentDates().size() > 0) {
                                mList_Date_Available.clear();
                                mCompactCalendarView.removeAllEvents();
                                for (int i = 0; i < appointmentDates_response.getAppointmentDates().size(); i++) {
                                    // Both colours go through getmilliseconds, so a date that
                                    // fails to parse is marked at time 0.
                                    if (appointmentDates_response.getAppointmentDates().get(i).getIsAvailable().equalsIgnoreCase("1")) {
                                        mList_Date_Available.add(CommonCheck.ChangeCalendarformat(appointmentDates_response.getAppointmentDates().get(i).getDate()));
                                        Event ev1 = new Event(Color.GREEN, getmilliseconds(CommonCheck.ChangeCalendarformat(appointmentDates_response.getAppointmentDates().get(i).getDate())));
                                        mCompactCalendarView.addEvent(ev1);
                                        mCompactCalendarView.invalidate();
                                    } else {
                                        Event ev1 = new Event(Color.RED, getmilliseconds(CommonCheck.ChangeCalendarformat(appointmentDates_response.getAppointmentDates().get(i).getDate())));
                                        mCompactCalendarView.addEvent(ev1);
                                        mCompactCalendarView.invalidate();
                                    }
                                }
                            }
                        } else {
                            mAppProcessBar.IsShowing();
                        }
                    } else {
                        mAppProcessBar.IsShowing();
                    }
                } else {
                    mAppProcessBar.IsShowing();
                }
            }

            @Override
            public void onFailure(@NotNull Call<AppointmentDates_Response> call, @NotNull Throwable t) {
                mAppProcessBar.IsShowing();
            }
        });
    }

    /**
     * Parses a date string with And_DateFormat into epoch milliseconds and returns 0 when parsing
     * fails.
     */
    private long getmilliseconds(String strdate) {
        long millis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(mPrefsMgr.getString("And_DateFormat", ""));
        try {
            Date mDate = sdf.parse(strdate);
            millis = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Refreshes state that other screens may have changed while this one was paused: the promo
     * code, the selected-services count and, after a vehicle was added, the vehicle list.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAppProcessBar.showDialog(null);
        // A non-empty Constants.promocode replaces the offer text; null or empty leaves it as it
        // was.
        if (!TextUtils.isEmpty(Constants.promocode)) {
            mPromocode.setText(Constants.promocode);
        }
        // New bookings recount the selected services each time; edit mode recounts only when
        // mResume_Appointment is set, so the count loaded from the appointment stays otherwise.
        if (!Constants.mEdit_Appointment) {
            if (Services_Jobs_Packages.mJobPac_Click) {
                int asc = 0;
                for (int i = 0; i < Services_Jobs_Packages.mWorkDescription.size(); i++) {
                    if (Services_Jobs_Packages.mWorkDescription.get(i).isSelceted()) {
                        asc++;
                    }
                }
                if (asc > 0) {
                    mChoose_Services.setText(asc + " " + mPrefsMgr.getString("Service_sel_label", " "));
                } else {
                    mChoose_Services.setText(mPrefsMgr.getString("Select_Services", " "));
                }
            }

        } else {
            if (Constants.mResume_Appointment) {
                if (Services_Jobs_Packages.mJobPac_Click) {
                    int asc = 0;
                    for (int i = 0; i < Services_Jobs_Packages.mWorkDescription.size(); i++) {
                        if (Services_Jobs_Packages.mWorkDescription.get(i).isSelceted()) {
                            asc++;
                        }
                    }
                    if (asc > 0) {
                        mChoose_Services.setText(asc + " " + mPrefsMgr.getString("Service_sel_label", " "));
                    } else {
                        mChoose_Services.setText(mPrefsMgr.getString("Select_Services", " "));
                    }
                }
            }
        }
        mAppProcessBar.IsShowing();
        // The list is cleared first because Get_Customer_vehicles appends to the existing list,
        // and reloading without clearing would duplicate every vehicle.
        if (Constants.mAdd_vehicles_stat == 2) {
            mCustomer_vehicle_Array.clear();
            GetCustomerVehicles();
        }
    }
}
