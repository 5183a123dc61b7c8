/*
 * Supplies the rows of a spinner-style list of vehicle colors. Each row shows the color's name and
 * a radio button tinted to its hex code. Position 0 acts as a prompt row: it shows only its name
 * and hides the radio button.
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
import com.calromex.BestCarService.models.VehicleColors;

import java.util.ArrayList;

public class Color_Adapter_NewUser extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    ArrayList<VehicleColors> mVehilce_Colors ;


    public Color_Adapter_NewUser(Context mContext, ArrayList<VehicleColors> mVehicle_Colors) {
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
        // A new row is inflated on every call and the passed-in view is never reused, so no tint
        // or tag from an earlier row carries over.
        view = mInflater.inflate(R.layout.spinner_view, null, false);
        TextView textView = view.findViewById(R.id.spin_values);
        RadioButton ck1 = view.findViewById(R.id.colorradio);


        // INVISIBLE, unlike GONE, keeps the button's space, so the prompt text lines up with the
        // other rows.
        if (i == 0) {

            if (!TextUtils.isEmpty(mVehilce_Colors.get(i).getColor_name())) {
                textView.setText(mVehilce_Colors.get(i).getColor_name());
            }
            ck1.setVisibility(View.INVISIBLE);


        } else {

            if (!TextUtils.isEmpty(mVehilce_Colors.get(i).getColor_name())) {
                textView.setText(mVehilce_Colors.get(i).getColor_name());

                // The code is used only when it has exactly 7 characters and contains '#', as
                // "#1E90FF" does; "#FFF" or "1E90FF" leave the button untinted.
                if (!TextUtils.isEmpty(mVehilce_Colors.get(i).getColor_code()) && mVehilce_Colors.get(i).getColor_code().length() == 7
                        && mVehilce_Colors.get(i).getColor_code().contains("#")) {
                    ck1.setButtonTintList(ColorStateList.valueOf(Color.parseColor(mVehilce_Colors.get(i).getColor_code())));
                    ck1.setSelected(true);

                }

                // Only named rows after the first carry their index as a tag on the text.
                textView.setTag(i);

            }

        }

        return view;
    }
}
