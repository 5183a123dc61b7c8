/*
 * Drives the screen where a customer adds a new vehicle or edits a saved one: year, make, model,
 * trim, body type, colour, VIN, licence plate and a picture. Year, make, model, trim and body type
 * are picked in Vehicle_Specs, which this activity opens with lists fetched through the presenter
 * or Retrofit; the choices come back through static fields on Vehicle_Specs, which onResume reads
 * whenever Constants.isFromVehiclespecs is set. A VIN can be typed, read by OCR from a photo or
 * gallery image, or scanned as a barcode, and each route sends it to the VIN decoder, whose JSON
 * fills year, make, model and trim. Pictures flow from the camera or gallery through UCrop into a
 * Base64 string, and onActivityResult routes each result by request code and mProfile_Icon.
 * Execute_Add_Vehicle validates the form and calls the presenter's add or modify method, and
 * VehicleResult closes the screen 1.5 seconds after a success.
 */
package com.calromex.BestCarService.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.adapters.Choose_Stockimg_Adapter;
import com.calromex.BestCarService.adapters.Color_Code_Adapter;
import com.calromex.BestCarService.models.AddCustVehicleInput;
import com.calromex.BestCarService.models.AddCustVehicleRequest;
import com.calromex.BestCarService.models.BodyTypeResponse;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryInput;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryOutput;
import com.calromex.BestCarService.models.GetvehicleStock_Response;
import com.calromex.BestCarService.models.ListOfVehicles;
import com.calromex.BestCarService.models.NotificationCountResponse;
import com.calromex.BestCarService.models.VehicleType;
import com.calromex.BestCarService.new_.extra.camera.CameraPermission;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.CustVehiclePresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the presenter's view (VehicleResult, Error, showProcess, hideProcess, showToast), as the
 * single click listener that dispatches on view id, and as the stock image grid's tap callback
 * through onMethodCallback. All network results land back in these callbacks or in Retrofit
 * callbacks, which update the shared fields declared below.
 */
public class Add_Vehicle extends AppCompatActivity implements IViews.AddcustVehicle, View.OnClickListener, Grid_Lights_Onclick {
    /**
     * Request code for Ocr_Camera_Capture. The other codes are literals: 5 for the file-URI camera
     * path, 6 for the FileProvider camera path, 7 for the gallery chooser, plus UCrop.REQUEST_CROP
     * for every crop.
     */
    private static final int RC_OCR_CAPTURE = 9003;
    /**
     * mCaptureUri is set by each camera path before the camera starts. Because it is static, it is
     * still available in onActivityResult after the activity is recreated. mImageUri holds the
     * image the gallery returned.
     */
    public static Uri mImageUri, mCaptureUri;
    /**
     * Static state shared with other screens. mSelected_Color is "" while the spinner shows its
     * placeholder. edit_vehicle_imgStr holds the saved picture URL in edit mode; it is sent as
     * VehiclePicture and cleared once a modify request is built or the picture is removed.
     * mBodyTypeGroupSk comes from the "GroupSK" extra, or from the edited vehicle's BTGroupSK.
     */
    public static String img_str, mSelected_Color, edit_vehicle_imgStr, Image_Path, mBodyTypeGroupSk;
    /**
     * mBodyTypeSk is reset to 0 before the body type picker opens and is sent as a string on save.
     * mCustomerVehicleSk starts from the edited vehicle's VehicleSK or from a "VehicleSK" find
     * result, and Execute_Add_Vehicle uses it as the catalogue id in edit mode.
     */
    public static int mBodyTypeSk, mCustomerVehicleSk;
    /**
     * Request code for READ_EXTERNAL_STORAGE. onRequestPermissionsResult uses it to reopen the
     * gallery picker once the permission is granted.
     */
    protected final static int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private EditText mVin_No, mLicense_No, mMake_Label, mModel_Label, mTrimlabel;
    private TextView mTrimlabel_View, mMake_Label_View, mModel_Label_View, mYear_Label, mBodytype_View;
    private KProgressHUD mProgress;
    private IPresenters.IVehiclePresenter mVehicle_Presenter;
    private PreferenceManager mPrefsMgr;
    private Spinner mVehicle_Color;
    private ImageView mProfile_Image, mCross_Icon, mLoaded_Vin_Image;
    /**
     * Read from the "edit" intent extra, which is false when absent. It picks the edit or add
     * branch in Variableinit and in Execute_Add_Vehicle.
     */
    private Boolean edit;
    private TextView mCount_Letters, mLessCountHyperlink;
    private RelativeLayout mBodyTypeLayout;
    private ListOfVehicles vehicles;
    private AlertDialog builder_child;
    private NotificationCountResponse mResponse;
    private ArrayList<NotificationCountResponse.VehicleColors> mVehicle_Colors = new ArrayList<>();
    /**
     * vehicleSK is the catalogue vehicle id sent on save. mVehicleLess is 0 in strict mode, where
     * the VIN must be exactly 17 characters and the counter shows "n of 17". It is 1 in short
     * mode, which allows at most 16 characters and any non-empty length; the lesscountletters link
     * toggles between the two.
     */
    private int vehicleSK = 0, mVehicleLess = 0;
    /**
     * mEncodedimg is the Base64 JPEG of a newly chosen picture, sent as VehicleImageData, or null
     * when the picture was removed. mCurrentPhotoPath is the "file:" path from createImageFile.
     * path is the absolute path of the file used by the older camera route.
     */
    private String mEncodedimg, mCurrentPhotoPath, path;
    private Boolean mFirstFlag = true, aPhotorequest = false;
    /**
     * Selects how a crop result is used: 0 (camera) and 1 (gallery) run OCR to fill the VIN; 2
     * (camera) and 3 (gallery) set the vehicle picture.
     */
    private int mProfile_Icon = 0;
    /**
     * Last non-empty stock image response from LoadStockApicall. The stock images menu item reuses
     * it so it can open the grid without a new request.
     */
    private GetvehicleStock_Response mGetvehicleStock_Response;
    /**
     * URLs shown in the stock image grid. It is replaced each time Load_StockDialog runs, so the
     * positions onMethodCallback receives index the grid currently shown.
     */
    private ArrayList<String> mList_Images = new ArrayList<>();
    private android.app.AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__vehicle);
        // All setup happens here after the layout is inflated, because Variableinit looks up views
        // from it.
        Variableinit();
    }

    /**
     * Builds the bottom tab bar. Every tab except the vehicle tab sets Constants.mTab_Click and a
     * tab index in Constants.mTab_Loading, then starts MainActivity and finishes this screen. With
     * the tools tab hidden, profile is index 2 instead of 3, because the tabs to its left shift
     * down by one.
     */
    private void Load_Bottom_View() {
        mBodyTypeLayout = findViewById(R.id.bodytypelayout);
        mBodyTypeLayout.setOnClickListener(this);
        LinearLayout mTop_Layout = findViewById(R.id.layout_top);
        LinearLayout mWeight_Layout = findViewById(R.id.weightlayout);

        ImageView iv_home = findViewById(R.id.home);
        ImageView iv_tools = findViewById(R.id.tools);
        ImageView iv_vehicle = findViewById(R.id.vehicle);
        ImageView iv_profile = findViewById(R.id.profile);

        iv_home.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        iv_tools.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        // The vehicle tab gets the highlight colour because this screen belongs to that tab; the
        // other tabs use the normal tab text colour.
        iv_vehicle.setColorFilter(Color.parseColor(LoginDetails.getTapHighLightedColor()), PorterDuff.Mode.SRC_IN);
        iv_profile.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);

        boolean mShow_Tools = LoginDetails.isToolsShow();
        if (mShow_Tools) {
            iv_tools.setVisibility(View.VISIBLE);
        } else {
            iv_tools.setVisibility(View.GONE);
            // With tools hidden, the weight sum drops to 3 so the three remaining tabs share the
            // full width.
            mWeight_Layout.setWeightSum(3);
        }
        if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())) {
            mTop_Layout.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
        } else {
            mTop_Layout.setBackgroundColor(Color.TRANSPARENT);
        }
        iv_home.setOnClickListener(view -> {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 0;
            Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mIntent);
            finish();
        });
        iv_profile.setOnClickListener(view -> {
            Constants.mTab_Click = true;
            if (mShow_Tools) {
                Constants.mTab_Loading = 3;
            } else {
                Constants.mTab_Loading = 2;
            }
            Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mIntent);
            finish();
        });
        // Tapping the vehicle tab only closes this screen, returning to whatever launched it.
        iv_vehicle.setOnClickListener(view -> Add_Vehicle.this.finish());
        iv_tools.setOnClickListener(view -> {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 1;
            Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mIntent);
            finish();
        });
    }

    /**
     * Downloads and decodes an image on the calling thread, blocking until it is done. On
     * IOException the bitmap is null and a BitmapDrawable wrapping null is still returned, so the
     * caller always gets a drawable and no exception.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;
        try {
            HttpURLConnection connection = null;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    /**
     * The order matters: the HUD must exist before the edit branch shows it, the colour list must
     * be parsed before either colour task runs, and mVehicle_Presenter is created after the edit
     * branch starts, before any click can reach the presenter. The tab index is preset to 2 for
     * MainActivity.
     */
    private void Variableinit() {
        Constants.mTab_Loading = 2;
        mPrefsMgr = PreferenceManager.getInstance();
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // On API 23 and up, camera and storage permissions are requested up front through
        // CameraPermission's check and request methods. The capture paths check again before use.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            CameraPermission mPermission = new CameraPermission(Add_Vehicle.this);
            if (!mPermission.checkPermissionForCamera()) {
                mPermission.requestPermissionForCamera();
            }
            if (!mPermission.checkPermissionForExternalStorage()) {
                mPermission.requestPermissionForExternalStorage();
            }
        }

        // One cancellable HUD is shared by every network call. Shows and dismisses are not
        // counted, so any dismiss hides it even if another request is still running.
        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true);

        RelativeLayout mRel = findViewById(R.id.toolbar);
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mRel.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            mRel.setBackgroundColor(Color.TRANSPARENT);
        }
        // A configured background image URL is fetched synchronously through drawableFromUrl; with
        // none, the home background colour is used.
        String mBackground_Source = Constants.mBackground_Source;
        if (!TextUtils.isEmpty(mBackground_Source)) {
            getWindow().getDecorView().setBackground(drawableFromUrl(mBackground_Source));
        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decorView = getWindow().getDecorView();
            // When the configured status bar value is "#000000", the light-status-bar flag is set,
            // which makes the system draw dark status icons.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // On API 22 and up the status bar is drawn by the window itself, in the top bar colour, or
        // transparent when none is configured.
        if (Build.VERSION.SDK_INT > 21) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                w.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                w.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ImageView mBack_Btn = findViewById(R.id.backbutton);
        TextView mTitle = findViewById(R.id.title);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (drawable != null) {
            // The back arrow is tinted white first, but it is only placed on the button when a
            // title colour is configured. In that case the tint is replaced with the title colour,
            // which also colours the title.
            drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                drawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBack_Btn.setImageDrawable(drawable);
            }
        }
        mProfile_Image = findViewById(R.id.circle_img_add);
        mCross_Icon = findViewById(R.id.cross);
        mVin_No = findViewById(R.id.ed_vin_no);
        ImageView img = findViewById(R.id.pickimage);
        mCount_Letters = findViewById(R.id.countletters);
        mLessCountHyperlink = findViewById(R.id.lesscountletters);
        mLessCountHyperlink.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        mCount_Letters.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        mLessCountHyperlink.setPaintFlags(mLessCountHyperlink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Every UI label comes from PreferenceManager by key with " " as the default, so a missing
        // key shows a single space, not a key name.
        mLessCountHyperlink.setText(mPrefsMgr.getString("my_vin_less", " "));
        mLicense_No = findViewById(R.id.txt_License_no);
        mLessCountHyperlink.setOnClickListener(this);
        mMake_Label_View = findViewById(R.id.tv_make_text);
        mModel_Label_View = findViewById(R.id.tv_model_text);
        mTrimlabel_View = findViewById(R.id.tv_trim_text);
        mBodytype_View = findViewById(R.id.bodytype_text);
        mYear_Label = findViewById(R.id.tv_yr);
        mMake_Label = findViewById(R.id.tv_make);
        mModel_Label = findViewById(R.id.tv_model);
        mTrimlabel = findViewById(R.id.tv_trim);

        // The screen starts in picker mode: the read-only *_View TextViews are shown and the
        // editable labels hidden. onResume swaps them when Vehicle_Specs.mUse_view turns on manual
        // entry.
        mMake_Label.setVisibility(View.GONE);
        mModel_Label.setVisibility(View.GONE);
        mTrimlabel.setVisibility(View.GONE);

        mMake_Label_View.setVisibility(View.VISIBLE);
        mModel_Label_View.setVisibility(View.VISIBLE);
        mTrimlabel_View.setVisibility(View.VISIBLE);
        mBodytype_View.setVisibility(View.VISIBLE);

        mVehicle_Color = findViewById(R.id.ed_color);
        TextView mAdd_VehicleDetails = findViewById(R.id.add_vehicle_details);
        mAdd_VehicleDetails.setText(mPrefsMgr.getString("Add_Vehicle", " "));
        mLoaded_Vin_Image = findViewById(R.id.selectedimage);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        gradientDrawable.setStroke(2, Color.TRANSPARENT);
        // Eight radii give all four corners a 20 px radius on both axes.
        gradientDrawable.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        mAdd_VehicleDetails.setBackground(gradientDrawable);
        mAdd_VehicleDetails.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        // The colour list is parsed from the cached notification-count response. A placeholder
        // entry is inserted at index 0 so that spinner position 0 means "no colour chosen", which
        // onItemSelected relies on.
        Gson gson = new Gson();
        mVehicle_Colors = new ArrayList<>();
        mResponse = gson.fromJson(LoginDetails.GetNotifyCount_Response(), NotificationCountResponse.class);
        mVehicle_Colors = mResponse.getVehicleColors();

        NotificationCountResponse.VehicleColors vehicleColors = new NotificationCountResponse.VehicleColors();
        vehicleColors.setColor_label("Select_vehicleColor");
        mVehicle_Colors.add(0, vehicleColors);

        // getExtras() is dereferenced directly, so this activity expects to be started with
        // extras. getBoolean returns false when "edit" is missing, which selects add mode.
        edit = getIntent().getExtras().getBoolean("edit");
        mBodyTypeGroupSk = getIntent().getExtras().getString("GroupSK");
        // In edit mode the vehicle arrives as Gson JSON in the "ListOfVehicles" extra. Its body
        // type group and SK override the intent's GroupSK. The customer vehicle SK is parsed only
        // when present, and CustomerVehicle_Result then fills the form and starts the colour load.
        if (edit) {
            Vehicle_Specs.mUse_view = false;
            mProgress.show();
            String ListOfVehicles = getIntent().getExtras().getString("ListOfVehicles");
            vehicles = new Gson().fromJson(ListOfVehicles, ListOfVehicles.class);
            mBodyTypeGroupSk = String.valueOf(vehicles.BTGroupSK);
            mBodyTypeSk = vehicles.BodyTypeSK;
            if (!TextUtils.isEmpty(vehicles.getVehicleSK())) {
                mCustomerVehicleSk = Integer.parseInt(vehicles.getVehicleSK());
            }
            mAdd_VehicleDetails.setText(mPrefsMgr.getString("Update_Vehicle", " "));
            mTitle.setText(mPrefsMgr.getString("Edit_Vehicle", " "));
            CustomerVehicle_Result();
        } else {
            // Add mode only needs the colour labels localised before the spinner is filled.
            new LoadVehicleColors().execute();
            mTitle.setText(mPrefsMgr.getString("Add_Vehicle", " "));
        }
        mVehicle_Color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Position 0 is the placeholder and clears the colour. Any other position stores
                // the colour label, and if year, make and model are all known, the stock images
                // are refetched filtered by that colour.
                if (pos != 0) {
                    mSelected_Color = mResponse.getVehicleColors().get(pos).getColor_label();
                    if (!TextUtils.isEmpty(Vehicle_Specs.mYearPref) && !TextUtils.isEmpty(Vehicle_Specs.mMakePref) && !TextUtils.isEmpty(Vehicle_Specs.mModelPref)) {
                        LoadStockApicall(Vehicle_Specs.mYearPref, Vehicle_Specs.mMakePref, Vehicle_Specs.mModelPref, null, mSelected_Color, true);
                    }
                } else if (pos == 0) {
                    mSelected_Color = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mYear_Label.setHint(mPrefsMgr.getString("Select_Year", " "));
        mMake_Label.setHint(mPrefsMgr.getString("enter_make", " "));
        mModel_Label.setHint(mPrefsMgr.getString("enter_Model", " "));
        mTrimlabel.setHint(mPrefsMgr.getString("enter_trim", " "));

        mMake_Label_View.setHint(mPrefsMgr.getString("Select_Make", " "));
        mModel_Label_View.setHint(mPrefsMgr.getString("Select_Model", " "));
        mTrimlabel_View.setHint(mPrefsMgr.getString("Select_Trim", " "));
        mBodytype_View.setHint(CommonCheck.GetLanguageObject("select_body_type"));

        mLicense_No.setHint(mPrefsMgr.getString("License_No", " "));
        mVin_No.setHint(mPrefsMgr.getString("VIN_No", " "));
        mCross_Icon.bringToFront();
        mCross_Icon.setVisibility(View.GONE);
        mVehicle_Presenter = new CustVehiclePresenter(this);
        img.setOnClickListener(this);
        mBack_Btn.setOnClickListener(this);
        mProfile_Image.setOnClickListener(this);
        mCross_Icon.setOnClickListener(this);
        mAdd_VehicleDetails.setOnClickListener(this);
        mYear_Label.setOnClickListener(this);
        mMake_Label.setOnClickListener(this);
        mModel_Label.setOnClickListener(this);
        mTrimlabel.setOnClickListener(this);
        mMake_Label_View.setOnClickListener(this);
        mModel_Label_View.setOnClickListener(this);
        mTrimlabel_View.setOnClickListener(this);
        // On the Go key the keyboard is hidden and the VIN is checked. Empty text shows
        // Enter_VIN_No. In strict mode any length other than 17 shows the length message with ###
        // replaced by 17. Otherwise the VIN is decoded; in short mode any non-empty length passes.
        // Returning true consumes every editor action, not only Go.
        mVin_No.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mVin_No.getWindowToken(), 0);
                if (TextUtils.isEmpty(mVin_No.getText().toString())) {
                    Show_Toast(mPrefsMgr.getString("Enter_VIN_No", " "));
                } else if (!TextUtils.isEmpty(mVin_No.getText().toString()) && mVin_No.getText().length() != 17 && mVehicleLess == 0) {
                    Show_Toast(mPrefsMgr.getString("my_vin_length ", " ").replace("###", "17"));
                } else {
                    // The decoder base URL comes from the vpic.url system property, with a public
                    // default. The trimmed VIN goes into the path and format=json asks for JSON.
                    String URL = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + mVin_No.getText().toString().trim() + "?format=json";
                    new LoadVinExecution().execute(URL);
                }
            }
            return true;
        });
        // Keeps the character counter in step with the field. In strict mode the "char_of_count"
        // template gets $$$$ = trimmed length and ### = 17, so 10 typed characters read as 10 of
        // 17. In short mode the "vin_char" template gets only the length.
        mVin_No.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int count1 = s.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String charSearch = s.toString().trim();
                // Text that is empty after trimming shows a count of 0.
                if (TextUtils.isEmpty(charSearch) || charSearch.equalsIgnoreCase("") || charSearch.length() == 0) {
                    mCount_Letters.setVisibility(View.VISIBLE);
                    String mString_Count = mPrefsMgr.getString("char_of_count", " ");
                    mString_Count = mString_Count.replace("$$$$", "0");
                    if (mVehicleLess == 0) {
                        mCount_Letters.setText(mString_Count.replace("###", "17"));
                    } else if (mVehicleLess == 1) {
                        String vinno_msg = mPrefsMgr.getString("vin_char", " ");
                        vinno_msg = vinno_msg.replace("$$$$", String.valueOf(charSearch.length()));
                        mCount_Letters.setText(vinno_msg);
                    }
                } else if (charSearch.length() > 0) {
                    mCount_Letters.setVisibility(View.VISIBLE);
                    String mString_Count = mPrefsMgr.getString("char_of_count", " ");
                    mString_Count = mString_Count.replace("$$$$", String.valueOf(charSearch.length()));
                    if (mVehicleLess == 0) {
                        mCount_Letters.setText(mString_Count.replace("###", "17"));
                    } else if (mVehicleLess == 1) {
                        String vinno_msg = mPrefsMgr.getString("vin_char", " ");
                        vinno_msg = vinno_msg.replace("$$$$", String.valueOf(charSearch.length()));
                        mCount_Letters.setText(vinno_msg);
                    }
                } else if (charSearch.length() == 0) {
                    mCount_Letters.setVisibility(View.VISIBLE);
                    String mString_Count = mPrefsMgr.getString("char_of_count", " ");
                    mString_Count = mString_Count.replace("$$$$", "0");
                    if (mVehicleLess == 0) {
                        mCount_Letters.setText(mString_Count.replace("###", "17"));
                    } else if (mVehicleLess == 1) {
                        String vinno_msg = mPrefsMgr.getString("vin_char", " ");
                        vinno_msg = vinno_msg.replace("$$$$", String.valueOf(charSearch.length()));
                        mCount_Letters.setText(vinno_msg);
                    }
                    mVin_No.setText(null);
                } else if (charSearch.equals("")) {
                    mCount_Letters.setVisibility(View.VISIBLE);
                    String mString_Count = mPrefsMgr.getString("char_of_count", " ");
                    mString_Count = mString_Count.replace("$$$$", "0");
                    if (mVehicleLess == 0) {
                        mCount_Letters.setText(mString_Count.replace("###", "17"));
                    } else if (mVehicleLess == 1) {
                        String vinno_msg = mPrefsMgr.getString("vin_char", " ");
                        vinno_msg = vinno_msg.replace("$$$$", String.valueOf(charSearch.length()));
                        mCount_Letters.setText(vinno_msg);
                    }
                    mVin_No.setText(null);
                }
            }
        });
        Load_Bottom_View();
    }

    /**
     * Fetches the body types for the group. On a "Success" message it builds a fresh list: labels
     * are translated through GetLanguageObject, except entries whose BodyTypeSK is the string "0",
     * which keep the server label. It then opens Vehicle_Specs titled "BodyType" with that list as
     * JSON. The HUD is dismissed on any HTTP response and on failure.
     */
    private void LoadBodyTypeApi(String mBodyTypeGroupSk) {
        mProgress.show();
        Call<BodyTypeResponse> call = CommonCheck.GetServicesUpgrade().GetBodyType(mBodyTypeGroupSk);
        call.enqueue(new Callback<BodyTypeResponse>() {
            @Override
            public void onResponse(Call<BodyTypeResponse> call, Response<BodyTypeResponse> response) {
                if (response.code() == 200) {
                    BodyTypeResponse mResponse = response.body();
                    if (mResponse != null && mResponse.getServerMsg() != null && !TextUtils.isEmpty(mResponse.getServerMsg().getMsg()) && mResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                        BodyTypeResponse bodyTypeResponse = new BodyTypeResponse();
                        ArrayList<VehicleType> mBodyTypeList = new ArrayList<>();
                        for (VehicleType vehicleType : mResponse.getVehicleType()) {
                            VehicleType vehicleType1 = new VehicleType();
                            if (vehicleType.getBodyTypeSK().equalsIgnoreCase("0")) {
                                vehicleType1.setBodyType(vehicleType.getBodyType());
                                vehicleType1.setBodyTypeSK(vehicleType.getBodyTypeSK());
                                mBodyTypeList.add(vehicleType1);
                            } else {
                                vehicleType1.setBodyType(CommonCheck.GetLanguageObject(vehicleType.getBodyType()));
                                vehicleType1.setBodyTypeSK(vehicleType.getBodyTypeSK());
                                mBodyTypeList.add(vehicleType1);
                            }
                        }
                        bodyTypeResponse.setVehicleType(mBodyTypeList);
                        // The previous body type is cleared before the picker opens. Unless the
                        // picker sets new values, onResume then shows the body type hint and
                        // mBodyTypeSk is sent as 0.
                        Vehicle_Specs.mBodytype = "";
                        mBodyTypeSk = 0;
                        Intent mIntent = new Intent(getApplicationContext(), Vehicle_Specs.class);
                        mIntent.putExtra("title", "BodyType");
                        mIntent.putExtra("jsondata", new Gson().toJson(bodyTypeResponse));
                        startActivity(mIntent);
                    }
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BodyTypeResponse> call, Throwable t) {
                mProgress.dismiss();
            }
        });
    }

    /**
     * Requests stock images for year, make, model, an optional trim and a colour. The HUD is shown
     * only for colour-driven or onResume refreshes (isFromColor). A non-empty result is cached in
     * mGetvehicleStock_Response so the stock images menu can open without another request.
     */
    public void LoadStockApicall(String ModelYear, String Make, String ModelName, String ModelTrim, String Color, boolean isFromColor) {
        if (isFromColor) {
            mProgress.show();
        }
        GetVehicleListByCatagoryInput mInput = new GetVehicleListByCatagoryInput();
        mInput.setMake(Make);
        mInput.setModelName(ModelName);
        mInput.setModelYear(ModelYear);
        mInput.setModelTrim(ModelTrim);
        mInput.setColor(Color);
        mInput.setNeedLangaugeLabel("Y");
        Call<GetvehicleStock_Response> call = CommonCheck.GetServicesUpgrade().GetStockImages(mInput);
        call.enqueue(new Callback<GetvehicleStock_Response>() {
            @Override
            public void onResponse(Call<GetvehicleStock_Response> call, final Response<GetvehicleStock_Response> response) {
                if (response.code() == 200) {
                    GetvehicleStock_Response mGetstock_Response = response.body();
                    if (mGetstock_Response != null) {
                        if (mGetstock_Response.getVehicleImages() != null) {
                            mProgress.dismiss();
                            if (mGetstock_Response.getVehicleImages().length > 0) {
                                // Only a non-empty image array replaces the cache; an empty or
                                // missing array leaves the earlier cached response in place.
                                mGetvehicleStock_Response = mGetstock_Response;
                            } else {
                                mProgress.dismiss();
                            }
                        } else {
                            mProgress.dismiss();
                        }
                    }
                } else {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetvehicleStock_Response> call, Throwable t) {
                mProgress.dismiss();
            }
        });
    }

    /**
     * Called by the stock grid adapter with the tapped position. It downloads the image
     * synchronously, shows it as the vehicle picture with the remove icon, stores its Base64 for
     * upload, and closes the grid dialog. If the download fails, the bitmap is null and
     * encodeImage catches the resulting exception and returns "imagepath", which then becomes
     * mEncodedimg.
     */
    @Override
    public void onMethodCallback(int pos) {
        mProgress.show();
        Bitmap bitmap = getBitmapFromURL(mList_Images.get(pos));
        mProfile_Image.setImageBitmap(bitmap);
        mCross_Icon.setVisibility(View.VISIBLE);
        mEncodedimg = encodeImage(bitmap);
        mProgress.dismiss();
        builder_child.dismiss();
    }

    /**
     * Relaxes the thread's StrictMode policy so network access is allowed on the current thread.
     * The relaxed policy stays in force for that thread after the method returns. Returns null on
     * IOException.
     */
    public static Bitmap getBitmapFromURL(String src) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one catalogue query from whatever levels are known; null means the level is not
     * chosen yet. The body type group is always included. Load types 0 to 3 ask the presenter for
     * the year, make, model or trim list, and the answer comes back through VehicleResult. Type 4
     * fetches stock images directly and opens the grid when any exist. Any other value does
     * nothing.
     */
    private void Load_Vehicle_Specs(String ModelYear, String Make, String ModelName, String ModelTrim, String Color, int mLoadType) {
        GetVehicleListByCatagoryInput mInput = new GetVehicleListByCatagoryInput();
        mInput.setMake(Make);
        mInput.setModelName(ModelName);
        mInput.setModelYear(ModelYear);
        mInput.setModelTrim(ModelTrim);
        mInput.setColor(Color);
        mInput.setVehicleType(mBodyTypeGroupSk);
        mInput.setNeedLangaugeLabel("Y");
        if (mLoadType == 0) {
            mProgress.show();
            mVehicle_Presenter.yr_eventList(Add_Vehicle.this, mInput);
        } else if (mLoadType == 1) {
            mProgress.show();
            mVehicle_Presenter.make_eventList(Add_Vehicle.this, mInput);
        } else if (mLoadType == 2) {
            mProgress.show();
            mVehicle_Presenter.model_eventList(Add_Vehicle.this, mInput);
        } else if (mLoadType == 3) {
            mProgress.show();
            mVehicle_Presenter.trim_eventList(Add_Vehicle.this, mInput);
        } else if (mLoadType == 4) {
            mProgress.show();
            Call<GetvehicleStock_Response> call = CommonCheck.GetServicesUpgrade().GetStockImages(mInput);
            call.enqueue(new Callback<GetvehicleStock_Response>() {
                @Override
                public void onResponse(Call<GetvehicleStock_Response> call, final Response<GetvehicleStock_Response> response) {
                    if (response.code() == 200) {
                        GetvehicleStock_Response mGetstock_Response = response.body();
                        if (mGetstock_Response != null && mGetstock_Response.getVehicleImages() != null) {
                            // An empty image list only clears the HUD; Load_StockDialog dismisses
                            // it itself when images exist.
                            if (mGetstock_Response.getVehicleImages().length > 0) {
                                Load_StockDialog(mGetstock_Response);
                            } else {
                                mProgress.dismiss();
                            }

                        }
                    } else {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<GetvehicleStock_Response> call, Throwable t) {
                    mProgress.dismiss();
                }
            });
        }
    }

    @Override
    public void VehicleResult(int mType, Object mResult) {
        hideProcess();
        if (mType == 28) {
            Load_vehicleSpecs_Model((GetVehicleListByCatagoryOutput) mResult);
        } else if (mType == 31) {
            Load_vehicleSpecs_Model((GetVehicleListByCatagoryOutput) mResult);
        } else if (mType == 29) {
            Load_vehicleSpecs_Model((GetVehicleListByCatagoryOutput) mResult);
        } else if (mType == 30) {
            Load_vehicleSpecs_Model((GetVehicleListByCatagoryOutput) mResult);
        } else if (mType == 32) {
            // After an add, a pending state of 1 moves to 2; any other value is left unchanged.
            if (Constants.mAdd_vehicles_stat == 1) {
                Constants.mAdd_vehicles_stat = 2;
            }
            img_str = null;
            String msg = (String) mResult;
            Show_Toast(msg);
            // The toast shows first. After 1500 ms the FromAddCustVehicle preference is set and
            // the screen finishes, both at the same moment.
            new Handler().postDelayed(() -> {
                mPrefsMgr.setBoolean("FromAddCustVehicle", true);
                finish();
            }, 1500);

        } else if (mType == 48) {
            img_str = null;
            new Handler().postDelayed(() -> {
                PreferenceManager.getInstance().setBoolean("FromAddCustVehicle", true);
                finish();
            }, 1500);
            String msg = (String) mResult;
            Show_Toast(msg);
        } else if (mType == -6) {
            Show_Toast(mResult.toString());
        }
    }

    /**
     * Shows the stock URLs in a 3-column grid whose adapter calls back into onMethodCallback. The
     * dialog is shown only when there is at least one URL. The window is then sized to
     * MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
     */
    private void Load_StockDialog(GetvehicleStock_Response mResponse) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Add_Vehicle.this);
        View inflatedLayout = getLayoutInflater().inflate(R.layout.stock_images, null);
        RecyclerView gv = inflatedLayout.findViewById(R.id.gridview);
        gv.setHasFixedSize(true);
        gv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mList_Images = new ArrayList<>();
        if (mResponse != null) {
            if (mResponse.getVehicleImages() != null) {
                mList_Images.addAll(Arrays.asList(mResponse.getVehicleImages()));
                Choose_Stockimg_Adapter choose_stockimg_adapter = new Choose_Stockimg_Adapter(getApplicationContext(), mList_Images, this);
                gv.setAdapter(choose_stockimg_adapter);
                builder.setView(inflatedLayout);
                builder_child = builder.create();
                if (mList_Images.size() > 0) {
                    builder_child.show();
                }
                mProgress.dismiss();
                builder_child.getWindow().setLayout(-1, -2);
            }
        }

    }

    /**
     * Acts only on a "Success" message. For ModelYear, Make, ModelName and ModelTrim it opens
     * Vehicle_Specs with that title and the whole response as JSON. "VehicleSK" means the choices
     * have narrowed to one catalogue vehicle with no trim list. The first entry's FindValue is
     * then parsed as the vehicle id and stored in vehicleSK, Vehicle_Specs.mVehicleSK and
     * mCustomerVehicleSk. Any other FindType is ignored.
     */
    private void Load_vehicleSpecs_Model(GetVehicleListByCatagoryOutput mResponse) {
        Gson gson = new Gson();
        if (mResponse != null && mResponse.getServerMsg() != null && !TextUtils.isEmpty(mResponse.getServerMsg().getMsg()) && mResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
            Intent mOut = new Intent(getApplicationContext(), Vehicle_Specs.class);
            if (mResponse.getFindType().equalsIgnoreCase("ModelYear")) {
                mOut.putExtra("title", "ModelYear");
                mOut.putExtra("jsondata", gson.toJson(mResponse));
                startActivity(mOut);
            } else if (mResponse.getFindType().equalsIgnoreCase("Make")) {
                mOut.putExtra("title", "Make");
                mOut.putExtra("jsondata", gson.toJson(mResponse));
                startActivity(mOut);
            } else if (mResponse.getFindType().equalsIgnoreCase("ModelName")) {
                mOut.putExtra("title", "ModelName");
                mOut.putExtra("jsondata", gson.toJson(mResponse));
                startActivity(mOut);
            } else if (mResponse.getFindType().equalsIgnoreCase("ModelTrim")) {
                mOut.putExtra("title", "ModelTrim");
                mOut.putExtra("jsondata", gson.toJson(mResponse));
                startActivity(mOut);
            } else if (mResponse.getFindType().equalsIgnoreCase("VehicleSK")) {
                mTrimlabel_View.setHint(mPrefsMgr.getString("No_Trim_Available", " "));
                // parseInt throws if FindValue is not numeric, and get(0) requires at least one
                // entry in the list.
                vehicleSK = Integer.parseInt(mResponse.getVehiclesList().get(0).getFindValue());
                Vehicle_Specs.mVehicleSK = vehicleSK;
                mCustomerVehicleSk = Integer.parseInt(mResponse.getVehiclesList().get(0).getFindValue());
            }
        }
    }

    /**
     * Fills the form from the vehicle being edited and seeds the static Vehicle_Specs choices, so
     * later picker taps and stock lookups start from these values. A missing year, or "dont_know",
     * becomes the "dont_know" choice shown with its localised label. Body type names are
     * translated only when the body type SK is non-zero, the same rule LoadBodyTypeApi uses.
     */
    private void CustomerVehicle_Result() {
        if (vehicles != null) {
            if (!TextUtils.isEmpty(vehicles.getModelYear())) {
                if (vehicles.getModelYear().equalsIgnoreCase("dont_know")) {
                    Vehicle_Specs.mYearPref = "dont_know";
                    mYear_Label.setText(mPrefsMgr.getString("dont_know", " "));
                } else {
                    Vehicle_Specs.mYearPref = vehicles.getModelYear().trim();
                    mYear_Label.setText(vehicles.getModelYear().trim());
                }
            } else {
                Vehicle_Specs.mYearPref = "dont_know";
                mYear_Label.setText(mPrefsMgr.getString("dont_know", " "));
            }

            mBodytype_View.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(vehicles.getBodyTypeName())) {
                if (vehicles.getBodyTypeSK() != 0) {
                    mBodytype_View.setText(CommonCheck.GetLanguageObject(vehicles.getBodyTypeName()));
                    Vehicle_Specs.mBodytype = CommonCheck.GetLanguageObject(vehicles.getBodyTypeName());
                } else {
                    mBodytype_View.setText(vehicles.getBodyTypeName());
                    Vehicle_Specs.mBodytype = vehicles.getBodyTypeName();
                }
            } else {
                mBodytype_View.setHint(CommonCheck.GetLanguageObject("select_body_type"));
            }
            if (!TextUtils.isEmpty(vehicles.getMake())) {
                mMake_Label_View.setText(vehicles.getMake().trim());
                Vehicle_Specs.mMakePref = vehicles.getMake().trim();
            }
            if (!TextUtils.isEmpty(vehicles.getModelName())) {
                mModel_Label_View.setText(vehicles.getModelName().trim());
                Vehicle_Specs.mModelPref = vehicles.getModelName().trim();
            }
            if (!TextUtils.isEmpty(vehicles.getLicencePlateNo())) {
                mLicense_No.setText(vehicles.getLicencePlateNo().trim());
            }
            if (!TextUtils.isEmpty(vehicles.getVIN())) {
                mVin_No.setText(vehicles.getVIN().trim());
                mCount_Letters.setVisibility(View.VISIBLE);
                mCount_Letters.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
                mLessCountHyperlink.setText(mPrefsMgr.getString("my_vin_less", " "));
                String mString_Count = mPrefsMgr.getString("char_of_count", " ");
                mString_Count = mString_Count.replace("$$$$", String.valueOf(mVin_No.length()));
                mCount_Letters.setText(mString_Count.replace("###", "17"));
                mVin_No.setSelection(mVin_No.length());
                // A 17-character cap matches strict mode; switching to short mode replaces it with
                // a 16-character filter.
                mVin_No.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
            }
            if (!TextUtils.isEmpty(vehicles.getModelTrim())) {
                if (vehicles.getModelTrim().length() > 0) {
                    mTrimlabel_View.setText(vehicles.getModelTrim().trim());
                    Vehicle_Specs.mTrimpref = vehicles.getModelTrim().trim();
                } else {
                    mTrimlabel_View.setHint(mPrefsMgr.getString("No_Trim_Available", " "));
                }
            } else {
                // A vehicle with no trim hides the whole trim row, not just the text.
                findViewById(R.id.trimlayout).setVisibility(View.GONE);
                mTrimlabel_View.setHint(mPrefsMgr.getString("No_Trim_Available", " "));
            }
            // The saved picture URL is kept in edit_vehicle_imgStr so it is sent back unchanged
            // when no new picture is chosen. The image is fetched synchronously here. On
            // IOException the view keeps its current image and the remove icon stays hidden.
            if (!TextUtils.isEmpty(vehicles.getVehiclePicture())) {
                edit_vehicle_imgStr = vehicles.getVehiclePicture();
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                try {
                    URL url = new URL(vehicles.getVehiclePicture());
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    InputStream inputStream = connection.getInputStream();
                    Bitmap image = BitmapFactory.decodeStream(inputStream);
                    mProfile_Image.setImageBitmap(image);
                    mCross_Icon.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.ws_black).into(mProfile_Image);
            }
            // The HUD is dismissed again at the end of this method, before the colour task
            // finishes. With a saved colour, LoadFromVehicleColors also preselects it in the
            // spinner once labels are localised.
            mProgress.show();
            if (!TextUtils.isEmpty(vehicles.getColor())) {
                new LoadFromVehicleColors().execute();
            } else {
                new LoadVehicleColors().execute();
            }
        }
        mProgress.dismiss();

    }


    @Override
    public void Error(int mType, String errorbody) {
        hideProcess();
        Show_Toast(errorbody);
    }

    @Override
    public void showToast(String msg) {
        Show_Toast(msg);
    }

    @Override
    public void showProcess() {
        // Null checks cover presenter callbacks that arrive before Variableinit has created the
        // HUD.
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    public void hideProcess() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_img_add:
                selectImage();
                break;
            // Clears only the newly chosen picture. edit_vehicle_imgStr is kept, so in edit mode
            // the saved picture URL is still sent as VehiclePicture; the Remove menu item
            // (Cross_Image) clears both.
            case R.id.cross:
                mEncodedimg = null;
                mFirstFlag = false;
                mProfile_Icon = 0;
                mProfile_Image.setImageResource(R.drawable.ws_black);
                mCross_Icon.setVisibility(View.GONE);
                break;
            case R.id.add_vehicle_details:
                Execute_Add_Vehicle();
                break;
            case R.id.backbutton:
                finish();
                break;
            // Starting a new capture clears the VIN, its counter and the OCR preview, and hides
            // the keyboard before the capture menu opens.
            case R.id.pickimage:
                mFirstFlag = false;
                mVin_No.setText("");
                mCount_Letters.setVisibility(View.GONE);
                mLoaded_Vin_Image.setVisibility(View.GONE);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mVin_No.getWindowToken(), 0);
                Capture_VIN_No();
                break;
            case R.id.tv_yr:
                //Goto Vehicle_Specs
                Vehicle_Specs.mUse_view = false;
                // The year tap always starts the picker chain at the top with no filters and
                // switches back to picker mode.
                Load_Vehicle_Specs(null, null, null, null, null, 0);
                break;
            case R.id.bodytypelayout:
                LoadBodyTypeApi(mBodyTypeGroupSk);
                break;
            // Make, model and trim taps act only in picker mode. A numeric year label is used as
            // is. A non-numeric one, such as the localised "don't know" text, becomes "dont_know".
            // With no year, the year list opens instead. The regex also matches "", but emptiness
            // is checked first.
            case R.id.tv_make_text:
                //Goto Vehicle_Specs
                if (!Vehicle_Specs.mUse_view) {
                    String mYear = "";
                    if (!TextUtils.isEmpty(mYear_Label.getText().toString())) {
                        if (mYear_Label.getText().toString().matches("^[0-9]*$")) {
                            mYear = mYear_Label.getText().toString();
                        } else {
                            mYear = "dont_know";
                        }
                    }
                    if (!TextUtils.isEmpty(mYear)) {
                        Load_Vehicle_Specs(mYear, null, null, null, null, 1);
                        Vehicle_Specs.mYearPref = mYear;
                    } else {
                        Load_Vehicle_Specs(null, null, null, null, null, 0);
                    }
                }
                break;
            // Opens the deepest list whose parents are known. With a year but no make, the make
            // list for that year opens. With no year at all, load type 1 runs with no filters.
            case R.id.tv_model_text:
                //Goto Vehicle_Specs
                if (!Vehicle_Specs.mUse_view) {
                    String mYear = "";
                    String mMake = "";
                    if (!TextUtils.isEmpty(mYear_Label.getText().toString())) {
                        if (mYear_Label.getText().toString().matches("^[0-9]*$")) {
                            mYear = mYear_Label.getText().toString();
                        } else {
                            mYear = "dont_know";
                        }
                    }
                    mMake = mMake_Label_View.getText().toString();
                    if (!TextUtils.isEmpty(mYear)) {
                        if (!TextUtils.isEmpty(mMake)) {
                            Vehicle_Specs.mYearPref = mYear;
                            Vehicle_Specs.mMakePref = mMake;
                            Load_Vehicle_Specs(mYear, mMake, null, null, null, 2);
                        } else {
                            Vehicle_Specs.mYearPref = mYear;
                            Load_Vehicle_Specs(mYear, null, null, null, null, 1);
                        }
                    } else {
                        Load_Vehicle_Specs(null, null, null, null, null, 1);
                    }
                }
                break;
            // Same fallback one level deeper. For example, year 2019 and a make but no model opens
            // the model list for 2019 and that make, not the trim list. With no year, the year
            // list opens.
            case R.id.tv_trim_text:
                //Goto Vehicle_Specs
                if (!Vehicle_Specs.mUse_view) {
                    String mYear = "";
                    String mMake = "";
                    String mModel = "";
                    if (!TextUtils.isEmpty(mYear_Label.getText().toString())) {
                        if (mYear_Label.getText().toString().matches("^[0-9]*$")) {
                            mYear = mYear_Label.getText().toString();
                        } else {
                            mYear = "dont_know";
                        }
                    }
                    mMake = mMake_Label_View.getText().toString();
                    mModel = mModel_Label_View.getText().toString();
                    if (!TextUtils.isEmpty(mYear)) {
                        if (!TextUtils.isEmpty(mMake)) {
                            if (!TextUtils.isEmpty(mModel)) {
                                Vehicle_Specs.mYearPref = mYear;
                                Vehicle_Specs.mMakePref = mMake;
                                Vehicle_Specs.mModelPref = mModel;
                                Load_Vehicle_Specs(mYear, mMake, mModel, null, null, 3);
                            } else {
                                Vehicle_Specs.mYearPref = mYear;
                                Vehicle_Specs.mMakePref = mMake;
                                Load_Vehicle_Specs(mYear, mMake, null, null, null, 2);
                            }
                        } else {
                            Vehicle_Specs.mYearPref = mYear;
                            Load_Vehicle_Specs(mYear, null, null, null, null, 1);
                        }
                    } else {
                        Load_Vehicle_Specs(null, null, null, null, null, 0);
                    }
                }
                break;
            // Toggles strict and short VIN modes. Strict to short cuts any text longer than 16
            // characters to its first 16 (a 17-character VIN loses its last character), shows the
            // "vin_char" counter, and caps input at 16. Short to strict restores the "n of 17"
            // counter and the 17 cap. setText also fires the text watcher, and setSelection keeps
            // the cursor at the end.
            case R.id.lesscountletters:
                try {

                    if (mVehicleLess == 0) {
                        mVehicleLess = 1;
                        mCount_Letters.setVisibility(View.VISIBLE);
                        String vinno_msg = mPrefsMgr.getString("vin_char", " ");

                        // Only text longer than 16 characters is shortened. The other branches set
                        // the same text again, which only refreshes the watcher and the cursor.
                        if (mVin_No.getText().toString().length() > 13 && !TextUtils.isEmpty(mVin_No.getText().toString())) {
                            if (mVin_No.getText().length() > 16) {
                                mVin_No.setText(mVin_No.getText().toString().substring(0, 16));
                                mVin_No.setSelection(mVin_No.length());
                            } else {
                                mVin_No.setText(mVin_No.getText().toString());
                                mVin_No.setSelection(mVin_No.length());
                            }
                        } else {
                            mVin_No.setText(mVin_No.getText().toString());
                            mVin_No.setSelection(mVin_No.length());
                        }
                        mCount_Letters.setText(vinno_msg.replace("$$$$", String.valueOf(mVin_No.getText().length())));
                        mLessCountHyperlink.setText(mPrefsMgr.getString("my_vin_char ", " "));
                        mVin_No.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                    } else if (mVehicleLess == 1) {
                        mVehicleLess = 0;
                        mCount_Letters.setVisibility(View.VISIBLE);
                        String vinno_msg = mPrefsMgr.getString("char_of_count", " ");
                        vinno_msg = vinno_msg.replace("###", "17");
                        mCount_Letters.setText(vinno_msg.replace("$$$$", String.valueOf(mVin_No.getText().length())));
                        mLessCountHyperlink.setText(mPrefsMgr.getString("my_vin_less", " "));
                        mVin_No.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                        mVin_No.setSelection(mVin_No.length());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The catalogue id comes from the picker's Vehicle_Specs.mVehicleSK, replaced by
     * mCustomerVehicleSk in edit mode. In manual mode (mUse_view) the labels are read from the
     * editable fields. In picker mode they are read from the TextViews, and a non-numeric year
     * becomes "dont_know". An empty year still matches the digit regex, stays "", and fails
     * validation.
     */
    private void Execute_Add_Vehicle() {
        vehicleSK = Vehicle_Specs.mVehicleSK;
        if (edit) {
            vehicleSK = mCustomerVehicleSk;
        }
        String mYearLabel, mMakeLabel, mModelLabel, mTrimLabel = "";
        if (Vehicle_Specs.mUse_view) {
            mYearLabel = mYear_Label.getText().toString();
            mMakeLabel = mMake_Label.getText().toString();
            mModelLabel = mModel_Label.getText().toString();
            mTrimLabel = mTrimlabel.getText().toString();
        } else {
            if (mYear_Label.getText().toString().matches("^[0-9]*$")) {
                mYearLabel = mYear_Label.getText().toString();
            } else {
                mYearLabel = "dont_know";
            }
            mMakeLabel = mMake_Label_View.getText().toString();
            mModelLabel = mModel_Label_View.getText().toString();
            mTrimLabel = mTrimlabel_View.getText().toString();
        }
        boolean isVIN = false, isLIC = false;
        if (!TextUtils.isEmpty(mVin_No.getText().toString())) {
            isVIN = true;
        }
        if (!TextUtils.isEmpty(mLicense_No.getText().toString())) {
            isLIC = true;
        }

        // Edit mode checks, in order: year, make, model, strict VIN length, then that at least one
        // of VIN or licence plate is filled. The first failure shows its toast and nothing is
        // sent.
        if (edit) {
            if (TextUtils.isEmpty(mYearLabel)) {
                Show_Toast(mPrefsMgr.getString("Validate_Year", " "));
            } else if (TextUtils.isEmpty(mMakeLabel)) {
                Show_Toast(mPrefsMgr.getString("Validate_Make", " "));
            } else if (TextUtils.isEmpty(mModelLabel)) {
                Show_Toast(mPrefsMgr.getString("Validate_Model", " "));
            } else if (isVIN && mVin_No.getText().length() != 17 && mVehicleLess == 0) {
                Show_Toast(mPrefsMgr.getString("my_vin_length ", " ").replace("###", "17"));
            } else if (isVIN == false && isLIC == false) {
                Show_Toast(mPrefsMgr.getString("VINORLIC", " "));
            } else if (vehicleSK != 0) {
                mProgress.show();
                AddCustVehicleInput mInput = new AddCustVehicleInput();
                mInput.setAnnualInspectionDate(CommonCheck.Currentdate(new Date()));
                mInput.setNextServiceDate(CommonCheck.Currentdate(new Date()));
                mInput.setColor(mSelected_Color);
                mInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
                mInput.setCustomerVehicleSK(Long.parseLong(vehicles.getCustomerVehicleSK()));
                mInput.setEngineNo(String.valueOf(0));
                mInput.setLicencePlateNo(mLicense_No.getText().toString().trim());
                mInput.setVIN(mVin_No.getText().toString().trim());
                mInput.setVehicleSK(vehicleSK);
                mInput.setVehiclePicture(edit_vehicle_imgStr);
                mInput.setCustomerVehicleSK(Long.parseLong(vehicles.getCustomerVehicleSK()));
                mInput.setBodyTypeSK(String.valueOf(mBodyTypeSk));
                mInput.setBTName(Vehicle_Specs.mBodytype);
                edit_vehicle_imgStr = null;
                mInput.setModelYear(mYearLabel);
                mInput.setMake(mMakeLabel);
                mInput.setModelName(mModelLabel);
                mInput.setModelTrim(mTrimLabel);
                AddCustVehicleRequest mRequest = new AddCustVehicleRequest();
                mRequest.setCustomerVehicles(mInput);
                mRequest.setVehicleImageData(mEncodedimg);
                mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                // The image name is the customer SK, "_", a 17-digit yyyyMMddHHmmssSSS timestamp
                // and ".png". Customer 42 therefore gets "42_" followed by 17 digits and ".png",
                // though the data is JPEG.
                mRequest.setVehicleImageName(LoginDetails.getCUSTOMERSK() + "_" + formatter.format(Calendar.getInstance().getTime()) + ".png");
                mVehicle_Presenter.modifyCustVehicle(this, mRequest);
            } else {
                mProgress.show();
                AddCustVehicleInput mInput = new AddCustVehicleInput();
                mInput.setAnnualInspectionDate(CommonCheck.Currentdate(new Date()));
                mInput.setNextServiceDate(CommonCheck.Currentdate(new Date()));
                mInput.setColor(mSelected_Color);
                mInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
                mInput.setCustomerVehicleSK(Long.parseLong(vehicles.getCustomerVehicleSK()));
                mInput.setEngineNo(String.valueOf(0));
                mInput.setLicencePlateNo(mLicense_No.getText().toString().trim());
                mInput.setVIN(mVin_No.getText().toString().trim());
                mInput.setVehicleSK(vehicleSK);
                mInput.setVehiclePicture(edit_vehicle_imgStr);
                mInput.setCustomerVehicleSK(Long.parseLong(vehicles.getCustomerVehicleSK()));
                edit_vehicle_imgStr = null;
                mInput.setBodyTypeSK(String.valueOf(mBodyTypeSk));
                mInput.setBTName(Vehicle_Specs.mBodytype);
                mInput.setModelYear(mYearLabel);
                mInput.setMake(mMakeLabel);
                mInput.setModelName(mModelLabel);
                mInput.setModelTrim(mTrimLabel);
                AddCustVehicleRequest mRequest = new AddCustVehicleRequest();
                mRequest.setCustomerVehicles(mInput);
                mRequest.setVehicleImageData(mEncodedimg);
                mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                mRequest.setVehicleImageName(LoginDetails.getCUSTOMERSK() + "_" + formatter.format(Calendar.getInstance().getTime()) + ".png");
                mVehicle_Presenter.modifyCustVehicle(this, mRequest);
            }
        } else {
            if (isVIN == false && isLIC == false) {
                Show_Toast(mPrefsMgr.getString("VINORLIC", " "));
            } else if (TextUtils.isEmpty(mYearLabel)) {
                Show_Toast(mPrefsMgr.getString("Validate_Year", " "));
            } else if (TextUtils.isEmpty(mMakeLabel)) {
                Show_Toast(mPrefsMgr.getString("Validate_Make", " "));
            } else if (TextUtils.isEmpty(mModelLabel)) {
                Show_Toast(mPrefsMgr.getString("Validate_Model", " "));
            } else if (isVIN && mVin_No.getText().length() != 17 && mVehicleLess == 0) {
                Show_Toast(mPrefsMgr.getString("my_vin_length ", " ").replace("###", "17"));
            } else if (vehicleSK != 0) {
                mProgress.show();
                AddCustVehicleInput mInput = new AddCustVehicleInput();
                mInput.setAnnualInspectionDate(CommonCheck.Currentdate(new Date()));
                mInput.setNextServiceDate(CommonCheck.Currentdate(new Date()));
                mInput.setColor(mSelected_Color);
                mInput.setCustomerVehicleSK(0L);
                mInput.setEngineNo(String.valueOf(0));
                mInput.setLicencePlateNo(mLicense_No.getText().toString().trim());
                mInput.setVIN(mVin_No.getText().toString().trim());
                mInput.setVehicleSK(vehicleSK);
                mInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
                mInput.setVehiclePicture(null);
                mInput.setModelYear(mYearLabel);
                mInput.setMake(mMakeLabel);
                mInput.setModelName(mModelLabel);
                mInput.setModelTrim(mTrimLabel);
                mInput.setBodyTypeSK(String.valueOf(mBodyTypeSk));
                mInput.setBTName(Vehicle_Specs.mBodytype);
                mInput.setBTGroupSK(mBodyTypeGroupSk);
                AddCustVehicleRequest mRequest = new AddCustVehicleRequest();
                mRequest.setCustomerVehicles(mInput);
                mRequest.setVehicleImageData(mEncodedimg);
                mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                mRequest.setVehicleImageName(LoginDetails.getCUSTOMERSK() + "_" + formatter.format(Calendar.getInstance().getTime()) + ".png");
                // addCustVehicle reports success as result type 32, which VehicleResult handles by
                // closing the screen.
                mVehicle_Presenter.addCustVehicle(this, mRequest);
            } else {
                mProgress.show();
                AddCustVehicleInput mInput = new AddCustVehicleInput();
                mInput.setAnnualInspectionDate(CommonCheck.Currentdate(new Date()));
                mInput.setNextServiceDate(CommonCheck.Currentdate(new Date()));
                mInput.setColor(mSelected_Color);
                mInput.setCustomerVehicleSK(0L);
                mInput.setEngineNo(String.valueOf(0));
                mInput.setVehicleSK(vehicleSK);
                mInput.setLicencePlateNo(mLicense_No.getText().toString().trim());
                mInput.setVIN(mVin_No.getText().toString().trim());
                mInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
                mInput.setVehiclePicture(null);
                mInput.setModelYear(mYearLabel);
                mInput.setMake(mMakeLabel);
                mInput.setModelName(mModelLabel);
                mInput.setModelTrim(mTrimLabel);
                mInput.setBodyTypeSK(String.valueOf(mBodyTypeSk));
                mInput.setBTName(Vehicle_Specs.mBodytype);
                mInput.setBTGroupSK(mBodyTypeGroupSk);
                AddCustVehicleRequest mRequest = new AddCustVehicleRequest();
                mRequest.setCustomerVehicles(mInput);
                mRequest.setVehicleImageData(mEncodedimg);
                mRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                mRequest.setVehicleImageName(LoginDetails.getCUSTOMERSK() + "_" + formatter.format(Calendar.getInstance().getTime()) + ".png");
                mVehicle_Presenter.addCustVehicle(this, mRequest);
            }
        }
    }

    /**
     * The picture menu's positions are fixed: 0 camera (mProfile_Icon 2), 1 gallery (3), 2 stock
     * images, 3 remove, 4 cancel. Crop results are routed by mProfile_Icon, so it must be set
     * before each capture starts.
     */
    private void selectImage() {
        final CharSequence[] items = {mPrefsMgr.getString("Take_photo", " "),
                mPrefsMgr.getString("Choose_gallery", " "), mPrefsMgr.getString("stock_images", " "),
                mPrefsMgr.getString("Remove", " "), mPrefsMgr.getString("Cancel", " ")};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Add_Vehicle.this);
        builder.setTitle(mPrefsMgr.getString("Add_photo", " "));
        builder.setItems(items, (dialog, item) -> {
            if (item == 0) {
                mProfile_Icon = 2;
                // On API 23 and up the camera goes through cameraPermission. Older versions write
                // directly to a temp file in the external vvImages folder and use request code 5.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        cameraPermission();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    File folder = new File(Environment.getExternalStorageDirectory(), "vvImages");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String timeStamp =
                            new SimpleDateFormat("yyyyMMdd_HHmmss",
                                    Locale.getDefault()).format(new Date());
                    File photo;
                    try {
                        photo = File.createTempFile("IMG_" + timeStamp, ".jpg", folder);
                        mCaptureUri = Uri.fromFile(photo);
                        path = (photo.getAbsolutePath());
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photo));
                        startActivityForResult(intent, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item == 1) {
                // Camera_Type "vinno" lets onRequestPermissionsResult reopen the gallery if this
                // call first has to ask for read permission.
                Constants.Camera_Type = "vinno";
                mProfile_Icon = 3;
                PickFromGallery_Vinno();
            } else if (item == 2) {
                //STOCK IMAGES
                if (Vehicle_Specs.mUse_view) {
                    // In manual mode the typed labels are used, and stock images are fetched
                    // directly (type 4) only when year, make and model are all filled; trim is not
                    // sent.
                    String mYear, mMake, mModel, mTrim;
                    mYear = mYear_Label.getText().toString();
                    mMake = mMake_Label.getText().toString();
                    mModel = mModel_Label.getText().toString();
                    mTrim = mTrimlabel.getText().toString();
                    if (!TextUtils.isEmpty(mYear) && !TextUtils.isEmpty(mMake) && !TextUtils.isEmpty(mModel)) {
                        Load_Vehicle_Specs(mYear, mMake, mModel, null, mSelected_Color, 4);
                    }
                } else {
                    // In picker mode the first missing level opens its list instead: no year opens
                    // the year list, no make the make list, no model the model list. With all
                    // three, the cached stock response opens at once; otherwise a fetch includes
                    // the trim and colour.
                    if (!TextUtils.isEmpty(Vehicle_Specs.mYearPref)) {
                        if (!TextUtils.isEmpty(Vehicle_Specs.mMakePref)) {
                            if (!TextUtils.isEmpty(Vehicle_Specs.mModelPref)) {
                                if (mGetvehicleStock_Response != null) {
                                    Load_StockDialog(mGetvehicleStock_Response);
                                } else {
                                    Load_Vehicle_Specs(Vehicle_Specs.mYearPref, Vehicle_Specs.mMakePref, Vehicle_Specs.mModelPref, Vehicle_Specs.mTrimpref, mSelected_Color, 4);
                                }
                            } else {
                                Load_Vehicle_Specs(Vehicle_Specs.mYearPref, Vehicle_Specs.mMakePref, null, null, null, 2);
                            }
                        } else {
                            Load_Vehicle_Specs(Vehicle_Specs.mYearPref, null, null, null, null, 1);
                        }
                    } else {
                        Vehicle_Specs.mUse_view = false;
                        Load_Vehicle_Specs(null, null, null, null, null, 0);
                    }
                }
            } else if (item == 3) {
                Cross_Image();
            } else if (item == 4) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Removes both the saved picture URL and any new picture data, so a later save sends neither.
     */
    private void Cross_Image() {
        edit_vehicle_imgStr = null;
        mEncodedimg = null;
        mFirstFlag = false;
        mProfile_Icon = 0;
        mProfile_Image.setImageResource(R.drawable.ws_black);
        mCross_Icon.setVisibility(View.GONE);
    }

    /**
     * The VIN capture menu: 0 opens the live OCR capture screen; 1 takes a photo (mProfile_Icon 0)
     * and 2 picks from the gallery (1), both going through crop and then OCR; 3 scans a barcode; 4
     * cancels.
     */
    private void Capture_VIN_No() {
        final CharSequence[] items =
                {mPrefsMgr.getString("capture_vin", " "),
                        mPrefsMgr.getString("Pick_camera", " "), mPrefsMgr.getString("Choose_gallery", " "),
                        mPrefsMgr.getString("BarCode", " "), mPrefsMgr.getString("Cancel", " ")};
        android.app.AlertDialog.Builder builder =
                new android.app.AlertDialog.Builder(Add_Vehicle.this);
        builder.setTitle(mPrefsMgr.getString("Select_your_choice", " "));
        builder.setItems(items, (dialog, item) -> {
            if (item == 0) {
                mLoaded_Vin_Image.setVisibility(View.GONE);
                Intent intent = new Intent(Add_Vehicle.this, Ocr_Camera_Capture.class);
                startActivityForResult(intent, RC_OCR_CAPTURE);
            } else if (item == 1) {
                mProfile_Icon = 0;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        cameraPermission();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    File folder = new File(Environment.getExternalStorageDirectory(), "vvImages");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String timeStamp =
                            new SimpleDateFormat("yyyyMMdd_HHmmss",
                                    Locale.getDefault()).format(new Date());
                    File photo;
                    try {
                        photo = File.createTempFile("IMG_" + timeStamp, ".jpg", folder);
                        mCaptureUri = Uri.fromFile(photo);
                        path = (photo.getAbsolutePath());
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photo));
                        startActivityForResult(intent, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item == 2) {
                mProfile_Icon = 1;
                Constants.Camera_Type = "vinno";
                PickFromGallery_Vinno();
            } else if (item == 3) {
                // On API 23 and up the scan needs the camera, then the storage permission. When
                // one is missing it is requested and the scan does not start, so the user has to
                // choose the option again.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    CameraPermission mPermission = new CameraPermission(Add_Vehicle.this);
                    if (!mPermission.checkPermissionForCamera()) {
                        mPermission.requestPermissionForCamera();
                    } else if (!mPermission.checkPermissionForExternalStorage()) {
                        mPermission.requestPermissionForExternalStorage();
                    } else {
                        MaterialBarcodeScanner materialBarcodeScanner = new MaterialBarcodeScannerBuilder().withActivity(Add_Vehicle.this).withEnableAutoFocus(true).withBleepEnabled(true).withBackfacingCamera().withText(mPrefsMgr.getString("Scan_label", " ")).withResultListener(barcode -> {
                            String VinNo = barcode.rawValue;
                            // Spaces are stripped from the scanned value, inside as well as at the
                            // ends, so "AB 12 CD" becomes "AB12CD". It is decoded straight away,
                            // with no length check.
                            VinNo = VinNo.trim().replace(" ", "");
                            mVin_No.setText(VinNo);
                            String URL = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + VinNo + "?format=json";
                            new LoadVinExecution().execute(URL);
                            if (!TextUtils.isEmpty(VinNo)) {
                                mCount_Letters.setVisibility(View.VISIBLE);
                                String mString_Count = mPrefsMgr.getString("char_of_count", " ");
                                mString_Count = mString_Count.replace("$$$$", String.valueOf(mVin_No.getText().length()));
                                if (mVehicleLess == 0) {
                                    mCount_Letters.setText(mString_Count.replace("###", "17"));
                                } else if (mVehicleLess == 1) {
                                    String vinno_msg = mPrefsMgr.getString("vin_char", " ");
                                    vinno_msg = vinno_msg.replace("$$$$", String.valueOf(mVin_No.getText().length()));
                                    mCount_Letters.setText(vinno_msg);
                                }
                            }
                        }).build();
                        materialBarcodeScanner.startScan();
                    }
                } else {
                    MaterialBarcodeScanner materialBarcodeScanner = new MaterialBarcodeScannerBuilder().withActivity(Add_Vehicle.this).withEnableAutoFocus(true).withBleepEnabled(true).withBackfacingCamera().withText(mPrefsMgr.getString("Scan_label", " ")).withResultListener(barcode -> {
                        String VinNo = barcode.rawValue;
                        VinNo = VinNo.trim().replace(" ", "");
                        mVin_No.setText(VinNo);
                        String URL = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + VinNo + "?format=json";
                        new LoadVinExecution().execute(URL);
                        if (!TextUtils.isEmpty(VinNo)) {
                            mCount_Letters.setVisibility(View.VISIBLE);
                            String mString_Count = mPrefsMgr.getString("char_of_count", " ");
                            mString_Count = mString_Count.replace("$$$$", String.valueOf(mVin_No.getText().length()));
                            if (mVehicleLess == 0) {
                                mCount_Letters.setText(mString_Count.replace("###", "17"));
                            } else if (mVehicleLess == 1) {
                                String vinno_msg = mPrefsMgr.getString("vin_char", " ");
                                vinno_msg = vinno_msg.replace("$$$$", String.valueOf(mVin_No.getText().length()));
                                mCount_Letters.setText(vinno_msg);
                            }
                        }
                    }).build();
                    materialBarcodeScanner.startScan();
                }
            } else if (item == 4) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void cameraPermission() throws Exception {
        CameraPermission mPermission = new CameraPermission(this);
        if (!mPermission.checkPermissionForCamera()) {
            mPermission.requestPermissionForCamera();
        } else if (!mPermission.checkPermissionForExternalStorage()) {
            mPermission.requestPermissionForExternalStorage();
        } else {
            File folder = new File(Environment.getExternalStorageDirectory(), "vvImages");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String timeStamp =
                    new SimpleDateFormat("yyyyMMdd_HHmmss",
                            Locale.getDefault()).format(new Date());
            File photo = File.createTempFile("IMG_" + timeStamp, ".jpg", folder);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    dispatchTakePictureIntent();
                } catch (IOException e) {
                }
            } else {
                mCaptureUri = Uri.fromFile(photo);
                path = (photo.getAbsolutePath());
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photo));
                startActivityForResult(intent, 5);
            }
        }
    }

    /**
     * Runs only when some app can handle the capture intent. Both createImageFile calls reset
     * mCaptureUri and mCurrentPhotoPath, so after the second call they point at the file whose
     * content URI goes to the camera. The authority string has to match the app's declared
     * FileProvider.
     */
    private void dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                File photoFile = createImageFile();
                if (photoFile == null) {
                    return;
                }
            } catch (IOException e) {
                return;
            }
            Uri photoUri = FileProvider.getUriForFile(this, "com.calromex.BestCarService.provider", createImageFile());
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, 6);
        }
    }

    /**
     * Creates the output file in DCIM/Camera as JPEG_<yyyyMMdd_HHmmss>_ plus the unique part
     * createTempFile adds, ending in .jpg. createTempFile does not create the folder, so a missing
     * folder ends in IOException.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName, ".jpg",
                storageDir);
        mCaptureUri = Uri.fromFile(image);
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Without read permission, the permission is requested (with a rationale dialog when the
     * system asks for one) and nothing opens yet. Otherwise a chooser for any image type opens
     * with request code 7.
     */
    private void PickFromGallery_Vinno() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, mPrefsMgr.getString("Storage_Read_perm", " "),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            Intent target = new Intent();
            target.setType("image/*");
            target.setAction(Intent.ACTION_GET_CONTENT);
            target.addCategory(Intent.CATEGORY_OPENABLE);
            Intent i = Intent.createChooser(target, "Select Picture");
            startActivityForResult(i, 7);
        }
    }

    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener onClickListener, String positiveText,
                                   DialogInterface.OnClickListener negativeListener, String negative) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onClickListener);
        builder.setNegativeButton(negative, negativeListener);
        // The shown dialog is kept in mAlertDialog.
        mAlertDialog = builder.show();
    }

    /**
     * When the system says a rationale should be shown, a dialog explains it and its Ok button
     * makes the request; Cancel does nothing. Otherwise the request is made at once.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog(mPrefsMgr.getString("Camera_permission_need", " "), rationale, (dialog, which) -> ActivityCompat.requestPermissions(Add_Vehicle.this,
                    new String[]{permission},
                    requestCode),
                    mPrefsMgr.getString("Ok", " "), null, mPrefsMgr.getString("Cancel", " "));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.isFromVehiclespecs) {
            Constants.isFromVehiclespecs = false;
            // In manual mode the body type label is updated only when a body type was chosen; an
            // empty choice leaves the label as it was.
            if (Vehicle_Specs.mUse_view) {
                if (!TextUtils.isEmpty(Vehicle_Specs.mBodytype)) {
                    mBodytype_View.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(Vehicle_Specs.mBodytype)) {
                        mBodytype_View.setText(Vehicle_Specs.mBodytype);
                    } else {
                        mBodytype_View.setText("");
                        mBodytype_View.setHint(CommonCheck.GetLanguageObject("select_body_type"));
                    }
                }
            } else {
                mBodytype_View.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(Vehicle_Specs.mBodytype)) {
                    mBodytype_View.setText(Vehicle_Specs.mBodytype);
                } else {
                    mBodytype_View.setText("");
                    mBodytype_View.setHint(CommonCheck.GetLanguageObject("select_body_type"));
                }
            }
            // Manual mode shows the editable fields and resets both vehicle ids to 0, so a save
            // from this mode sends VehicleSK 0 unless a later pick sets one. The fields are filled
            // from the chosen values, and the trim row is hidden when there is no trim.
            if (Vehicle_Specs.mUse_view) {
                mMake_Label.setVisibility(View.VISIBLE);
                mModel_Label.setVisibility(View.VISIBLE);
                mTrimlabel.setVisibility(View.VISIBLE);
                mMake_Label_View.setVisibility(View.GONE);
                mModel_Label_View.setVisibility(View.GONE);
                mTrimlabel_View.setVisibility(View.GONE);
                vehicleSK = 0;
                Vehicle_Specs.mVehicleSK = 0;
                if (!TextUtils.isEmpty(Vehicle_Specs.mYearPref)) {
                    mYear_Label.setText(Vehicle_Specs.mYearPref);
                }
                if (!TextUtils.isEmpty(Vehicle_Specs.mMakePref)) {
                    mMake_Label.setText(Vehicle_Specs.mMakePref);
                }
                if (!TextUtils.isEmpty(Vehicle_Specs.mModelPref)) {
                    mModel_Label.setText(Vehicle_Specs.mModelPref);
                }
                if (!TextUtils.isEmpty(Vehicle_Specs.mTrimpref)) {
                    mTrimlabel.setText(Vehicle_Specs.mTrimpref);
                } else {
                    findViewById(R.id.trimlayout).setVisibility(View.GONE);
                }
                mMake_Label.setInputType(InputType.TYPE_CLASS_TEXT);
                mModel_Label.setInputType(InputType.TYPE_CLASS_TEXT);
                mTrimlabel.setInputType(InputType.TYPE_CLASS_TEXT);
                if (!TextUtils.isEmpty(Vehicle_Specs.mYearPref) && !TextUtils.isEmpty(Vehicle_Specs.mMakePref) && !TextUtils.isEmpty(Vehicle_Specs.mModelPref)) {
                    LoadStockApicall(Vehicle_Specs.mYearPref, Vehicle_Specs.mMakePref, Vehicle_Specs.mModelPref, null, mSelected_Color, true);
                }
            } else {
                // Picker mode shows the read-only TextViews and makes the editable fields
                // non-typing (TYPE_NULL). A non-numeric year choice is shown as the localised
                // "don't know" label.
                mMake_Label.setVisibility(View.GONE);
                mModel_Label.setVisibility(View.GONE);
                mTrimlabel.setVisibility(View.GONE);
                mMake_Label_View.setVisibility(View.VISIBLE);
                mModel_Label_View.setVisibility(View.VISIBLE);
                mTrimlabel_View.setVisibility(View.VISIBLE);
                mMake_Label.setInputType(InputType.TYPE_NULL);
                mModel_Label.setInputType(InputType.TYPE_NULL);
                mTrimlabel.setInputType(InputType.TYPE_NULL);
                if (!TextUtils.isEmpty(Vehicle_Specs.mYearPref)) {
                    if (!Vehicle_Specs.mYearPref.matches("^[0-9]*$")) {
                        mYear_Label.setText(mPrefsMgr.getString("dont_know", " "));
                    } else {
                        mYear_Label.setText(Vehicle_Specs.mYearPref);
                    }
                } else {
                    mYear_Label.setText("");
                }

                if (!TextUtils.isEmpty(Vehicle_Specs.mMakePref)) {
                    mMake_Label_View.setText(Vehicle_Specs.mMakePref);
                } else {
                    mMake_Label_View.setText("");
                }

                if (!TextUtils.isEmpty(Vehicle_Specs.mModelPref)) {
                    mModel_Label_View.setText(Vehicle_Specs.mModelPref);
                } else {
                    mModel_Label_View.setText("");
                }
                // In both branches the trim row appears with the chosen trim, or is hidden when
                // none was chosen.
                if (Vehicle_Specs.mLoadType == 4) {
                    if (!TextUtils.isEmpty(Vehicle_Specs.mTrimpref)) {
                        mTrimlabel_View.setText(Vehicle_Specs.mTrimpref);
                        findViewById(R.id.trimlayout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.trimlayout).setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(Vehicle_Specs.mTrimpref)) {
                        mTrimlabel_View.setText(Vehicle_Specs.mTrimpref);
                        findViewById(R.id.trimlayout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.trimlayout).setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(Vehicle_Specs.mYearPref) && !TextUtils.isEmpty(Vehicle_Specs.mMakePref) && !TextUtils.isEmpty(Vehicle_Specs.mModelPref)) {
                    LoadStockApicall(Vehicle_Specs.mYearPref, Vehicle_Specs.mMakePref, Vehicle_Specs.mModelPref, null, mSelected_Color, true);
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Constants.Camera_Type.equalsIgnoreCase("vinno")) {
                        PickFromGallery_Vinno();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_OCR_CAPTURE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    String VinNo = data.getStringExtra("String");
                    if (!TextUtils.isEmpty(VinNo)) {
                        // All whitespace is removed, then a confirm dialog shows the VIN in an
                        // editable field. Confirming non-empty text fills the VIN, decodes it,
                        // updates the counter and closes the dialog; confirming empty text only
                        // closes it.
                        VinNo = VinNo.replaceAll("\\s", "");
                        if (!TextUtils.isEmpty(VinNo)) {
                            android.app.AlertDialog.Builder annualbuilder = new android.app.AlertDialog.Builder(this);
                            View settingsAircraftLayoutView = View.inflate(this, R.layout.vinconfirm, null);
                            final EditText vinnoedt = settingsAircraftLayoutView.findViewById(R.id.vinnoedt);
                            TextView titlelabor = settingsAircraftLayoutView.findViewById(R.id.titlelabor);
                            TextView confir = settingsAircraftLayoutView.findViewById(R.id.confirm);
                            titlelabor.setText(mPrefsMgr.getString("Confirm_Vinno", " "));
                            confir.setText(mPrefsMgr.getString("Confirm", " "));
                            final android.app.AlertDialog annualdialog = annualbuilder.create();
                            annualdialog.setView(settingsAircraftLayoutView);
                            annualdialog.show();
                            vinnoedt.setText(VinNo);
                            confir.setOnClickListener(view -> {
                                String mVinText = vinnoedt.getText().toString();
                                if (!TextUtils.isEmpty(mVinText)) {
                                    mVin_No.setText(mVinText);
                                    String URL = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + mVinText + "?format=json";
                                    new LoadVinExecution().execute(URL);
                                    if (!TextUtils.isEmpty(mVinText)) {
                                        mCount_Letters.setVisibility(View.VISIBLE);
                                        String mString_Count = mPrefsMgr.getString("char_of_count", " ");
                                        mString_Count = mString_Count.replace("$$$$", String.valueOf(mVin_No.getText().length()));
                                        if (mVehicleLess == 0) {
                                            mCount_Letters.setText(mString_Count.replace("###", "17"));
                                        } else if (mVehicleLess == 1) {
                                            String vinno_msg = mPrefsMgr.getString("vin_char", " ");
                                            vinno_msg = vinno_msg.replace("$$$$", String.valueOf(mVin_No.getText().length()));
                                            mCount_Letters.setText(vinno_msg);
                                        }
                                        annualdialog.dismiss();
                                    } else {
                                        mCount_Letters.setVisibility(View.GONE);
                                    }
                                } else {
                                    annualdialog.dismiss();
                                }
                            });
                        }
                    }
                }

            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                try {
                    // Request 5 (file-URI camera): the photo at path is inserted into MediaStore
                    // on a background thread to get a content URI for UCrop, with a blocking
                    // progress dialog meanwhile. Any failure there, including a null insert
                    // result, leaves the URI null and shows the cannot-retrieve toast.
                    new AsyncTask<Void, Void, Uri>() {
                        ProgressDialog dialog;

                        @Override
                        protected Uri doInBackground(Void... params) {
                            Uri mUri = null;
                            try {
                                Image_Path = path;
                                mUri = Uri.parse(android.provider.MediaStore.Images.Media
                                        .insertImage(
                                                getContentResolver(),
                                                path,
                                                "sample", null));
                            } catch (Exception e) {
                            }
                            return mUri;
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            dialog = new ProgressDialog(
                                    Add_Vehicle.this);
                            dialog.setMessage(mPrefsMgr.getString("loading", " "));
                            dialog.setCancelable(false);
                            dialog.show();
                        }

                        @Override
                        protected void onPostExecute(Uri str) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (str != null) {
                                String destinationFileName = "SampleCropImage";
                                destinationFileName += ".jpg";
                                // Every crop writes to the same SampleCropImage.jpg in the cache
                                // folder, replacing the previous crop.
                                UCrop uCrop = UCrop.of(str, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                                uCrop = basisConfig(uCrop);
                                uCrop = advancedConfig(uCrop);
                                uCrop.start(Add_Vehicle.this);
                            } else {
                                Toast.makeText(Add_Vehicle.this,
                                        mPrefsMgr.getString("Cant_retrieve_Selimg", " "),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute(null, null, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 6) {
                // mCurrentPhotoPath is null if this activity was recreated while the camera was
                // open, and then the static mCaptureUri set in createImageFile is used.
                Uri str = mCurrentPhotoPath != null ? Uri.parse(mCurrentPhotoPath) : mCaptureUri;
                if (str != null) {
                    aPhotorequest = false;
                    String destinationFileName = "SampleCropImage";
                    destinationFileName += ".jpg";
                    UCrop uCrop = UCrop.of(str, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                    uCrop = basisConfig(uCrop);
                    uCrop = advancedConfig(uCrop);
                    uCrop.start(Add_Vehicle.this);
                } else {
                    Toast.makeText(Add_Vehicle.this,
                            mPrefsMgr.getString("Cant_retrieve_Selimg", " "),
                            Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped image is read back from UCrop's output URI and used according to
                // mProfile_Icon.
                Uri resultUri = UCrop.getOutput(data);

                // OCR route: Mobile Vision text blocks are joined with newlines and then all
                // whitespace is removed, so blocks "AB12" and "CD34" become "AB12CD34". Found text
                // is put in the VIN field and decoded, and the preview and counter are shown. No
                // text hides both. When the recognizer is not operational nothing changes.
                if (mProfile_Icon == 0 || mProfile_Icon == 1) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                resultUri);
                        Frame imageFrame = new Frame.Builder()
                                .setBitmap(bitmap)
                                .build();
                        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
                        if (textRecognizer.isOperational()) {
                            SparseArray<TextBlock> textBlocks = textRecognizer.detect(imageFrame);
                            StringBuilder strBuilder = new StringBuilder();
                            for (int i = 0; i < textBlocks.size(); i++) {
                                TextBlock item = textBlocks.valueAt(i);
                                strBuilder.append(item.getValue());
                                strBuilder.append("\n");
                            }
                            if (bitmap != null) {
                                mLoaded_Vin_Image.setImageBitmap(bitmap);
                            } else {
                                mLoaded_Vin_Image.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(strBuilder.toString())) {
                                String mVinText = strBuilder.toString().replaceAll("\\s", "");
                                mVin_No.setText(mVinText);
                                String URL = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + mVinText + "?format=json";
                                new LoadVinExecution().execute(URL);
                                mLoaded_Vin_Image.setVisibility(View.VISIBLE);
                                mCount_Letters.setVisibility(View.VISIBLE);
                                String mString_Count = mPrefsMgr.getString("char_of_count", " ");
                                mString_Count = mString_Count.replace("$$$$", String.valueOf(mVin_No.getText().length()));
                                if (mVehicleLess == 0) {
                                    mCount_Letters.setText(mString_Count.replace("###", "17"));
                                } else if (mVehicleLess == 1) {
                                    String vinno_msg = mPrefsMgr.getString("vin_char", " ");
                                    vinno_msg = vinno_msg.replace("$$$$", String.valueOf(mVin_No.getText().length()));
                                    mCount_Letters.setText(vinno_msg);
                                }
                            } else {
                                mCount_Letters.setVisibility(View.GONE);
                                mLoaded_Vin_Image.setVisibility(View.GONE);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (mProfile_Icon == 2) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                resultUri);
                        mProfile_Image.setImageURI(resultUri);
                        mCross_Icon.setVisibility(View.VISIBLE);
                        mEncodedimg = encodeImage(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (mProfile_Icon == 3) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                resultUri);
                        mProfile_Image.setImageBitmap(bitmap);
                        mCross_Icon.setVisibility(View.VISIBLE);
                        mEncodedimg = encodeImage(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 7) {
                // The gallery's chosen image goes straight to the crop screen. data is used
                // without a null check.
                mImageUri = data.getData();
                if (mImageUri != null) {
                    String destinationFileName = "SampleCropImage";
                    destinationFileName += ".jpg";
                    UCrop uCrop = UCrop.of(mImageUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                    uCrop = basisConfig(uCrop);
                    uCrop = advancedConfig(uCrop);
                    uCrop.start(this);
                } else {
                    Toast.makeText(Add_Vehicle.this,
                            mPrefsMgr.getString("Cant_retrieve_Selimg", " "),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadVehicleColors extends AsyncTask<String, String, ArrayList<NotificationCountResponse.VehicleColors>> {
        @Override
        protected ArrayList<NotificationCountResponse.VehicleColors> doInBackground(String... strings) {
            ArrayList<NotificationCountResponse.VehicleColors> mTempArrayList = new ArrayList<>();
            for (int i = 0; i < mVehicle_Colors.size(); i++) {
                NotificationCountResponse.VehicleColors result = new NotificationCountResponse.VehicleColors();
                result.setColor_label(CommonCheck.GetLanguageObject(mVehicle_Colors.get(i).getColor_label()));
                result.setColor_code(mVehicle_Colors.get(i).getColor_code());
                mTempArrayList.add(result);
            }
            return mTempArrayList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress.show();
        }

        @Override
        protected void onPostExecute(ArrayList<NotificationCountResponse.VehicleColors> mArrayList) {
            super.onPostExecute(mArrayList);
            mProgress.dismiss();
            mVehicle_Colors = mArrayList;
            Color_Code_Adapter adapter = new Color_Code_Adapter(Add_Vehicle.this, mVehicle_Colors);
            mVehicle_Color.setAdapter(adapter);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadFromVehicleColors extends AsyncTask<String, String, ArrayList<NotificationCountResponse.VehicleColors>> {
        @Override
        protected ArrayList<NotificationCountResponse.VehicleColors> doInBackground(String... strings) {
            ArrayList<NotificationCountResponse.VehicleColors> mTempArrayList = new ArrayList<>();
            for (int i = 0; i < mVehicle_Colors.size(); i++) {
                NotificationCountResponse.VehicleColors result = new NotificationCountResponse.VehicleColors();
                result.setColor_label(CommonCheck.GetLanguageObject(mVehicle_Colors.get(i).getColor_label()));
                result.setColor_code(mVehicle_Colors.get(i).getColor_code());
                mTempArrayList.add(result);
            }
            return mTempArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<NotificationCountResponse.VehicleColors> mArrayList) {
            super.onPostExecute(mArrayList);
            mVehicle_Colors = mArrayList;
            Color_Code_Adapter adapter = new Color_Code_Adapter(Add_Vehicle.this, mVehicle_Colors);
            mVehicle_Color.setAdapter(adapter);
            if (!TextUtils.isEmpty(vehicles.getColor())) {
                for (int i = 0; i < mVehicle_Colors.size(); i++) {
                    if (mResponse.getVehicleColors().get(i).getColor_label().equalsIgnoreCase(vehicles.getColor())) {
                        mVehicle_Color.setSelection(i);
                    }
                }
                mProgress.dismiss();
            } else {
                mProgress.dismiss();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadVinExecution extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // runOnUiThread runs the action at once when called on the UI thread, which is where
            // onPreExecute runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgress.show();
                }
            });
        }

        @Override
        protected String doInBackground(String... uri) {
            String responseString = null;
            HttpResponse response;
            try {
                response = new DefaultHttpClient().execute(new HttpGet(uri[0]));
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                if (statusCode == 200) {
                    HttpEntity entity = response.getEntity();
                    responseString = EntityUtils.toString(entity);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    // getString and getJSONArray throw JSONException when a key is absent; the
                    // catch below then only clears the HUD.
                    if (jsonObject.getString("Message").contains("successfully")) {
                        JSONArray resultsArray = jsonObject.getJSONArray("Results");
                        if (resultsArray != null && resultsArray.length() > 0) {
                            // Each result overwrites the labels and choices, so with several
                            // results the last one wins. An empty year keeps the current mode and
                            // shows the year hint instead.
                            for (int i = 0; i < resultsArray.length(); i++) {
                                JSONObject jsonObject1 = resultsArray.getJSONObject(i);
                                String mYear = jsonObject1.getString("ModelYear");
                                String mMake = jsonObject1.getString("Make");
                                String mModel = jsonObject1.getString("Model");
                                String mTrim = jsonObject1.getString("Trim");
                                if (!TextUtils.isEmpty(mYear)) {
                                    mYear_Label.setText(mYear);
                                    Vehicle_Specs.mYearPref = mYear;
                                    Vehicle_Specs.mUse_view = false;
                                    mMake_Label.setVisibility(View.GONE);
                                    mModel_Label.setVisibility(View.GONE);
                                    mTrimlabel.setVisibility(View.GONE);
                                    mMake_Label_View.setVisibility(View.VISIBLE);
                                    mModel_Label_View.setVisibility(View.VISIBLE);
                                    mTrimlabel_View.setVisibility(View.VISIBLE);
                                } else {
                                    mYear_Label.setText("");
                                    mYear_Label.setHint(mPrefsMgr.getString("Select_Year", " "));
                                }
                                if (!TextUtils.isEmpty(mMake)) {
                                    mMake_Label_View.setText(mMake);
                                    Vehicle_Specs.mMakePref = mMake;
                                } else {
                                    mMake_Label_View.setText("");
                                    mMake_Label_View.setHint(mPrefsMgr.getString("Select_Make", " "));
                                }
                                if (!TextUtils.isEmpty(mModel)) {
                                    mModel_Label_View.setText(mModel);
                                    Vehicle_Specs.mModelPref = mModel;
                                } else {
                                    mModel_Label_View.setText("");
                                    mModel_Label_View.setHint(mPrefsMgr.getString("Select_Model", " "));
                                }
                                // An empty trim clears the trim choice and hides the trim row.
                                if (!TextUtils.isEmpty(mTrim)) {
                                    mTrimlabel_View.setText(mTrim);
                                    Vehicle_Specs.mTrimpref = mTrim;
                                } else {
                                    mTrimlabel_View.setText("");
                                    Vehicle_Specs.mTrimpref = null;
                                    findViewById(R.id.trimlayout).setVisibility(View.GONE);
                                }
                                mProgress.dismiss();
                            }
                        } else {
                            mProgress.dismiss();
                        }
                    } else {
                        mProgress.dismiss();
                    }
                } catch (JSONException e) {
                    mProgress.dismiss();
                    e.printStackTrace();
                }
            } else {
                mProgress.dismiss();
            }
        }
    }

    // Encode image to base64 string
    private String encodeImage(Bitmap bm) {
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 80, then Base64.DEFAULT, which wraps lines and ends with a newline;
            // trim removes that final newline. Any exception, such as a null bitmap, returns the
            // literal "imagepath" instead of image data.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();
            String encImage = Base64.encodeToString(b, Base64.DEFAULT);
            return encImage.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "imagepath";
    }

    /**
     * Makes the crop keep the aspect ratio of the source image.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        try {
            uCrop = uCrop.useSourceImageAspectRatio();
        } catch (NumberFormatException e) {
        }
        return uCrop;
    }

    /**
     * Enables free-style cropping with a visible crop frame and JPEG output.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setShowCropFrame(true);
        // The crop frame line width is given in pixels.
        options.setCropFrameStrokeWidth(5);
        return uCrop.withOptions(options);
    }


    /**
     * Every message on this screen goes through this short toast on the application context, so
     * toasts can outlive the activity.
     */
    public void Show_Toast(final String message) {
        Toast.makeText(getApplicationContext(), message,
                Toast.LENGTH_SHORT).show();
    }
}
