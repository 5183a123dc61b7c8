package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

/**
 * Shown by HomePage when there is no network. Reconnect starts HomePage again once a network is
 * available; otherwise the screen stays and says so.
 */
public class Showinterneterror extends AppCompatActivity implements View.OnClickListener {

    private PreferenceManager mPrefsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showinterneterror);
        mPrefsMgr = PreferenceManager.getInstance();
        TextView mMessage = findViewById(R.id.nointernet);
        // Labels may not be loaded yet when the very first start has no network.
        mMessage.setText(mPrefsMgr.getString("No_Internet", "No Internet"));
        TextView mReconnect = findViewById(R.id.reconnect);
        mReconnect.setText(mPrefsMgr.getString("Re_connect", "Retry"));
        mReconnect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
            startActivity(new Intent(getApplicationContext(), HomePage.class));
            finish();
        } else {
            Toast.makeText(getApplicationContext(), mPrefsMgr.getString("verifyint", " "), Toast.LENGTH_SHORT).show();
        }
    }
}
