package com.calromex.BestCarService.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner of appointment time slots. Index 0 is the "Time" prompt the appointment screens put
 * first; getSelectedItem().toString() gives the slot text.
 */
public class Time_Adapter extends ArrayAdapter<String> {

    public Time_Adapter(Context context, ArrayList<String> mTimes) {
        super(context, android.R.layout.simple_spinner_item, mTimes);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
