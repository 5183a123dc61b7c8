/*
 * Provides spinner rows for vehicle colors taken from NotificationCountResponse. Each row shows
 * the color's label and a radio button tinted with its hex code. Row 0 serves as a prompt: its
 * label is shown but its radio button is hidden.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.NotificationCountResponse;

import java.util.ArrayList;

public class Color_Code_Adapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    ArrayList<NotificationCountResponse.VehicleColors> mVehilce_Colors;

    public Color_Code_Adapter(Context mContext, ArrayList<NotificationCountResponse.VehicleColors> mVehicle_Colors) {
        this.mContext = mContext;
        this.mVehilce_Colors = mVehicle_Colors;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mVehilce_Colors.size();
    }

    @Override
    public Object getItem(int i) {
        return mVehilce_Colors.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every call inflates a fresh row and ignores the recycled view, so tint and tag always
        // start from the layout's defaults.
        view = mInflater.inflate(R.layout.spinner_view, null, false);
        TextView textView = view.findViewById(R.id.spin_values);
        RadioButton ck1 = view.findViewById(R.id.colorradio);


        // The first entry is the prompt; making its button INVISIBLE keeps the text aligned with
        // colored rows.
        if (i == 0) {

            if (!TextUtils.isEmpty(mVehilce_Colors.get(i).getColor_label())) {
                textView.setText(mVehilce_Colors.get(i).getColor_label());
            }
            ck1.setVisibility(View.INVISIBLE);


        } else {

            if (!TextUtils.isEmpty(mVehilce_Colors.get(i).getColor_label())) {
                textView.setText(mVehilce_Colors.get(i).getColor_label());

                // Tinting requires a 7-character code containing '#', for example "#FF0000"; a
                // short form like "#F00" fails the length test and the button keeps its default
                // look.
                if (!TextUtils.isEmpty(mVehilce_Colors.get(i).getColor_code()) && mVehilce_Colors.get(i).getColor_code().length() == 7
                        && mVehilce_Colors.get(i).getColor_code().contains("#")) {
                    ck1.setButtonTintList(ColorStateList.valueOf(Color.parseColor(mVehilce_Colors.get(i).getColor_code())));
                    ck1.setSelected(true);

                }
                // Only labelled rows after the prompt get their index as a tag on the text view.
                textView.setTag(i);


            }

        }

        return view;
    }
}
