package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * A titled group of vehicles for the vehicle pickers.
 */
public class Fuel_group_input {
    private String mTitle;
    private ArrayList<Fuel_Child_input> mChild_input_details;

    public void setmTitle(String mTitle) { this.mTitle = mTitle; }

    public void setmChild_input_details(ArrayList<Fuel_Child_input> mChild_input_details) {
        this.mChild_input_details = mChild_input_details;
    }
}
