package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Hori_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.CustVehiclelist;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

/**
 * Horizontal vehicle picker of the appointment screens. The last entry may be the placeholder
 * whose licence plate is "Testinglast": it is shown as the "add vehicle" tile. The highlighted row
 * starts where the screen's own default selection is (the remembered vehicle in
 * Constants.mList_hash, else the newly added one, else the first) and follows taps. When the
 * launching intent edits an appointment ("editappoint"), the vehicle can't be changed.
 */
public class Horil_Cust_vehi_list_Adapter extends RecyclerView.Adapter<Horil_Cust_vehi_list_Adapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<CustVehiclelist> mVehicles;
    private Hori_Onclick mHori_Onclick;
    private boolean mEdit;
    private int mSelected = 0;

    public Horil_Cust_vehi_list_Adapter(Context mContext, ArrayList<CustVehiclelist> mVehicles, Hori_Onclick mHori_Onclick, Intent mIntent) {
        this.mContext = mContext;
        this.mVehicles = mVehicles;
        this.mHori_Onclick = mHori_Onclick;
        mEdit = mIntent != null && mIntent.getBooleanExtra("editappoint", false);
        if (Constants.mList_hash.size() > 0 && Constants.mList_hash.get(0).get("pos") != null) {
            mSelected = Integer.parseInt(Constants.mList_hash.get(0).get("pos"));
        } else if ((Constants.Autoselect || Constants.mAdd_vehicles_stat == 2) && mVehicles.size() > 1) {
            mSelected = mVehicles.size() - 2;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.child_vehicle_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CustVehiclelist mVehicle = mVehicles.get(position);
        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        if ("Testinglast".equalsIgnoreCase(mVehicle.getLicencePlateNo())) {
            holder.mLogo.setImageResource(R.drawable.add_plus);
            holder.mLicense.setText(mPrefsMgr.getString("add_vehicle_to_appt", " "));
            holder.mYearMakeModel.setText("");
        } else {
            Glide.with(mContext).load(TextUtils.isEmpty(mVehicle.getVehiclePicture()) ? (Object) R.drawable.ic_vehicle_logo_ui : mVehicle.getVehiclePicture()).into(holder.mLogo);
            holder.mLicense.setText(TextUtils.isEmpty(mVehicle.getLicencePlateNo()) ? mVehicle.getVIN() : mVehicle.getLicencePlateNo());
            String mYear = "dont_know".equalsIgnoreCase(mVehicle.getModelYear()) || mVehicle.getModelYear() == null ? "" : mVehicle.getModelYear() + "  ";
            holder.mYearMakeModel.setText(mYear + (mVehicle.getMake() == null ? "" : mVehicle.getMake()) + "  " + (mVehicle.getModelName() == null ? "" : mVehicle.getModelName()));
        }
        holder.mParent.setBackgroundColor(position == mSelected ? Color.parseColor(LoginDetails.getButtonBGColor()) : Color.TRANSPARENT);
        holder.mParent.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mVehicles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mLogo;
        TextView mLicense, mYearMakeModel;
        LinearLayout mParent;

        MyViewHolder(View view) {
            super(view);
            mLogo = view.findViewById(R.id.imv_vs_car);
            mLicense = view.findViewById(R.id.licenseno);
            mYearMakeModel = view.findViewById(R.id.year_make_model);
            mParent = view.findViewById(R.id.parent_child);
            mParent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mEdit) {
                Toast.makeText(mContext, PreferenceManager.getInstance().getString("cant_chage_vehicle", " "), Toast.LENGTH_SHORT).show();
                return;
            }
            int position = (int) v.getTag();
            if (!"Testinglast".equalsIgnoreCase(mVehicles.get(position).getLicencePlateNo())) {
                mSelected = position;
                notifyDataSetChanged();
            }
            if (mHori_Onclick != null) {
                mHori_Onclick.onMethodCallback(position);
            }
        }
    }
}
