/*
 * Binds each vehicle-approval appointment in the supplied list to a row of the
 * list_vehicle_approval layout, loading the vehicle picture with Glide and filling the make,
 * model, year, shop name and licence plate text. The list is held by reference, so the caller owns
 * it and must notify the adapter after changing it. A tap on a row's status view reports that
 * row's layout position to the onApproveVehicle callback given at construction, which decides what
 * approving means.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.inertfaces.onApproveVehicle;
import com.calromex.BestCarService.models.ApproveVehicles;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;
import java.util.List;

public class VehicleApprovalAdapter extends RecyclerView.Adapter<VehicleApprovalAdapter.ViewHolder> {
    private Context mContext;
    private List<ApproveVehicles.Approval_Appointments> mCustomer_List = new ArrayList<>();
    /**
     * Optional listener; onClick checks it for null, so passing null makes the status view do
     * nothing when tapped.
     */
    private onApproveVehicle approveVehicle;

    public VehicleApprovalAdapter(Context context, List<ApproveVehicles.Approval_Appointments> itemList, onApproveVehicle approveVehicle) {
        this.mContext = context;
        this.mCustomer_List = itemList;
        this.approveVehicle = approveVehicle;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_vehicle_approval, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {

        // An empty or null picture falls back to a fixed sample car image, so every row loads some
        // image and a recycled row gets a new load either way.
        if (!TextUtils.isEmpty(mCustomer_List.get(i).getVehiclePicture())) {
            Glide.with(mContext).load(mCustomer_List.get(i).getVehiclePicture()).into(holder.mvehicle_logo);

        } else {
            Glide.with(mContext).load("https://images.example/Cust_vehicle_images/samplecar.png").into(holder.mvehicle_logo);

        }
        // Empty fields are cleared, so a recycled row shows no values from a vehicle bound earlier.
        if (!TextUtils.isEmpty(mCustomer_List.get(i).getMake())) {
            holder.car_make.setText(mCustomer_List.get(i).getMake());
        } else {
            holder.car_make.setText("");
        }

        if (!TextUtils.isEmpty(mCustomer_List.get(i).getModelName())) {
            holder.car_modal.setText(mCustomer_List.get(i).getModelName());
        } else {
            holder.car_modal.setText("");
        }
        if (!TextUtils.isEmpty(mCustomer_List.get(i).getModelYear())) {
            // The value "dont_know", matched without regard to case, hides the year; any other
            // year shows it again on a recycled row.
            if (!mCustomer_List.get(i).getModelYear().equalsIgnoreCase("dont_know")) {
                holder.car_year.setText(mCustomer_List.get(i).getModelYear());
                holder.car_year.setVisibility(View.VISIBLE);
            } else {
                holder.car_year.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(mCustomer_List.get(i).getShopName())) {
            holder.name.setText(mCustomer_List.get(i).getShopName());
        } else {
            holder.name.setText("");
        }
        if (!TextUtils.isEmpty(mCustomer_List.get(i).getLicencePlateNo())) {
            holder.car_no_plate.setText(mCustomer_List.get(i).getLicencePlateNo());
        } else {
            holder.car_no_plate.setText("");
        }
        // A non-empty status description labels the view with the fixed text "Approve", not the
        // description itself; the description's length only chooses the horizontal padding.
        if (!TextUtils.isEmpty(mCustomer_List.get(i).getStatusDesc())) {

            holder.status.setText("Approve");
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setStroke(2, Color.parseColor(LoginDetails.getStatusBarBGColor()));
            // Eight values give the x and y radius for each of the four corners, all 20 px here.
            gradientDrawable.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
            // Descriptions under 11 characters get 140 px of padding on each side and longer ones
            // 40 px; for example "Pending" (7 characters) takes 140, while "Awaiting approval"
            // (17) takes 40.
            if (mCustomer_List.get(i).getStatusDesc().length() < 11) {
                holder.status.setPadding(140, 0, 140, 0);
            } else {
                holder.status.setPadding(40, 0, 40, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCustomer_List.size();
    }

    /**
     * Non-static inner class, so onClick can read the adapter's approveVehicle field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mvehicle_logo;
        TextView car_year, car_make, car_modal, name, car_no_plate, status;
        RelativeLayout mLayout_parent;

        ViewHolder(View itemView) {
            super(itemView);
            car_year =  itemView.findViewById(R.id.car_year);
            car_make =  itemView.findViewById(R.id.car_make);
            car_modal =  itemView.findViewById(R.id.car_modal);
            car_no_plate =  itemView.findViewById(R.id.car_no_plate);
            status =  itemView.findViewById(R.id.status);
            name =  itemView.findViewById(R.id.name);
            mvehicle_logo =  itemView.findViewById(R.id.img_car);
            // Only the status view gets this listener, so taps elsewhere on the row are not
            // handled here.
            status.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.status) {
                // This is the position as currently laid out; while list changes are pending it
                // can differ from the adapter position.
                int position = getLayoutPosition();
                if (approveVehicle != null) {
                    approveVehicle.Approve(position);
                }
            }
        }
    }
}
