package com.calromex.BestCarService.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

/**
 * Forced update: HomePage opens it when the server demands a version other than the installed
 * one. The only way on is the store page; Back leaves the app.
 */
public class App_Update extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        ((TextView) findViewById(R.id.updatetitle)).setText(mPrefsMgr.getString("new_version", " "));
        ((TextView) findViewById(R.id.updatemessage)).setText(mPrefsMgr.getString("update_playstore_version", " "));
        TextView mUpdate = findViewById(R.id.updatebutton);
        mUpdate.setText(mPrefsMgr.getString("Update_App", " "));
        mUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
