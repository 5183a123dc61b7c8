/*
 * Binds a list of vehicles into rows showing the licence plate, a picture and a year, make and
 * model caption; a tap passes the row's position to the Fuel_tracker_vehicle_Onclick listener. The
 * picture comes from the vehicle's URL unless that is empty or names "samplecar.png", in which
 * case a drawable is chosen by BTGroupSK "1", "2" or "3". The caption joins the parts with two
 * spaces and leaves the year out when it is "dont_know".
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Fuel_tracker_vehicle_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Custom_Imgs;
import com.calromex.BestCarService.models.Fuel_Child_input;

import java.util.ArrayList;

public class Fuel_Tracker_veh_Adapter extends RecyclerView.Adapter<Fuel_Tracker_veh_Adapter.MyViewHolder> {

    private ArrayList<Fuel_Child_input> mChild_array;
    private Context context;
    private Fuel_tracker_vehicle_Onclick mFuel_onclick;

    public Fuel_Tracker_veh_Adapter(Context context, ArrayList<Fuel_Child_input> mChild_array, Fuel_tracker_vehicle_Onclick fuel_tracker_vehicle_onclick) {
        this.context = context;
        this.mChild_array = mChild_array;
        this.mFuel_onclick=fuel_tracker_vehicle_onclick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_vehicle_view, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The text is cleared when the plate is empty, so a recycled row does not show an old
        // plate.
        if (!TextUtils.isEmpty(mChild_array.get(position).getLicencePlateNo())){
            holder.aLicense_no.setText(mChild_array.get(position).getLicencePlateNo());
        }else {
            holder.aLicense_no.setText("");
        }
        if (!TextUtils.isEmpty(mChild_array.get(position).getVehiclePicture())){


            // A picture path containing "samplecar.png" is treated like a missing picture and gets
            // the group drawable.
            if (mChild_array.get(position).getVehiclePicture().contains("samplecar.png")){

                // A BTGroupSK other than "1", "2" or "3" loads nothing, so the view keeps its
                // earlier image.
                if (mChild_array.get(position).getBTGroupSK().equalsIgnoreCase("1")){

                    Glide.with(context).load(R.drawable.ic_vehicle_logo_ui).into(holder.aVehicle_logo);

                }else if (mChild_array.get(position).getBTGroupSK().equalsIgnoreCase("2")){
                    Glide.with(context).load(R.drawable.marinelogo).into(holder.aVehicle_logo);

                }else if (mChild_array.get(position).getBTGroupSK().equalsIgnoreCase("3")) {

                    Glide.with(context).load(R.drawable.ic_output_onlinepngtools).into(holder.aVehicle_logo);
                }
            }else {
                Glide.with(context).load(mChild_array.get(position).getVehiclePicture()).into(holder.aVehicle_logo);

            }


        }
        else {

            if (mChild_array.get(position).getBTGroupSK().equalsIgnoreCase("1")){

                Glide.with(context).load(R.drawable.ic_vehicle_logo_ui).into(holder.aVehicle_logo);

            }else if (mChild_array.get(position).getBTGroupSK().equalsIgnoreCase("2")){

                Glide.with(context).load(R.drawable.marinelogo).into(holder.aVehicle_logo);



            }else if (mChild_array.get(position).getBTGroupSK().equalsIgnoreCase("3")) {

                Glide.with(context).load(R.drawable.ic_output_onlinepngtools).into(holder.aVehicle_logo);

            }
        }

        // With all three parts present, year "2015", make "Make" and model "Model" give "2015
        // Make  Model"; a year of "dont_know" gives "Make  Model".
        if (!TextUtils.isEmpty(mChild_array.get(position).getModelYear()) && !TextUtils.isEmpty(mChild_array.get(position).getMake()) && !TextUtils.isEmpty(mChild_array.get(position).getModelName()) ){
            String pYMM=null;
            if (mChild_array.get(position).getModelYear().equalsIgnoreCase("dont_know")){
                pYMM=mChild_array.get(position).getMake()+"  "+mChild_array.get(position).getModelName();
            }else {
                pYMM=mChild_array.get(position).getModelYear()+"  "+mChild_array.get(position).getMake()+"  "+mChild_array.get(position).getModelName();

            }
            if (!TextUtils.isEmpty(pYMM)){
                holder.aYear_make_model.setText(pYMM);
            }

        }else if (TextUtils.isEmpty(mChild_array.get(position).getModelYear()) && TextUtils.isEmpty(mChild_array.get(position).getMake()) && TextUtils.isEmpty(mChild_array.get(position).getModelName())){
            holder.aYear_make_model.setText("");
        }else if (TextUtils.isEmpty(mChild_array.get(position).getModelYear())){
            String p_YMM=mChild_array.get(position).getMake()+"  "+mChild_array.get(position).getModelName();
            if (!TextUtils.isEmpty(p_YMM)){
                holder.aYear_make_model.setText(p_YMM);
            }
        }else if (TextUtils.isEmpty(mChild_array.get(position).getMake())){
            String p_YMM=null;
            if (mChild_array.get(position).getModelYear().equalsIgnoreCase("dont_know")){
                p_YMM=mChild_array.get(position).getModelName();
            }else {
                p_YMM=mChild_array.get(position).getModelYear()+"  "+mChild_array.get(position).getModelName();
            }

            if (!TextUtils.isEmpty(p_YMM)){
                holder.aYear_make_model.setText(p_YMM);
            }
        }else if (TextUtils.isEmpty(mChild_array.get(position).getModelName())){
            String p_YMM=null;
            if (mChild_array.get(position).getModelYear().equalsIgnoreCase("dont_know")){
                p_YMM=mChild_array.get(position).getMake();
            }else {
                p_YMM=mChild_array.get(position).getModelYear()+"  "+mChild_array.get(position).getMake();
            }
            if (!TextUtils.isEmpty(p_YMM)){
                holder.aYear_make_model.setText(p_YMM);
            }
        }
        // The tag holds the bound position, and onClick reads it back.
        holder.mParent_Child.setTag(position);


    }

    @Override
    public int getItemCount() {
        return mChild_array.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView aLicense_no,aYear_make_model;
        Custom_Imgs aVehicle_logo;
        LinearLayout mParent_Child;
        MyViewHolder(View itemView) {
            super(itemView);
            aVehicle_logo= itemView.findViewById(R.id.imv_vs_car);
            aLicense_no= itemView.findViewById(R.id.licenseno);
            aYear_make_model= itemView.findViewById(R.id.year_make_model);
            mParent_Child = itemView.findViewById(R.id.parent_child);
            mParent_Child.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The tag is the position set in onBindViewHolder and is unboxed from Integer.
            int position= (int) v.getTag();
            if (id==R.id.parent_child){
                // With a null listener, taps are ignored.
                if (mFuel_onclick!=null){
                    mFuel_onclick.onMethodCallback(position);
                }

            }
        }

    }

}
