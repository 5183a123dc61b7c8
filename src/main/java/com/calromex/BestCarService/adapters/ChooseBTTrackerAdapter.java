/*
 * Fills a list of vehicles for selection, inflating a row per entry with model, year, make,
 * license plate and a picture. Each row is tagged with the vehicle's VehicleSK for the click
 * handler. Two static helpers support it: one capitalizes the first letter of a string, and one
 * picks a power-of-two sample size for decoding a bitmap to a target width. Any exception while
 * filling a row is printed, and the row is returned as far as it was filled.
 */
package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.models.ListOfVehicles;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseBTTrackerAdapter extends ArrayAdapter<ListOfVehicles> {


    public static HashMap<String, String> hashMap;
    List<String> mMenuItems;
    Context context;
    ArrayList<ListOfVehicles> deliveries;

    public ChooseBTTrackerAdapter(Context context, ArrayList<ListOfVehicles> result) {
        super(context, R.layout.choose_btt_item, result);
        this.context = context;
        this.deliveries = result;
    }

    /**
     * Returns a single space for null or empty text; otherwise only the first character is
     * upper-cased, so "civic" becomes "Civic" and the rest keeps its case.
     */
    public static String upperCaseFirst(String text) {
        String str = " ";

        if (!TextUtils.isEmpty(text)) {
            char[] arr = text.toCharArray();
            arr[0] = Character.toUpperCase(arr[0]);
            str = new String(arr);

        }

        return str;
    }

    /**
     * With outWidth 1000 and reqWidth 200, halfWidth is 500. Since 500 > 200 the size becomes 2,
     * and since 250 > 200 it becomes 4. At 125 the loop stops, so 4 is returned and the decoded
     * width is 250, still at least the requested width. A width at or below reqWidth returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {

        // Raw width of image
        int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth) {

            final int halfWidth = width / 2;

            // Largest power of 2 that keeps the scaled width larger than the requested width.
            while ((halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.choose_btt_item, parent, false);
        try {
            RelativeLayout rl = (RelativeLayout) rowView.findViewById(R.id.relativeLayout2);
            final TextView model = (TextView) rowView.findViewById(R.id.car_model);
            final TextView year = (TextView) rowView.findViewById(R.id.txt_yr);
            TextView make = (TextView) rowView.findViewById(R.id.txt_make);
            ImageView vic = (ImageView) rowView.findViewById(R.id.imv_vs_car);
            TextView lic = (TextView) rowView.findViewById(R.id.txt_lic_no);

            // With an empty model name, the model text is set to that empty value and the year
            // view is left as inflated.
            if (!deliveries.get(position).getModelName().equals("")) {
                if (!deliveries.get(position).getModelYear().equals("")) {
                    model.setText(upperCaseFirst(deliveries.get(position).getModelName()));
                    year.setText(upperCaseFirst(deliveries.get(position).getModelYear()));
                } else {
                    year.setText(" ");
                    model.setText(upperCaseFirst(deliveries.get(position).getModelName()));
                }
            } else {
                model.setText(deliveries.get(position).getModelName());
            }
            make.setText(deliveries.get(position).getMake());
            lic.setText(deliveries.get(position).getLicencePlateNo());

            // Without a picture the bundled placeholder drawable is decoded; otherwise Picasso
            // loads the picture value into the image view, and its failures are printed without
            // stopping the row.
            if ((deliveries.get(position).getVehiclePicture() == null) || (deliveries.get(position).getVehiclePicture().equals(""))) {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.vs_car_placeholder);
                vic.setImageBitmap(b);
            } else {
                try {
                    Picasso.with(context).load(deliveries.get(position).getVehiclePicture()).into(vic);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // The VehicleSK tag lets a click handler identify the vehicle without the position.
            rowView.setTag(deliveries.get(position).getVehicleSK());

        } catch (Exception e) {

            e.printStackTrace();
        }
        return rowView;
    }
}
