/*
 * Fills each row of a scrolling list of completed business trips from tracker records handed in by
 * the caller. On each bind the row tints its five icons one blue, then shows car details, trip
 * reason, creation date, distance and plate number. When a value is empty, its text and the icon
 * beside it are hidden together. The adapter keeps a reference to the caller's list rather than a
 * copy, so that list's size sets the row count.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.GetBusinessTripTrackerList;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class List_Trip_Track_Adapter extends RecyclerView.Adapter<List_Trip_Track_Adapter.MyViewHolder> {

    private  Context mContext;
    /**
     * The empty list created here is replaced by the constructor argument, so the row count always
     * comes from the list the caller passed in.
     */
    private ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> mComplete_Trips = new ArrayList<>();

    public List_Trip_Track_Adapter(Context mContext, ArrayList<GetBusinessTripTrackerList.CompleteBusinessTripTracker> mComplete_Trips) {

        this.mContext = mContext;
        this.mComplete_Trips = mComplete_Trips;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_completed_trips, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Every icon gets the same tint on each bind; SRC_IN keeps each icon's shape but replaces
        // its drawn color.
        holder.aCalendar.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
        holder.aCar_model.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
        holder.aTripdesc.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
        holder.aShowDistance.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
        holder.aLicense.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);


        // Car details join year, make and model with spaces: ModelYear "2018", Make "Ford" and
        // ModelName "Focus" give "2018 Ford Focus", while an empty year gives " Ford Focus" with a
        // leading space.
        String car_details = "";

        if (!TextUtils.isEmpty(mComplete_Trips.get(position).ModelYear)) {
            car_details = mComplete_Trips.get(position).ModelYear;
        }

        if (!TextUtils.isEmpty(mComplete_Trips.get(position).Make)) {
            car_details = car_details + " " + mComplete_Trips.get(position).Make;
        }

        if (!TextUtils.isEmpty(mComplete_Trips.get(position).ModelName)) {
            car_details = car_details + " " +  mComplete_Trips.get(position).ModelName;
        }

        // The string stays empty only when all three parts are empty, and then the car text and
        // its icon are hidden; the car details are written into txt_distance, not into the
        // distance field.
        if (!TextUtils.isEmpty(car_details)) {
            holder.txt_distance.setText(car_details);
        } else {
            holder.txt_distance.setVisibility(View.GONE);
            holder.aCar_model.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mComplete_Trips.get(position).BusinessTripReason)) {
            holder.description.setText(" " + mComplete_Trips.get(position).BusinessTripReason);
        } else {
            holder.description.setVisibility(View.GONE);
            holder.aTripdesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mComplete_Trips.get(position).DateCreated)) {
            holder.date.setText(" "+ mComplete_Trips.get(position).DateCreated);
        } else {
            holder.date.setVisibility(View.GONE);
            holder.aCalendar.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(mComplete_Trips.get(position).Distance))) {
            // The distance number is followed by the unit string from LoginDetails.LengthUnit(),
            // so a Distance of 12.5 with unit "km" shows as " 12.5 km".
            holder.distan.setText(" "+ String.valueOf(mComplete_Trips.get(position).Distance) + " " + LoginDetails.LengthUnit());
        } else {
            holder.distan.setVisibility(View.GONE);
            holder.aShowDistance.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mComplete_Trips.get(position).LicencePlateNo)) {
            holder.license.setText(" "+ mComplete_Trips.get(position).LicencePlateNo);
        } else {
            holder.license.setVisibility(View.GONE);
            holder.aLicense.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mComplete_Trips.size();
    }

    /**
     * Looks up the five texts and five icons once per inflated row, so each bind reuses them
     * instead of searching the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date, distan, license, description, txt_distance;
        ImageView aLicense,aCar_model,aTripdesc,aCalendar,aShowDistance;

        MyViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.d_time);
            distan = (TextView) view.findViewById(R.id.distan);
            license = (TextView) view.findViewById(R.id.license);
            txt_distance = (TextView) view.findViewById(R.id.txt_distance);
            description = (TextView) view.findViewById(R.id.description);
            aCalendar = (ImageView) view.findViewById(R.id.calendar);
            aShowDistance = (ImageView) view.findViewById(R.id.showdistance);
            aLicense = (ImageView) view.findViewById(R.id.imglice);
            aCar_model = (ImageView) view.findViewById(R.id.ic_carmodel);
            aTripdesc = (ImageView) view.findViewById(R.id.headerdesc);
        }
    }
}
