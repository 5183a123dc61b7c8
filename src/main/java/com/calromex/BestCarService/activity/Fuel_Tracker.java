/*
 * Shows a customer's fuel-fill history for one vehicle as a list and a mileage line chart, and
 * lets the user add a new fill-up. On start it applies the login colours to the window, reads the
 * saved vehicle list from Session_Manager as JSON, and opens a vehicle picker. Picking a vehicle
 * stores its key in mCustomerVehicleSK and calls GetListOfFuelTracker, whose reply fills the
 * RecyclerView and, through setData, the chart. The floating button opens the add-fill dialog only
 * once a vehicle key is set, and a successful add fetches the list again. On-screen labels are
 * read by key from PreferenceManager strings.
 */
package com.calromex.BestCarService.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Fuel_Vehicle_GraphOnclick;
import com.calromex.BestCarService.Interface_Onclick.Fuel_tracker_vehicle_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.Utils.Session_Manager;
import com.calromex.BestCarService.adapters.Fuel_List_Adapter;
import com.calromex.BestCarService.adapters.Fuel_Tracker_veh_Adapter;
import com.calromex.BestCarService.models.AddFuelTrackerRequest;
import com.calromex.BestCarService.models.Fuel_Child_input;
import com.calromex.BestCarService.models.Fuel_List_Output;
import com.calromex.BestCarService.models.GETLISTOFFUELINPUT;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.AppUtils;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is passed as the click callback to both adapters, and setData registers it as the
 * chart's gesture and value listener; those chart callbacks have empty bodies.
 */
public class Fuel_Tracker extends AppCompatActivity implements View.OnClickListener, OnChartGestureListener, OnChartValueSelectedListener,
        Fuel_tracker_vehicle_Onclick, Fuel_Vehicle_GraphOnclick {
    PreferenceManager mPrefsMgr;
    AppProcessBar mApp_Processbar;
    private RecyclerView mList_Fuel;
    /**
     * Replaced in Variableinit by the list parsed from the session JSON. Adapter callbacks pass
     * positions that index into this list.
     */
    private ArrayList<Fuel_Child_input> aListChildmodel = new ArrayList<>();
    private TextView mShow_label;
    private AlertDialog builder_child;
    /**
     * Zero means no vehicle has been picked yet, and the FAB handler then reopens the picker
     * instead of the add dialog. It is set from the picked row, or from a graph callback.
     */
    private int mCustomerVehicleSK = 0;
    /**
     * Set each time the picker is built. The FAB handler checks it to decide whether any vehicle
     * exists at all.
     */
    private int mVehicle_Size;
    private TextView dateText;
    /**
     * Holds the add-fill dialog so the button lambdas and the network callback can dismiss the
     * same instance.
     */
    android.app.AlertDialog alertDialog = null;
    /**
     * Starts as the displayed default date text and is overwritten by onDateSet with a year-first
     * string.
     */
    private String Date_String_API;
    private TextView verticalTextView;
    private LineChart mChart;
    private Fuel_List_Adapter Fueladapter;
    /**
     * Taken from the last successful list reply. A blank value in the reply leaves the previous
     * number in place.
     */
    private float MaxOfOdometerReading;
    /**
     * Chart rows from the last reply with a non-empty chart list; setData reads them when it
     * builds the entries.
     */
    private ArrayList<Fuel_List_Output.FuelTackerChart> list_VehicleMilageAndDistance;
    public RelativeLayout mParent_views;

    /**
     * All setup happens in Variableinit, which ends by opening the vehicle picker, so the screen
     * starts with a choice of vehicle.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel__tracker);
        Variableinit();
    }

    /**
     * Fetches the image over HTTP on the calling thread and decodes the stream into a bitmap. On
     * an IOException the bitmap is null, but a BitmapDrawable is still returned, so callers always
     * get a non-null drawable. Resources.getSystem supplies the density for the drawable.
     */
    public static Drawable drawableFromUrl(String url ){
        Bitmap x;
        try{
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            x = BitmapFactory.decodeStream(connection.getInputStream());
        }catch (IOException e) {
            e.printStackTrace();
            x = null;
        }
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    /**
     * Themes the window and views from LoginDetails, wires listeners, parses the saved vehicles
     * and then opens the picker. The vehicle list must be parsed before Load_Vehicles_List runs,
     * because that method reads aListChildmodel and its size.
     */
    @SuppressLint("NewApi")
    private void Variableinit() {
        mPrefsMgr = PreferenceManager.getInstance();

        RelativeLayout mTop_layout = findViewById(R.id.toplayout);
        // An empty colour setting falls back to 0, which is fully transparent.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mTop_layout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            mTop_layout.setBackgroundColor(0);
        }
        String mbackground_Source = Constants.mBackground_Source;
        // A background URL in Constants takes priority. Otherwise the home background colour from
        // the login details is used.
        if (!TextUtils.isEmpty(mbackground_Source)) {
            getWindow().getDecorView().setBackground(drawableFromUrl(mbackground_Source));
        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decorView = getWindow().getDecorView();
            // Only the exact value "#000000", compared without regard to case, turns on the
            // light-status-bar flag, which draws dark status icons.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Runs on API 22 and up. Clearing the translucent flag and adding the draw-backgrounds
        // flag is what lets setStatusBarColor take effect; an empty colour again means
        // transparent.
        if (Build.VERSION.SDK_INT >21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(0);
            }
        }
        // Both branches lock the screen to portrait, so the version check changes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mParent_views = findViewById(R.id.parent);
        verticalTextView = findViewById(R.id.mi);
        // The axis label starts as the length unit code. setData later replaces it with the KM_L
        // label when a chart is drawn.
        if (!TextUtils.isEmpty(LoginDetails.getLengthUnitCode())) {
            verticalTextView.setText(LoginDetails.getLengthUnitCode());
        }
        mChart = findViewById(R.id.graph);
        // Text the chart shows while it has no data, for example before a vehicle is picked.
        mChart.setNoDataText(mPrefsMgr.getString("No_Chartdata", " "));
        mShow_label = findViewById(R.id.show_expand_list);
        mShow_label.setText(mPrefsMgr.getString("Select_Vehicle", " "));
        // The right-hand arrow on the vehicle label is tinted to the same blue used across this
        // screen.
        Drawable img = getResources().getDrawable(R.drawable.ic_keyboard_right);
        if (img != null) {
            img.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            mShow_label.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }
        FloatingActionButton myFab = findViewById(R.id.fab);
        mList_Fuel = findViewById(R.id.fuellist);

        // Fixed size plus a 20-item view cache keeps rows bound while scrolling the fuel list.
        mList_Fuel.setHasFixedSize(true);
        mList_Fuel.setItemViewCacheSize(20);
        mList_Fuel.setDrawingCacheEnabled(true);
        mList_Fuel.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mList_Fuel.setLayoutManager(layoutManager);
        mApp_Processbar = new AppProcessBar(this);

        ImageView mbackbutton = findViewById(R.id.backbutton);
        TextView mTooltitle = findViewById(R.id.tooltitle);
        mTooltitle.setText(mPrefsMgr.getString("Fuel_Tracker", " "));
        mbackbutton.setOnClickListener(this);
        // The back arrow and title take the login title colour only when one is set. Otherwise
        // only the title gets the default colour and the arrow keeps its resource look.
        Drawable backarrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (backarrow != null) {
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTooltitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                backarrow.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mbackbutton.setImageDrawable(backarrow);
            } else {
                mTooltitle.setTextColor(getResources().getColor(R.color.titlecolordefault));
            }
        }
        mShow_label.setOnClickListener(this);
        Session_Manager session_manager = new Session_Manager(Fuel_Tracker.this);
        Gson gsonobj = new Gson();
        // The TypeToken gives Gson the generic list type, so each JSON element becomes a
        // Fuel_Child_input.
        aListChildmodel = gsonobj.fromJson(session_manager.GetChildFuel(),
                new TypeToken<ArrayList<Fuel_Child_input>>() {
                }.getType());
        myFab.setOnClickListener(this);
        // The FAB background tint needs a button colour. The icon tint is applied only when a text
        // colour is set as well.
        if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
            myFab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(LoginDetails.getButtonBGColor())));
            if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
                myFab.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
            }
        }
        // Opens the picker at once, so the first fetch waits for the user to choose a vehicle.
        Load_Vehicles_List();
    }

    /**
     * Builds a new picker dialog on every call and stores it in builder_child, which
     * onMethodCallback dismisses after a choice. With no vehicles the dialog is built but not
     * shown; the label and a toast say none are available.
     */
    private void Load_Vehicles_List() {
        AlertDialog.Builder builder_fucel = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.recalls_vehicle_list, null);

        TextView mHead = view.findViewById(R.id.head);
        mHead.setTextColor(Color.parseColor("#325BA0"));
        mHead.setText(mPrefsMgr.getString("Select_Vehicle", " "));
        RecyclerView mVehiclelist_Fuel = view.findViewById(R.id.vehiclelist);
        mVehiclelist_Fuel.setHasFixedSize(true);
        mVehiclelist_Fuel.setItemViewCacheSize(20);
        mVehiclelist_Fuel.setDrawingCacheEnabled(true);
        mVehiclelist_Fuel.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mVehiclelist_Fuel.setLayoutManager(layoutManager);
        // The adapter is attached only for a non-empty list, and that is the only case in which
        // the dialog is shown.
        if (aListChildmodel.size() > 0) {
            Fuel_Tracker_veh_Adapter adapter = new Fuel_Tracker_veh_Adapter(Fuel_Tracker.this,
                    aListChildmodel, Fuel_Tracker.this);
            mVehiclelist_Fuel.setAdapter(adapter);
        }
        builder_fucel.setView(view);
        builder_child = builder_fucel.create();

        // Making the dialog window full width before showing it stops it from wrapping to its
        // content width.
        Window window = builder_child.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Updated on every call, so the FAB check always reflects the list the picker was last
        // built from.
        mVehicle_Size = aListChildmodel.size();
        if (aListChildmodel.size() > 0) {
            builder_child.show();
        } else {
            mShow_label.setText(mPrefsMgr.getString("No_Vehicles_Available", " "));
            ShowBar(mPrefsMgr.getString("No_Vehicles_Available", " "));
        }
    }

    /**
     * Called by the vehicle adapter with the tapped position. The label prefers the licence plate.
     * If there is none and the model year is "dont_know", it shows make and model; otherwise it
     * shows year, make and model, for example "2018 Ford Focus".
     */
    @Override
    public void onMethodCallback(int pos) {
        if (!TextUtils.isEmpty(aListChildmodel.get(pos).getLicencePlateNo())) {
            mShow_label.setText(aListChildmodel.get(pos).getLicencePlateNo());
        } else if (aListChildmodel.get(pos).getModelYear().equalsIgnoreCase("dont_know")) {
            mShow_label.setText(aListChildmodel.get(pos).getMake() + " " + aListChildmodel.get(pos).getModelName());
        } else {
            mShow_label.setText(aListChildmodel.get(pos).getModelYear() + " " + aListChildmodel.get(pos).getMake() + " " + aListChildmodel.get(pos).getModelName());
        }
        // The dialog is only dismissed if it is still on screen, since the callback can arrive
        // after it has closed.
        if (builder_child.isShowing()) {
            builder_child.dismiss();
        }
        // The loading dialog is shown before the network check, so the offline branch calls
        // IsShowing before it shows its toast.
        mApp_Processbar.showDialog(mPrefsMgr.getString("loading", " "));
        // The customer vehicle key is stored as text in the model and parsed to an int here. The
        // fetch then reads it from the field.
        mCustomerVehicleSK = Integer.parseInt(aListChildmodel.get(pos).getCustomerVehicleSK());
         try {
             if (CommonCheck.isNetworkAvailable(getApplicationContext())){
                 GetListOfFuelTracker();
             } else {
                 mApp_Processbar.IsShowing();
                 Show_Toast_View(mPrefsMgr.getString("verifyint", " "), true);
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
    }

    /**
     * Shows the message as a short toast tied to the application context.
     */
    public void Show_Toast_View(String mNoInternetAvailable, boolean ShowTrueFalse) {
        Toast.makeText(getApplicationContext(), mNoInternetAvailable, Toast.LENGTH_SHORT).show();
    }
    /**
     * Graph callback from the fuel list adapter. It switches the key and refetches without showing
     * the loading dialog or changing the vehicle label.
     */
    @Override
    public void onMethodVehicleGraph(int CustomerVehicleSK) {
        mCustomerVehicleSK = CustomerVehicleSK;
        if (CommonCheck.isNetworkAvailable(getApplicationContext())){
            GetListOfFuelTracker();
        } else {
            ShowBar(mPrefsMgr.getString("verifyint", " "));
        }
    }

    /**
     * Handles the FAB, the vehicle label and the back arrow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // With vehicles present, a selected key opens the add dialog, and no key yet
                // reopens the picker. With no vehicles at all, only a toast is shown.
                if (mVehicle_Size > 0) {
                    try {
                        if (mCustomerVehicleSK != 0) {
                            ShowDialogAddFuelTrack();
                        } else {
                            Load_Vehicles_List();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ShowBar(mPrefsMgr.getString("No_Vehicles_Available", " "));
                }
                break;
            case R.id.show_expand_list:
                Load_Vehicles_List();
                break;
            case R.id.backbutton:
                finish();
                break;
        }
    }
    /**
     * Sends the customer key, the current vehicle key, and the language-label and device flags.
     * The callback is raw, so the body is cast to Fuel_List_Output. An exception thrown while the
     * call is built or queued is caught here and ends the loading dialog.
     */
    public void GetListOfFuelTracker() {
        try {
            GETLISTOFFUELINPUT mInput = new GETLISTOFFUELINPUT();
            mInput.CustomerSK = LoginDetails.getCUSTOMERSK();
            mInput.CustomerVehicleSK = mCustomerVehicleSK;
            mInput.setNeedLangaugeLabel("Y");
            mInput.setDeviceType("Android");
            CommonCheck.GetServicesUpgrade().Get_Fuel_list(mInput).enqueue(new retrofit2.Callback() {
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // Only HTTP 200 with a non-null body whose server message is "SUCCESS",
                    // compared without regard to case, updates the screen. Any other reply
                    // leaves the loading dialog and the existing views untouched; onFailure
                    // closes the dialog and tells the user.
                    if (response.code() == 200) {
                        Fuel_List_Output mOutput = (Fuel_List_Output) response.body();
                        if (mOutput != null) {
                            if (!TextUtils.isEmpty(mOutput.getServerMsg().getMsg())) {
                                if (mOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // Kept as a float for later use. A blank value leaves the old
                                    // figure.
                                    if (!TextUtils.isEmpty(mOutput.getMaxOfOdometerReading())) {
                                        MaxOfOdometerReading = Float.parseFloat(mOutput.getMaxOfOdometerReading());
                                    }
                                    // The success path calls IsShowing before the views are
                                    // updated, the same call every other finishing path makes.
                                    mApp_Processbar.IsShowing();
                                    // A null or empty chart list clears any existing chart, so
                                    // the previous vehicle's chart data does not stay.
                                    if (mOutput.getFuelTackerChart() != null && !mOutput.getFuelTackerChart().isEmpty()) {
                                        // The rows are stored before setData runs, because setData
                                        // reads them from the field and not from a parameter.
                                        list_VehicleMilageAndDistance = mOutput.getFuelTackerChart();
                                        setData();
                                    } else {
                                        if (mChart != null && mChart.getData() != null) {
                                            mChart.clearValues();
                                            mChart.clear();
                                            mChart.invalidate();
                                        }
                                    }
                                    // The list decides whether the graph area is shown. A
                                    // non-empty list shows it with a new adapter; a null or empty
                                    // list hides it and resets the chart.
                                    if (mOutput.getListOfFuelTracker() != null) {
                                        if (mOutput.getListOfFuelTracker().size() > 0) {
                                            // Each reply gets a new adapter instead of updating
                                            // the old one, so the list always shows exactly this
                                            // reply's rows.
                                            findViewById(R.id.rel_graph).setVisibility(View.VISIBLE);
                                            Fueladapter = new Fuel_List_Adapter(Fuel_Tracker.this, mOutput.getListOfFuelTracker(), Fuel_Tracker.this);
                                            mApp_Processbar.IsShowing();
                                            mList_Fuel.setAdapter(Fueladapter);
                                        } else {
                                            findViewById(R.id.rel_graph).setVisibility(View.GONE);
                                            if (mChart != null && mChart.getData() != null) {
                                                if (!TextUtils.isEmpty(LoginDetails.getLengthUnitCode())) {
                                                    verticalTextView.setText(LoginDetails.getLengthUnitCode());
                                                }
                                                // Before clearing, the axis label goes back to the
                                                // length unit and the description goes back to its
                                                // default, undoing what setData set.
                                                mChart.setDescription(getString(R.string.desclabel));
                                                mChart.clearValues();
                                                mChart.clear();
                                                mChart.invalidate();
                                            }
                                        }
                                    } else {
                                        findViewById(R.id.rel_graph).setVisibility(View.GONE);
                                        if (mChart != null && mChart.getData() != null) {
                                            if (!TextUtils.isEmpty(LoginDetails.getLengthUnitCode())) {
                                                verticalTextView.setText(LoginDetails.getLengthUnitCode());
                                            }
                                            mChart.setDescription(getString(R.string.desclabel));
                                            mChart.clearValues();
                                            mChart.clear();
                                            mChart.invalidate();
                                        }
                                    }
                                } else {
                                    // The server answered with a message other than SUCCESS. The
                                    // graph area is hidden and any chart data is cleared, the same
                                    // as for an empty list.
                                    mApp_Processbar.IsShowing();
                                    findViewById(R.id.rel_graph).setVisibility(View.GONE);
                                    if (mChart != null && mChart.getData() != null) {
                                        if (!TextUtils.isEmpty(LoginDetails.getLengthUnitCode())) {
                                            verticalTextView.setText(LoginDetails.getLengthUnitCode());
                                        }
                                        mChart.setDescription(getString(R.string.desclabel));
                                        mChart.clearValues();
                                        mChart.clear();
                                        mChart.invalidate();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                    // A transport failure ends the loading dialog and shows the generic failure
                    // text.
                    mApp_Processbar.IsShowing();
                    ShowBar(mPrefsMgr.getString("validationfailed", " "));
                }
            });
        } catch (Exception e) {
            mApp_Processbar.IsShowing();
            e.printStackTrace();
        }
    }
    /**
     * No action. Dragging and zooming are handled by the chart itself, as turned on in setData.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }
    /**
     * Tapping a chart point does nothing beyond the chart's own highlight.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
    /**
     * Short toast with the activity as context. Most of the screen's messages go through here.
     */
    final void ShowBar(String GetMessage) {
        Toast.makeText(this, GetMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets up the chart on every call, then builds one entry per stored row: y is the row's MPG
     * parsed as a float and x is the row index. X labels are the SeqNo values as text. For
     * example, rows (SeqNo 1, MPG "12.5") and (SeqNo 2, MPG "14") give points (0, 12.5) and (1,
     * 14) labelled "1" and "2". Any exception, such as MPG text that is not a number, is logged
     * and the chart keeps its previous data.
     */
    private void setData() {
        try {

            // The axis label switches from the length unit to the KM_L label while a chart is
            // drawn. The reset paths in the fetch callback switch it back.
            verticalTextView.setText(mPrefsMgr.getString("KM_L", " "));
            mChart = findViewById(R.id.graph);
            mChart.setDescription(getString(R.string.desclabel));
            mChart.setOnChartGestureListener(Fuel_Tracker.this);
            mChart.setOnChartValueSelectedListener(Fuel_Tracker.this);
            mChart.setDrawGridBackground(false);
            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(true);
            mChart.setScaleEnabled(true);
            mChart.setScaleXEnabled(true);
            mChart.setScaleYEnabled(true);
            mChart.setPinchZoom(true);
            mChart.getAxisLeft().setDrawGridLines(true);
            mChart.getXAxis().setDrawGridLines(true);
            mChart.getAxisRight().setDrawGridLines(true);
            mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // Only the left axis is drawn. Both axes are set to start at zero, so a low MPG is not
            // magnified by a shifted base line.
            mChart.getAxisRight().setEnabled(false);
            mChart.getAxisLeft().setStartAtZero(true);
            mChart.getAxisRight().setStartAtZero(true);
            // Animates the line along x for 1500 ms each time data is loaded.
            mChart.animateX(1500);
            mChart.invalidate();
            Legend l = mChart.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            l.setWordWrapEnabled(true);
            /*
             * Set Chart data
             * */
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            String[] xVals = new String[list_VehicleMilageAndDistance.size()];
            String[] xVals_new = new String[list_VehicleMilageAndDistance.size()+1];
            for (int x = 0; x < list_VehicleMilageAndDistance.size(); x++) {
                yVals.add(new Entry(Float.parseFloat(list_VehicleMilageAndDistance.get(x).getMPG()), x));
                xVals[x] = String.valueOf(list_VehicleMilageAndDistance.get(x).getSeqNo());
            }
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.disableDashedHighlightLine();
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(10F);
            set1.setDrawFilled(false);
            // Fill colour and fill drawable only matter when filling is on, and
            // setDrawFilled(false) above keeps it off.
            if (Utils.getSDKInt() < 18) {
                set1.setFillColor(Color.BLACK);
            }
            set1.setFillDrawable(ContextCompat.getDrawable(Fuel_Tracker.this, R.drawable.fade_color));
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            // The string labels are passed with the data set, so there is one x label per entry
            // index.
            LineData data = new LineData(xVals, dataSets);
            mChart.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns today's date in MM-dd-yyyy form, using the device's default locale.
     */
    public static String getDateCreated() {
        String Date_String;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        Date_String = sdf.format(Calendar.getInstance().getTime());
        return Date_String;
    }
    /**
     * Parses a MM-dd-yyyy string and reformats it using the pattern stored under And_DateFormat.
     * Text after the pattern, such as the trailing space onDateSet adds, is ignored because parse
     * stops once the pattern is matched. onDateSet wraps this call and shows a failure toast on
     * any exception.
     */
    private String Change_SelectedDate(String mselectedDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
        Date date = null;
        try {
            date = inputFormat.parse(mselectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat(mPrefsMgr.getString("And_DateFormat", ""));
        return outputFormat.format(date);
    }
    /**
     * Builds a non-cancelable dialog, so only its buttons close it. It holds odometer, quantity, a
     * tank-full checkbox and a date that defaults to today. The dialog is stored in alertDialog so
     * the network callback can close it after a successful add.
     */
    private void ShowDialogAddFuelTrack() {
        View mAaddFuelTracker = LayoutInflater.from(this).inflate(R.layout.add_fuel_tracker, null);
        android.app.AlertDialog.Builder mbuilderAddFuelTracker = new android.app.AlertDialog.Builder(this);
        mbuilderAddFuelTracker.setView(mAaddFuelTracker);
        mbuilderAddFuelTracker.setCancelable(false);
        alertDialog = mbuilderAddFuelTracker.create();
        alertDialog.show();

        TextView mTitle_view = mAaddFuelTracker.findViewById(R.id.title);
        mTitle_view.setText(mPrefsMgr.getString("Add_fill_label", " "));
        mTitle_view.setTextColor(Color.parseColor("#325BA0"));

        final EditText mEdtOdo = mAaddFuelTracker.findViewById(R.id.ed_odometer);
        mEdtOdo.setHint(mPrefsMgr.getString("Odometer", " "));
        final CheckBox chkFuel = mAaddFuelTracker.findViewById(R.id.chkfuel);
        chkFuel.setText(mPrefsMgr.getString("tank_completely_filled", " "));

        final EditText mEdtGallon = mAaddFuelTracker.findViewById(R.id.ed_gallon);
        mEdtGallon.setHint(mPrefsMgr.getString("Liters", " "));

        dateText = mAaddFuelTracker.findViewById(R.id.txt_date_data);
        Drawable Calander_image_view = getApplicationContext().getResources().getDrawable(R.drawable.ic_appdate_ui);
        if (Calander_image_view != null) {
            Calander_image_view.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            dateText.setCompoundDrawablesWithIntrinsicBounds(Calander_image_view, null, null, null);
        }
        Button cancel = mAaddFuelTracker.findViewById(R.id.btn_cancel);
        cancel.setText(mPrefsMgr.getString("Cancel", " "));
        Button ok = mAaddFuelTracker.findViewById(R.id.ok);
        ok.setTextColor(Color.parseColor("#325BA0"));

        // Cancel only dismisses the dialog; nothing entered is kept.
        cancel.setOnClickListener(view -> alertDialog.dismiss());

        /*
         * Show the current date in the date field
         * */
        Date date = new Date();//get the current date.
        // Today's date is formatted with the stored And_DateFormat pattern, and that same text is
        // later sent as FuelFilledOn.
        SimpleDateFormat sdfToString = new SimpleDateFormat(mPrefsMgr.getString("And_DateFormat", ""));
        String dateAsString = sdfToString.format(date);
        dateText.setText(dateAsString);
        Date_String_API = dateText.getText().toString();
        ok.setText(mPrefsMgr.getString("Ok", " "));
        ok.setTypeface(null, Typeface.BOLD);
        ok.setTextColor(Color.parseColor("#325BA0"));
        cancel.setTypeface(null, Typeface.BOLD);
        cancel.setTextColor(Color.parseColor("#325BA0"));
        dateText.setOnClickListener(view -> {
            Calendar mcurrentDate = Calendar.getInstance();
            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

            // The picker opens on today, and setMaxDate stops a fill date in the future from being
            // chosen.
            DatePickerDialog mDatePicker = new DatePickerDialog(Fuel_Tracker.this, new mDateSetListener(), mYear, mMonth, mDay);
            mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            mDatePicker.show();
        });
        // The odometer and quantity fields must be non-blank. A quantity that does not parse as a
        // float is refused on its field. The odometer value is sent as text. The OK button is disabled
        // until the request ends, to block duplicate submits.
        ok.setOnClickListener(view -> {
            // Odometer is checked first, so when both fields are blank only the odometer message
            // appears.
            if (!TextUtils.isEmpty(mEdtOdo.getText().toString().trim())) {
                if (!TextUtils.isEmpty(mEdtGallon.getText().toString().trim())) {
                    // The loading dialog is shown with a null message and the button is disabled
                    // before the request is built. The parse-failure branch below undoes both.
                    mApp_Processbar.showDialog(null);
                    ok.setClickable(false);
                    AddFuelTrackerRequest mInput = new AddFuelTrackerRequest();
                    mInput.CustomerVehicleSK = mCustomerVehicleSK;
                    // FuelTrackerSK is sent as 0 for every entry made from this dialog.
                    mInput.FuelTrackerSK = 0L;
                    // DateCreated comes from AppUtils. FuelFilledOn is the displayed date text, so
                    // it arrives in the And_DateFormat pattern, not the year-first
                    // Date_String_API.
                    mInput.DateCreated = AppUtils.getDateCreated();
                    mInput.FuelFilledOn = dateText.getText().toString().trim();
                    try {
                        // For example, "12.5" becomes 12.5f, while "12,5" fails and shows the
                        // quantity error on that field.
                        mInput.FuelQuantity = Float.parseFloat(mEdtGallon.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mEdtGallon.setError(mPrefsMgr.getString("Enter_Fuel_Quantity", " "));
                        mApp_Processbar.IsShowing();
                        ok.setClickable(true);
                        return;
                    }
                    mInput.OdometerReading = mEdtOdo.getText().toString().trim();
                    // The checkbox is sent as "Y" or "N".
                    if (chkFuel.isChecked()) {
                        mInput.IsTankFilled = "Y";
                    } else {
                        mInput.IsTankFilled = "N";
                    }
                    mInput.setNeedLangaugeLabel("Y");
                    mInput.setDeviceType("Android");
                    CommonCheck.GetServicesUpgrade().AddFuelTracker(mInput).enqueue(new Callback<Server_Message_Response>() {
                        @Override
                        public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                            // Any reply, like a failure, closes the dialog and re-enables the
                            // button, so the user can retry.
                            mApp_Processbar.IsShowing();
                            ok.setClickable(true);
                            if (response.code() == 200) {
                                Server_Message_Response mOutput = response.body();
                                if (mOutput != null) {
                                    // An empty message string ends here with no toast; the add
                                    // dialog stays open.
                                    if (!mOutput.getMsg().isEmpty()) {
                                        // On success the dialog is closed and the list reloads.
                                        if (mOutput.getMsg().equalsIgnoreCase("Success")) {
                                            // The server's display message is used as a key into
                                            // the preference strings, so an unknown key shows the
                                            // fallback text.
                                            ShowBar(mPrefsMgr.getString(mOutput.getDisplayMsg(), " "));
                                            alertDialog.dismiss();
                                            try {
                                                // The loading dialog is shown again for the refetch.
                                                // When offline, only the toast appears.
                                                mApp_Processbar.showDialog(mPrefsMgr.getString("loading", " "));
                                                if (CommonCheck.isNetworkAvailable(getApplicationContext())){
                                                    GetListOfFuelTracker();
                                                } else {
                                                    Show_Toast_View(mPrefsMgr.getString("verifyint", " "), true);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // On a non-success reply the dialog stays open with
                                            // the entered values, so the user can correct them and
                                            // submit again.
                                            ShowBar(mPrefsMgr.getString(mOutput.getDisplayMsg(), " "));
                                        }
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                            // A transport failure ends the loading dialog, re-enables OK and
                            // leaves the dialog open.
                            mApp_Processbar.IsShowing();
                            ok.setClickable(true);
                            ShowBar(mPrefsMgr.getString("validationfailed", " "));
                        }
                    });
                } else {
                    ShowBar(mPrefsMgr.getString("Enter_Fuel_Quantity", " "));
                }
            } else {
                ShowBar(mPrefsMgr.getString("Enter_Valid_Odometer_Reading", " "));
            }
        });
    }

    /**
     * Inner class, so it writes straight into the activity's dateText and Date_String_API fields.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {
        // called when the user sets a date in the picker
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The picker's month is zero-based, so one is added before the month is used in any
            // text.
            int month = selectedMonth + 1;
            try {
                // The API string is year-first with "0" put before the month. For example, month
                // index 2 and day 5 give year + "-03-5".
                Date_String_API = selectedYear + "-" + "0" + month + "-" + selectedDay;
                // The display text is built as month-day-year with a trailing space and then
                // reformatted to the stored date pattern by Change_SelectedDate.
                dateText.setText(Change_SelectedDate("0" + month + "-" + selectedDay + "-" + selectedYear + " "));
            } catch (Exception e) {
                ShowBar(mPrefsMgr.getString("validationfailed", " "));
            }
        }
    }
}
