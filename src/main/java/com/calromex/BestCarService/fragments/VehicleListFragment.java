/*
 * Shows the signed-in customer's vehicles in a list, lets the user add a vehicle through one of
 * three add screens chosen by body-type group, delete a vehicle, and reload the list by swipe, on
 * resume or on a broadcast. Setup lives in Variableinit, which runs once the fragment is visible
 * after onActivityCreated, from onResume when the static tab flags ask for it, or from the
 * broadcast receiver if no presenter exists yet. Variableinit builds the presenter with this
 * fragment as its view; VehicleListResult then turns a code-38 response into the list or the
 * empty-state image. The screen shares static state with other screens: Constants flags, and
 * selection fields on the spec and add activities that are cleared before an add screen starts.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.DeleteVehicle_Onclick;
import com.calromex.BestCarService.Interface_Onclick.VehicleType_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.Add_MarineVehicle;
import com.calromex.BestCarService.activity.Add_MotorVehicle;
import com.calromex.BestCarService.activity.Add_Vehicle;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.Marine_Vehicle_Specs;
import com.calromex.BestCarService.activity.Motor_Vehicle_Specs;
import com.calromex.BestCarService.activity.Vehicle_Specs;
import com.calromex.BestCarService.adapters.Vehcile_List_Adapter;
import com.calromex.BestCarService.adapters.VehicleType_Adapter;
import com.calromex.BestCarService.models.BodyTypeGroup;
import com.calromex.BestCarService.models.Delete_Vehicle_Request;
import com.calromex.BestCarService.models.GetVehicleListOutput;
import com.calromex.BestCarService.models.ListOfVehicles;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.VehiclesListPresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as three callback targets: the presenter's view, the list adapter's delete callback
 * (onMethodCallback with an adapter position) and the type dialog's selection callback
 * (onMethodCallbackType with a grid position); both adapters receive this instance.
 */
public class VehicleListFragment extends Fragment implements
IViews.VehicleList, DeleteVehicle_Onclick, VehicleType_Onclick {

    /**
     * Its adapter is replaced with a new one each time a list response is handled.
     */
    private RecyclerView mVehcilelist;
    /**
     * Stored in onAttach; used for resources and for the toast in Variableinit's catch block.
     */
    private Context mContext;
    /**
     * The view inflated by this instance; all findViewById lookups go through this reference.
     */
    private View mView;
    /**
     * Non-null only between onResume and onPause; onPause nulls it before unregistering, so a
     * second onPause does nothing.
     */
    private Receive_Chat_Message mChatReceiver;
    private FloatingActionButton fab;
    /**
     * Null until Variableinit has run, which is why onResume and the receiver check it first.
     */
    IPresenters.IVehicleList presenter;
    /**
     * An image, not text, shown in place of the list when the response has no vehicles; its
     * picture follows the vehicle-type group.
     */
    private ImageView norec;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Set in onActivityCreated; setUserVisibleHint can be called before the view exists, so this
     * guard keeps Variableinit from running its findViewById calls too early.
     */
    private boolean mUser_visible_Detail = false;
    /**
     * Rebuilt on each list response and handed to the adapter, so an adapter position passed to
     * onMethodCallback indexes this same list.
     */
    private ArrayList<ListOfVehicles> vehicleList;
    private AppProcessBar mAppProgressBar;
    private PreferenceManager mPrefsMgr;
    /**
     * Created by LoadVehicleType and dismissed by onMethodCallbackType once an add screen has been
     * started.
     */
    private Dialog mDialogType;
    /**
     * After LoadVehicleType it holds only groups with status "1", in grid order, so a position
     * from onMethodCallbackType maps straight into it.
     */
    private ArrayList<BodyTypeGroup> mBodyTypeArray = new ArrayList<>();

    static {
        // Runs once when the class loads, letting AppCompat resolve vector drawables through
        // resource references such as the add icon.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Opens a title-less dialog with a three-column grid of the active body-type groups; choosing
     * one calls onMethodCallbackType.
     */
    public void LoadVehicleType() {
        mDialogType = new Dialog(getActivity());
        mDialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogType.setContentView(R.layout.choosevehicletype);
        TextView tvTitle = mDialogType.findViewById(R.id.titleheader);
        tvTitle.setText(CommonCheck.GetLanguageObject("select_vehicle_type"));
        tvTitle.setTextColor(Color.BLACK);

        RecyclerView mRecyclerState = mDialogType.findViewById(R.id.choosevehicletype);
        mRecyclerState.setHasFixedSize(true);
        mRecyclerState.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mBodyTypeArray = CommonCheck.GetBodyTypeReturn();
        ArrayList<BodyTypeGroup> mFilterBodyType = new ArrayList<>();
        // Keeps only status "1" groups; for statuses "1", "0", "1" the grid gets two cells,
        // positions 0 and 1 mapping to the first and third groups.
        for (int i = 0; i < mBodyTypeArray.size(); i++) {
            if (mBodyTypeArray.get(i).getStatus().equalsIgnoreCase("1")) {
                mFilterBodyType.add(mBodyTypeArray.get(i));
            }
        }
        // Replaces the field so the selection callback indexes the filtered list rather than the
        // full one.
        mBodyTypeArray = mFilterBodyType;
        VehicleType_Adapter Type_adapter = new VehicleType_Adapter(getActivity(),
                mBodyTypeArray, this);
        mRecyclerState.setAdapter(Type_adapter);
        // Clears the window background so only the dialog layout's own shape is drawn.
        mDialogType.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mDialogType.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.vehicle_list, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUser_visible_Detail = true;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed: the tab must be visible and the activity already created.
        if (isVisibleToUser && mUser_visible_Detail) {
            Variableinit();
        }
    }

    /**
     * Styles the add button from the login theme colours, wires the add click, swipe refresh and
     * the floating button, creates a new presenter, then requests the list. Each call replaces the
     * presenter and listeners, so repeated calls are safe for the UI. Any exception during setup
     * shows the "validationfailed" text as a toast.
     */
    private void Variableinit() {
        try {

            mPrefsMgr = PreferenceManager.getInstance();
            // Cleared so the empty-state image falls back to the first body-type group until a
            // broadcast picks a type.
            Constants.mSelectedVTSK = null;
            // Both branches set mTab_Click; only mTab_Loading differs, 2 when tools are shown and
            // 1 otherwise, and onResume reruns this method only for 2.
            if (LoginDetails.isToolsShow()) {
                Constants.mTab_Click = true;
                Constants.mTab_Loading = 2;
            } else {
                Constants.mTab_Click = true;
                Constants.mTab_Loading = 1;
            }
            mAppProgressBar = new AppProcessBar(requireContext());
            TextView couponsView = mView.findViewById(R.id.addVehicle);
            // Color.parseColor throws IllegalArgumentException on a malformed colour string, which
            // lands in the catch block below.
            Drawable arrow = mContext.getResources().getDrawable(R.drawable.addplusicon);
            if (arrow != null) {
                arrow.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()),
                        PorterDuff.Mode.SRC_IN);
                couponsView.setCompoundDrawablePadding(5);
                couponsView.setCompoundDrawablesWithIntrinsicBounds(
                        arrow,
                        null,
                        null,
                        null
                );
            }
            // Eight values give x and y radii for each of the four corners, so every corner is
            // rounded by 20 px.
            final float[] roundRadii = {20, 20, 20, 20, 20,
                    20, 20, 20};
            GradientDrawable tv3shape = new GradientDrawable();
            tv3shape.setShape(GradientDrawable.RECTANGLE);
            tv3shape.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
            // A 2 px transparent stroke keeps the outline invisible while the fill carries the
            // button colour.
            tv3shape.setStroke(2, Color.TRANSPARENT);
            tv3shape.setCornerRadii(roundRadii);
            couponsView.setBackground(tv3shape);
            couponsView.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
            // Label comes from preferences; " " is the fallback when the key is absent.
            couponsView.setText(mPrefsMgr.getString("New_Vehicle", " "));

            mVehcilelist = mView.findViewById(R.id.vehiclelist);
            mVehcilelist.setHasFixedSize(true);
            // Keeps up to 20 off-screen rows bound so scrolling back does not rebind them.
            mVehcilelist.setItemViewCacheSize(20);
            mVehcilelist.setDrawingCacheEnabled(true);
            mVehcilelist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(requireContext());
            mVehcilelist.setLayoutManager(layoutmanager);
            fab = mView.findViewById(R.id.fab);

            presenter = new VehiclesListPresenter(this);
            // Read once here; the click lambda uses this captured count, so a change in body types
            // takes effect only after Variableinit runs again.
            final int mBodyTypeCount = CommonCheck.GetBodyTypeReturnCount();
            couponsView.setOnClickListener(view -> {
                // A customer id of 0 shows the sign-in prompt instead of any add screen.
                if (LoginDetails.getCUSTOMERSK() == 0) {
                    SkipLogin();
                } else if (mBodyTypeCount == 1) {
                    for (int i = 0; i < CommonCheck.GetBodyTypeReturn().size(); i++) {
                        if (CommonCheck.GetBodyTypeReturn().get(i).getStatus().equalsIgnoreCase("1")) {
                            Constants.mVehicleTypeSK = CommonCheck.GetBodyTypeReturn().get(i).getBTGroupSK();
                        }
                    }
                    Intent i = null;
                    // Clears selections left in static fields by earlier add or edit visits so the
                    // add screen starts empty.
                    Vehicle_Specs.mYearPref = null;
                    Vehicle_Specs.mMakePref = null;
                    Vehicle_Specs.mModelPref = null;
                    Vehicle_Specs.mTrimpref = null;
                    Vehicle_Specs.mBodytype = null;
                    Vehicle_Specs.mVehicleSK = 0;
                    Add_Vehicle.mBodyTypeSk = 0;
                    Motor_Vehicle_Specs.mYearPref = null;
                    Motor_Vehicle_Specs.mMakePref = null;
                    Motor_Vehicle_Specs.mModelPref = null;
                    Motor_Vehicle_Specs.mTrimpref = null;
                    Motor_Vehicle_Specs.mBodytype = null;
                    Motor_Vehicle_Specs.mVehicleSK = 0;
                    Add_MotorVehicle.mBodyTypeSk = 0;
                    Marine_Vehicle_Specs.mBodytype = null;
                    // The add screens receive "edit" false and the group id under "GroupSK".
                    Bundle bd = new Bundle();
                    bd.putBoolean("edit", false);
                    bd.putString("GroupSK", Constants.mVehicleTypeSK);
                    // Group "1" opens Add_Vehicle, "2" Add_MarineVehicle and "3" Add_MotorVehicle.
                    if (Constants.mVehicleTypeSK.equalsIgnoreCase("1")) {
                        i = new Intent(requireContext(), Add_Vehicle.class);
                    } else if (Constants.mVehicleTypeSK.equalsIgnoreCase("2")) {
                        i = new Intent(requireContext(), Add_MarineVehicle.class);
                    } else if (Constants.mVehicleTypeSK.equalsIgnoreCase("3")) {
                        i = new Intent(requireContext(), Add_MotorVehicle.class);
                    }
                    i.putExtras(bd);
                    startActivity(i);
                } else if (mBodyTypeCount > 1) {
                    LoadVehicleType();
                }

            });
            norec = mView.findViewById(R.id.txt_no_records_found);
            swipeContainer = mView.findViewById(R.id.swipeContainer);
            // Without a network the spinner is stopped at once and a "verifyint" toast is shown;
            // otherwise the presenter reloads.
            swipeContainer.setOnRefreshListener(() -> {
                if (CommonCheck.isNetworkAvailable(requireContext())) {
                    presenter.VehicleList(requireContext());
                } else {
                    swipeContainer.setRefreshing(false);
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
            });

            swipeContainer.setColorSchemeResources(R.color.blue, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light, android.R.color.holo_blue_bright);
            // Closes any open dialog before showing a new one so only one loading dialog is on
            // screen.
            mAppProgressBar.closeDialog();
            showProcess();
            presenter.VehicleList(requireContext());
            // The button background is tinted only when a background colour exists, and its icon
            // only when a text colour exists as well.
            if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
                fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(
                        LoginDetails.getButtonBGColor())));
                if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
                    fab.setColorFilter(Color.parseColor(
                            LoginDetails.getButtonTextColor()));
                }
            }


        } catch (Exception e) {
            Toast.makeText(mContext, mPrefsMgr.getString("validationfailed", " "), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sign in opens HomePage and finishes the hosting activity; Cancel only dismisses the dialog.
     */
    private void SkipLogin() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.skiploginalert);
            TextView yes = dialog.findViewById(R.id.yes);
            TextView dtitle = dialog.findViewById(R.id.titleheader);

            dtitle.setText(CommonCheck.GetLanguageObject("please_login"));
            yes.setText(CommonCheck.GetLanguageObject("Signin"));
            TextView no = dialog.findViewById(R.id.no);
            no.setText(CommonCheck.GetLanguageObject("Cancel"));
            yes.setOnClickListener(view -> {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), HomePage.class));
                getActivity().finish();
            });

            no.setOnClickListener(view -> dialog.dismiss());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Casts the payload to GetVehicleListOutput, stores the server's feature flags, then binds the
     * vehicles or the empty state. Network availability is checked again here; without it only the
     * "validationfailed" toast is shown and the current list stays.
     */
    private void VehicleList(Object object) {
        if (CommonCheck.isNetworkAvailable(getContext())) {
            vehicleList = new ArrayList<>();
            vehicleList.clear();
            GetVehicleListOutput output = (GetVehicleListOutput) object;

            // 0 hides the add button and 1 shows it; any other value leaves its visibility as it
            // was.
            if (output.getAllowAddVehicle() == 0) {
                mView.findViewById(R.id.addVehicle).setVisibility(View.GONE);
            } else if (output.getAllowAddVehicle() == 1) {
                mView.findViewById(R.id.addVehicle).setVisibility(View.VISIBLE);
            }

            // Stored statically so other code can read the delete setting from the latest
            // response.
            Constants.mDeleteVehicle = output.getDeleteVehicle();
            // Each of the three flags below is saved as "1" only when the server sends "1" in any
            // case; empty, null or any other value saves "0".
            if (!TextUtils.isEmpty(output.getShowOffer())) {
                if (output.getShowOffer().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("HideOffer", "1");
                } else {
                    mPrefsMgr.setString("HideOffer", "0");
                }
            } else {
                mPrefsMgr.setString("HideOffer", "0");
            }
            if (!TextUtils.isEmpty(output.getShowOdometer())) {
                if (output.getShowOdometer().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("HideOdometer", "1");
                } else {
                    mPrefsMgr.setString("HideOdometer", "0");
                }
            } else {
                mPrefsMgr.setString("HideOdometer", "0");
            }


            if (!TextUtils.isEmpty(output.getShowServiceAdvisor())) {
                if (output.getShowServiceAdvisor().equalsIgnoreCase("1")) {
                    mPrefsMgr.setString("ShowServiceAdvisor", "1");
                } else {
                    mPrefsMgr.setString("ShowServiceAdvisor", "0");
                }
            } else {
                mPrefsMgr.setString("ShowServiceAdvisor", "0");
            }


            // Copies each server item into a ListOfVehicles; the customer vehicle id becomes a
            // string by concatenation, e.g. 105 becomes "105", and that string is later sent in
            // the delete request.
            if (output.getCustVehiclesList() != null && output.getCustVehiclesList().size() > 0) {
                for (int i = 0; i < output.getCustVehiclesList().size(); i++) {
                    ListOfVehicles listOfVehicle = new ListOfVehicles();
                    listOfVehicle.setCustomerVehicleSK(
                            "" + (output.getCustVehiclesList().get(i)).getCustomerVehicleSK());
                    listOfVehicle.setColor(
                            (output.getCustVehiclesList().get(i)).getColor());
                    listOfVehicle.setLicencePlateNo(
                            (output.getCustVehiclesList().get(i)).getLicencePlateNo());
                    listOfVehicle.setEngineNo(
                            (output.getCustVehiclesList().get(i)).getEngineNo());
                    listOfVehicle.setVIN(
                            (output.getCustVehiclesList().get(i)).getVIN());
                    listOfVehicle.setVehiclePicture(
                            (output.getCustVehiclesList().get(i)).getVehiclePicture());
                    listOfVehicle.setMake(
                            (output.getCustVehiclesList().get(i)).getMake());
                    listOfVehicle.setModelYear(
                            (output.getCustVehiclesList().get(i)).getModelYear());
                    listOfVehicle.setVehicleSK(
                            (output.getCustVehiclesList().get(i)).getVehicleSK());
                    listOfVehicle.setModelName(
                            (output.getCustVehiclesList().get(i)).getModelName());
                    listOfVehicle.setModelTrim(
                            (output.getCustVehiclesList().get(i)).getModelTrim());
                    listOfVehicle.setVehiclePicture(
                            (output.getCustVehiclesList().get(i)).getVehiclePicture());
                    listOfVehicle.setShowSpects(
                            (output.getCustVehiclesList().get(i)).isShowSpects());
                    listOfVehicle.setAppointmentAvailable(
                            (output.getCustVehiclesList().get(i)).isAppointmentAvailable());

                    listOfVehicle.setBodyTypeSK(
                            (output.getCustVehiclesList().get(i)).getBodyTypeSK());
                    listOfVehicle.setBTGroupSK(
                            (output.getCustVehiclesList().get(i)).getBTGroupSK());
                    listOfVehicle.setBodyTypeName(
                            (output.getCustVehiclesList().get(i)).getBodyTypeName());


                    vehicleList.add(listOfVehicle);
                }
                // Path taken after a vehicle was modified elsewhere: binds a new adapter, notifies
                // the stored position, then resets the flag to 0 so the next response takes the
                // normal path.
                if (Constants.Modify_Vehicle == 1) {

                    norec.setVisibility(View.GONE);
                    Vehcile_List_Adapter vehcile_list_adapter = new Vehcile_List_Adapter(
                            requireContext(), vehicleList, this);
                    mVehcilelist.setAdapter(vehcile_list_adapter);
                    vehcile_list_adapter.notifyDataSetChanged();
                    vehcile_list_adapter.notifyItemChanged(Constants.Modify_Vehicle_Position);
                    Constants.Modify_Vehicle = 0;

                } else {
                    if (vehicleList.size() > 0) {
                        norec.setVisibility(View.GONE);
                        mVehcilelist.setVisibility(View.VISIBLE);
                        Vehcile_List_Adapter vehcile_list_adapter = new
                                Vehcile_List_Adapter(
                                requireContext(),
                                vehicleList,
                                this);
                        mVehcilelist.setAdapter(vehcile_list_adapter);

                    }
                    // Closes the progress dialog on the normal path.
                    mAppProgressBar.closeDialog();
                }

            } else {

                // Null or empty list: hides the list, shows the placeholder tinted with the
                // subtitle colour, and picks its picture by vehicle-type group.
                mAppProgressBar.IsShowing();
                mVehcilelist.setVisibility(View.GONE);
                norec.setVisibility(View.VISIBLE);
                norec.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()),
                        PorterDuff.Mode.SRC_IN);
                // A type chosen by broadcast wins; groups "1" and "3" also get 150 px padding,
                // group "2" none.
                if (!TextUtils.isEmpty(Constants.mSelectedVTSK)) {
                    if (Constants.mSelectedVTSK.equalsIgnoreCase("1")) {
                        Glide.with(getActivity()).load(R.drawable.ic_vehicle_logo_uinew).into(norec);
                        norec.setPadding(150, 150, 150, 150);

                    } else if (Constants.mSelectedVTSK.equalsIgnoreCase("2")) {
                        Glide.with(getActivity()).load(R.drawable.ic_vehicle_logo_marine).into(norec);
                    } else if (Constants.mSelectedVTSK.equalsIgnoreCase("3")) {
                        Glide.with(getActivity()).load(R.drawable.ic_output_onlinepngtools).into(
                                norec);
                        norec.setPadding(150, 150, 150, 150);

                    }
                } else {
                    // Without a chosen type, the first body-type group is used, taken from the
                    // unfiltered list whatever its status.
                    String mID = CommonCheck.GetBodyTypeReturn().get(0).getBTGroupSK();
                    if (mID.equalsIgnoreCase("1")) {
                        Glide.with(getActivity()).load(R.drawable.ic_vehicle_logo_uinew).into(norec);
                        norec.setPadding(150, 150, 150, 150);

                    } else if (mID.equalsIgnoreCase("2")) {
                        Glide.with(getActivity()).load(R.drawable.ic_vehicle_logo_marine).into(norec);
                    } else if (mID.equalsIgnoreCase("3")) {
                        Glide.with(getActivity()).load(R.drawable.ic_output_onlinepngtools).into(
                                norec);
                        norec.setPadding(150, 150, 150, 150);

                    }
                }

            }
        } else {
            try {
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The swipe spinner and progress dialog are always stopped; code 38 builds the list, -6 shows
     * the payload's text, and any other code only stops the indicators.
     */
    @Override
    public void VehicleListResult(int responseCode, Object o) {
        swipeContainer.setRefreshing(false);
        hideProcess();
        if (responseCode == 38) {
            mAppProgressBar.closeDialog();
            VehicleList(o);
        } else if (responseCode == -6) {
            showToast(o.toString());
        }
    }

    /**
     * Only the progress dialog is closed; the error text is not shown.
     */
    @Override
    public void Error(int responseCode, String error) {
        hideProcess();
    }

    @Override
    public void showToast(String toast) {
        Show_Toast(toast);
    }

    @Override
    public void showProcess() {
        // mAppProgressBar is created in Variableinit, so before that first run this does nothing.
        if (mAppProgressBar != null)
            mAppProgressBar.showDialog(mPrefsMgr.getString("loading", " "));
    }

    @Override
    public void hideProcess() {
        if (mAppProgressBar != null)
            mAppProgressBar.closeDialog();
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so this must
     * only be called while attached.
     */
    public void Show_Toast(String message) {

        Toast.makeText(requireContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requireContext() != null) {
            // The flag is reset before reloading so later resumes do not reload again for the same
            // add.
            if (LoginDetails.isFromAddCustVehicle()) {
                PreferenceManager preferenceManager = PreferenceManager.getInstance();
                preferenceManager.setBoolean("FromAddCustVehicle", false);
                if (presenter != null) {
                    presenter.VehicleList(requireContext());
                }
            }
            // With mTab_Loading 2, the type filter is shown for more than one type, hidden for
            // exactly one, and the whole screen is set up again.
            if (Constants.mTab_Click && Constants.mTab_Loading == 2) {
                if (MainActivity.mVehicletypeCount > 1) {
                    MainActivity.mVehicleFilter.setVisibility(View.VISIBLE);
                } else if (MainActivity.mVehicletypeCount == 1) {
                    MainActivity.mVehicleFilter.setVisibility(View.GONE);
                }
                Variableinit();
            }

        }

        try {
            IntentFilter filter = new IntentFilter();
            // Senders must use exactly this action for onReceive to run.
            filter.addAction("com.calromex.BestCarService.fragments.VehicleListFragment.Receive_Chat_Message");
            // The receiver registered here is kept so onPause can unregister the same instance.
            mChatReceiver = new Receive_Chat_Message();
            getActivity().registerReceiver(mChatReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes any progress dialog open at this point, including one opened by a Variableinit
        // call above.
        hideProcess();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mChatReceiver != null) {
                // Unregisters the receiver registered in onResume.
                Receive_Chat_Message receiver = mChatReceiver;
                mChatReceiver = null;
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reloads the list for the vehicle type sent in the broadcast.
    public class Receive_Chat_Message extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "vehiclesk" extra into mSelectedVTSK, which the empty-state image uses,
            // then reloads, or runs full setup if no presenter exists yet.
            Constants.IsRegistered = true;
            Bundle extras = intent.getExtras();
            Constants.mSelectedVTSK = extras.getString("vehiclesk");
            if (presenter != null) {
                presenter.VehicleList(requireContext());
            } else {
                Variableinit();

            }
        }
    }

    @Override
    public void onMethodCallbackType(int position) {
        // The position indexes the status-filtered mBodyTypeArray built by LoadVehicleType,
        // matching the grid's order.
        String mBodyTypeSK = mBodyTypeArray.get(position).getBTGroupSK();
        Bundle bd = new Bundle();
        Intent i = null;
        Vehicle_Specs.mYearPref = null;
        Vehicle_Specs.mMakePref = null;
        Vehicle_Specs.mModelPref = null;
        Vehicle_Specs.mTrimpref = null;
        Vehicle_Specs.mBodytype = null;
        Vehicle_Specs.mVehicleSK = 0;
        Add_Vehicle.mBodyTypeSk = 0;
        Motor_Vehicle_Specs.mYearPref = null;
        Motor_Vehicle_Specs.mMakePref = null;
        Motor_Vehicle_Specs.mModelPref = null;
        Motor_Vehicle_Specs.mTrimpref = null;
        Motor_Vehicle_Specs.mBodytype = null;
        Motor_Vehicle_Specs.mVehicleSK = 0;
        Add_MotorVehicle.mBodyTypeSk = 0;
        // Same extras as the single-group click path: "edit" false plus the chosen group id.
        bd.putBoolean("edit", false);
        bd.putString("GroupSK", mBodyTypeSK);
        if (mBodyTypeSK.equalsIgnoreCase("1")) {
            i = new Intent(requireContext(), Add_Vehicle.class);
        } else if (mBodyTypeSK.equalsIgnoreCase("2")) {
            i = new Intent(requireContext(), Add_MarineVehicle.class);
        } else if (mBodyTypeSK.equalsIgnoreCase("3")) {
            i = new Intent(mContext, Add_MotorVehicle.class);
        }
        i.putExtras(bd);
        startActivity(i);
        // The dialog is dismissed only after the add screen has been started.
        mDialogType.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the progress dialog in this and the next two lifecycle methods so it does not
        // outlive the fragment's view.
        hideProcess();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProcess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProcess();
    }

    /**
     * Deletes the vehicle at the adapter position through an asynchronous Retrofit call, which
     * delivers its callbacks on the main thread. A "Success" message in any case toasts the
     * localized display message and reloads; any other message only toasts it; a null body or
     * empty message does nothing visible.
     */
    @Override
    public void onMethodCallback(int position) {

        mAppProgressBar.showDialog(null);
        Delete_Vehicle_Request request = new Delete_Vehicle_Request();
        request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        request.setCustomerVehicleSK(vehicleList.get(position).getCustomerVehicleSK());
        // Asks the server to include language labels in its reply.
        request.setNeedLangaugeLabel("Y");
        CommonCheck.GetServicesUpgrade().Delete_vehicle(request).enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(@NonNull Call<Server_Message_Response> call, @NonNull Response<Server_Message_Response> response) {
                if (response.code() == 200) {
                    mAppProgressBar.IsShowing();

                    Server_Message_Response serverResponse = response.body();
                    if (serverResponse != null && !TextUtils.isEmpty(serverResponse.getMsg())) {
                        if (serverResponse.getMsg().equalsIgnoreCase("Success")) {
                            Show_Toast(CommonCheck.GetLanguageObject(serverResponse.getDisplayMsg()));
                            presenter.VehicleList(requireContext());
                        } else {
                            Show_Toast(CommonCheck.GetLanguageObject(serverResponse.getDisplayMsg()));
                        }
                    }
                } else {
                    mAppProgressBar.IsShowing();

                }
            }

            @Override
            public void onFailure(@NonNull Call<Server_Message_Response> call,
            @NonNull Throwable t) {
                mAppProgressBar.IsShowing();

            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the later context uses in Variableinit and onMethodCallbackType.
        mContext = context;
    }
}
