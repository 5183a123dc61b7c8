/*
 * Lists vehicles for choosing one, showing license plate, make, model, year and a picture on each
 * row. Binding picks a default vehicle drawable when there is no real picture. It colors all four
 * texts with the subtitle color from LoginDetails or, without one, with a color resource. The row
 * position is stored as a tag on the parent layout, and a tap passes it to a
 * Business_Track_Onclick callback, which decides what a choice does.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Business_Track_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Custom_Imgs;
import com.calromex.BestCarService.models.ListOfVehicles;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class Choose_Bueiness_Trip_Adapter extends RecyclerView.Adapter<Choose_Bueiness_Trip_Adapter.MyViewHolder> {

    private Context mContext;
    /**
     * The initial empty list is replaced in the constructor, which keeps the caller's list itself.
     */
    private ArrayList<ListOfVehicles> mVehicle_list_array = new ArrayList<>();
    private Business_Track_Onclick mBusiness_Onclick;


    public Choose_Bueiness_Trip_Adapter(Context context, ArrayList<ListOfVehicles> mVehicle_list_array, Business_Track_Onclick mOnclick) {
        this.mVehicle_list_array = mVehicle_list_array;
        this.mBusiness_Onclick = mOnclick;
        this.mContext = context;
    }

    @NonNull
    @Override
    public Choose_Bueiness_Trip_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_business_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Choose_Bueiness_Trip_Adapter.MyViewHolder holder, int position) {

        // Each empty text field is cleared, so recycled rows show no values from an earlier vehicle.
        if (!TextUtils.isEmpty(mVehicle_list_array.get(position).getLicencePlateNo())) {
            holder.mLicense_no.setText(mVehicle_list_array.get(position).getLicencePlateNo());
        } else {
            holder.mLicense_no.setText("");
        }
        if (!TextUtils.isEmpty(mVehicle_list_array.get(position).getMake())) {
            holder.mCar_Make.setText(mVehicle_list_array.get(position).getMake());
        } else {
            holder.mCar_Make.setText("");
        }
        if (!TextUtils.isEmpty(mVehicle_list_array.get(position).getModelName())) {
            holder.mCar_Model.setText(mVehicle_list_array.get(position).getModelName());

        } else {
            holder.mCar_Model.setText("");
        }
        if (!TextUtils.isEmpty(mVehicle_list_array.get(position).getModelYear())) {
            holder.mCar_Year.setText(mVehicle_list_array.get(position).getModelYear());

        } else {
            holder.mCar_Year.setText("");
        }
        if (!TextUtils.isEmpty(mVehicle_list_array.get(position).getVehiclePicture())) {
            // A picture value containing "samplecar" is treated like no picture, so the default
            // vehicle drawable is shown instead of that image.
            if (mVehicle_list_array.get(position).getVehiclePicture().contains("samplecar")) {
                Glide.with(mContext).load(R.drawable.ic_vehicle_logo_ui).into(holder.mCar_Logo);
                // The default drawable gets 10 pixels of padding on each side, so it sits inset
                // within the logo view.
                holder.mCar_Logo.setPadding(10, 10, 10, 10);
            } else {
                // Glide loads the picture value itself into the logo view.
                Glide.with(mContext).load(mVehicle_list_array.get(position).getVehiclePicture()).into(holder.mCar_Logo);

            }
        } else {
            Glide.with(mContext).load(R.drawable.ic_vehicle_logo_ui).into(holder.mCar_Logo);
            holder.mCar_Logo.setPadding(10, 10, 10, 10);

        }

        // Color.parseColor runs once per text view; a value it cannot parse throws
        // IllegalArgumentException during binding.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            holder.mCar_Year.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            holder.mLicense_no.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            holder.mCar_Make.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            holder.mCar_Model.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            // Only the year is made bold, and only when a subtitle color is set.
            holder.mCar_Year.setTypeface(Typeface.DEFAULT_BOLD);


        } else {
            // Without a subtitle color, all four texts use the tdtext color resource.
            holder.mCar_Year.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            holder.mLicense_no.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            holder.mCar_Make.setTextColor(mContext.getResources().getColor(R.color.tdtext));
            holder.mCar_Model.setTextColor(mContext.getResources().getColor(R.color.tdtext));
        }

        // The tag is the bind-time position that onClick casts back to int.
        holder.mParent_Child.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mVehicle_list_array.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout mParent_Child;
        Custom_Imgs mCar_Logo;
        TextView mCar_Year, mCar_Make, mCar_Model, mLicense_no;

        MyViewHolder(View itemView) {
            super(itemView);
            mParent_Child = itemView.findViewById(R.id.parent_child);
            mCar_Logo = itemView.findViewById(R.id.vehiclelogo);

            mCar_Year = itemView.findViewById(R.id.car_year);
            mCar_Make = itemView.findViewById(R.id.car_make);
            mCar_Model = itemView.findViewById(R.id.car_model);
            mLicense_no = itemView.findViewById(R.id.licenseno);
            // Only the parent layout listens for taps, so the position tag must sit on that view.
            mParent_Child.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A null callback makes the tap do nothing; otherwise the position goes to the
            // callback, which must index the same list the adapter holds.
            int postion = (int) v.getTag();
            if (mBusiness_Onclick != null)
                mBusiness_Onclick.onMethodCallback(postion);


        }
    }

}
