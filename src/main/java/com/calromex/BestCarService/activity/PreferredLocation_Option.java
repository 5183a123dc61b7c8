/*
 * Inflates activity_preferred_location__option as its content view and does nothing else, holding
 * no state and handling no input.
 */
package com.calromex.BestCarService.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;

public class PreferredLocation_Option extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferred_location__option);
    }
}
