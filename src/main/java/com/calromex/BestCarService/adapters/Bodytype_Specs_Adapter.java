/*
 * Shows one row per VehicleType with its body type, and reports taps to a Vehicle_Spec_Onclick
 * callback. Binding writes the body type text, applies the subtitle color held by LoginDetails and
 * stores the row position as a tag on the row's parent layout. The holder's click listener reads
 * that tag back to find which entry was tapped. The adapter keeps the caller's list by reference,
 * so the caller must notify it after changing that list.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Vehicle_Spec_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.VehicleType;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class Bodytype_Specs_Adapter extends RecyclerView.Adapter<Bodytype_Specs_Adapter.MyViewHolder> {
    private Context mContext;
    private Vehicle_Spec_Onclick mVehicle_Spec_Onclick;
    private ArrayList<VehicleType> mVehicleSpecsArray = new ArrayList<>();

    public Bodytype_Specs_Adapter(Context context, ArrayList<VehicleType> mVehicleSpecsArray, Vehicle_Spec_Onclick mVehicle_Spec_Onclick) {
        this.mContext = context;
        this.mVehicleSpecsArray = mVehicleSpecsArray;
        this.mVehicle_Spec_Onclick = mVehicle_Spec_Onclick;
    }

    @Override
    public Bodytype_Specs_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehiclespecrow, parent, false);
        return new Bodytype_Specs_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final Bodytype_Specs_Adapter.MyViewHolder holder, int position) {

        // An empty or null body type clears the text, so a recycled row shows no other row's title.
        if (!TextUtils.isEmpty(mVehicleSpecsArray.get(position).getBodyType())) {
            holder.mContentTitle.setText(mVehicleSpecsArray.get(position).getBodyType());
        } else {
            holder.mContentTitle.setText("");
        }
        // When no subtitle color is set, the text keeps the color given by the row layout.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {
            // A white or very light subtitle color is swapped for black, so those two values never
            // color this text; the comparison ignores case, so "#ffffff" matches too.
            if (LoginDetails.getSubTitleTextColor().equalsIgnoreCase("#FFFFFF") || LoginDetails.getSubTitleTextColor().equalsIgnoreCase("#efffeb")) {
                holder.mContentTitle.setTextColor(Color.parseColor("#000000"));
            } else {
                // Color.parseColor throws IllegalArgumentException for a value it cannot parse.
                holder.mContentTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            }
        }
        // The tag is the position at bind time; onClick casts it back to int, so this tag must
        // always be the Integer set here.
        holder.mParent_Layout.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mVehicleSpecsArray.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mContentTitle;
        private LinearLayout mParent_Layout;

        MyViewHolder(View view) {
            super(view);
            mContentTitle = view.findViewById(R.id.txt_bottom);
            mParent_Layout = view.findViewById(R.id.parentlayout);
            mParent_Layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (view.getId() == R.id.parentlayout) {
                // Passes the tapped entry's body type, which may be empty or null, together with
                // its position.
                mVehicle_Spec_Onclick.onMethodCallback(mVehicleSpecsArray.get(position).getBodyType(), position);
            }
        }
    }
}
