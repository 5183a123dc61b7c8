package com.calromex.BestCarService.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.AddFindmyCar;
import com.calromex.BestCarService.models.GetListOfFindMyCar;
import com.calromex.BestCarService.models.ServerMessage;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LanguageDetails;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Find my car (tools code FNDCAR): "Save location" stores where the phone is now (the last
 * known location, with its street address when the geocoder has one) as a parking spot; the
 * saved spots are listed, and each can be shown on the map, navigated to ("Take me there") or
 * deleted. Location and maps are the device's (host's) part.
 */
public class Find_My_Car extends AppCompatActivity {

    private static final int RC_LOCATION = 3;
    private ArrayList<GetListOfFindMyCar.FindMyCar> mSpots = new ArrayList<>();
    private ListView mList;
    private TextView mEmpty;
    private AppProcessBar mAppProcessBar;
    private PreferenceManager mPrefsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2_find_my_car);
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcessBar = new AppProcessBar(this);
        findViewById(R.id.toolbar).setBackgroundColor(TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()) ? Color.TRANSPARENT : Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        ImageView mBack = findViewById(R.id.backbutton);
        mBack.setImageResource(R.drawable.backbutton_arrow);
        mBack.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        mTitle.setText(mPrefsMgr.getString("Find_My_Car", " "));
        if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
            mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        }
        TextView mSave = findViewById(R.id.s2_fmc_save);
        mSave.setText(mPrefsMgr.getString("Save_Location", " "));
        mSave.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        mSave.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mSave.setOnClickListener(v -> SaveLocation());
        mEmpty = findViewById(R.id.s2_fmc_empty);
        mEmpty.setText(mPrefsMgr.getString("no_data", " "));
        mList = findViewById(R.id.s2_fmc_list);
        mList.setOnItemClickListener((parent, view, position, id) -> SpotOptions(mSpots.get(position)));
        LoadSpots();
    }

    private void LoadSpots() {
        if (!CommonCheck.isNetworkAvailable(this)) {
            showToast(mPrefsMgr.getString("verifyint", " "));
            return;
        }
        mAppProcessBar.showDialog(null);
        CommonCheck.GetServicesUpgrade().GetListOfFindMyCar(LoginDetails.getCUSTOMERSK(), "Y", "Android").enqueue(new Callback<GetListOfFindMyCar>() {
            @Override
            public void onResponse(@NonNull Call<GetListOfFindMyCar> call, @NonNull Response<GetListOfFindMyCar> response) {
                mAppProcessBar.closeDialog();
                GetListOfFindMyCar mResponse = response.body();
                mSpots = mResponse != null && mResponse.getListOfFindMyCar() != null ? mResponse.getListOfFindMyCar() : new ArrayList<>();
                List<String> mRows = new ArrayList<>();
                for (GetListOfFindMyCar.FindMyCar mSpot : mSpots) {
                    mRows.add(mSpot.getAddress() + "\n" + mSpot.getCreatedDate());
                }
                mList.setAdapter(new ArrayAdapter<>(Find_My_Car.this, android.R.layout.simple_list_item_1, mRows));
                mEmpty.setVisibility(mSpots.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<GetListOfFindMyCar> call, @NonNull Throwable t) {
                mAppProcessBar.closeDialog();
                showToast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void SaveLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, RC_LOCATION);
            return;
        }
        LocationManager mManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location mHere = mManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (mHere == null) {
            mHere = mManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (mHere == null) {
            showToast(LanguageDetails.TRY_AGAIN());
            return;
        }
        String mAddress = String.format(Locale.US, "%.6f, %.6f", mHere.getLatitude(), mHere.getLongitude());
        try {
            List<Address> mFound = new Geocoder(this, Locale.getDefault()).getFromLocation(mHere.getLatitude(), mHere.getLongitude(), 1);
            if (mFound != null && !mFound.isEmpty() && mFound.get(0).getAddressLine(0) != null) {
                mAddress = mFound.get(0).getAddressLine(0);
            }
        } catch (Exception ignored) {
        }
        AddFindmyCar mRequest = new AddFindmyCar();
        mRequest.setCustomerSK(LoginDetails.getCUSTOMERSK());
        mRequest.setLatitude(String.valueOf(mHere.getLatitude()));
        mRequest.setLongitude(String.valueOf(mHere.getLongitude()));
        mRequest.setAddress(mAddress);
        mRequest.setDeviceType("Android");
        mRequest.setNeedLangaugeLabel("Y");
        mAppProcessBar.showDialog(null);
        CommonCheck.GetServicesUpgrade().AddFindMyCar(mRequest).enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(@NonNull Call<Server_Message_Response> call, @NonNull Response<Server_Message_Response> response) {
                mAppProcessBar.closeDialog();
                Server_Message_Response mResult = response.body();
                if (mResult != null && !TextUtils.isEmpty(mResult.getDisplayMsg())) {
                    showToast(mPrefsMgr.getString(mResult.getDisplayMsg(), " "));
                }
                LoadSpots();
            }

            @Override
            public void onFailure(@NonNull Call<Server_Message_Response> call, @NonNull Throwable t) {
                mAppProcessBar.closeDialog();
                showToast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SaveLocation();
        }
    }

    private void SpotOptions(final GetListOfFindMyCar.FindMyCar mSpot) {
        final String mPlace = mSpot.getLatitude() + "," + mSpot.getLongitude();
        CharSequence[] mOptions = {mPrefsMgr.getString("Show_My_Car", " "), mPrefsMgr.getString("Take_Me_There", " "), mPrefsMgr.getString("Delete", " "), mPrefsMgr.getString("Cancel", " ")};
        new AlertDialog.Builder(this).setTitle(mSpot.getAddress()).setItems(mOptions, (dialog, which) -> {
            if (which == 0) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + mPlace + "?q=" + mPlace)));
            } else if (which == 1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + mPlace)));
            } else if (which == 2) {
                DeleteSpot(mSpot.getFindMyCarSK());
            }
        }).show();
    }

    private void DeleteSpot(int mSpotSK) {
        mAppProcessBar.showDialog(null);
        CommonCheck.GetServicesUpgrade().DeleteFindMyCar(mSpotSK, "Y").enqueue(new Callback<ServerMessage>() {
            @Override
            public void onResponse(@NonNull Call<ServerMessage> call, @NonNull Response<ServerMessage> response) {
                mAppProcessBar.closeDialog();
                LoadSpots();
            }

            @Override
            public void onFailure(@NonNull Call<ServerMessage> call, @NonNull Throwable t) {
                mAppProcessBar.closeDialog();
                showToast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    private void showToast(String mMessage) {
        Toast.makeText(this, mMessage, Toast.LENGTH_SHORT).show();
    }
}
