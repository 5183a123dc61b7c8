/*
 * Shows a list of vehicle appointments as RecyclerView cards and handles the actions offered from
 * each card. onBindViewHolder reads one appointment per row, converts its UTC time to local
 * display text, colours the status pill from server-supplied colours, and stores the row position
 * as a tag on the options icon and the payment button. A tap on the options icon opens a popup
 * whose entries come from GetmenuItems, and the chosen index is mapped back to an action by status
 * code: editing or viewing in MenuDetailsPage, approving in ApproveVehicle, or a cancel dialog
 * that posts a request through Retrofit. Before starting those screens the code writes shared
 * static fields on Constants. The cancel dialog keeps its reasons in mCancelArray, and
 * onMethodCallback, registered as the reason adapter's callback, leaves only the tapped reason
 * selected. Results go back to the screen through AppointmentList_Onclick, with code 0 after a
 * successful cancel and 1 for a payment tap.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.AppointmentList_Onclick;
import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.activity.ApproveVehicle;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.calromex.BestCarService.fragments.AppoinmentFragment;
import com.calromex.BestCarService.models.CancelReasons;
import com.calromex.BestCarService.models.Cancel_Appointment_Request;
import com.calromex.BestCarService.models.List_of_Appointments;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Grid_Lights_Onclick so that the cancel-reason list can report which reason was
 * tapped; see onMethodCallback.
 */
public class Appointment_list_Adapter extends RecyclerView.Adapter<Appointment_list_Adapter.MyViewHolder>  implements Grid_Lights_Onclick {

    private Context mContext;
    /**
     * Rebuilt each time the options popup opens, it holds the labels that popup shows, in the
     * order the item click handler relies on.
     */
    private List<String> mMenuItems;
    /**
     * The caller's own list reference is kept, not a copy, so the caller must call a notify method
     * after changing it; rows are looked up by adapter position.
     */
    private ArrayList<List_of_Appointments.VehicleAppointmentList> mAppointment_Model;
    /**
     * Progress helper shown when a cancel request is sent; each handled outcome of that request
     * calls IsShowing on it.
     */
    AppProcessBar mApp_Processbar;
    /**
     * Screen-side listener. It receives (position, 0) after a cancel succeeds and (position, 1)
     * when the payment button is tapped.
     */
    AppointmentList_Onclick mAppointmentList_Onclick;
    /**
     * Reasons shown in the cancel dialog. A fresh list replaces it each time the dialog opens, and
     * it is shared by reference with mCancelReasonAdapter, so the flags set in onMethodCallback
     * are the ones the cancel button reads.
     */
    private ArrayList<CancelReasons> mCancelArray = new ArrayList<>();
    /**
     * Stays null until the first cancel dialog is built, so onMethodCallback depends on a dialog
     * having been opened.
     */
    private CancelReason_Adapter mCancelReasonAdapter;
    /**
     * Source of localized labels and date patterns, each looked up by key with a fallback default.
     */
    PreferenceManager mPrefsMgr;

    /**
     * Stores the list and the listener and builds the progress helper from the same context, which
     * is also used later to start activities and show toasts and dialogs.
     */
    public Appointment_list_Adapter(Context context, ArrayList<List_of_Appointments.VehicleAppointmentList> AppointmentList, AppointmentList_Onclick pAppointmentList_Onclick) {
        mAppointment_Model = AppointmentList;
        mContext = context;
        mApp_Processbar = new AppProcessBar(mContext);
        mAppointmentList_Onclick = pAppointmentList_Onclick;
        mPrefsMgr = PreferenceManager.getInstance();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView adds the view
        // itself while layout params still come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appoinment_list_item, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Turns a UTC timestamp into local display text using two patterns read from preferences: one
     * parses the input as UTC and the other formats it in the device's default time zone. It
     * returns null when parsing fails, and the caller then shows the raw value.
     */
    private String Change_DateFormat(String mString_value) {
        String mDateTime = null;
        try {

            //  convert UTC date to local time
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mPrefsMgr.getString("And_DateTimeUTCFormat", ""));
            // Without forcing UTC, the input would be read as local time and the shown hour would
            // be off by the device's offset.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = simpleDateFormat.parse(mString_value);

            // A new SimpleDateFormat uses the default time zone, and that is what shifts the time
            // to local.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(mPrefsMgr.getString("And_DateTimeFormat", ""));
            mDateTime = simpleDateFormat1.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDateTime;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // When ShowTime is empty, neither the date nor the time is set here.
        if (!TextUtils.isEmpty(mAppointment_Model.get(position).getShowTime())) {
            // ShowTime "0" shows the date as sent, with the time row hidden. Any other value shows
            // the converted local date and time.
            if (mAppointment_Model.get(position).getShowTime().equalsIgnoreCase("0")) {
                holder.mTimelayout.setVisibility(View.GONE);
                holder.mAppointment_date.setText(mAppointment_Model.get(position).getAppointmentDate());
            } else {
                String mDateVal = mAppointment_Model.get(position).getAppointmentTHTime();
                String mDate = Change_DateFormat(mDateVal);
                // On a parse failure the raw value is split instead, and a null value becomes an
                // empty string so that split cannot fail.
                if (mDate == null) {
                    mDate = mDateVal == null ? "" : mDateVal;
                }
                // The first space-separated part is the date and the rest is the time. For
                // example, "D 10:30 PM" gives three parts and the time "10:30 pm", and "D 14:30"
                // gives two parts and the time "14:30". A single part leaves the time null, so the
                // time view shows nothing.
                String mArray[] = mDate.split(" ");
                holder.mAppointment_date.setText(mArray[0]);
                String mActualTime = null;
                holder.mTimelayout.setVisibility(View.VISIBLE);
                if (mArray.length == 2) {
                    mActualTime = mArray[1];
                } else if (mArray.length > 2 && !TextUtils.isEmpty(mArray[1])) {
                    mActualTime = mArray[1];
                    if (!TextUtils.isEmpty(mArray[2])) {
                        // Only the meridiem marker is lower-cased. A third part containing neither
                        // AM nor PM is appended unchanged.
                        if (mArray[2].contains("AM")) {
                            String mAM = mArray[2].replace("AM", "am");
                            mActualTime += " " + mAM;
                        } else {
                            String mPM = mArray[2].replace("PM", "pm");
                            mActualTime += " " + mPM;
                        }

                    }
                }

                holder.mAppointment_Time.setText(mActualTime);
            }
        }

        // Fixed-colour tint for the shop icon; SRC_ATOP keeps the icon's shape and paints its
        // pixels in that colour.
        holder.mShop_Icon.setColorFilter(Color.parseColor("#3461a0"), PorterDuff.Mode.SRC_ATOP);

        // The edit icon follows the button text colour from LoginDetails, the same colour used
        // below for the plate text and the payment button text.
        holder.mEdit_icon.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);

        if (!TextUtils.isEmpty(mAppointment_Model.get(position).getShop())) {
            holder.mShop_Name.setText(mAppointment_Model.get(position).getShop());
        }

        if (!TextUtils.isEmpty(mAppointment_Model.get(position).getStatusCode())) {
            // The status pill shows the localized label for the status code.
            holder.mAppointment_Status.setText(CommonCheck.GetLanguageObject(mAppointment_Model.get(position).getStatusCode()));

            String mStatus = mAppointment_Model.get(position).getStatusCode();
            // Padding is chosen from the label stored under the status code: fewer than 11
            // characters gets 140 px on each side, otherwise 40. A missing label falls back to a
            // single space and so takes the wide padding.
            String mLabel_Name = mPrefsMgr.getString(mStatus, " ");
            if (mLabel_Name.length() < 11) {
                holder.mAppointment_Status.setPadding(140, 0, 140, 0);
            } else {
                holder.mAppointment_Status.setPadding(40, 0, 40, 0);
            }
        }
        if (!TextUtils.isEmpty(mAppointment_Model.get(position).getAppointmentTextColor())) {
            holder.mAppointment_Status.setTextColor(Color.parseColor(mAppointment_Model.get(position).getAppointmentTextColor()));
        }
        if (!TextUtils.isEmpty(mAppointment_Model.get(position).getAppointmentColor())) {
            // A white fill is drawn with a 2 px outline in the status text colour so that its edge
            // shows. Any other fill gets a transparent outline.
            if (mAppointment_Model.get(position).getAppointmentColor().equalsIgnoreCase("#FFFFFF")) {
                GradientDrawable shape3 = new GradientDrawable();
                shape3.setShape(GradientDrawable.RECTANGLE);
                shape3.setColor(Color.parseColor(mAppointment_Model.get(position).getAppointmentColor()));
                shape3.setStroke(2, Color.parseColor(mAppointment_Model.get(position).getAppointmentTextColor()));
                // The eight radii are x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so 20 in every entry rounds all four corners equally.
                shape3.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
                holder.mAppointment_Status.setBackground(shape3);
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.parseColor(mAppointment_Model.get(position).getAppointmentColor()));
                shape.setStroke(2, Color.TRANSPARENT);
                shape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});

                holder.mAppointment_Status.setBackground(shape);
            }
        }


        // The licence plate is preferred and the VIN is used only when no plate is given. If both
        // are empty, the text is cleared.
        if (!TextUtils.isEmpty(mAppointment_Model.get(position).getLicencePlateNo())) {
            holder.mLicense_no.setText(mAppointment_Model.get(position).getLicencePlateNo());
            holder.mLicense_no.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (!TextUtils.isEmpty(mAppointment_Model.get(position).getVIN())) {
            holder.mLicense_no.setText(mAppointment_Model.get(position).getVIN());
            holder.mLicense_no.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else {
            holder.mLicense_no.setText("");
        }

        GradientDrawable mCardshape1 = new GradientDrawable();
        mCardshape1.setShape(GradientDrawable.RECTANGLE);
        mCardshape1.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mCardshape1.setStroke(2, Color.TRANSPARENT);
        // Only the first four entries are non-zero, so the plate strip has rounded top corners and
        // square bottom corners.
        mCardshape1.setCornerRadii(new float[]{20, 20, 20, 20, 0, 0, 0, 0});
        holder.mLicense_no.setBackground(mCardshape1);

        GradientDrawable mCardshape = new GradientDrawable();
        mCardshape.setShape(GradientDrawable.RECTANGLE);
        mCardshape.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mCardshape.setStroke(2, Color.TRANSPARENT);
        // The card body uses the same button background colour, with all four corners rounded.
        mCardshape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        holder.mCard_Layout.setBackground(mCardshape);


        holder.mAppointment_icon.setColorFilter(Color.parseColor("#325BA0"));
        holder.mTime_Icon.setColorFilter(Color.parseColor("#325BA0"));

        // The row position is stored on the icon so that the shared click handler in MyViewHolder
        // knows which appointment was tapped. It is rewritten on every bind because views are
        // recycled.
        holder.mEdit_icon.setTag(position);
        // BTGroupSK picks one of three drawables for the vehicle-type icon, and any other value
        // loads nothing. The icon is tinted the same colour afterwards in every case.
        if (mAppointment_Model.get(position).BTGroupSK == 1) {
            Glide.with(mContext).load(R.drawable.ic_no_vehicles_ui).into(holder.mVehicleType);
        } else if (mAppointment_Model.get(position).BTGroupSK == 2) {
            Glide.with(mContext).load(R.drawable.marinelogo).into(holder.mVehicleType);

        } else if (mAppointment_Model.get(position).BTGroupSK == 3) {
            Glide.with(mContext).load(R.drawable.ic_output_onlinepngtools).into(holder.mVehicleType);
        }
        holder.mVehicleType.setColorFilter(Color.parseColor("#325BA0"));
        // INVISIBLE rather than GONE hides the options icon for CNLD while keeping its space in
        // the layout.
        if (mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("CNLD")) {
            holder.mEdit_icon.setVisibility(View.INVISIBLE);
        } else {
            holder.mEdit_icon.setVisibility(View.VISIBLE);
        }

        // The payment button appears only for status AWB with ShowPaymentOption "1". In every
        // other case it is removed and the spacer view is shown.
        if (mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("AWB") && mAppointment_Model.get(position).getShowPaymentOption().equalsIgnoreCase("1")) {
            holder.mStripePayment.setVisibility(View.VISIBLE);
        } else {
            holder.mStripePayment.setVisibility(View.GONE);
            holder.mEmptyView.setVisibility(View.VISIBLE);
        }

        // The label is built even when the button is hidden. Html.fromHtml renders any markup or
        // character entity in the currency symbol instead of showing it literally.
        String mStripeMsg = "Pay Now - " + mAppointment_Model.get(position).getCurrencySymbol() + mAppointment_Model.get(position).getPaymentAmount();
        holder.mStripePayment.setText(Html.fromHtml(mStripeMsg));
        GradientDrawable mShape = new GradientDrawable();
        mShape.setShape(GradientDrawable.RECTANGLE);
        mShape.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mShape.setStroke(2, Color.TRANSPARENT);
        // The top-left corner is left square and the others are rounded by 10 px.
        mShape.setCornerRadii(new float[]{0, 0, 0, 10, 10, 10, 10, 10});
        holder.mStripePayment.setBackground(mShape);
        holder.mStripePayment.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        // Uses the same tag scheme as the options icon; onClick reads the tag back to report the
        // row to the listener.
        holder.mStripePayment.setTag(position);

    }


    @Override
    public int getItemCount() {
        return mAppointment_Model.size();
    }


    /**
     * Called with the index of the tapped cancel reason. Clearing every flag first and then
     * setting only that one keeps the list single-choice, like a radio group, and the reason
     * adapter is redrawn afterwards. The index must lie within mCancelArray.
     */
    @Override
    public void onMethodCallback(int validate) {
        for (int i = 0; i < mCancelArray.size(); i++) {
            mCancelArray.get(i).setReasonStatus(false);
        }
        mCancelArray.get(validate).setReasonStatus(true);
        mCancelReasonAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up each card view once and routes taps on the options icon and the payment button
     * through one onClick, which tells them apart by view id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mLicense_no;
        RelativeLayout mParent_layout;
        TextView mAppointment_date, mStripePayment;
        TextView mAppointment_Time;
        TextView mAppointment_Status;
        TextView mShop_Name;
        ImageView mAppointment_icon;
        ImageView mTime_Icon;
        LinearLayout mCard_Layout;
        LinearLayout mTimelayout;
        ImageView mEdit_icon;
        ImageView mShop_Icon;
        ImageView mVehicleType;
        View mEmptyView;

        MyViewHolder(View view) {
            super(view);
            mEmptyView = view.findViewById(R.id.emptyview);
            mLicense_no = (TextView) view.findViewById(R.id.txt_lic_no);
            mParent_layout = (RelativeLayout) view.findViewById(R.id.parentlayout);
            mAppointment_date = (TextView) view.findViewById(R.id.appointmentdateval);
            mAppointment_Time = (TextView) view.findViewById(R.id.appointmenttimeval);
            mAppointment_Status = (TextView) view.findViewById(R.id.bt_status);
            mAppointment_icon = (ImageView) view.findViewById(R.id.appointmentdate);
            mTime_Icon = (ImageView) view.findViewById(R.id.appointmenttime);
            mCard_Layout = (LinearLayout) view.findViewById(R.id.cardbelow);
            mTimelayout = (LinearLayout) view.findViewById(R.id.timelayout);
            mEdit_icon = (ImageView) view.findViewById(R.id.options);
            mShop_Icon = (ImageView) view.findViewById(R.id.shopicons);
            mShop_Name = (TextView) view.findViewById(R.id.shopnames);
            mVehicleType = (ImageView) view.findViewById(R.id.vehicletype);
            mStripePayment = (TextView) view.findViewById(R.id.paymentbutton);
            // Only these two views get this holder as their listener, and both carry the position
            // tag set in onBindViewHolder.
            mStripePayment.setOnClickListener(this);
            mEdit_icon.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag set during binding, not from getAdapterPosition, so
            // it reflects the row as it was when last bound.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.options:

                    // The popup is anchored to the tapped icon. Its entries and their order come
                    // from GetmenuItems, and the item listener below decodes the chosen index
                    // against that same order.
                    ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
                    listPopupWindow.setAnchorView(v);
                    mMenuItems = new ArrayList<String>();
                    mMenuItems = GetmenuItems(mAppointment_Model.get(position));
                    ArrayAdapter<String> mQuantityArrayAdapter;
                    mQuantityArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.menu_popup_item, R.id.menu_custom_tv, mMenuItems);
                    listPopupWindow.setAdapter(mQuantityArrayAdapter);
                    // From Android N on, the content width is 600 px; before that it is 400 px.
                    // Height follows the content in both cases.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                        listPopupWindow.setContentWidth(600);

                        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
                    } else {
                        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                        listPopupWindow.setContentWidth(400);
                        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
                    }

                    listPopupWindow.setModal(true); // This will dismiss the popup menu when clicked on any where outside popup window

                    listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                            // The popup is dismissed before any action runs, so it does not stay
                            // over the screen being started.
                            listPopupWindow.dismiss();
                            // Booked and pending appointments share one branch here. Row 0 is
                            // Edit. Row 1 of a pending one leads to the cancel dialog. Any other
                            // row opens the read-only details screen.
                            if (mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("BKD") || mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("PND")) {
                                // For a BKD appointment the menu is [Edit, view], so index 1 falls
                                // through to the final else and opens the details. For PND it is
                                // [Edit, Cancel, view], so index 1 cancels and index 2 opens the
                                // details.
                                if (which == 0) {
                                    // Without a network, the tap does nothing and no message is
                                    // shown.
                                    if (CommonCheck.isNetworkAvailable(mContext)) {
                                        if (mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("BKD") || mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("PND")) {
                                            // These static fields on Constants are set before the
                                            // activity is started. The appointment itself travels
                                            // as Gson JSON under "apparray", with "editappoint"
                                            // set to true.
                                            Constants.mSelectedVTSK = String.valueOf(mAppointment_Model.get(position).BTGroupSK);
                                            Constants.IsClicked_AddAppoint = true;
                                            Gson gson = new Gson();
                                            String mJson_PromotionData = gson.toJson(mAppointment_Model.get(position));
                                            Bundle bundle = new Bundle();
                                            String mAd_Flag = mPrefsMgr.getString("ShowServiceAdvisor", "");

                                            // ShowServiceAdvisor selects the ACTIVITY code passed
                                            // to MenuDetailsPage: "0" gives 10 and "1" gives 14.
                                            // Any other value leaves ACTIVITY unset in the bundle.
                                            if (mAd_Flag.equalsIgnoreCase("0")) {
                                                bundle.putInt(Constants.ACTIVITY, 10);
                                            } else if (mAd_Flag.equalsIgnoreCase("1")) {
                                                bundle.putInt(Constants.ACTIVITY, 14);
                                            }

                                            bundle.putString("apparray", mJson_PromotionData);
                                            bundle.putBoolean("editappoint", true);
                                            Constants.vehiclesk = mAppointment_Model.get(position).getCustomerVehicleSK();
                                            Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                            intent.putExtras(bundle);
                                            mContext.startActivity(intent);
                                            Constants.mAppointment_Click = true;
                                            Constants.mChecked_Position.clear();

                                        }
                                    }
                                } else if (which == 1 && mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("PND")) {
                                    if (mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("BKD") || mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("PND")) {
                                        if (CommonCheck.isNetworkAvailable(mContext)) {
                                            // The dialog is not cancelable, so it closes only from
                                            // the keep button or from the request outcomes below
                                            // that dismiss it.
                                            View alertDialogView = View.inflate(mContext, R.layout.cancel_layout, null);
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                                            alertDialog.setView(alertDialogView);
                                            alertDialog.setCancelable(false);
                                            final AlertDialog dialog = alertDialog.create();
                                            dialog.show();

                                            // Views are looked up on the dialog after show(), once
                                            // its content has been installed.
                                            final TextView mCancel_Apt = (TextView) dialog.findViewById(R.id.titleheader);
                                            mCancel_Apt.setTextColor(Color.parseColor("#325BA0"));
                                            final EditText Comment_Edit = (EditText) dialog.findViewById(R.id.comment);
                                            final TextView mCancel_Appoint = (TextView) dialog.findViewById(R.id.yes);
                                            final TextView mKeep_Appoint = (TextView) dialog.findViewById(R.id.no);

                                            mCancel_Apt.setText(mPrefsMgr.getString("Cancel_Apt_confir", " "));
                                            Comment_Edit.setHint(mPrefsMgr.getString("comment_hint ", " "));
                                            Comment_Edit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                                            mCancel_Appoint.setTextColor(Color.parseColor("#325BA0"));
                                            mKeep_Appoint.setTextColor(Color.parseColor("#325BA0"));


                                            mKeep_Appoint.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });


                                            // The reason list comes from the inflated layout
                                            // passed to setView, which is the same view tree the
                                            // dialog shows.
                                            final RecyclerView mRadioGroup = (RecyclerView) alertDialogView.findViewById(R.id.radiogroup);
                                            mRadioGroup.setHasFixedSize(true);
                                            mRadioGroup.setItemViewCacheSize(20);
                                            mRadioGroup.setDrawingCacheEnabled(true);
                                            mRadioGroup.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                            mRadioGroup.setLayoutManager(new LinearLayoutManager(mContext));
                                            // A new list for each dialog discards selections from
                                            // an earlier dialog. Every reason starts unselected
                                            // and comes, in order, from
                                            // AppoinmentFragment.mCancelReasons.
                                            mCancelArray = new ArrayList<>();
                                            for (int i = 0; i < AppoinmentFragment.mCancelReasons.length; i++) {
                                                CancelReasons mCancel_Reasons = new CancelReasons();
                                                mCancel_Reasons.setmReasonname(AppoinmentFragment.mCancelReasons[i]);
                                                mCancel_Reasons.setReasonStatus(false);
                                                mCancelArray.add(mCancel_Reasons);
                                            }


                                            if (mCancelArray != null) {
                                                // This adapter is passed as the Grid_Lights_Onclick
                                                // callback, which is how taps on a reason reach
                                                // onMethodCallback.
                                                mCancelReasonAdapter = new CancelReason_Adapter(mContext, mCancelArray, Appointment_list_Adapter.this);
                                                mRadioGroup.setAdapter(mCancelReasonAdapter);
                                            }


                                            mCancel_Appoint.setText(mPrefsMgr.getString("Cancel_appointment", " "));
                                            mKeep_Appoint.setText(mPrefsMgr.getString("keep_appointment", " "));

                                            mCancel_Appoint.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    // The comment may be empty. The loop keeps the last
                                                    // flagged reason; because onMethodCallback leaves at
                                                    // most one flagged, that is the only selection, and
                                                    // mReason stays null when none was chosen.
                                                    String mComment = Comment_Edit.getText().toString();
                                                    String mReason = null;
                                                    for (int i = 0; i < mCancelArray.size(); i++) {
                                                        if (mCancelArray.get(i).isReasonStatus()) {
                                                            mReason = mCancelArray.get(i).getmReasonname();
                                                        }

                                                    }
                                                    // Progress is shown before the request is queued.
                                                    mApp_Processbar.showDialog(null);
                                                    Cancel_Appointment_Request mCancel_Req = new Cancel_Appointment_Request();
                                                    mCancel_Req.setAppointmentSK(mAppointment_Model.get(position).getAppointmentSK());
                                                    mCancel_Req.setComments(mComment);
                                                    mCancel_Req.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
                                                    // "Y" is sent as NeedLangaugeLabel, and the
                                                    // DisplayMsg in the reply is then used as a
                                                    // preference key for the toast text.
                                                    mCancel_Req.setNeedLangaugeLabel("Y");
                                                    mCancel_Req.setReason(mReason);

                                                    // enqueue runs the call in the background, and
                                                    // Retrofit on Android delivers onResponse or
                                                    // onFailure on the main thread, which is why the
                                                    // callbacks touch views directly.
                                                    Call<Server_Message_Response> mCall = CommonCheck.GetServicesUpgrade().Cancel_Appointment(mCancel_Req);
                                                    mCall.enqueue(new Callback<Server_Message_Response>() {
                                                        @Override
                                                        public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                                                            // Only HTTP 200 with a non-empty message is acted
                                                            // on. Msg "Success", in any letter case, closes the
                                                            // dialog and reports (position, 0); any other
                                                            // message closes the dialog and shows the returned
                                                            // text. A non-200 reply keeps the dialog open.
                                                            if (response.code() == 200) {
                                                                Server_Message_Response mResp = response.body();
                                                                if (mResp != null && !TextUtils.isEmpty(mResp.getMsg())) {
                                                                    if (mResp.getMsg().equalsIgnoreCase("Success")) {
                                                                        dialog.dismiss();
                                                                        mApp_Processbar.IsShowing();
                                                                        // This adapter does not change its own list here;
                                                                        // the row is only reported to the listener.
                                                                        mAppointmentList_Onclick.onMethodCallback(position, 0);
                                                                        Show_Toast(mPrefsMgr.getString(mResp.getDisplayMsg(), " "));

                                                                    } else {
                                                                        dialog.dismiss();
                                                                        mApp_Processbar.IsShowing();
                                                                        Show_Toast(mPrefsMgr.getString(mResp.getDisplayMsg(), " "));
                                                                    }
                                                                }
                                                            } else {
                                                                mApp_Processbar.IsShowing();

                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                                                            dialog.dismiss();
                                                            mApp_Processbar.IsShowing();
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            // With no network, a localized notice is shown and no
                                            // dialog opens.
                                            Show_Toast(mPrefsMgr.getString("verifyint", " "));

                                        }
                                    } else {
                                        Show_Toast(mPrefsMgr.getString("cant_edit_appoint", " "));
                                    }

                                } else {
                                    // Read-only view: ACTIVITY 13, with the appointment as JSON
                                    // under "apparray" and no "editappoint" flag.
                                    Gson gson = new Gson();
                                    String mJson_PromotionData = gson.toJson(mAppointment_Model.get(position));
                                    Constants.mAppointment_Click = true;
                                    Constants.mChecked_Position.clear();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(Constants.ACTIVITY, 13);
                                    bundle.putString("apparray", mJson_PromotionData);
                                    Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }

                            } else if (mAppointment_Model.get(position).getStatusCode().equalsIgnoreCase("WFUA")) {
                                // For WFUA the menu is [Approve, view]. Index 0 starts
                                // ApproveVehicle, with the shop and customer keys passed through
                                // static Constants fields rather than extras. Index 1 opens the
                                // read-only details.
                                if (which == 0) {
                                    Constants.IsLoadfromAppointment = true;
                                    Constants.shopSk = mAppointment_Model.get(position).getShopSK();
                                    Constants.customerSk = String.valueOf(LoginDetails.getCUSTOMERSK());
                                    Intent intent = new Intent(mContext, ApproveVehicle.class);
                                    mContext.startActivity(intent);
                                } else {
                                    Gson gson = new Gson();
                                    String mJson_PromotionData = gson.toJson(mAppointment_Model.get(position));
                                    Constants.mAppointment_Click = true;
                                    Constants.mChecked_Position.clear();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(Constants.ACTIVITY, 13);
                                    bundle.putString("apparray", mJson_PromotionData);
                                    Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }

                            } else if (which == 0) {
                                Gson gson = new Gson();
                                String mJson_PromotionData = gson.toJson(mAppointment_Model.get(position));
                                Constants.mAppointment_Click = true;
                                Constants.mChecked_Position.clear();
                                Bundle bundle = new Bundle();
                                bundle.putInt(Constants.ACTIVITY, 13);
                                bundle.putString("apparray", mJson_PromotionData);
                                Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }

                    });

                    listPopupWindow.show();

                    break;
                case R.id.paymentbutton:
                    // The payment tap is handled by the screen; code 1 separates it from the
                    // cancel result, which is sent with 0.
                    mAppointmentList_Onclick.onMethodCallback(position, 1);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Short toast on the adapter's context.
     */
    public void Show_Toast(String message) {
        Toast mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Builds the popup labels from the status code, in an order the item listener depends on: BKD
     * gives [Edit, view], PND gives [Edit, Cancel, view], WFUA gives [Approve, view], and any
     * other code gives [view]. Changing the order or adding an entry requires matching changes in
     * onItemClick.
     */
    public ArrayList<String> GetmenuItems(List_of_Appointments.VehicleAppointmentList mAppointment_model) {
        ArrayList<String> mMenu = new ArrayList<>();
        if (mAppointment_model.getStatusCode().equalsIgnoreCase("BKD") || mAppointment_model.getStatusCode().equalsIgnoreCase("PND")) {
            mMenu.add(mPrefsMgr.getString("Edit", " "));
        }

        if (mAppointment_model.getStatusCode().equalsIgnoreCase("WFUA")) {
            mMenu.add(mPrefsMgr.getString("Approve", " "));
        }
        if (mAppointment_model.getStatusCode().equalsIgnoreCase("PND")) {
            mMenu.add(mPrefsMgr.getString("Cancel", " "));
        }
        // The view entry is always last, whatever the status.
        mMenu.add(mPrefsMgr.getString("view_appointment", " "));

        return mMenu;
    }

}
