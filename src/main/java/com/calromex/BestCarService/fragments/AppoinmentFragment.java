/*
 * Shows a list of vehicle appointments in a fragment and colours its controls from LoginDetails
 * theme strings. Rows come from an AppointmentPresenter, which calls back into AppointmentsResult
 * or Error. A load runs in onViewCreated and again on every onResume, and each request sends the
 * status code held in mAppointment_Status, which starts as ACTV. Swipe-to-refresh, the status
 * bottom sheet and a broadcast with no extras all send that request again, while a broadcast
 * carrying a notify JSON payload instead updates the matching row of the static mAppointment_Array
 * in place. Adding an appointment opens MenuDetailsPage directly when one vehicle type is counted,
 * or first shows a grid dialog of active vehicle types.
 */
package com.calromex.BestCarService.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calromex.BestCarService.Interface_Onclick.AppointmentList_Onclick;
import com.calromex.BestCarService.Interface_Onclick.VehicleType_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.Utils.DraggableFloatingActionButton;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.activity.Payment_Checkout;
import com.calromex.BestCarService.activity.ShopToolsWeb;
import com.calromex.BestCarService.adapters.Appointment_list_Adapter;
import com.calromex.BestCarService.adapters.VehicleType_Adapter;
import com.calromex.BestCarService.models.BodyTypeGroup;
import com.calromex.BestCarService.models.List_of_Appointments;
import com.calromex.BestCarService.models.Notification_resp;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.AppointmentPresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, presenter view, refresh listener, bottom-sheet reason
 * listener, and callback target for both the appointment-row adapter and the vehicle-type adapter,
 * so every user action on this screen ends up in a method of this class.
 */
public class AppoinmentFragment extends Fragment implements View.OnClickListener, IViews.Appointments, SwipeRefreshLayout.OnRefreshListener, Bottom_Sheet_Fragment.OnChooseReason_Listener, AppointmentList_Onclick, VehicleType_Onclick {
    private RecyclerView mAppointment_List;
    private AppProcessBar mAppProgressBar;
    private PreferenceManager mPrefsMgr;
    /**
     * Public and static, so it outlives this instance. Variableinit resets it to an empty list,
     * and each non-empty load replaces it with the presenter's list, which is then handed to a new
     * adapter.
     */
    public static ArrayList<List_of_Appointments.VehicleAppointmentList> mAppointment_Array = new ArrayList<>();
    private Appointment_list_Adapter mAppointment_Adapter;
    private ImageView mNo_Records;
    private View mView;
    /**
     * Set true in onCreateView, Variableinit and onResume, and false in onStop, onDestroyView and
     * onDestroy; being static, it reflects whichever instance changed it last.
     */
    public static boolean isVisible;
    private IPresenters.IAppointments mPresenter;
    private SwipeRefreshLayout mSwipe_layout;
    private DraggableFloatingActionButton mFilterFab;
    /**
     * Taken from each successful load and left unchanged when the result is null.
     */
    public static String[] mCancelReasons;
    /**
     * Status code sent with every presenter request; onChooseReason and filter broadcasts change
     * it.
     */
    private String mAppointment_Status = "ACTV";
    private AppointmentFilter mAppointmentFilter;
    /**
     * Read once at setup: a count of 1 opens the add flow directly, more than 1 opens the type
     * dialog, and 0 makes the add button do nothing.
     */
    private int mVehicletypeCount = 0;
    private Dialog mDialogType;
    /**
     * After LoadVehicleType runs it holds only types with status "1", so the dialog adapter's
     * positions match the indices used in onMethodCallbackType.
     */
    private ArrayList<BodyTypeGroup> mBodyTypeArray = new ArrayList<>();
    /**
     * Non-null only between onResume and the next onPause.
     */
    private Receive_Chat_Message mReceiver;

    public AppoinmentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.appoinment_list, container, false);
        isVisible = true;
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup waits until here because Variableinit finds its views through mView.
        Variableinit();
    }

    /**
     * Replaces any earlier filter with two entries, STATUS mapped to {Active: ACTV} and VEHICLE
     * mapped to {all: 0}. The receiver later reads these maps by the same two keys.
     */
    public void LoadFedaultFilter() {
        AppointmentFilter.mFilterOptions = new HashMap<>();
        HashMap<String, String> mAR = new HashMap<>();
        mAR.put("Active", "ACTV");
        AppointmentFilter.mFilterOptions.put("STATUS", mAR);

        HashMap<String, String> mVH = new HashMap<>();
        mVH.put("all", "0");
        AppointmentFilter.mFilterOptions.put("VEHICLE", mVH);
    }

    private void Variableinit() {
        LoadFedaultFilter();

        // Fixed for the lifetime of this view; a type count that changes later is not picked up
        // until the view is created again.
        mVehicletypeCount = CommonCheck.GetBodyTypeReturnCount();

        isVisible = true;
        // Starts each view with no rows, so rows left from an earlier instance are not matched by
        // the receiver before the first load.
        mAppointment_Array = new ArrayList<>();

        mPrefsMgr = PreferenceManager.getInstance();
        TextView mAddAppoint = mView.findViewById(R.id.addappointment);
        Drawable img = getContext().getResources().getDrawable(R.drawable.addplusicon);
        if (img != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // these calls rely on LoginDetails holding valid colour strings.
            img.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
            mAddAppoint.setCompoundDrawablePadding(5);
            mAddAppoint.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }
        GradientDrawable gradientsheet = new GradientDrawable();
        gradientsheet.setShape(GradientDrawable.RECTANGLE);
        gradientsheet.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        gradientsheet.setStroke(2, Color.TRANSPARENT);
        // The eight values are x and y radii for the four corners in turn, so all four corners are
        // rounded by 20 px.
        gradientsheet.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        mAddAppoint.setBackground(gradientsheet);
        mAddAppoint.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        mAddAppoint.setText(mPrefsMgr.getString("New_Appointment", " "));
        mAddAppoint.setOnClickListener(this);

        // These shared tab flags are reset here; the tab buttons in Load_Bottom_View set them
        // again before opening MainActivity.
        Constants.mTab_Click = true;

        Constants.mTab_Loading = 0;

        mPresenter = new AppointmentPresenter(this);

        mSwipe_layout = mView.findViewById(R.id.swipeContainer);

        mFilterFab = mView.findViewById(R.id.fab);

        // The background tint is applied only when a colour is set, and the icon tint is checked
        // only inside that branch.
        if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
            mFilterFab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(LoginDetails.getButtonBGColor())));

            if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
                mFilterFab.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
            }
        }

        // One filter sheet is created per view and shown again on each FAB tap, and setParentFab
        // links it to that button.
        mAppointmentFilter = AppointmentFilter.newInstance();
        mAppointmentFilter.setParentFab(mFilterFab);
        mFilterFab.setOnClickListener(this);

        int mTints = getResources().getColor(R.color.gblue);
        int mTintl = getResources().getColor(R.color.gred);
        int mTintc = getResources().getColor(R.color.gyellow);
        mSwipe_layout.setColorSchemeColors(mTints, mTintl, mTintc);

        mAppProgressBar = new AppProcessBar(getActivity());
        mNo_Records = mView.findViewById(R.id.txt_no_records_found);

        // The filter icon belongs to the host activity's toolbar, not this fragment's layout, so
        // the activity must contain R.id.filters.
        ImageView mFilter = getActivity().findViewById(R.id.filters);
        mFilter.getLayoutParams().width = (int) getResources().getDimension(R.dimen.toolbarsiwid);
        mFilter.getLayoutParams().height = (int) getResources().getDimension(R.dimen.toolbarsihei);

        mFilter.setImageDrawable(getResources().getDrawable(R.drawable.filter_icon));

        mAppointment_List = mView.findViewById(R.id.appointmentlist);
        mAppointment_List.setHasFixedSize(true);
        mAppointment_List.setItemViewCacheSize(20);
        mAppointment_List.setDrawingCacheEnabled(true);
        mAppointment_List.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAppointment_List.setLayoutManager(linearLayoutManager);

        // This looks up the same R.id.fab view as mFilterFab, so its listener and tint are set a
        // second time with the same values.
        FloatingActionButton fab = mView.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        mFilter.setOnClickListener(this);
        mFilter.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_IN);
        mSwipe_layout.setOnRefreshListener(this);

        if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(LoginDetails.getButtonBGColor())));
            if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
                fab.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
            }
        }

        // The progress dialog opened here is closed by AppointmentsResult or Error. The vehicle
        // type is reset to 0 first, matching the VEHICLE default of "0".
        showProcess();
        Constants.mAppVehType = 0;
        mPresenter.Appointments(getActivity(), mAppointment_Status);
        Load_Bottom_View();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the vehicle-type filter whenever the screen leaves the foreground. Unregistering
        // is wrapped because it throws if the receiver is not registered; nulling the field makes
        // a later pause skip it.
        Constants.mAppVehType = 0;
        if (mReceiver != null) {
            try {
                getActivity().unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReceiver = null;
        }
    }

    /**
     * Colours the bottom tab bar with Home highlighted and gives each tab a click action. Each tab
     * other than Home sets a tab index in Constants and opens MainActivity.
     */
    private void Load_Bottom_View() {
        LinearLayout layout_top = mView.findViewById(R.id.layout_top);
        LinearLayout weightlayout = mView.findViewById(R.id.weightlayout);

        ImageView mHome = mView.findViewById(R.id.home);
        ImageView mTools = mView.findViewById(R.id.tools);
        ImageView mVehicle = mView.findViewById(R.id.vehicle);
        ImageView mProfile = mView.findViewById(R.id.profile);

        mHome.setColorFilter(Color.parseColor(LoginDetails.getTapHighLightedColor()), PorterDuff.Mode.SRC_IN);
        mTools.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        mVehicle.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        mProfile.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);

        final boolean mToolsShow = LoginDetails.isToolsShow();
        if (mToolsShow) {
            mTools.setVisibility(View.VISIBLE);
        } else {
            mTools.setVisibility(View.GONE);
            // With Tools hidden, three tabs share the row's width.
            weightlayout.setWeightSum(3);
        }

        if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())) {
            layout_top.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
        } else {
            layout_top.setBackgroundColor(Color.TRANSPARENT);
        }

        // Home just closes the host activity.
        mHome.setOnClickListener(v -> getActivity().finish());

        // The Profile index depends on whether Tools is shown: 3 with Tools and 2 without, because
        // hiding Tools shifts the later tabs down by one.
        mProfile.setOnClickListener(v -> {
            Constants.mTab_Click = true;
            if (mToolsShow) {
                Constants.mTab_Loading = 3;
            } else {
                Constants.mTab_Loading = 2;
            }
            AppoinmentFragment appoinmentFragment = new AppoinmentFragment();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().getSupportFragmentManager().beginTransaction().remove(appoinmentFragment).commit();
        });

        // The Vehicle index is 2 with Tools shown and 1 without.
        mVehicle.setOnClickListener(v -> {
            Constants.mTab_Click = true;
            if (mToolsShow) {
                Constants.mTab_Loading = 2;
            } else {
                Constants.mTab_Loading = 1;
            }
            AppoinmentFragment appoinmentFragment = new AppoinmentFragment();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().getSupportFragmentManager().beginTransaction().remove(appoinmentFragment).commit();
        });

        mTools.setOnClickListener(v -> {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 1;
            AppoinmentFragment appoinmentFragment = new AppoinmentFragment();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().getSupportFragmentManager().beginTransaction().remove(appoinmentFragment).commit();
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the toolbar filter icon, the FAB, and the add button.
        switch (v.getId()) {
            case R.id.filters:
                // A new status sheet is created on each tap, under the child fragment manager; the
                // chosen status comes back through onChooseReason.
                Bottom_Sheet_Fragment bottomSheetFragment = new Bottom_Sheet_Fragment();
                bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
                break;
            case R.id.fab:
                mAppointmentFilter.show(getActivity().getSupportFragmentManager(), mAppointmentFilter.getTag());
                break;
            case R.id.addappointment:
                if (mVehicletypeCount == 1) {
                    // With a single counted type this loop keeps the key of the last entry whose
                    // status is "1"; if none match, mSelectedVTSK keeps its earlier value.
                    for (int val = 0; val < CommonCheck.GetBodyTypeReturn().size(); val++) {
                        if (CommonCheck.GetBodyTypeReturn().get(val).getStatus().equalsIgnoreCase("1")) {
                            Constants.mSelectedVTSK = CommonCheck.GetBodyTypeReturn().get(val).getBTGroupSK();
                        }
                    }
                    // These shared values are reset so the add flow starts with no vehicle, promo
                    // code, shop or cached list; onMethodCallbackType performs the same reset.
                    Constants.mCustomerVehicleSk = 0;
                    Constants.promocode = "";
                    Constants.IsClicked_AddAppoint = true;
                    Constants.mFirst_Appointment = true;
                    Add_Appointment_Fragment.mShopsk = null;
                    Add_Appointment_AdvisorFragment.mShopsk = null;
                    Constants.mList_hash.clear();
                    Bundle args = new Bundle();
                    String mValue = mPrefsMgr.getString("ShowServiceAdvisor", "");
                    // The flag is stored by Load_Appointment_List. If it is neither "0" nor "1",
                    // for example empty before any load, no ACTIVITY extra is added.
                    if (mValue.equalsIgnoreCase("0")) {
                        args.putInt(Constants.ACTIVITY, 10);
                    }
                    if (mValue.equalsIgnoreCase("1")) {
                        args.putInt(Constants.ACTIVITY, 14);
                    }
                    Intent i = new Intent(getActivity(), MenuDetailsPage.class);
                    i.putExtras(args);
                    getActivity().startActivity(i);
                } else if (mVehicletypeCount > 1) {
                    LoadVehicleType();
                }
                break;
        }
    }

    /**
     * Builds a three-column grid dialog of vehicle types; a tap comes back through
     * onMethodCallbackType, which dismisses the dialog.
     */
    public void LoadVehicleType() {
        mDialogType = new Dialog(getActivity());
        mDialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogType.setContentView(R.layout.choosevehicletype);

        TextView headertitle = mDialogType.findViewById(R.id.titleheader);
        headertitle.setText(CommonCheck.GetLanguageObject("select_vehicle_type"));
        headertitle.setTextColor(Color.BLACK);

        RecyclerView mVtList = mDialogType.findViewById(R.id.choosevehicletype);
        mVtList.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mVtList.setLayoutManager(gridLayoutManager);

        mBodyTypeArray = CommonCheck.GetBodyTypeReturn();
        ArrayList<BodyTypeGroup> mGType = new ArrayList<>();
        // Keeps only types whose status is "1". For example, statuses 1, 0, 1 leave two tiles, at
        // positions 0 and 1.
        for (int val = 0; val < mBodyTypeArray.size(); val++) {
            if (mBodyTypeArray.get(val).getStatus().equalsIgnoreCase("1")) {
                mGType.add(mBodyTypeArray.get(val));
            }
        }
        mBodyTypeArray = mGType;
        VehicleType_Adapter vehicleAdapter = new VehicleType_Adapter(getActivity(), mBodyTypeArray, this);
        mVtList.setAdapter(vehicleAdapter);

        // A transparent window lets the layout's own background show instead of the default dialog
        // frame.
        mDialogType.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogType.show();
    }

    @Override
    public void showToast(String message) {
        Show_Toast(message);
    }

    @Override
    public void showProcess() {
        // Does nothing until Variableinit has created the progress bar.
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

    public void Show_Toast(String string) {
        // Exceptions from creating or showing the toast are printed and swallowed, so a late
        // callback does not crash here.
        try {
            Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void AppointmentsResult(int mCallBackCode, Object object) {
        // Every result closes the progress dialog and stops the refresh spinner; only callback
        // code 37 is then parsed, and other codes stop there.
        hideProcess();
        if (mSwipe_layout != null) {
            mSwipe_layout.setRefreshing(false);
        }
        switch (mCallBackCode) {
            case 37:
                List_of_Appointments mAppoint_Lists = (List_of_Appointments) object;
                Load_Appointment_List(mAppoint_Lists);
                break;
        }
    }

    private void Load_Appointment_List(List_of_Appointments mAppoint_Lists) {
        mAppProgressBar.IsShowing();
        if (mAppoint_Lists != null) {
            // Stores the start day from the result in preferences under the key StartDay.
            mPrefsMgr.setString("StartDay", mAppoint_Lists.getStartDay());

            mCancelReasons = mAppoint_Lists.getCancelReason();
            // Each flag below is stored as "1" only when the server sends "1"; an empty, null or
            // other value stores "0". For example, getShowOffer "2" stores HideOffer "0".
            if (!TextUtils.isEmpty(mAppoint_Lists.getShowOffer())) {
                if (mAppoint_Lists.getShowOffer().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("HideOffer", "1");
                } else {
                    mPrefsMgr.setString("HideOffer", "0");
                }
            } else {
                mPrefsMgr.setString("HideOffer", "0");
            }

            if (!TextUtils.isEmpty(mAppoint_Lists.getShowOdometer())) {
                if (mAppoint_Lists.getShowOdometer().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("HideOdometer", "1");
                } else {
                    mPrefsMgr.setString("HideOdometer", "0");
                }
            } else {
                mPrefsMgr.setString("HideOdometer", "0");
            }

            if (!TextUtils.isEmpty(mAppoint_Lists.getShowServiceAdvisor())) {
                if (mAppoint_Lists.getShowServiceAdvisor().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("ShowServiceAdvisor", "1");
                } else {
                    mPrefsMgr.setString("ShowServiceAdvisor", "0");
                }
            } else {
                mPrefsMgr.setString("ShowServiceAdvisor", "0");
            }

            // Notifies the current adapter before it may be replaced below.
            if (mAppointment_Adapter != null) {
                mAppointment_Adapter.notifyDataSetChanged();
            }
            if (mAppoint_Lists.getVehicleAppointmentList() != null) {
                if (mAppoint_Lists.getVehicleAppointmentList().size() > 0) {
                    mNo_Records.setVisibility(View.GONE);
                    mAppointment_List.setVisibility(View.VISIBLE);
                    // A new adapter is built because the list reference changes, and the old
                    // adapter would keep pointing at the old list.
                    mAppointment_Array = mAppoint_Lists.getVehicleAppointmentList();
                    mAppointment_Adapter = new Appointment_list_Adapter(getActivity(), mAppointment_Array, this);
                    mAppointment_List.setAdapter(mAppointment_Adapter);
                } else {
                    // An empty list, a null list and a null result all show the tinted empty-state
                    // image; mAppointment_Array keeps its previous contents in these cases.
                    mAppointment_List.setVisibility(View.GONE);
                    mNo_Records.setVisibility(View.VISIBLE);
                    mNo_Records.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
                }
            } else {
                mAppointment_List.setVisibility(View.GONE);
                mNo_Records.setVisibility(View.VISIBLE);
                mNo_Records.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
            }
        } else {
            mAppointment_List.setVisibility(View.GONE);
            mNo_Records.setVisibility(View.VISIBLE);
            mNo_Records.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void Error(int mCallBackCode, String string) {
        hideProcess();
        if (mSwipe_layout != null) {
            mSwipe_layout.setRefreshing(false);
        }
        Show_Toast(string);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each teardown step closes the dialog, so closeDialog can run several times during one
        // destroy sequence.
        hideProcess();
        isVisible = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProcess();
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProcess();
        isVisible = false;
    }

    /**
     * The reload is delayed by 2000 ms. The spinner stops once AppointmentsResult or Error
     * arrives.
     */
    @Override
    public void onRefresh() {
        // Handler() binds to the calling thread's looper, the UI thread for refresh callbacks, and
        // the request uses whatever mAppointment_Status holds when the delay ends.
        new Handler().postDelayed(() -> mPresenter.Appointments(getActivity(), mAppointment_Status), 2000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // A new receiver is registered on each resume and is removed again on pause. It is not
        // exported, so only broadcasts from this app reach it.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.calromex.BestCarService.AppoinmentFragment.Receive_Chat_Message");
            mReceiver = new Receive_Chat_Message();
            ContextCompat.registerReceiver(getActivity(), mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike showProcess, this passes a null message. Because onResume follows onViewCreated,
        // the first display of the screen sends two list requests.
        mAppProgressBar.showDialog(null);
        mPresenter.Appointments(getActivity(), mAppointment_Status);

        if (mAppointment_Adapter != null) {
            mAppointment_Adapter.notifyDataSetChanged();
        }
    }

    //Notify data when get notification
    public class Receive_Chat_Message extends BroadcastReceiver {
        /**
         * Works in one of two modes. A broadcast with extras patches a row from its notify JSON; a
         * broadcast with no extras reloads the list using the filter maps.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String resp = bundle.getString("notify");
                if (!TextUtils.isEmpty(resp)) {
                    Gson gson = new Gson();
                    int mLoc = 0;
                    boolean mFound = false;
                    JSONObject mObject;
                    if (!TextUtils.isEmpty(resp)) {
                        mObject = null;
                        try {
                            mObject = new JSONObject(resp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The parsed JSONObject is turned back into text so that Gson maps it onto
                        // Notification_resp.
                        Notification_resp mDetails = gson.fromJson((String.valueOf(mObject)), Notification_resp.class);

                        // Every row whose key matches is updated, and mLoc ends at the last match.
                        // For example, with keys A, B, C and payload key B, row 1 changes and mLoc
                        // becomes 1; with no match, mFound stays false and mLoc stays 0.
                        for (int val = 0; val < mAppointment_Array.size(); val++) {
                            if (mAppointment_Array.get(val).getAppointmentSK().equalsIgnoreCase(mDetails.getPayload().getAppointmentSK())) {
                                mAppointment_Array.get(val).setStatusCode(mDetails.getPayload().getStatusCode());

                                mAppointment_Array.get(val).setAppointmentColor(mDetails.getPayload().getAppointmentColor());

                                mAppointment_Array.get(val).setAppointmentTextColor(mDetails.getPayload().getAppointmentTextColor());
                                mLoc = val;
                                mFound = true;
                            }
                        }

                        // The whole list and the row at mLoc are both notified, even when no row
                        // matched.
                        if (mAppointment_Adapter != null) {
                            mAppointment_Adapter.notifyDataSetChanged();
                            mAppointment_Adapter.notifyItemChanged(mLoc);
                        }

                        // Delivered appointments drop out of the active list
                        if (!TextUtils.isEmpty(mAppointment_Status)) {
                            if (mAppointment_Status.equalsIgnoreCase("ACTV")) {
                                // A row is removed only when a match was found and the active
                                // status filter is in use.
                                if (mFound && mDetails.getPayload().getStatusCode().equalsIgnoreCase("DLVD")) {
                                    mAppointment_Array.remove(mLoc);
                                    mAppointment_Adapter.notifyDataSetChanged();
                                    mAppointment_Adapter.notifyItemChanged(mLoc);
                                }
                            }
                        }
                    }
                }
            } else {
                // For a broadcast with no extras, each filter map's last entry in HashMap
                // iteration order wins; the defaults give status "ACTV" and vehicle type 0.
                if (AppointmentFilter.mFilterOptions.size() > 0) {
                    HashMap<String, String> mPassFilter = AppointmentFilter.mFilterOptions.get("STATUS");
                    if (mPassFilter.size() > 0) {
                        for (Map.Entry<String, String> entry : mPassFilter.entrySet()) {
                            mAppointment_Status = entry.getValue();
                        }
                    }

                    HashMap<String, String> mVeh = AppointmentFilter.mFilterOptions.get("VEHICLE");
                    if (mVeh.size() > 0) {
                        for (Map.Entry<String, String> entry : mVeh.entrySet()) {
                            // Integer.parseInt throws NumberFormatException if the VEHICLE value
                            // is not a whole number.
                            Constants.mAppVehType = Integer.parseInt(entry.getValue());
                        }
                    }
                    mPresenter.Appointments(getActivity(), mAppointment_Status);
                }
            }
        }
    }

    @Override
    public void onChooseReason(String mStatus) {
        // When offline, the status stays unchanged and a localized warning toast is shown.
        if (CommonCheck.isNetworkAvailable(getActivity())) {
            mAppointment_Status = mStatus;
            mPresenter.Appointments(getActivity(), mAppointment_Status);
        } else {
            Show_Toast(mPrefsMgr.getString("verifyint", " "));
        }
    }

    @Override
    public void onMethodCallback(int position, int type) {
        if (CommonCheck.isNetworkAvailable(getActivity())) {
            if (type == 0) {
                mPresenter.Appointments(getActivity(), mAppointment_Status);
            } else if (type == 1) {
                if (mAppointment_Array.get(position).getPayType().equalsIgnoreCase("Stripe")) {
                    // The row's payment details are copied into static Constants fields before
                    // Payment_Checkout starts.
                    Constants.CustomerVehicleSK = mAppointment_Array.get(position).getCustomerVehicleSK();
                    Constants.AppointmentSK = mAppointment_Array.get(position).getAppointmentSK();
                    Constants.mShopSk = mAppointment_Array.get(position).getShopSK();
                    Constants.InvoiceURL = mAppointment_Array.get(position).getInvoiceURL();
                    Constants.StripePublishableKey = mAppointment_Array.get(position).getStripePublishableKey();
                    Constants.PaymentAmount = mAppointment_Array.get(position).getPaymentAmount();
                    Constants.CurrencyCode = mAppointment_Array.get(position).getCurrencyCode();
                    Constants.CurrencySymbol = mAppointment_Array.get(position).getCurrencySymbol();

                    // A model year of "dont_know" is left out: make M and model N give "Vehicle: M
                    // N", while year Y gives "Vehicle: Y M N".
                    if (mAppointment_Array.get(position).getModelYear().equalsIgnoreCase("dont_know")) {
                        Constants.AppointmentVehicle = "Vehicle: " + mAppointment_Array.get(position).getMake() + " " + mAppointment_Array.get(position).getModelName();
                    } else {
                        Constants.AppointmentVehicle = "Vehicle: " + mAppointment_Array.get(position).getModelYear() + " " + mAppointment_Array.get(position).getMake() + " " + mAppointment_Array.get(position).getModelName();
                    }
                    startActivity(new Intent(getActivity(), Payment_Checkout.class));
                } else {
                    // Any pay type other than Stripe opens the row's send link in ShopToolsWeb.
                    Constants.SendLink = mAppointment_Array.get(position).getSendLink();
                    // This local Intent named mView hides the fragment's mView field within this
                    // branch.
                    Intent mView = new Intent(getActivity(), ShopToolsWeb.class);
                    mView.putExtra("url", Constants.SendLink);
                    mView.putExtra("mShopname", "Payment Option");
                    startActivity(mView);
                }
            }
        } else {
            Show_Toast(mPrefsMgr.getString("verifyint", " "));
        }
    }

    @Override
    public void onMethodCallbackType(int Vposition) {
        // Vposition indexes the filtered list built by LoadVehicleType, so it must come from that
        // dialog's adapter.
        Constants.mSelectedVTSK = mBodyTypeArray.get(Vposition).getBTGroupSK();
        Constants.mCustomerVehicleSk = 0;
        Constants.promocode = "";
        Constants.IsClicked_AddAppoint = true;
        Constants.mFirst_Appointment = true;
        Add_Appointment_Fragment.mShopsk = null;
        Add_Appointment_AdvisorFragment.mShopsk = null;
        Constants.mList_hash.clear();
        Bundle args = new Bundle();
        String mValue = mPrefsMgr.getString("ShowServiceAdvisor", "");
        if (mValue.equalsIgnoreCase("0")) {
            args.putInt(Constants.ACTIVITY, 10);
        }
        if (mValue.equalsIgnoreCase("1")) {
            args.putInt(Constants.ACTIVITY, 14);
        }
        Intent i = new Intent(getActivity(), MenuDetailsPage.class);
        i.putExtras(args);
        getActivity().startActivity(i);
        // The dialog is dismissed only after the next activity has been started.
        mDialogType.dismiss();
    }
}
