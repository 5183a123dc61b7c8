/*
 * Fills a list with one two-line row per SpecificationPOJO, taking the top and bottom texts from
 * the item. The same list is also passed to ArrayAdapter, so the row count comes from the list
 * that getView indexes.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calromex.BestCarService.R;

import java.util.ArrayList;

public class specificationadapter extends ArrayAdapter<SpecificationPOJO> {
    Context context;
    ArrayList<SpecificationPOJO> deliveries;

    public specificationadapter(Context context, ArrayList<SpecificationPOJO> deliveries) {
        super(context, R.layout.specification_list_item, deliveries);
        this.context = context;
        this.deliveries = deliveries;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so no text from an
        // earlier row can carry over.
        View rowView = inflater.inflate(R.layout.specification_list_item, parent, false);

        TextView txtTop = (TextView) rowView.findViewById(R.id.txt_top);
        TextView txtBottom = (TextView) rowView.findViewById(R.id.txt_bottom);

        txtTop.setText(deliveries.get(position).getTop());
        txtBottom.setText(deliveries.get(position).getBottom());
        return rowView;
    }
}
