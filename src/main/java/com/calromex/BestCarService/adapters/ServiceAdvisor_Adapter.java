/*
 * Supplies spinner rows for a list of service advisors, each showing the advisor's receiving name
 * in the spinner_view layout with its radio button hidden. Count and items come straight from the
 * given list, and an item's id is its position.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.ServiceAdvisor;

import java.util.List;

public class ServiceAdvisor_Adapter extends BaseAdapter {

    Context mContext;
    List<ServiceAdvisor> mServiceAdvisor_Array;

    LayoutInflater mInflater;

    public ServiceAdvisor_Adapter(Context mContext, List<ServiceAdvisor> mServiceAdvisor_Array) {
        this.mContext = mContext;
        this.mServiceAdvisor_Array = mServiceAdvisor_Array;

    }

    @Override
    public int getCount() {
        return mServiceAdvisor_Array.size();
    }

    @Override
    public Object getItem(int position) {
        return mServiceAdvisor_Array.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id refers to whatever advisor is at that index.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // If anything below throws, the trace is printed and the current view is returned: the
        // caller's view if inflation failed, otherwise the newly inflated one.
        try {

            mInflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            // A new view is inflated on every call, ignoring the one passed in; with a null root,
            // no layout params come from the parent.
            view = mInflater.inflate(R.layout.spinner_view, null, false);

            TextView mCountry = view
                    .findViewById(R.id.spin_values);
            RadioButton color = view
                    .findViewById(R.id.colorradio);

             color.setVisibility(View.GONE);

            // An empty name leaves the layout's default text.
            if (!TextUtils.isEmpty(mServiceAdvisor_Array.get(position).getReceivingName())){mCountry.setText(mServiceAdvisor_Array.get(position).getReceivingName());}


        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
