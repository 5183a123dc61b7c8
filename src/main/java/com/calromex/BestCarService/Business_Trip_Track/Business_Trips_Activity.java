/*
 * Runs a map screen where the user starts, stops or cancels one tracked business trip and sends
 * each step to the server over Retrofit. On create, Variableinit styles the screen, checks
 * location permission and GPS, asks for the map and fetches the trip list; if the list holds an
 * active trip, the screen switches to Stop and draws the stored route. Start opens a vehicle
 * chooser, and its result leads to AddBusinessTripTracker, which on success starts LocationService
 * and stores the trip in preferences. Stop sends the end point and the DISTANCE of the static
 * point list through ModifyBusinessTripTracker, while Cancel calls DeleteBusinessTripTracker. The
 * int field tag holds the screen state, and the public static coordinates, point list and map are
 * the other shared state.
 */
package com.calromex.BestCarService.Business_Trip_Track;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.activity.ChooseBusinessTripTrackerActivity;
import com.calromex.BestCarService.inertfaces.DataCallBack;
import com.calromex.BestCarService.mapLocation.LocationService;
import com.calromex.BestCarService.models.AddBusinessTripResponse;
import com.calromex.BestCarService.models.BusinessTripTracker;
import com.calromex.BestCarService.models.GetBusinessTripTrackerList;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppUtils;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.CureLiteApplication;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Business_Trips_Activity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, DirectionCallback, DataCallBack {
    /**
     * Route points of the running trip, drawn by drawPolyline and summed by DISTANCE. It is
     * cleared when a trip is created, stopped with SUCCESS or cancelled. Being static, it outlives
     * a recreated activity in the same process and is shared by every instance.
     */
    public static ArrayList<LatLng> mLat_lng_Array = new ArrayList<>();
    /**
     * Current position, set from the last known fix in onMapReady and from each onLocationChanged
     * call; it stays 0,0 until one of those runs. The start point, the end point and the markers
     * all read these two fields.
     */
    public static double mLongitude = 0;
    public static double mLatitude = 0;
    /**
     * Start point of the trip: copied from the current position in AddBusinessTripTracker, or
     * parsed from StartLatLong when an active trip is restored.
     */
    public static double mSource_latitude = 0;
    public static double mSource_Longitude = 0;
    /**
     * End point, copied from the current position when a stop is sent.
     */
    public static double mDesination_Latitude = 0;
    public static double mDestination_Longitude = 0;

    /**
     * Static so that the static drawPolyline can reach it; null until onMapReady assigns it.
     */
    static GoogleMap mGoogleMap;
    /**
     * Screen state: 0 means no trip is running and the toggle reads Start, 1 means a trip is
     * running and it reads Stop. onClick branches on it, and it is set to 1 only after the server
     * confirms a trip or reports an active one.
     */
    int tag = 0;
    /**
     * Zoom level of the camera move in onMapReady.
     */
    float zoom = 14;
    /**
     * Set in Variableinit and used as the dialog context in stop().
     */
    public static Context mContext;
    private LocationManager mLocationManager;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Built in onConnected with a one second interval.
     */
    LocationRequest mLocationRequest;
    private Location mLastLocation;
    private PreferenceManager mPrefsMgr;
    private ImageView mBackbutton;
    private TextView mStart_View, mCancel_View, mToot_title;
    private EditText mTrip_Description;
    /**
     * Last list response passed to ListBusinessTripTracker.
     */
    GetBusinessTripTrackerList mBusiness_Track_Response;
    private SupportMapFragment mSupport_Map;
    /**
     * Vehicle key sent with both the add and the modify request; it comes from the chooser result
     * or from the first active trip.
     */
    int CustomerVehicleSK;
    /**
     * Request code passed to startResolutionForResult in enableLoc.
     */
    static final int REQUEST_LOCATION = 199;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Variableinit, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_business__trips_);
        Variableinit();
    }

    private void Variableinit() {
        // Fetched first because nearly every label below is read from it by key.
        mPrefsMgr = PreferenceManager.getInstance(); // GET Preference Instance
        Constants.mTab_Click = true;
        Constants.mTab_Loading = 1;
        // Strictly greater than LOLLIPOP, so the status bar colour is set from API 22 up only.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // An empty colour string falls back to a transparent bar, so Color.parseColor only
            // sees a value that is present.
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }

        // Both branches lock the screen to portrait, so the orientation is the same on every
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        RelativeLayout mtoolbar = findViewById(R.id.toolbar);
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mtoolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            mtoolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        // Must be set before stop() can run, since the dialog builder there takes this context.
        mContext = this;
        // Keeps the soft keyboard closed on open, even though the screen has a description field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Default Background
        String aBackground_Source = Constants.mBackground_Source;
        LinearLayout aLoad_Background = findViewById(R.id.Toplayout);

        // Puts the downloaded image on the top layout as its background; a failed load leaves the
        // layout as it was.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                aLoad_Background.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        if (!TextUtils.isEmpty(aBackground_Source)) {
            // Picasso keeps only a weak reference to a Target, so tagging it on the view holds it
            // strongly until the image arrives.
            aLoad_Background.setTag(target);
            Picasso.with(this).load(aBackground_Source).into(target);
        } else {
            // With no background image, the home colour from the login data is used instead.
            aLoad_Background.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // From API 23 the permission is asked at run time; below that it is granted at install, so
        // only the GPS state is checked.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        } else {
            if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                showGPSDisabledAlertToUser();
        }
        mSupport_Map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Returns at once; the map arrives later through onMapReady.
        mSupport_Map.getMapAsync(this);
        try {
            // Asks the server whether a trip is already running so the screen can resume in the
            // Stop state. The Retrofit callback runs on the main thread after this method returns,
            // so the views found below exist by the time it updates them.
            GetListBusinessTripTracker();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout aBottomlayout = findViewById(R.id.bottom);
        ImageView trackerlist = findViewById(R.id.tracklist);
        // The list icon takes the title text colour.
        trackerlist.setColorFilter((Color.parseColor(LoginDetails.getTitleTextColor())), PorterDuff.Mode.SRC_ATOP);
        TextView Tripdescription = findViewById(R.id.txt);
        mTrip_Description = findViewById(R.id.ed_remarks);
        mBackbutton = findViewById(R.id.backbutton);
        mStart_View = findViewById(R.id.toggle);
        mCancel_View = findViewById(R.id.cancel);
        mToot_title = findViewById(R.id.title);
        // Labels come from preferences by key, with a single space as the value when a key is
        // missing.
        mStart_View.setText(mPrefsMgr.getString("Start", " "));
        mCancel_View.setText(mPrefsMgr.getString("Cancel", " "));
        // Cancel stays hidden until a trip is active.
        mCancel_View.setVisibility(View.INVISIBLE);
        mToot_title.setText(mPrefsMgr.getString("Business_Miles_Tracker", " "));
        Tripdescription.setText(mPrefsMgr.getString("Trip_Description", " "));

        Drawable aDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (aDrawable != null) {
            // The title and the back arrow share the title text colour.
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mToot_title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                aDrawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(aDrawable);
            } else {
                aDrawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);

            }

        }

        if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())) {
            aBottomlayout.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {

            mStart_View.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
            // Cancel is drawn dark grey at first; it takes the button text colour once a trip
            // becomes active.
            mCancel_View.setTextColor(Color.DKGRAY);

        }
        if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
            // One rounded rectangle serves as the background of both buttons.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
            // Eight values, an x and a y radius for each of the four corners, so every corner is
            // rounded by 20 px.
            gradientDrawable.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});

            mStart_View.setBackground(gradientDrawable);
            mCancel_View.setBackground(gradientDrawable);
        }
        // All four views use this activity's onClick.
        mBackbutton.setOnClickListener(this);
        trackerlist.setOnClickListener(this);
        mStart_View.setOnClickListener(this);
        mCancel_View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: back, cancel, start or stop, and the trip list.
        switch (v.getId()) {
            case R.id.backbutton:
                Business_Trips_Activity.this.finish();
                break;
            case R.id.cancel:
                try {
                    DeleteBusinessTripTracker();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.toggle:
                // With no running trip, the user first picks a vehicle; the trip is only created
                // once the chooser returns with request code 2 in onActivityResult.
                if (tag == 0) {
                    Intent mChoose_Tracker = new Intent(Business_Trips_Activity.this, ChooseBusinessTripTrackerActivity.class);
                    startActivityForResult(mChoose_Tracker, 2);
                } else if (tag == 1) {
                    // update end lat longitude and distance value
                    mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mLatitude, mLongitude)));
                    try {
                        // Sends the stop without asking, unlike stop(), which asks for
                        // confirmation first.
                        ModifyBusinessTripTracker();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tracklist:
                // Opens the list of finished trips.
                Load_Filter_Tracks();
                break;

        }

    }

    /**
     * Cancels the running trip. The location service, local state, preferences and recorded points
     * are reset before the server call, so the screen is back to Start even if the request fails.
     */
    public void DeleteBusinessTripTracker() throws Exception {
        try {
            // Stopping the service comes first, so it stops even when the server call fails.
            stopService(new Intent(Business_Trips_Activity.this, LocationService.class));
            mStart_View.setText(mPrefsMgr.getString("Start", " "));
            tag = 0;
            mCancel_View.setVisibility(View.INVISIBLE);
            // Removes the route line and every marker from the map.
            mGoogleMap.clear();
            // The vehicle, the stored polyline and the active flag are cleared so that no running
            // trip is left in preferences.
            mPrefsMgr.setString("CustomerVehicleSK", "");
            mPrefsMgr.setString("BusinessTrip_PolyLine", "");
            mPrefsMgr.setBoolean("BTTActive", false);
            mLat_lng_Array.clear();

            // The trip to delete is identified by the key LoginDetails reports for the current
            // trip.
            CommonCheck.GetServicesUpgrade().DeleteBusinessTripTracker(LoginDetails.getBusinessTripTrackerSK(), "Y").enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Server_Message_Response mResponse = response.body();
                        if (mResponse != null) {
                            if (!mResponse.getMsg().isEmpty()) {
                                // Only a SUCCESS message clears the description; other messages,
                                // HTTP errors and failures leave the already reset screen
                                // unchanged.
                                if (mResponse.getMsg().equalsIgnoreCase("SUCCESS")) {
                                    mGoogleMap.clear();
                                    mTrip_Description.setText("");

                                }

                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Ends the running trip on the server with the end point and the measured distance, then
     * resets the screen, the service and the stored trip data once the server answers SUCCESS.
     * Until then the screen stays in the Stop state, so a failed request leaves Stop available to
     * send again.
     */
    public void ModifyBusinessTripTracker() throws Exception {
        try {
            mDesination_Latitude = mLatitude;
            mDestination_Longitude = mLongitude;
            // The active flag is cleared before the request, so it is false even when the request
            // fails and tag is still 1.
            mPrefsMgr.setBoolean("BTTActive", false);
            BusinessTripTracker mModifyBusinessTripTracker = new BusinessTripTracker();
            mModifyBusinessTripTracker.CustomerVehicleSK = CustomerVehicleSK;
            mModifyBusinessTripTracker.BusinessTripTrackerSK = LoginDetails.getBusinessTripTrackerSK();
            mModifyBusinessTripTracker.BusinessTripReason = mTrip_Description.getText().toString().trim();
            mModifyBusinessTripTracker.DateCreated = AppUtils.getDateCreated();
            // No start point is sent; this request only adds the end, the distance and the
            // modified date to the existing trip.
            mModifyBusinessTripTracker.StartLatLong = null;
            // The distance is taken from the whole point list at the moment Stop is sent.
            mModifyBusinessTripTracker.Distance = DISTANCE();
            // Formed as "latitude,longitude" with Java's default double formatting, the same
            // layout AddBusinessTripTracker uses for the start point.
            mModifyBusinessTripTracker.EndLatLong = mLatitude + "," + mLongitude;
            mModifyBusinessTripTracker.DateModified = AppUtils.getDateCreated();
            mModifyBusinessTripTracker.setNeedLangaugeLabel("Y");


            CommonCheck.GetServicesUpgrade().ModifyBusinessTripTracker(mModifyBusinessTripTracker).enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Server_Message_Response mResponse = response.body();
                        if (mResponse != null) {
                            if (!mResponse.getMsg().isEmpty()) {
                                if (mResponse.getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // The reset happens here and not before the request, so the
                                    // stored points survive for a retry if the stop is rejected.
                                    stopService(new Intent(Business_Trips_Activity.this, LocationService.class));
                                    mStart_View.setText(mPrefsMgr.getString("Start", " "));
                                    mTrip_Description.setText("");
                                    tag = 0;
                                    mCancel_View.setVisibility(View.INVISIBLE);
                                    mGoogleMap.clear();
                                    // Besides the keys Cancel clears, a stop also clears the
                                    // stored way points.
                                    mPrefsMgr.setString("WayPoints","");
                                    mPrefsMgr.setString("CustomerVehicleSK", "");
                                    mPrefsMgr.setString("BusinessTrip_PolyLine", "");
                                    mLat_lng_Array.clear();
                                }

                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the same trip list as GetListBusinessTripTracker but opens List_Business_Trips with
     * it. The whole response travels as JSON under "ListBusinessTrip", and a toast appears when
     * there are no finished trips or the message is not SUCCESS.
     */
    private void Load_Filter_Tracks() {
        try {
            CommonCheck.GetServicesUpgrade().GetListBusinessTripTracker(LoginDetails.getCUSTOMERSK(), "Y").enqueue(new Callback<GetBusinessTripTrackerList>() {
                @Override
                public void onResponse(Call<GetBusinessTripTrackerList> call, Response<GetBusinessTripTrackerList> response) {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        GetBusinessTripTrackerList mBusiness_Track_List = response.body();

                        if (mBusiness_Track_List != null) {
                            if (!TextUtils.isEmpty(mBusiness_Track_List.ServerMsg.Msg)) {
                                if (mBusiness_Track_List.ServerMsg.Msg.equalsIgnoreCase("SUCCESS")) {
                                    // Only a non-empty list of finished trips opens the list
                                    // screen; an empty or missing list shows the no-data toast
                                    // instead.
                                    if (mBusiness_Track_List != null && mBusiness_Track_List.ListOfCompleteBusinessTripTracker != null && mBusiness_Track_List.ListOfCompleteBusinessTripTracker.size() > 0) {
                                        // Gson turns the whole response, active trips included,
                                        // into one string for the bundle.
                                        String mList = new Gson().toJson(mBusiness_Track_List);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("ListBusinessTrip", mList);

                                        Intent itemdetail = new Intent(Business_Trips_Activity.this, List_Business_Trips.class);
                                        itemdetail.putExtras(bundle);
                                        startActivity(itemdetail);
                                    } else {
                                        ShowBar(mPrefsMgr.getString("no_data", " "));
                                    }

                                } else {
                                    ShowBar(mPrefsMgr.getString("sptg", " "));
                                }

                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<GetBusinessTripTrackerList> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests fine location with code 99, which onRequestPermissionsResult handles; both
     * rationale branches make the same request. When the permission is already granted, it checks
     * GPS instead.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //Request ACCESS_FINE_LOCATION permission for Android MarshMallow
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            }
        } else {
            if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                showGPSDisabledAlertToUser();

        }
    }


    /**
     * Shows nothing itself. Only when GPS is off and the device has a GPS provider does it hand
     * over to enableLoc, which can bring up the system dialog.
     */
    private void showGPSDisabledAlertToUser() {
        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            if (hasGPSDevice(this)) {
                enableLoc();
            }
        }
    }

    /**
     * True only when the location manager exists and lists the GPS provider among all its
     * providers.
     */
    private boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * Builds a Play services client once per activity, since a non-null client skips the whole
     * body. It checks whether the location settings meet a high-accuracy request and, if the user
     * can fix them, shows the system dialog.
     */
    private void enableLoc() {

        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is simply reconnected.
                            mGoogleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                        }
                    }).build();
            mGoogleApiClient.connect();

            // This request only describes the needed settings for the check: high accuracy, a 30
            // second interval and a 5 second fastest interval.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            // always show the enable-location dialog
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(result1 -> {
                final Status status = result1.getStatus();
                // Only RESOLUTION_REQUIRED is acted on; every other status code falls through with
                // no effect.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(Business_Trips_Activity.this, REQUEST_LOCATION);
                            // Asks for the map again, so onMapReady runs once more, re-reads the
                            // position and re-centres the map.
                            mSupport_Map.getMapAsync(this);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            });
        }
    }

    /**
     * Loads the customer's trips once on open and passes a SUCCESS response to
     * ListBusinessTripTracker to restore an active trip. A body with any other non-empty message
     * shows Start and a toast. Unlike the other calls, no status code is checked, but a null body
     * ends the callback.
     */
    public void GetListBusinessTripTracker() throws Exception {
        try {
            CommonCheck.GetServicesUpgrade().GetListBusinessTripTracker(LoginDetails.getCUSTOMERSK(), "Y").enqueue(new Callback<GetBusinessTripTrackerList>() {
                @Override
                public void onResponse(Call<GetBusinessTripTrackerList> call, Response<GetBusinessTripTrackerList> response) {
                    GetBusinessTripTrackerList mBusiness_Track_List = response.body();

                    if (mBusiness_Track_List != null) {
                        if (!TextUtils.isEmpty(mBusiness_Track_List.ServerMsg.Msg)) {
                            if (mBusiness_Track_List.ServerMsg.Msg.equalsIgnoreCase("SUCCESS")) {
                                ListBusinessTripTracker(mBusiness_Track_List);
                            } else {
                                mStart_View.setVisibility(View.VISIBLE);
                                ShowBar(mPrefsMgr.getString("sptg", " "));
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<GetBusinessTripTrackerList> call, Throwable t) {

                }
            });
        } catch (Exception e) {

            // Reached only when building or enqueuing the call throws; it shows Start and the
            // generic error toast.
            mStart_View.setVisibility(View.VISIBLE);
            ShowBar(mPrefsMgr.getString("sptg", " "));

        }

    }

    /**
     * Restores a running trip from the first entry of the active list: the start point, the
     * vehicle, the Stop label, tag 1, the route line and the Cancel button. With no active trip,
     * only the Start button is made visible.
     */
    private void ListBusinessTripTracker(GetBusinessTripTrackerList mBusiness_Track_Response) {
        this.mBusiness_Track_Response = mBusiness_Track_Response;
        mStart_View.setVisibility(View.VISIBLE);
        if (mBusiness_Track_Response != null) {
            if (mBusiness_Track_Response.ListOfActiveBusinessTripTracker != null && mBusiness_Track_Response.ListOfActiveBusinessTripTracker.size() > 0) {
                // String.valueOf of the vehicle key is never empty, so this test passes for any
                // first entry.
                if (!TextUtils.isEmpty(String.valueOf(mBusiness_Track_Response.ListOfActiveBusinessTripTracker.get(0).CustomerVehicleSK))) {
                    String mStart = mBusiness_Track_Response.ListOfActiveBusinessTripTracker.get(0).StartLatLong;
                    // StartLatLong is expected as "latitude,longitude", so "12.5,77.6" gives 12.5
                    // and 77.6. A null value or one without a comma throws inside the callback.
                    String[] mStartText = mStart.split(",");
                    mSource_latitude = Double.parseDouble(mStartText[0]);
                    mSource_Longitude = Double.parseDouble(mStartText[1]);
                    CustomerVehicleSK = mBusiness_Track_Response.ListOfActiveBusinessTripTracker.get(0).CustomerVehicleSK;
                    if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {

                        mCancel_View.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

                    }
                    mStart_View.setText(mPrefsMgr.getString("Stop", " "));
                    tag = 1;
                    // Draws whatever points the static list holds at this moment.
                    drawPolyline();
                    mCancel_View.setVisibility(View.VISIBLE);//Enable Cancel Button
                }
            }
        }
    }

    private void ShowBar(String str) {
        // Uses the application context so the toast does not depend on this activity.
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();

    }

    /**
     * Static so it can be called without an activity instance. It uses the static map and point
     * list, clears every marker, and redraws the full route as one 12 px geodesic line. Before the
     * map is ready there is nothing to draw on.
     */
    public static void drawPolyline() {
        if (mGoogleMap == null) {
            return;
        }
        mGoogleMap.clear();
        LatLng mapCenter = mGoogleMap.getCameraPosition().target;
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(12)
                .geodesic(true)
                .addAll(mLat_lng_Array);
        mGoogleMap.addPolyline(polylineOptions);
    }

    /**
     * Sums the great-circle length between each pair of consecutive points with the haversine
     * formula, in kilometres, converts to miles when the unit code says so, and rounds to three
     * decimals. With fewer than two points the loop never runs and the result is 0. For example,
     * (0,0) to (0,1) gives about 111.195 km, or 69.065 in miles.
     */
    private double DISTANCE() {
        double Distance = 0;
        if (mLat_lng_Array.size() > 0) {
            for (int i = 0; i < mLat_lng_Array.size() - 1; i++) {
                double lat1 = mLat_lng_Array.get(i).latitude;
                double lng1 = mLat_lng_Array.get(i).longitude;
                double lat2 = mLat_lng_Array.get(i + 1).latitude;
                double lng2 = mLat_lng_Array.get(i + 1).longitude;
                // Mean earth radius in kilometres, so each segment comes out in kilometres.
                double earthRadius = 6371;//kilometers
                double dLat = Math.toRadians(lat2 - lat1);
                double dLng = Math.toRadians(lng2 - lng1);
                // Haversine term: for a 1° step in longitude at the equator, a = sin²(0.0087266) ≈
                // 7.615e-5.
                double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                                Math.sin(dLng / 2) * Math.sin(dLng / 2);
                // Central angle in radians; the example gives c ≈ 0.0174533, so dist = 6371 × c ≈
                // 111.195 km.
                double c = 2 * Math.asin(Math.sqrt(a));
                double dist = (earthRadius * c);
                DecimalFormat decimalFormat = new DecimalFormat("####");

                double distanceInKilometers = dist / 1;

                int mKilometer = Integer.valueOf(decimalFormat.format(distanceInKilometers));
                double meters = dist % 1000;
                int mMters = Integer.valueOf(decimalFormat.format(meters));
                // Only the raw kilometre value of each segment adds to the total.
                Distance = Distance + dist;

            }
            if (!TextUtils.isEmpty(LoginDetails.getLengthUnitCode())) {
                // The unit code is compared without regard to case; any other unit leaves the
                // total in kilometres.
                if (LoginDetails.getLengthUnitCode().equalsIgnoreCase("miles")) {
                    double mLength = 1.61;
                    // Kilometres divided by 1.61, so 111.195 km becomes about 69.065 miles.
                    Distance = Distance / mLength;

                }
            }
            // US symbols force a dot as the decimal separator; in a locale with a decimal comma
            // the text would be "69,065", which Double.parseDouble would reject.
            DecimalFormat df2 = new DecimalFormat("##.###", DecimalFormatSymbols.getInstance(Locale.US));

            return Double.parseDouble(df2.format(Distance));
        }

        return 0;

    }

    @Override
    public void onConnected(Bundle arg0) {
        // Asks for high-accuracy fixes every second, and subscribes only when fine location has
        // been granted.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, (com.google.android.gms.location.LocationListener) this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Centres the map on the passive provider's last known fix, if there is one, at zoom 14 and
     * marks it. Any exception on the way is only printed.
     */
    @Override
    public void onMapReady(GoogleMap mGoogleMap) {
        try {

            // Assigns the static map, so drawPolyline can draw from now on.
            this.mGoogleMap = mGoogleMap;
            // Uses the passive provider's cached fix; when it has none, the position keeps its
            // earlier value, 0,0 on a first start.
            Location mLocation = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            if (mLocation != null) {
                mLongitude = mLocation.getLongitude();
                mLatitude = mLocation.getLatitude();
            }
            // Without either location permission it returns here, so no marker, camera move or
            // location updates happen until permission is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            this.mGoogleMap.setMyLocationEnabled(true);
            // the network provider while it is on, else GPS, which needs fine location
            mLocationManager.requestLocationUpdates(mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, 3000, 0, this);
            // From API 23 the GPS check runs only with fine location granted; on older versions it
            // always runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    this.mGoogleMap.setMyLocationEnabled(true);
                    showGPSDisabledAlertToUser();
                }

            } else {
                showGPSDisabledAlertToUser();
                this.mGoogleMap.setMyLocationEnabled(true);
            }
            // Marks the current position, which is 0,0 when no fix was available.
            this.mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mLatitude, mLongitude)));
            this.mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), zoom));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 99, from checkLocationPermission, is handled.
        switch (requestCode) {
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // The GPS check can run twice here; each call reaches enableLoc, whose
                        // body only runs while there is no client yet.
                        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            showGPSDisabledAlertToUser();
                        }
                        if (mGoogleApiClient == null) {
                            showGPSDisabledAlertToUser();

                        }
                        mGoogleMap.setMyLocationEnabled(true);
                        // the location updates the map could not ask for without the permission
                        onMapReady(mGoogleMap);
                    }

                } else {
                    // On denial the app shows a long toast and keeps going without location.
                    Toast.makeText(this, mPrefsMgr.getString("Permission_deny", " "), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public void onDirectionSuccess(Direction direction, String rawBody) {
        if (direction.isOK()) {
            Route route = direction.getRouteList().get(0);
            Leg leg = route.getLegList().get(0);

            ArrayList<LatLng> directionPositionList = leg.getSectionPoint();
            for (LatLng latLng : directionPositionList) {
                mGoogleMap.addMarker(new MarkerOptions().position(latLng));
            }

            ArrayList<PolylineOptions> polylineOptionList = DirectionConverter.createTransitPolyline(this, leg.getStepList(), 5, Color.RED, 3, Color.BLUE);
            for (PolylineOptions polylineOption : polylineOptionList) {
                mGoogleMap.addPolyline(polylineOption);
            }
        }
    }

    @Override
    public void onDirectionFailure(Throwable t) {
    }

    /**
     * Non-null while the confirmation dialog is in use, which stops a second stop() call from
     * stacking another dialog.
     */
    AlertDialog.Builder mAlert_Dialog_Stop;

    @Override
    public void stop() {
        try {

            if (mAlert_Dialog_Stop == null) {
                String path = "android.resource://" + getPackageName() + "/" + R.raw.alert;
                Uri uri = Uri.parse(path);
                // Built on the static mContext, which Variableinit set to this activity.
                mAlert_Dialog_Stop = new AlertDialog.Builder(this.mContext);
                mAlert_Dialog_Stop.setTitle(mPrefsMgr.getString("Alert", " "));
                mAlert_Dialog_Stop.setMessage(mPrefsMgr.getString("Is_Trip_Completed", " "));
                mAlert_Dialog_Stop.setPositiveButton(mPrefsMgr.getString("yes", " "), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mLatitude, mLongitude)));
                        try {
                            ModifyBusinessTripTracker();
                            // ModifyBusinessTripTracker catches its own exceptions, so this reset
                            // is reached after every Yes.
                            mAlert_Dialog_Stop = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

                mAlert_Dialog_Stop.setNegativeButton(mPrefsMgr.getString("no", " "), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mAlert_Dialog_Stop = null;
                    }
                });
                mAlert_Dialog_Stop.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the application object; onResume reports the matching resume.
        CureLiteApplication.BusinessActivityPaused();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Keeps the latest fix as the current position, which the trip's start and end read. The
     * trip's recorded points come from mLat_lng_Array, not from here.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.mLastLocation = location;
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2, the vehicle chooser, is handled, and only when it returns an
        // Intent.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        // The chooser returns the vehicle key as a string; a value that is not an
                        // integer throws NumberFormatException here, before anything is stored.
                        CustomerVehicleSK = Integer.parseInt(data.getStringExtra("CustomerVehicleSK"));
                        // Stored as the original string, while the field keeps the parsed int sent
                        // to the server.
                        mPrefsMgr.setString("CustomerVehicleSK", data.getStringExtra("CustomerVehicleSK"));
                        try {
                            AddBusinessTripTracker();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        }

    }

    /**
     * Creates the trip on the server with the current position as start point and a distance of 0.
     * The start fields are copied before the request, so they match the StartLatLong that is sent.
     * Start turns into Stop once the server has the trip.
     */
    public void AddBusinessTripTracker() throws Exception {
        try {
            mSource_latitude = mLatitude;
            mSource_Longitude = mLongitude;
            BusinessTripTracker mAddBusinessTripTracker = new BusinessTripTracker();
            mAddBusinessTripTracker.CustomerVehicleSK = CustomerVehicleSK;
            // A key of 0 marks a new trip; the server's real key comes back in the response and is
            // stored in preferences.
            mAddBusinessTripTracker.BusinessTripTrackerSK = Long.valueOf(0);
            mAddBusinessTripTracker.BusinessTripReason = mTrip_Description.getText().toString().trim();
            mAddBusinessTripTracker.DateCreated = AppUtils.getDateCreated();
            mAddBusinessTripTracker.StartLatLong = mLatitude + "," + mLongitude;
            // The distance starts at zero and is only filled in by the stop request.
            mAddBusinessTripTracker.Distance = 0.0;
            mAddBusinessTripTracker.EndLatLong = null;
            mAddBusinessTripTracker.DateModified = null;
            mAddBusinessTripTracker.setNeedLangaugeLabel("Y");

            CommonCheck.GetServicesUpgrade().AddBusinessTripTracker(mAddBusinessTripTracker).enqueue(new Callback<AddBusinessTripResponse>() {
                @Override
                public void onResponse(Call<AddBusinessTripResponse> call, Response<AddBusinessTripResponse> response) {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        AddBusinessTripResponse mResponse = response.body();
                        if (mResponse != null) {
                            if (!TextUtils.isEmpty(mResponse.ServerMsg.Msg)) {
                                if (mResponse.ServerMsg.Msg.equalsIgnoreCase("SUCCESS")) {
                                    // Only after the server accepts the trip is the old point list
                                    // cleared, so a rejected start leaves any earlier points in
                                    // place.
                                    mLat_lng_Array.clear();
                                    mStart_View.setText(mPrefsMgr.getString("Stop", " "));
                                    tag = 1;
                                    mCancel_View.setVisibility(View.VISIBLE);//Enable Cancel Button
                                    // The location service starts only once the server has created
                                    // the trip.
                                    startService(new Intent(Business_Trips_Activity.this, LocationService.class));
                                    if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {

                                        mCancel_View.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

                                    }
                                    // The new trip's key, the start point as strings and the
                                    // active flag are kept in preferences.
                                    mPrefsMgr.setLong("BusinessTripTrackerSK", mResponse.BusinessTripTrackerSK);
                                    mPrefsMgr.setString("Startlat", String.valueOf(mSource_latitude));
                                    mPrefsMgr.setString("Startlong", String.valueOf(mSource_Longitude));
                                    mPrefsMgr.setBoolean("BTTActive", true);
                                } else {
                                    // On any other message, the server's DisplayMsg is used as a
                                    // preference key to look up the text shown.
                                    ShowBar(mPrefsMgr.getString(mResponse.ServerMsg.DisplayMsg, " "));
                                }

                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<AddBusinessTripResponse> call, Throwable t) {
                    // A network or conversion failure shows the validation-failed label.
                    ShowBar(mPrefsMgr.getString("validationfailed", " "));
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CureLiteApplication.BusinessActivityResumed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates requested in onMapReady, which are delivered to this activity as the
        // listener.
        mLocationManager.removeUpdates(this);
    }
}
