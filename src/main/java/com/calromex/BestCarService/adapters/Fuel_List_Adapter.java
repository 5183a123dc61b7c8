/*
 * Shows a vehicle's fuel entries as swipeable rows, each with the fill date, quantity, odometer
 * reading and a full or partial tank icon, and lets each row be edited or deleted on the server.
 * Edit opens a dialog filled from the entry; on a "Success" reply the entry object is changed in
 * place, the list is redrawn and the graph callback gets that entry's vehicle key. Delete sends
 * the entry key; on "SUCCESS" it removes the item at the bound position, redraws, and calls the
 * graph callback the same way. Dialog and button texts are looked up in PreferenceManager by label
 * key, with " " as the fallback. The dateText, Date_String_API and alertDialog fields are shared
 * by the newest edit dialog and its date picker listener.
 */
package com.calromex.BestCarService.adapters;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.calromex.BestCarService.Interface_Onclick.Fuel_Vehicle_GraphOnclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.AddFuelTrackerRequest;
import com.calromex.BestCarService.models.Fuel_List_Output;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fuel_List_Adapter extends RecyclerView.Adapter<Fuel_List_Adapter.MyViewHolder> {
    private Context mContext;
    /**
     * The list is kept by reference, so the removal in Delete_Fuel_List_Item also changes the list
     * the caller passed in.
     */
    private ArrayList<Fuel_List_Output.ListOfFuelTracker> mFule_list_Array;
    /**
     * Set again each time an edit dialog opens; mDateSetListener writes the picked date into
     * whichever view was set last.
     */
    private TextView dateText;
    private String Date_String_API;
    /**
     * Holds only the newest edit dialog; both Cancel and a successful save dismiss whatever this
     * field holds at that moment.
     */
    AlertDialog alertDialog= null;
    private AppProcessBar mApp_Processbar;
    Fuel_Vehicle_GraphOnclick mFuel_Vehicle_GraphOnclick;
    PreferenceManager mPrefsMgr;

    public Fuel_List_Adapter(Context mContext, ArrayList<Fuel_List_Output.ListOfFuelTracker> mFule_list_Array, Fuel_Vehicle_GraphOnclick mFuel_Vehicle_GraphOnclick) {

        this.mContext = mContext;
        this.mFule_list_Array = mFule_list_Array;
        this.mApp_Processbar= new AppProcessBar(mContext);
        this.mFuel_Vehicle_GraphOnclick=mFuel_Vehicle_GraphOnclick;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fuel_list_view, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.aEdit_Icon.setOnClickListener(view -> {
            Load_Modify_Fuel_tracker(mFule_list_Array.get(position));
        });
        holder.aDelete_Icon.setOnClickListener(view -> {
            // The progress dialog is shown before the request goes out and closed when it ends.
            mApp_Processbar.showDialog(null);
            // The customer vehicle key is stored as a String and parsed to int here for the graph
            // callback; a key that is not a number throws inside the click handler.
            Delete_Fuel_List_Item(mFule_list_Array.get(position).getFuelTrackerSK(),position ,Integer.parseInt(mFule_list_Array.get(position).getCustomerVehicleSK()));
        });
        // Only "Y", in any case, counts as a full tank, and every other value shows the partial
        // icon.
        if (mFule_list_Array.get(position).getIsTankFilled().equalsIgnoreCase("Y")){
            Glide.with(mContext).load(R.drawable.ic_vs_tank_full_gr).into(holder.aFuel_Fill);
        }
        else {
            Glide.with(mContext).load(R.drawable.ic_vs_tank_partial).into(holder.aFuel_Fill);
        }

        // An empty or null value leaves the view's text unchanged, so a recycled row keeps the
        // text it had before.
        if (!TextUtils.isEmpty(mFule_list_Array.get(position).getFuelFilledOn())){
            holder.aDate.setText(CommonCheck.GetFTYearMMDD(mFule_list_Array.get(position).getFuelFilledOn()));
        }

        if (!TextUtils.isEmpty(mFule_list_Array.get(position).getFuelQuantity())){
            holder.aDistance.setText(mFule_list_Array.get(position).getFuelQuantity());
        }
        if (!TextUtils.isEmpty( mFule_list_Array.get(position).getOdometerReading())){
            // The odometer reading is shown in the aLicense_no view.
            holder.aLicense_no.setText(mFule_list_Array.get(position).getOdometerReading());
        }

        // The color is set on every bind, so recycled rows all get the same text color.
        holder.aDate.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        holder.aDistance.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        holder.aLicense_no.setTextColor(mContext.getResources().getColor(R.color.tdtext));

        holder.mParent_Layout.setTag(position);
    }

    /**
     * Shows the dialog first and then fills its views, which appear because they belong to the
     * dialog that is already showing; OK checks that odometer and quantity are not empty and then
     * sends ModifyFuelTracker.
     */
    private void Load_Modify_Fuel_tracker(Fuel_List_Output.ListOfFuelTracker pTracker) {
        View addview = LayoutInflater.from(mContext).inflate(R.layout.add_fuel_tracker, null);
        AlertDialog.Builder addedit = new AlertDialog.Builder(mContext);
        addedit.setView(addview);
         alertDialog = addedit.create();
         alertDialog.show();

        TextView tv = addview.findViewById(R.id.title);
        tv.setTextColor(Color.parseColor("#325BA0"));
        tv.setText(mPrefsMgr.getString("modify_fuel", " "));

        EditText ed_odo = addview.findViewById(R.id.ed_odometer);
        ed_odo.setHint(mPrefsMgr.getString("Odometer", " "));
        ed_odo.setText(String.valueOf(pTracker.getOdometerReading()));

        CheckBox chk = addview.findViewById(R.id.chkfuel);
        chk.setText(mPrefsMgr.getString("tank_completely_filled", " "));

        EditText ed_gall = addview.findViewById(R.id.ed_gallon);
        ed_gall.setHint(mPrefsMgr.getString("Liters", " "));
        ed_gall.setText(String.valueOf(pTracker.getFuelQuantity()));

        String IsTankFilled=pTracker.getIsTankFilled();

        dateText=(TextView) addview.findViewById(R.id.txt_date_data);
        // A value that is neither "y" nor "N" leaves the checkbox in its layout default state.
        if (IsTankFilled.equalsIgnoreCase("y")) {
            chk.setChecked(true);
        }
        if (IsTankFilled.equalsIgnoreCase("N")){
            chk.setChecked(false);
        }


        dateText.setText(CommonCheck.GetFTYearMMDD(pTracker.getFuelFilledOn()));
        // Date_String_API starts as the formatted display text, not the raw server value.
        Date_String_API= dateText.getText().toString();

        Button aOk=addview.findViewById(R.id.ok);
        aOk.setText(mPrefsMgr.getString("Ok", " "));
        aOk.setTextColor(Color.parseColor("#325BA0"));

        ((Button)addview.findViewById(R.id.btn_cancel)).setText(mPrefsMgr.getString("Cancel", " "));
        ((Button)addview.findViewById(R.id.btn_cancel)).setTextColor(Color.parseColor("#325BA0"));

        addview.findViewById(R.id.btn_cancel).setOnClickListener(view -> alertDialog.dismiss());

        dateText.setOnClickListener(view -> {

            // The picker always opens on today's date, not on the entry's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // A new listener is made on each tap, and it writes to the shared dateText field.
            final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new mDateSetListener(),
                    year, month, day);
            datePickerDialog.show();

        });

        aOk.setOnClickListener(v -> {
            // The odometer is checked first and the quantity second; an empty field gets an error
            // and no request is sent.
            if (!TextUtils.isEmpty(ed_odo.getText().toString().trim())) {
                if (!TextUtils.isEmpty(ed_gall.getText().toString().trim())) {
                    // OK is disabled before the request goes out, so more taps cannot send it
                    // again; only a quantity parse failure enables it again.
                    aOk.setClickable(false);
                    final AddFuelTrackerRequest mRequest = new AddFuelTrackerRequest();
                    // Both keys are parsed with Long.parseLong, so a key that is not a number
                    // throws here.
                    mRequest.CustomerVehicleSK = Long.parseLong(pTracker.getCustomerVehicleSK());
                    mRequest.FuelTrackerSK = Long.parseLong(pTracker.getFuelTrackerSK());
                    mRequest.DateCreated = null;
                    // The request takes the date as shown in dateText, which is either the
                    // formatted date from when the dialog opened or the text set by
                    // mDateSetListener.
                    mRequest.FuelFilledOn = dateText.getText().toString().trim();
                    // Text that is not a number, such as "1,5", is rejected here, because only
                    // emptiness is checked above.
                    try {
                        mRequest.FuelQuantity = Float.parseFloat(ed_gall.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ed_gall.setError(mPrefsMgr.getString("Enter_Fuel_Quantity", " "));
                        aOk.setClickable(true);
                        return;
                    }
                    mRequest.OdometerReading = ed_odo.getText().toString().trim();
                    // The checkbox state becomes "Y" when checked and "N" when not.
                    if (chk.isChecked()) {
                        mRequest.IsTankFilled = "Y";
                    } else {
                        mRequest.IsTankFilled = "N";
                    }
                    mRequest.setNeedLangaugeLabel("Y");


                    CommonCheck.GetServicesUpgrade().ModifyFuelTracker(mRequest).enqueue(new Callback<Server_Message_Response>() {
                        @Override
                        public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                            // Only HTTP 200 with a non-empty msg is acted on; any other reply
                            // leaves the dialog open and shows nothing.
                            if (response.code() == 200) {
                                Server_Message_Response mResponse = response.body();
                                if (mResponse != null && !TextUtils.isEmpty(mResponse.getMsg())) {
                                    if (mResponse.getMsg().equalsIgnoreCase("Success")) {
                                        aOk.setClickable(false);
                                        // The server's display message is used as a label key in
                                        // PreferenceManager, not shown as it stands.
                                        ShowBar(mPrefsMgr.getString(mResponse.getDisplayMsg(), " "));
                                        alertDialog.dismiss();
                                        try {

                                            // The entry is updated in place, so the row shows the
                                            // new date, quantity and odometer without fetching the
                                            // list again.
                                            pTracker.setFuelFilledOn(mRequest.FuelFilledOn);
                                            // The quantity goes back as float text, so an entry of
                                            // "12" is stored as "12.0".
                                            pTracker.setFuelQuantity(String.valueOf(mRequest.FuelQuantity));
                                            pTracker.setOdometerReading(mRequest.OdometerReading);
                                            Updates();
                                            // An exception from parsing the vehicle key is caught
                                            // and printed, after the list has already been
                                            // redrawn.
                                            mFuel_Vehicle_GraphOnclick.onMethodVehicleGraph((Integer.parseInt(pTracker.getCustomerVehicleSK())));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {


                                        aOk.setClickable(false);
                                        // Any msg other than "Success" shows the "sptg" label, and
                                        // the dialog stays open.
                                        ShowBar(mPrefsMgr.getString("sptg", " "));
                                    }
                                }


                            }

                        }

                        @Override
                        public void onFailure(Call<Server_Message_Response> call, Throwable t) {

                            // When the network fails the dialog stays open and no message is
                            // shown.
                            aOk.setClickable(false);

                        }
                    });

                } else {
                    ed_gall.setError(mPrefsMgr.getString("Enter_Fuel_Quantity", " "));

                }
            } else {
                ed_odo.setError(mPrefsMgr.getString("Enter_Odometer_Reading", " "));

            }
        });

    }

    /**
     * DatePicker months start at 0, so one is added: month index 2 with day 5 gives
     * Date_String_API year + "-03-5", and the view gets GetYearMMDD of "03-5-" + year + " ".
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            month=month+1;
            Date_String_API=year+"-"+"0"+month+"-"+day;
            dateText.setText(CommonCheck.GetYearMMDD("0"+month+"-"+day+"-"+year+" "));
        }
    }

    @Override
    public int getItemCount() {
        return mFule_list_Array.size();
    }

    /**
     * Reads the Edit and Delete labels once, when the holder is made; a tap on the row opens the
     * swipe layout to show those actions.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView aDate, aDistance,aLicense_no;
        ImageView aFuel_Fill;
        TextView aDelete_Icon;
        TextView aEdit_Icon;
        RelativeLayout mParent_Layout;
        SwipeLayout mSwipeview;

        MyViewHolder(View v) {
            super(v);
            aDate= v.findViewById(R.id.d_time);
            aDistance= v.findViewById(R.id.distan);
            aFuel_Fill = v.findViewById(R.id.img_fuel_fill);
            aLicense_no= v.findViewById(R.id.license);
            mSwipeview = v.findViewById(R.id.swipeviews);
            mParent_Layout = v.findViewById(R.id.parent);
            aDelete_Icon= v.findViewById(R.id.modedelete);
            aEdit_Icon= v.findViewById(R.id.modeedit);
            aEdit_Icon.setText(mPrefsMgr.getString("Edit", " "));
            aDelete_Icon.setText(mPrefsMgr.getString("Delete", " "));

            mParent_Layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.parent) {
                mSwipeview.open();
            }
        }
    }

    /**
     * Sends the entry key with "Y"; position is the index bound to the row and customerVehicleSK
     * is passed to the graph callback after the removal.
     */
    private void Delete_Fuel_List_Item(String FuelTrackerSK, int position,int customerVehicleSK) {
        CommonCheck.GetServicesUpgrade().DeleteFuelTracker(FuelTrackerSK, "Y").enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                // IsShowing is called on every reply, before the status code is checked.
                mApp_Processbar.IsShowing();
                if (response.code() == 200) {
                    final Server_Message_Response mResponse = response.body();
                    if (mResponse != null) {
                        if (mResponse.getMsg() != null) {
                            if (mResponse.getMsg().equalsIgnoreCase("SUCCESS")) {
                                // Removes from the same list the adapter displays, which the
                                // caller also holds.
                                mFule_list_Array.remove(position);
                                Updates();
                                mFuel_Vehicle_GraphOnclick.onMethodVehicleGraph(customerVehicleSK);
                            }else {
                                // Unlike the modify path, this shows the server's display message
                                // as it stands, without a label lookup.
                                ShowBar((mResponse.getDisplayMsg()));
                            }
                        }else {
                            // A reply with a null msg shows the "validationfailed" label.
                            ShowBar(mPrefsMgr.getString("validationfailed", " "));

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                mApp_Processbar.IsShowing();
            }
        });
    }

    final void ShowBar(String pMessage) {
        Toast.makeText(mContext, pMessage, Toast.LENGTH_SHORT).show();

    }

    /**
     * Calls IsShowing and then notifyDataSetChanged, so every visible row is bound again.
     */
    public void Updates() {
        mApp_Processbar.IsShowing();
        this.notifyDataSetChanged();

    }
}
