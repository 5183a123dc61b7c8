/*
 * Binds a list of vehicles into RecyclerView rows that show each vehicle's plate number, picture
 * and a year/make/model line, and reports taps back by position. onBindViewHolder fills a row and
 * stores the bound position as a tag on the row's clickable parent layout. The holder's click
 * handler reads that tag and passes it to the listener given to the constructor. Text colors come
 * from a color string held by LoginDetails, with a resource color used when that string is empty.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Fuel_tracker_vehicle_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.Fuel_Child_input;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.util.ArrayList;

public class Choose_Business_Adapter extends RecyclerView.Adapter<Choose_Business_Adapter.MyViewHolder> {

    private Context context;
    private Fuel_tracker_vehicle_Onclick mFuel_onclick;
    /**
     * Replaced by the list passed to the constructor, which every bind and the item count read
     * directly.
     */
    private ArrayList<Fuel_Child_input> mChild_array = new ArrayList<>();


    public Choose_Business_Adapter(Context context, ArrayList<Fuel_Child_input> mChild_array, Fuel_tracker_vehicle_Onclick listener) {
        this.context = context;
        this.mChild_array = mChild_array;
        this.mFuel_onclick = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the item root's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_vehicle_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The else branch clears the text because holders are recycled; without it a reused row
        // would keep the previous vehicle's plate.
        if (!TextUtils.isEmpty(mChild_array.get(position).getLicencePlateNo())) {
            holder.aLicense_no.setText(mChild_array.get(position).getLicencePlateNo());
        } else {
            holder.aLicense_no.setText("");
        }

        if (!TextUtils.isEmpty(mChild_array.get(position).getVehiclePicture())) {

            // A picture path containing "samplecar.png" is handled like having no picture: the
            // bundled vehicle icon is shown with 20 px padding instead of loading the remote file.
            if (mChild_array.get(position).getVehiclePicture().contains("samplecar.png")) {

                Glide.with(context).load(R.drawable.ic_vehicle_logo_ui).into(holder.aVehicle_logo);
                holder.aVehicle_logo.setPadding(20, 20, 20, 20);


            } else {
                Glide.with(context).load(mChild_array.get(position).getVehiclePicture()).into(holder.aVehicle_logo);
            }
        } else {

            Glide.with(context).load(R.drawable.ic_vehicle_logo_ui).into(holder.aVehicle_logo);
            holder.aVehicle_logo.setPadding(20, 20, 20, 20);
        }


        // The line is built from whichever parts are present, joined by two spaces. With all three
        // it reads "2018  Honda  Civic"; with only the year empty it reads "Honda  Civic"; with
        // only the make empty, "2018  Civic"; with only the model empty, "2018  Honda". When all
        // three are empty the text is cleared.
        if (!TextUtils.isEmpty(mChild_array.get(position).getModelYear()) && !TextUtils.isEmpty(mChild_array.get(position).getMake()) && !TextUtils.isEmpty(mChild_array.get(position).getModelName())) {

            String yearMakeModel = mChild_array.get(position).getModelYear() + "  " + mChild_array.get(position).getMake() + "  "
                    + mChild_array.get(position).getModelName();

            if (!TextUtils.isEmpty(yearMakeModel)) {
                holder.aYear_make_model.setText(yearMakeModel);

            }
        } else if (TextUtils.isEmpty(mChild_array.get(position).getModelYear()) && TextUtils.isEmpty(mChild_array.get(position).getMake()) && TextUtils.isEmpty(mChild_array.get(position).getModelName())) {

            holder.aYear_make_model.setText("");

        } else if (TextUtils.isEmpty(mChild_array.get(position).getModelYear())) {

            String yearMakeModel = mChild_array.get(position).getMake() + "  " + mChild_array.get(position).getModelName();

            if (!TextUtils.isEmpty(yearMakeModel)) {
                holder.aYear_make_model.setText(yearMakeModel);

            }
        } else if (TextUtils.isEmpty(mChild_array.get(position).getMake())) {

            String yearMakeModel = mChild_array.get(position).getModelYear() + "  " + mChild_array.get(position).getModelName();

            if (!TextUtils.isEmpty(yearMakeModel)) {
                holder.aYear_make_model.setText(yearMakeModel);

            }

        } else if (TextUtils.isEmpty(mChild_array.get(position).getModelName())) {

            String yearMakeModel = mChild_array.get(position).getModelYear() + "  " + mChild_array.get(position).getMake();

            if (!TextUtils.isEmpty(yearMakeModel)) {
                holder.aYear_make_model.setText(yearMakeModel);

            }
        }


        // The stored string must be a form Color.parseColor accepts, such as "#RRGGBB", or
        // parseColor throws. One color is applied to both text lines.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {

            holder.aLicense_no.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            holder.aYear_make_model.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));

        } else {
            holder.aLicense_no.setTextColor(context.getResources().getColor(R.color.tdtext));
            holder.aYear_make_model.setTextColor(context.getResources().getColor(R.color.tdtext));

        }


        // The tag carries the position from binding to the click handler. Because it is rewritten
        // on every bind, it follows the holder when it is recycled.
        holder.mParent_Child.setTag(position);
    }


    @Override
    public int getItemCount() {
        return mChild_array.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView aLicense_no, aYear_make_model;
        ImageView aVehicle_logo;
        LinearLayout mParent_Child;

        MyViewHolder(View aV) {
            super(aV);

            aVehicle_logo = aV.findViewById(R.id.imv_vs_car);
            aLicense_no = aV.findViewById(R.id.licenseno);
            aYear_make_model = aV.findViewById(R.id.year_make_model);

            mParent_Child = aV.findViewById(R.id.parent_child);
            mParent_Child.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // The tag has been set by the time a bound row can be clicked. A null listener makes
            // taps do nothing.
            int mPosition = (Integer) view.getTag();
            if (mFuel_onclick != null) {
                mFuel_onclick.onMethodCallback(mPosition);
            }
        }
    }
}
