/*
 * Runs a screen where the user starts, stops or cancels a tracked business trip on a map, and
 * reports each step to a remote service through Retrofit calls. On creation it styles the views
 * from LoginDetails colours, asks for location permission, loads the map asynchronously and
 * fetches the customer's trip list. An active trip in that list puts the screen into stop mode
 * (tag 1) and redraws the stored route. Starting goes through ChooseBusinessTripTrackerActivity,
 * whose result leads to AddBusinessTripTracker and starts LocationService; stopping sends
 * ModifyBusinessTripTracker with a distance summed over the static latLang points; cancelling
 * sends DeleteBusinessTripTracker. Start and end positions come from the passive provider's last
 * known fix.
 */
package com.calromex.BestCarService.activity;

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
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.Utils.GPSTracker;
import com.calromex.BestCarService.inertfaces.DataCallBack;
import com.calromex.BestCarService.mapLocation.LocationService;
import com.calromex.BestCarService.models.AddBusinessTripResponse;
import com.calromex.BestCarService.models.BusinessTripTracker;
import com.calromex.BestCarService.models.GetBusinessTripTrackerList;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppUtils;
import com.calromex.BestCarService.new_.helper.LanguageDetails;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.CureLiteApplication;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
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
import com.google.android.gms.maps.model.Marker;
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
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own map, Google API client, platform location and direction callback, and implements
 * DataCallBack through stop(), which asks the user to confirm ending the trip.
 */
public class BusinessMilesTrackerActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, DirectionCallback, DataCallBack {

    /**
     * Set in onCreate; stop() builds its confirmation dialog on this context.
     */
    public static Context mainContext;
    private static BusinessMilesTrackerActivity instance;
    /**
     * Stores this activity in the static slot only while that slot is empty, so the first instance
     * stored stays there until setInstance replaces it.
     */
    public BusinessMilesTrackerActivity getInstance() {
        if (instance == null)
            setInstance(this);
        return instance;
    }

    public static void setInstance(BusinessMilesTrackerActivity instances) {
        instance = instances;
    }


    ImageView mBackbutton;
    private     GoogleApiClient googleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    LocationRequest mLocationRequest;
    /**
     * Request code given to startResolutionForResult in enableLoc; onActivityResult acts only on
     * request code 2, so this result is not handled there.
     */
    static final int REQUEST_LOCATION = 199;
    boolean zoomEnabled = false;
    /**
     * Trip start coordinates, set from the current position in AddBusinessTripTracker and saved to
     * preferences, or restored from LoginDetails in ListBusinessTripTracker.
     */
    public static double sourcelat;
    public static double sourcelog;
    /**
     * Trip end coordinates, written by ModifyBusinessTripTracker just before it sends the end
     * point.
     */
    public static double destlat;
    public static double destlog;
    public static boolean isStarted;
    public static double tripDistance;

    /**
     * Doubles as a guard: while non-null, stop() shows no second dialog. It is reset to null on
     * No, and on Yes only after ModifyBusinessTripTracker returns without throwing.
     */
    AlertDialog.Builder stop_alertDialog;
    /**
     * Static so that drawPolyline can reach it; it stays null until onMapReady runs, and callers
     * that draw must wait for it.
     */
    static GoogleMap mGoogleMap;
    SupportMapFragment mapFrag;
    EditText ed_remarks;
    private Button start;
    private Button cancel;
    RelativeLayout mToolbarLayout;
    String jsonAPI;




    /**
     * Working position, starting at 0,0 and refreshed in onMapReady and updatePositionFromTrip; it
     * becomes the trip's start point on add and its end point on modify.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Trip state for the start button: 0 means no active trip, so the button opens the vehicle
     * chooser; 1 means a trip is running, so the button ends it.
     */
    private int tag = 0;

    private float cameraZoom;
    private LatLng cameraLatLng;

    private LocationManager locationManager;

    private Random random;

    private String provider;

    /**
     * Vehicle key sent with add and modify requests; it comes from the chooser's result or from
     * LoginDetails when an active trip is restored.
     */
    private int CustomerVehicleSK = 0;


    /**
     * Shared route points in recording order. drawPolyline draws them and DISTANCE sums them. They
     * are cleared when an add succeeds, when a modify succeeds and when a trip is deleted.
     */
    public static ArrayList<LatLng> latLang = new ArrayList<LatLng>();

    GetBusinessTripTrackerList response;
    PreferenceManager mPrefsMgr;
    /**
     * Clears every overlay on the map, markers included, then draws one 12-pixel geodesic line
     * through latLang in list order. It needs mGoogleMap set; both callers check tag or null
     * before calling it.
     */
    public static void drawPolyline()
    {
        mGoogleMap.clear();
        LatLng latLngEnd = mGoogleMap.getCameraPosition().target;
        PolylineOptions opt =
                new PolylineOptions().width(12)
                        .geodesic(true)
                        .addAll(latLang);
        mGoogleMap.addPolyline(opt);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs in one try, so a failure partway, such as a bad colour string, is printed
        // and the screen keeps only the views set up before it.
        try {
            setContentView(R.layout.activity_business_miles_tracker);
            // Status bar colouring applies only above API 21; an empty configured colour leaves
            // the bar transparent.
            if (Build.VERSION.SDK_INT > 21) {// Change status bar color
                Window window = getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                    window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
                } else {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }

                if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
                    View decor = getWindow().getDecorView();
                    // Dark status-bar icons are requested only when the configured value is
                    // exactly "#000000", ignoring case.
                    if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
            // Both branches lock the screen to portrait.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            final String mBackground_Source = Constants.mBackground_Source;
            final LinearLayout aLoad_Background = (LinearLayout) findViewById(R.id.Toplayout);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    aLoad_Background.setBackground(new BitmapDrawable(bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            if (!TextUtils.isEmpty(mBackground_Source)) {
                // Picasso holds targets weakly, so storing the Target as the view's tag keeps it
                // reachable until the bitmap arrives and becomes the layout background.
                aLoad_Background.setTag(target);
                Picasso.with(this).load(mBackground_Source).into(target);
            } else {
                // With no background image, the home colour is used; Color.parseColor throws on an
                // empty or malformed value, and the outer catch absorbs it.
                aLoad_Background.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
            }


            mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar);
            mBackbutton = (ImageView) findViewById(R.id.backbutton);
            mBackbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            );
            start = (Button) findViewById(R.id.toggle);
            start.setText(LanguageDetails.START());
            cancel = (Button) findViewById(R.id.cancel);
            cancel.setVisibility(View.INVISIBLE);
            cancel.setText(LanguageDetails.CANCL());
            // This later call replaces the mode set a few lines above, so the keyboard is shown
            // and the window resizes for it.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            mainContext = this;

            TextView title = (TextView) findViewById(R.id.title);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
            }
            title.setText(LanguageDetails.BUSNES_MIL_TRCKR());

            TextView tv_desireYouLabel = (TextView) findViewById(R.id.txt);
            //Loading lables
            tv_desireYouLabel.setText(LanguageDetails.TRIP_DESC());

            ed_remarks = (EditText) findViewById(R.id.ed_remarks);


            mPrefsMgr = PreferenceManager.getInstance();
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // From API 23 the runtime permission flow runs first and checks GPS only once
            // permission is held; on older versions only the GPS provider check is needed.
            if (Build.VERSION.SDK_INT >= 23) {
                checkLocationPermission();
            } else {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showGPSDisabledAlertToUser();
                }
            }

            mapFrag = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // The map loads in parallel with the trip-list request below. Whichever finishes
            // second draws the route: ListBusinessTripTracker draws if the map is ready, and
            // onMapReady draws if tag is already 1.
            mapFrag.getMapAsync(this);

            try {
                GetListBusinessTripTracker();
            } catch (Exception w) {
                w.printStackTrace();
            }

            ImageView tracklist = (ImageView) findViewById(R.id.tracklist);
            tracklist.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);

            // Fetches the trip list again. When ListOfCompleteBusinessTripTracker has entries, the
            // whole response is serialised to JSON under "ListBusinessTrip" for
            // List_Business_Trips; an empty list shows the no-records text. A non-SUCCESS reply
            // shows the "sptg" preference string, and a network failure shows "validationfailed".
            tracklist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonCheck.isNetworkAvailable(getApplicationContext())) {
                        try {
                            Call<GetBusinessTripTrackerList> call = CommonCheck.GetServicesUpgrade()
                                    .GetListBusinessTripTracker(LoginDetails.getCUSTOMERSK(), "Y");
                            call.enqueue(new Callback<GetBusinessTripTrackerList>() {
                                @Override
                                public void onResponse(Call<GetBusinessTripTrackerList> call, Response<GetBusinessTripTrackerList> response) {
                                    if (response.code() == 200) {
                                        GetBusinessTripTrackerList response1 = response.body();
                                        if (response1 != null && !TextUtils.isEmpty(response1.ServerMsg.Msg)) {
                                            if (response1.ServerMsg.Msg.equalsIgnoreCase("SUCCESS")) {

                                                if (response != null) {

                                                    if (response1.ListOfCompleteBusinessTripTracker != null && response1.ListOfCompleteBusinessTripTracker.size() > 0) {
                                                        Gson gson = new Gson();
                                                        String myJSON = gson.toJson(response1);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("ListBusinessTrip", myJSON);
                                                        Intent intent1 = new Intent(BusinessMilesTrackerActivity.this, com.calromex.BestCarService.Business_Trip_Track.List_Business_Trips.class);
                                                        intent1.putExtras(bundle);
                                                        BusinessMilesTrackerActivity.this.startActivity(intent1);
                                                    } else {
                                                        ShowBar(LanguageDetails.NO_REC_FUND());
                                                    }

                                                } else {
                                                    ShowBar(LanguageDetails.NO_REC_FUND());
                                                }
                                            } else {

                                                ShowBar(mPrefsMgr.getString("sptg", " "));
                                            }

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetBusinessTripTrackerList> call, Throwable t) {

                                    ShowBar(mPrefsMgr.getString("validationfailed", " "));

                                }
                            });
                        } catch (Exception r) {
                            r.printStackTrace();
                        }
                    } else {
                        Show_Toast_View("Please verify internet connectivity.", true);
                    }
                }
            });

            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In state 0 the chooser opens with request code 2, handled in
                    // onActivityResult. In state 1 the trip ends at once, with no dialog: a marker
                    // is dropped at the latest fix and the modify request is sent.
                    if (tag == 0) {

                        Intent intent = new Intent(BusinessMilesTrackerActivity.this, ChooseBusinessTripTrackerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("BTTTitle", LanguageDetails.BUSNES_MIL_TRCKR());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);

                    } else if (tag == 1) {
                        updatePositionFromTrip();
                        mGoogleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(latitude, longitude)
                                        ));
                        try {

                            ModifyBusinessTripTracker();
                        } catch (Exception g) {

                            g.printStackTrace();
                        }


                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Cancels the running trip; DeleteBusinessTripTracker resets the screen
                        // before the server answers.
                        DeleteBusinessTripTracker();
                    } catch (Exception w) {
                        w.printStackTrace();
                    }
                }
            });

            //Color loading

            RelativeLayout toolBar = (RelativeLayout) findViewById(R.id.bottom);
            if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())) {
                toolBar.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
            }

            if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
                start.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
                // Cancel text stays dark gray while no trip is active; it takes the button text
                // colour when a trip is restored or an add succeeds.
                cancel.setTextColor(Color.DKGRAY);
            }
            if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
                start.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
                cancel.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
            }
            // The start button stays hidden until the trip-list request settles. It is shown again
            // by ListBusinessTripTracker, by a non-SUCCESS reply, or by an exception thrown while
            // enqueuing.
            start.setVisibility(View.GONE);
            TextView titleName = (TextView) findViewById(R.id.title);
            LoadToolView(titleName, this, LanguageDetails.BUSNES_MIL_TRCKR());


        } catch (Exception w) {
            w.printStackTrace();
        }
    }


    public void Show_Toast_View(String text, boolean isSuccess) {
        // The isSuccess flag does not change the toast.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the title text, then tints the back arrow white and, only when a title colour is
     * configured, retints it to that colour and puts it on mBackbutton. mBackbutton must already
     * be found, as onCreate does before calling this.
     */
    public void LoadToolView(TextView titleName, Context mContext, String title) {
        if (!TextUtils.isEmpty(title)) {
            titleName.setText(title);
        }
        Drawable backButton = ContextCompat.getDrawable(mContext, R.drawable.backbutton_arrow);
        if (backButton != null) {
            backButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                titleName.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                backButton.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(backButton);
            }
        }
    }


    /**
     * Restores an active trip from the server reply. Stop mode is entered only when the active
     * list has entries and a vehicle key is stored locally; otherwise only the start button is
     * revealed.
     */
    private void ListBusinessTripTracker(GetBusinessTripTrackerList response1) {



        this.response = response1;

        start.setVisibility(View.VISIBLE);


        if (response1 != null
                && response1.ListOfActiveBusinessTripTracker != null
                && response1.ListOfActiveBusinessTripTracker.size() > 0
                && !TextUtils.isEmpty(LoginDetails.getCUSTOMER_VEHICLE_SK())
                ) {
            // StartLatLong is split on its comma, so "12.5,77.6" gives 12.5 and 77.6; a value with
            // no comma throws inside the callback.
            sourcelat = Double.parseDouble(response1.ListOfActiveBusinessTripTracker.get(0).StartLatLong.split(",")[0]);
            sourcelog = Double.parseDouble(response1.ListOfActiveBusinessTripTracker.get(0).StartLatLong.split(",")[1]);

            // The locally stored start point replaces the server's, so LoginDetails wins whenever
            // both exist.
            sourcelat = Double.parseDouble(LoginDetails.START_LAT());
            sourcelog = Double.parseDouble(LoginDetails.START_LONG());
            Gson gson = new Gson();
            String WayPoints = LoginDetails.getBusinessTrip_PolyLine();


            // The stored vehicle key must parse as an int, or parseInt throws here.
            CustomerVehicleSK = Integer.parseInt(LoginDetails.getCUSTOMER_VEHICLE_SK());

            if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
                cancel.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
            }

            start.setText(LanguageDetails.STOP());
            tag = 1;


            // The map may still be loading; onMapReady draws the route later when tag is already
            // 1.
            if (mGoogleMap != null) {
                drawPolyline();
            }

            cancel.setVisibility(View.VISIBLE);




        }
    }

    @Override
    public void stop() {
        try {
            if (stop_alertDialog == null) {
                Uri defaultNotificationUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.why_girl);
                stop_alertDialog = new AlertDialog.Builder(mainContext);
                stop_alertDialog.setTitle(LanguageDetails.ALERT());//Loading alert
                stop_alertDialog.setMessage(LanguageDetails.TRIP_COMPLTD());
                //Loading trip completed

                stop_alertDialog.setPositiveButton(LanguageDetails.YES(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // On Yes, the position is refreshed from the last fix, an end
                                // marker is placed there, and the modify request closes the trip.
                                updatePositionFromTrip();
                                mGoogleMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(latitude, longitude)
                                                )
                                );

                                try {
                                    ModifyBusinessTripTracker();
                                    stop_alertDialog = null;


                                } catch (Exception g) {

                                    g.printStackTrace();
                                }


                            }
                        });
                stop_alertDialog.setNegativeButton(LanguageDetails.NO(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                stop_alertDialog = null;

                            }
                        });
                stop_alertDialog.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks to turn location on only when the GPS provider is off and the device lists a GPS
     * provider.
     */
    private void showGPSDisabledAlertToUser() {
        hasGPSDevice(this);

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (hasGPSDevice(this)) {

                enableLoc();


            }

        }


    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with BusinessActivityPaused in onPause, so the application object sees when this
        // screen is in the foreground.
        CureLiteApplication.BusinessActivityResumed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 2) {
                CustomerVehicleSK = Integer.parseInt(data.getStringExtra("CustomerVehicleSK"));
                mPrefsMgr.setString("CustomerVehicleSK", data.getStringExtra("CustomerVehicleSK"));
                start.setText(LanguageDetails.STOP());
                tag = 1;
                cancel.setVisibility(View.VISIBLE);

                try {

                    AddBusinessTripTracker();
                } catch (Exception f) {
                    f.printStackTrace();
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest,
                    (com.google.android.gms.location.LocationListener) this);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
    }

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 1;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
    Location location;
    GPSTracker gps;
    double lastLat;
    double lastLong;
    LocationManager manager;
    LatLng latLng_;
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {

            mGoogleMap = googleMap;
            if (tag == 1) {
                drawPolyline();
            }

            Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            longitude = location.getLongitude();
            latitude = location.getLatitude();

            // Without fine or coarse permission the method stops here, before the my-location
            // layer, marker and camera.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mGoogleMap.setMyLocationEnabled(true);

            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mGoogleMap.setMyLocationEnabled(true);
                    showGPSDisabledAlertToUser();

                }
            } else {
                showGPSDisabledAlertToUser();
                mGoogleMap.setMyLocationEnabled(true);
            }

            mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(latitude, longitude)
                            )
            );

            // Animates to the current position at the zoom held in the zoom field.
            mGoogleMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(latitude, longitude), zoom));

        } catch (Exception g) {
            g.printStackTrace();
        }

    }
    /**
     * Camera zoom used by onMapReady.
     */
    float zoom = 14;

    /**
     * Opens a trip on the server at the current position, with key 0, the remarks text, distance 0
     * and no end point. Only a SUCCESS reply clears the route, starts LocationService and saves
     * the returned key, the start point and BTTActive. Any exception while building or enqueuing
     * the request is swallowed without output.
     */
    public void AddBusinessTripTracker() throws Exception {
        try {
            sourcelat = latitude;
            sourcelog = longitude;
            BusinessTripTracker addTrip = new BusinessTripTracker();
            addTrip.CustomerVehicleSK = CustomerVehicleSK;
            addTrip.BusinessTripTrackerSK = 0;
            addTrip.BusinessTripReason = ed_remarks.getText().toString().trim();
            addTrip.DateCreated = AppUtils.getDateCreated();
            // Stored as "lat,long", so latitude 12.5 and longitude 77.6 give "12.5,77.6", the form
            // ListBusinessTripTracker splits on restore.
            addTrip.StartLatLong = latitude + "," + longitude;
            addTrip.Distance = 0;
            addTrip.EndLatLong = null;
            addTrip.DateModified = null;
            addTrip.setNeedLangaugeLabel("Y");
            Call<AddBusinessTripResponse> call = CommonCheck.GetServicesUpgrade().AddBusinessTripTracker(addTrip);
            call.enqueue(new Callback<AddBusinessTripResponse>() {
                @Override
                public void onResponse(Call<AddBusinessTripResponse> call, Response<AddBusinessTripResponse> response) {
                    if (response.code() == 200) {
                        AddBusinessTripResponse AddBusinessTrip = response.body();
                        if (AddBusinessTrip != null) {

                            if (!TextUtils.isEmpty(AddBusinessTrip.ServerMsg.Msg) && AddBusinessTrip.ServerMsg.Msg.equalsIgnoreCase("SUCCESS")) {

                                latLang.clear();


                                startService(new Intent(BusinessMilesTrackerActivity.this, LocationService.class));
                                if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
                                    cancel.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
                                }
                                mPrefsMgr.setLong("BusinessTripTrackerSK", AddBusinessTrip.BusinessTripTrackerSK);
                                mPrefsMgr.setString("Startlat", "" + sourcelat);
                                mPrefsMgr.setString("Startlong", "" + sourcelog);
                                mPrefsMgr.setBoolean("BTTActive", true);


                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddBusinessTripResponse> call, Throwable t) {

                    ShowBar(mPrefsMgr.getString("validationfailed", " "));

                }
            });
        } catch (Exception f) {
        }

    }

    // Sums the haversine distances (in km) between consecutive recorded points,
    // converted to miles when that is the configured length unit.
    private double DISTANCE() {

        double Total_Distance = 0.0;
        // With fewer than two points the loop does not run and the result is 0; an empty list
        // returns 0 directly.
        if (latLang.size() > 0) {
            for (int i = 0; i < latLang.size() - 1; i++) {
                double lat1 = latLang.get(i).latitude;
                double lon1 = latLang.get(i).longitude;

                double lat2 = latLang.get(i + 1).latitude;
                double lon2 = latLang.get(i + 1).longitude;
                double latDistance = Math.toRadians(lat2 - lat1);
                double lonDistance = Math.toRadians(lon2 - lon1);
                double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                        * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
                double c = 2 * Math.asin(Math.sqrt(a));
                // The radius is 6371 kilometres, so despite its name this holds kilometres. For
                // two points 0.01 degrees of latitude apart, c is about 0.000174533 and the
                // segment is about 1.112 km.
                double distanceInMeters = 6371 * c;
                DecimalFormat df = new DecimalFormat("####");
                double kilometers = distanceInMeters / 1;
                double meters = distanceInMeters % 1000;
                int kil = Integer.valueOf(df.format(kilometers)).intValue();
                int met = Integer.valueOf(df.format(meters)).intValue();
                Total_Distance += distanceInMeters;

            }
            double distanceKm = 0.0;
            distanceKm = Total_Distance;
            // One mile is taken as 1.61 km, so 1.11195 km becomes about 0.6907 miles.
            if(!TextUtils.isEmpty(LoginDetails.getLengthUnitCode()) && LoginDetails.getLengthUnitCode().equalsIgnoreCase("miles")){
                distanceKm = Total_Distance / 1.61;
            }

            // US symbols keep "." as the decimal separator, so parseDouble below reads the text in
            // any device locale; the pattern keeps at most three decimals, so 0.690652 becomes
            // 0.691.
            DecimalFormat twoDForm = new DecimalFormat("##.###", DecimalFormatSymbols.getInstance(Locale.US));

            return Double.parseDouble(String.valueOf(twoDForm.format(distanceKm)));


        } else {
            return 0;
        }


    }

    /**
     * Closes the trip on the server at the refreshed position. BTTActive is cleared before the
     * request, so it stays false even if the server rejects the stop. On SUCCESS the service
     * stops, the screen returns to start mode, and the map, saved route preferences and latLang
     * are cleared.
     */
    public void ModifyBusinessTripTracker() throws Exception {
        try {

            updatePositionFromTrip();
            destlat = latitude;
            destlog = longitude;
            mPrefsMgr.setBoolean("BTTActive", false);

            BusinessTripTracker ModifyTrip = new BusinessTripTracker();
            ModifyTrip.CustomerVehicleSK = CustomerVehicleSK;
            ModifyTrip.BusinessTripTrackerSK = LoginDetails.getBusinessTripTrackerSK();
            ModifyTrip.BusinessTripReason = ed_remarks.getText().toString().trim();
            ModifyTrip.DateCreated = AppUtils.getDateCreated();
            ModifyTrip.StartLatLong = null;
            // The distance is computed from latLang before the success handler clears it, so this
            // must stay ahead of that clearing.
            ModifyTrip.Distance = DISTANCE();
            ModifyTrip.EndLatLong = latitude + "," + longitude;
            ModifyTrip.DateModified = AppUtils.getDateCreated();

            Call<Server_Message_Response> call = CommonCheck.GetServicesUpgrade().ModifyBusinessTripTracker(ModifyTrip);
            call.enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    if (response.code() == 200) {
                        Server_Message_Response ModifyBusinessTrip = response.body();
                        if (ModifyBusinessTrip != null) {

                            if (!TextUtils.isEmpty(ModifyBusinessTrip.getMsg()) && ModifyBusinessTrip.getMsg().equalsIgnoreCase("SUCCESS")) {

                                stopService(new Intent(BusinessMilesTrackerActivity.this, LocationService.class));
                                start.setText(LanguageDetails.START());

                                ed_remarks.setText("");

                                tag = 0;
                                cancel.setVisibility(View.INVISIBLE);
                                mGoogleMap.clear();
                                mPrefsMgr.setString("WayPoints", "");
                                mPrefsMgr.setString("CustomerVehicleSK", "");
                                mPrefsMgr.setString("BusinessTrip_PolyLine", "");
                                latLang.clear();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {

                    ShowBar(mPrefsMgr.getString("validationfailed", " "));

                }
            });
        } catch (Exception ed) {
            ed.printStackTrace();
        }

    }

    /**
     * Loads the customer's trips at startup. SUCCESS hands the reply to ListBusinessTripTracker;
     * any other message reveals the start button and shows the "sptg" text.
     */
    public void GetListBusinessTripTracker() throws Exception {
        try {
            Call<GetBusinessTripTrackerList> call = CommonCheck.GetServicesUpgrade()
                    .GetListBusinessTripTracker(LoginDetails.getCUSTOMERSK(), "Y");
            call.enqueue(new Callback<GetBusinessTripTrackerList>() {
                @Override
                public void onResponse(Call<GetBusinessTripTrackerList> call, Response<GetBusinessTripTrackerList> response) {
                    if (response.code() == 200) {
                        GetBusinessTripTrackerList response1 = response.body();
                        if (response1 != null && !TextUtils.isEmpty(response1.ServerMsg.Msg)) {
                            if (response1.ServerMsg.Msg.equalsIgnoreCase("SUCCESS")) {
                                ListBusinessTripTracker(response1);
                            } else {
                                start.setVisibility(View.VISIBLE);
                                ShowBar(mPrefsMgr.getString("sptg", " "));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<GetBusinessTripTrackerList> call, Throwable t) {

                    ShowBar(mPrefsMgr.getString("validationfailed", " "));

                }
            });
        } catch (Exception w) {
            // Reached only if building or enqueuing the call throws; the button is revealed so the
            // screen stays usable.
            start.setVisibility(View.VISIBLE);
            ShowBar(getString(R.string.sorrytry));
        }
    }

    private void ShowBar(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Moves latitude/longitude to the latest fix that LocationService's updates left. */
    private void updatePositionFromTrip() {
        try {
            // A null fix leaves the previous coordinates in place, as does a SecurityException
            // when permission is missing.
            Location aLast = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (aLast != null) {
                latitude = aLast.getLatitude();
                longitude = aLast.getLongitude();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the screen, stops LocationService and clears local trip state before the request is
     * sent, so the screen returns to start mode whether or not the server deletes the trip. The
     * trip key comes from LoginDetails.
     */
    public void DeleteBusinessTripTracker() throws Exception {
        try {


            stopService(new Intent(BusinessMilesTrackerActivity.this, LocationService.class));
            start.setText(LanguageDetails.START());

            tag = 0;
            cancel.setVisibility(View.INVISIBLE);
            mGoogleMap.clear();
            mPrefsMgr.setString("CustomerVehicleSK", "");
            mPrefsMgr.setString("BusinessTrip_PolyLine", "");
            mPrefsMgr.setBoolean("BTTActive", false);

            latLang.clear();

            Call<Server_Message_Response> call = CommonCheck.GetServicesUpgrade()
                    .DeleteBusinessTripTracker(LoginDetails.getBusinessTripTrackerSK(), "Y");
            call.enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    if (response.code() == 200) {
                        Server_Message_Response response1 = response.body();
                        if (response1 != null && !TextUtils.isEmpty(response1.getMsg())) {
                            if (response1.getMsg().equalsIgnoreCase("SUCCESS")) {
                                mGoogleMap.clear();
                                ed_remarks.setText("");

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

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onPause() {
        super.onPause();
        CureLiteApplication.BusinessActivityPaused();

    }

    /**
     * Both branches request fine location with code 99, handled in onRequestPermissionsResult. It
     * returns false while the request is pending; when permission is already held it checks GPS
     * and returns true.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                //Prompt the user once explanation has been shown
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            }
            return false;
        } else {

            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showGPSDisabledAlertToUser();
            }
            return true;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // An empty result array means the request was cancelled, which is treated the same as
            // a denial.
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            showGPSDisabledAlertToUser();
                        }

                        // enableLoc builds the client only while it is null, so this second call
                        // does nothing more once the GPS check above has built it.
                        if (googleApiClient == null) {
                            showGPSDisabledAlertToUser();
                        }
                        mGoogleMap.setMyLocationEnabled(true);
                    }

                } else {

                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * True only when a location manager exists and its provider list includes GPS.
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
     * Builds and connects the client once, reconnecting on suspension, then checks the location
     * settings against a high-accuracy request every 30 s, at fastest every 5 s. setAlwaysShow
     * makes the system dialog appear even when the user declined it earlier. Only
     * RESOLUTION_REQUIRED is handled; other status codes are ignored.
     */
    private void enableLoc() {

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                        }
                    }).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // Always show the enable-location dialog
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();

                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(BusinessMilesTrackerActivity.this, REQUEST_LOCATION);
                                // Reloading the map runs onMapReady again, which re-adds the
                                // position marker and moves the camera.
                                mapFrag.getMapAsync(BusinessMilesTrackerActivity.this);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onDirectionSuccess(Direction direction, String rawBody) {
        // Uses only the first route and its first leg: a marker goes on each section point, then
        // the converter's polylines for that leg's steps are added.
        if (direction.isOK()) {
            Route route = direction.getRouteList().get(0);
            for (LatLng x : route.getLegList().get(0).getSectionPoint())
                mGoogleMap.addMarker(new MarkerOptions().position(x));

            ArrayList<PolylineOptions> polylineOptionList = DirectionConverter.createTransitPolyline(this,
                    route.getLegList().get(0).getStepList(),
                    5,
                    Color.RED,
                    3,
                    Color.BLUE);
            for (PolylineOptions polylines : polylineOptionList)
                mGoogleMap.addPolyline(polylines);
        }

    }

    @Override
    public void onDirectionFailure(Throwable t) {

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
}
