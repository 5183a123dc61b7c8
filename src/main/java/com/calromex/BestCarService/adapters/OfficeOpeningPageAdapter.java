/*
 * Lists offers as rows, each showing the offer's name, description and validity dates, with the
 * offer image decoded into a bitmap and used as the row background.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.OfferList;

import java.util.ArrayList;

public class OfficeOpeningPageAdapter extends ArrayAdapter<OfferList> {
    Context context;
    ArrayList<OfferList> deliveries;

    public OfficeOpeningPageAdapter(@NonNull Context context, ArrayList<OfferList> deliveries) {
        super(context, R.layout.offer_list_item, deliveries);
        this.context = context;
        this.deliveries = deliveries;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is never reused.
        View rowView = inflater.inflate(R.layout.offer_list_item, parent, false);
        TextView txt_oil = (TextView) rowView.findViewById(R.id.txt_oil);
        TextView txt_odo = (TextView) rowView.findViewById(R.id.txt_odo);
        TextView txt_mnth = (TextView) rowView.findViewById(R.id.txt_mnth);
        TextView txt_date = (TextView) rowView.findViewById(R.id.txt_date);
        RelativeLayout list_bg = (RelativeLayout) rowView.findViewById(R.id.list_bg);
        // Concatenating with "" turns a null name or description into the text "null" instead of
        // failing.
        txt_oil.setText("" + deliveries.get(position).getOfferName());
        txt_odo.setText("" + deliveries.get(position).getOfferDesc());
        txt_mnth.setText(deliveries.get(position).getValidFrom());
        txt_date.setText(deliveries.get(position).getValidTill());
        // the offer image arrives as a Base64 string
        byte[] decodedString = Base64.decode(deliveries.get(position).getImage(), Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a decodable image.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        // Wrapping the bitmap with the context's resources lets the drawable use the screen
        // density.
        list_bg.setBackgroundDrawable(new BitmapDrawable(context.getResources(), decodedByte));
        return rowView;
    }
}
