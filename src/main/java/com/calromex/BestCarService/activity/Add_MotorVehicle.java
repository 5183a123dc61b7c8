/*
 * Runs the screen where a customer adds a vehicle, or edits one passed in as ListOfVehicles JSON
 * when the intent's edit flag is true. Year, make, model, trim and body type come from server
 * lists shown in the Motor_Vehicle_Specs screen, and the choices travel back through its static
 * fields, which onResume copies into the form. Typed, scanned, OCR'd or photographed VINs all feed
 * LoadVinExecution, which decodes them into the same fields. Photos from camera, gallery or stock
 * images pass through UCrop, and mProfile_Icon picks what each crop is for. Execute_Add_Vehicle
 * validates and sends the request through the presenter, whose replies return via VehicleResult
 * and Error.
 */
package com.calromex.BestCarService.activity;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.apache.http.HttpResponse;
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
 * Serves as the view for CustVehiclePresenter, whose replies arrive in VehicleResult, Error,
 * showProcess and hideProcess. It is also the click listener for the tappable views wired in
 * Variableinit and Load_Bottom_View, and the Grid_Lights_Onclick target that the stock-image
 * adapter calls with a tapped position.
 */
public class Add_MotorVehicle extends AppCompatActivity implements IViews.AddcustVehicle, View.OnClickListener, Grid_Lights_Onclick {

  /**
   * One HUD is shared by every request on this screen, so whichever callback finishes first
   * dismisses it; show and dismiss calls are not paired or counted.
   */
  private KProgressHUD mProgress;
  /**
   * Created near the end of Variableinit; list and save replies come back through VehicleResult
   * with a request code.
   */
  private IPresenters.IVehiclePresenter mVehicle_Presenter;
  /**
   * mYear_Label shows the chosen year, or the translated dont_know text, and opens the year list
   * when tapped; mCount_Letters shows the VIN length counter; mLessCountHyperlink switches the VIN
   * length mode.
   */
  private TextView mCount_Letters, mYear_Label,mLessCountHyperlink;
  /**
   * Free-text make, model and trim fields, visible only while Motor_Vehicle_Specs.mUse_view is
   * true; licence and VIN stay editable in both modes.
   */
  private EditText mMake_Label, mModel_Label, mTrimlabel, mVin_No, mLicense_No;
  /**
   * Picker counterparts of the fields above, visible while mUse_view is false; tapping them opens
   * the next server list instead of the keyboard.
   */
  private TextView mMake_Label_View, mModel_Label_View, mTrimlabel_View, mBodytype_View;
  private PreferenceManager mPrefsMgr;
  private ImageView mProfile_Image, mCross_Icon,mLoaded_Vin_Image;
  /**
   * Base64 JPEG of a newly chosen photo, sent as VehicleImageData; null means no new photo was
   * chosen.
   */
  private String mEncodedimg;
  private String mCurrentPhotoPath;
  private Spinner mVehicle_Color;
  /**
   * Label of the chosen spinner colour, or an empty string while the placeholder at position 0 is
   * selected; static, so it outlives this instance.
   */
  public static String mSelected_Color;
  /**
   * Spinner data; index 0 is the placeholder entry inserted in Variableinit, and both colour tasks
   * keep the order, so real colours start at position 1.
   */
  private ArrayList<NotificationCountResponse.VehicleColors> mVehicle_Colors = new ArrayList<>();
  private NotificationCountResponse mResponse;
  private String path;
  /**
   * Catalog vehicle key sent as VehicleSK; taken from Motor_Vehicle_Specs.mVehicleSK, or from
   * mCustomerVehicleSk when editing, and reset to 0 when free-text entry is in use.
   */
  private int vehicleSK = 0;
  /**
   * Body type key sent as BodyTypeSK; set from the edited vehicle and reset to 0 before the body
   * type list opens.
   */
  public static int mBodyTypeSk;
  /**
   * Body type group sent as VehicleType in every list request; read from the GroupSK extra, then
   * replaced by the edited vehicle's BTGroupSK in edit mode.
   */
  public static String mBodyTypeGroupSk;
  private RelativeLayout mBodyTypeLayout;
  /**
   * mImageUri holds the last gallery pick; mCaptureUri holds the last camera file URI and is the
   * fallback source for request code 6.
   */
  public static Uri mImageUri, mCaptureUri;
  private ListOfVehicles vehicles;
  protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
  /**
   * Picture URL of the vehicle being edited, echoed back as VehiclePicture on save; cleared by
   * Cross_Image and right after each edit request is built.
   */
  public static String edit_vehicle_imgStr;
  public static String img_str;
  /**
   * Vehicle key used as VehicleSK when editing; parsed from the edited vehicle and overwritten
   * when a list reply carries a VehicleSK find type.
   */
  public static int mCustomerVehicleSk;
  public static String Image_Path;
  /**
   * VIN length mode: 0 requires exactly 17 characters on save and on Go, 1 accepts shorter VINs
   * and caps input at 16; switched by the lesscountletters link.
   */
  private int mVehicleLess = 0;
  private Boolean mFirstFlag = true;
  private android.app.AlertDialog mAlertDialog;
  private Boolean aPhotorequest = false;
  private AlertDialog builder_child;
  /**
   * Says what the next UCrop result is for: 0 and 1 run text recognition to read a VIN, 2 sets a
   * camera photo from its URI, 3 sets a gallery photo from its bitmap.
   */
  private int mProfile_Icon = 0;
  /**
   * Stock image URLs in the same order as the grid adapter, so onMethodCallback can index it by
   * tapped position.
   */
  private ArrayList<String> mList_Images = new ArrayList<>();
  /**
   * Last non-empty stock image reply from LoadStockApicall; selectImage shows it again instead of
   * calling the server.
   */
  private GetvehicleStock_Response mGetvehicleStock_Response;
  /**
   * Request code for Ocr_Camera_Capture; its reply is checked against CommonStatusCodes.SUCCESS
   * rather than RESULT_OK.
   */
  private static final int RC_OCR_CAPTURE = 9003;
  /**
   * Taken from the launching intent; switches the validation order and the presenter call in
   * Execute_Add_Vehicle.
   */
  private Boolean edit;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before Variableinit, which looks up every view by id.
    setContentView(R.layout.activity_add__motor_vehicle);

    Variableinit();
  }

  /**
   * Styles the bottom tab bar and wires its taps. Each tab other than the vehicle tab sets
   * Constants.mTab_Click, stores a tab index in Constants.mTab_Loading, then relaunches
   * MainActivity and finishes. It also registers the body type row's click listener, so that row
   * does nothing until this method has run at the end of Variableinit.
   */
  private void Load_Bottom_View() {
    mBodyTypeLayout = findViewById(R.id.bodytypelayout);
    mBodyTypeLayout.setOnClickListener(this);
    LinearLayout top_layout = findViewById(R.id.layout_top);
    LinearLayout weightlayout = findViewById(R.id.weightlayout);
    ImageView home = findViewById(R.id.home);
    ImageView tools = findViewById(R.id.tools);
    ImageView profile = findViewById(R.id.profile);
    ImageView vehicle = findViewById(R.id.vehicle);

    home.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
    tools.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
    vehicle.setColorFilter(Color.parseColor(LoginDetails.getTapHighLightedColor()), PorterDuff.Mode.SRC_IN);
    profile.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);

    // Read once; the profile listener below captures this value instead of reading it again on
    // tap.
    final boolean toolsValue = LoginDetails.isToolsShow();

    if (toolsValue) {
      tools.setVisibility(View.VISIBLE);
    } else {
      tools.setVisibility(View.GONE);
      // With the tools tab gone, a weight sum of 3 lets the three remaining tabs share the full
      // width.
      weightlayout.setWeightSum(3);
    }

    if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())) {
      top_layout.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
    } else {
      // An empty colour string falls back to 0, which is fully transparent.
      top_layout.setBackgroundColor(0);
    }

    home.setOnClickListener(v -> {
      Constants.mTab_Click = true;
      // Index 0 is home; tools uses 1, and profile uses 3 when tools is shown or 2 when it is
      // hidden, because hiding tools removes one slot.
      Constants.mTab_Loading = 0;
      startActivity(new Intent(getApplicationContext(), MainActivity.class));
      finish();

    });

    profile.setOnClickListener(v -> {
      Constants.mTab_Click = true;
      if (toolsValue)
        Constants.mTab_Loading = 3;
      else
        Constants.mTab_Loading = 2;


      startActivity(new Intent(getApplicationContext(), MainActivity.class));
      finish();

    });

    // The vehicle tab is the current section, so it only closes this screen without setting a tab
    // index.
    vehicle.setOnClickListener(v -> finish());

    tools.setOnClickListener(v -> {
      Constants.mTab_Click = true;
      Constants.mTab_Loading = 1;
      startActivity(new Intent(getApplicationContext(), MainActivity.class));
      finish();
    });
  }

  /**
   * Downloads and decodes an image on the calling thread. On an I/O error, or when the stream does
   * not decode, the returned drawable wraps a null bitmap instead of the call throwing.
   */
  public static Drawable drawableFromUrl(String url) {
    Bitmap x = null;
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.connect();
      InputStream input = connection.getInputStream();
      x = BitmapFactory.decodeStream(input);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return new BitmapDrawable(Resources.getSystem(), x);
  }

  /**
   * Sets up the whole screen in a fixed order: theme colours, view lookups, the colour list, then
   * either filling the form from the edited vehicle or loading colours for a new one, then hints
   * and listeners, and finally the bottom bar. The colour list must exist before the edit branch,
   * because both colour tasks read mVehicle_Colors.
   */
  private void Variableinit() {

    Constants.mTab_Loading = 2;
    mPrefsMgr = PreferenceManager.getInstance();

    if (Build.VERSION.SDK_INT < 26) {

      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    } else
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // Runtime permissions exist from API 23, so camera and storage are requested up front there;
    // each request is independent and the screen opens either way.
    if (Build.VERSION.SDK_INT > 22) {
      CameraPermission cameraPermission = new CameraPermission(this);
      if (!cameraPermission.checkPermissionForCamera()) {
        cameraPermission.requestPermissionForCamera();
      }
      if (!cameraPermission.checkPermissionForExternalStorage()) {
        cameraPermission.requestPermissionForExternalStorage();
      }
    }

    // Cancellable, so back closes the HUD while a request is running.
    mProgress = KProgressHUD.create(Add_MotorVehicle.this)
       .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
       .setCancellable(true);

    RelativeLayout tool_bar = findViewById(R.id.toolbar);

    if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
      tool_bar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
    } else {
      tool_bar.setBackgroundColor(0);
    }

    final String mBackground_Source = Constants.mBackground_Source;

    if (!TextUtils.isEmpty(mBackground_Source)) {
      // A background image URL takes priority and is downloaded here on the UI thread; only
      // without one is the plain home colour used.
      getWindow().getDecorView().setBackground(drawableFromUrl(mBackground_Source));
    } else {
      getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
    }

    if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
      final View decorView = getWindow().getDecorView();
      // Only a black status bar colour turns on the light-status-bar flag; any other colour keeps
      // the default icon style.
      if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
        // dark status bar icons
        int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
      }
    }

    // From API 22 the window draws its own status bar background in the top bar colour, or
    // transparent when none is set.
    if (Build.VERSION.SDK_INT > 21) {
      Window window = this.getWindow();
      // clear FLAG_TRANSLUCENT_STATUS flag:
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // finally change the color
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
        window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
      } else {
        window.setStatusBarColor(0);
      }
    }

    if (Build.VERSION.SDK_INT < 26) {

      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    } else
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    ImageView backbtn = findViewById(R.id.backbutton);
    TextView title = findViewById(R.id.title);

    // The arrow is tinted white first, but it is only put on the button, retinted in the title
    // colour, when a title colour is configured.
    Drawable mDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
    if (mDrawable != null) {
      mDrawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);

      if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
        title.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
        mDrawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
        backbtn.setImageDrawable(mDrawable);
      }
    }

    mProfile_Image = findViewById(R.id.circle_img_add);
    mCross_Icon = findViewById(R.id.cross);
    mVin_No = findViewById(R.id.ed_vin_no);
    ImageView vin_scan = findViewById(R.id.pickimage);
    mCount_Letters = findViewById(R.id.countletters);
    // hyperlink text
    mLessCountHyperlink = findViewById(R.id.lesscountletters);
    // Both texts use the subtitle colour so the counter and the mode link match.
    mLessCountHyperlink.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
    mCount_Letters.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));

    mLessCountHyperlink.setPaintFlags(mLessCountHyperlink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    // Starts with the label that switches to shorter VIN mode, matching mVehicleLess = 0.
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

    // The form starts in picker mode, with text views visible and free-text fields hidden;
    // onResume swaps them when mUse_view is set.
    mMake_Label.setVisibility(View.GONE);
    mModel_Label.setVisibility(View.GONE);
    mTrimlabel.setVisibility(View.GONE);

    mMake_Label_View.setVisibility(View.VISIBLE);
    mModel_Label_View.setVisibility(View.VISIBLE);
    mTrimlabel_View.setVisibility(View.VISIBLE);
    mBodytype_View.setVisibility(View.VISIBLE);


    mVehicle_Color = findViewById(R.id.ed_color);
    TextView Add = findViewById(R.id.add_vehicle_details);
    Add.setText(mPrefsMgr.getString("Add_Vehicle", " "));

    mLoaded_Vin_Image = findViewById(R.id.selectedimage);

    // Rounded button: the eight radii give x and y for each of the four corners, 20 px each.
    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    shape.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
    shape.setStroke(2, Color.TRANSPARENT);
    shape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
    Add.setBackground(shape);
    Add.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));

    //Gson to GetNotifyCount_Response
    final Gson gson = new Gson();

    mVehicle_Colors = new ArrayList<>();

    // The colour list comes from the stored notification-count JSON rather than from a separate
    // request.
    mResponse = gson.fromJson(LoginDetails.GetNotifyCount_Response(), NotificationCountResponse.class);
    mVehicle_Colors = mResponse.getVehicleColors();

    NotificationCountResponse.VehicleColors mResponse1 = new NotificationCountResponse.VehicleColors();
    mResponse1.setColor_label("Select_vehicleColor");

    // The placeholder goes first so that spinner position 0 means no colour.
    mVehicle_Colors.add(0, mResponse1);

    // getExtras() is read without a null check, so the launching intent must carry an extras
    // bundle; a missing edit key reads as false.
    edit = getIntent().getExtras().getBoolean("edit");
    mBodyTypeGroupSk = getIntent().getExtras().getString("GroupSK");
    // Edit mode forces picker mode and parses the vehicle JSON; BTGroupSK from the vehicle
    // replaces the GroupSK extra read just above.
    if (edit) {
      Motor_Vehicle_Specs.mUse_view = false;
      mProgress.show();
      final String vehicle = getIntent().getExtras().getString("ListOfVehicles");
      final Gson mGson = new Gson();
      vehicles = mGson.fromJson(vehicle, ListOfVehicles.class);
      mBodyTypeGroupSk = String.valueOf(vehicles.BTGroupSK);
      mBodyTypeSk = vehicles.BodyTypeSK;
      // An empty vehicle key leaves the static mCustomerVehicleSk at its previous value.
      if (!TextUtils.isEmpty(vehicles.getVehicleSK()))
        mCustomerVehicleSk = Integer.parseInt(vehicles.getVehicleSK());

      Add.setText(mPrefsMgr.getString("Update_Vehicle", " "));
      title.setText(mPrefsMgr.getString("Edit_Vehicle", " "));

      // CustomerVehicle_Result starts one of the colour tasks itself, choosing
      // LoadFromVehicleColors when a saved colour must be preselected.
      CustomerVehicle_Result();
    } else {
      // New vehicles only need translated colour labels; nothing is preselected.
      new LoadVehicleColors().execute();
      title.setText(mPrefsMgr.getString("Add_Vehicle", " "));
    }

    mVehicle_Color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder and clears the colour; any other position stores its label
        // and, once year, make and model are known, fetches stock images filtered by that colour
        // into mGetvehicleStock_Response.
        if (position != 0) {
          mSelected_Color = mResponse.getVehicleColors().get(position).getColor_label();

          if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mYearPref) && !TextUtils.isEmpty(Motor_Vehicle_Specs.mMakePref) && !TextUtils.isEmpty(Motor_Vehicle_Specs.mModelPref)) {
            LoadStockApicall(Motor_Vehicle_Specs.mYearPref, Motor_Vehicle_Specs.mMakePref, Motor_Vehicle_Specs.mModelPref, null, mSelected_Color, true);
          }

        } else if (position == 0) {
          mSelected_Color = "";
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    mYear_Label.setHint(mPrefsMgr.getString("Select_Year", " "));
    mMake_Label.setHint(mPrefsMgr.getString("enter_make", " "));
    mModel_Label.setHint(mPrefsMgr.getString("enter_Model", " "));
    mTrimlabel.setHint(mPrefsMgr.getString("enter_trim", " "));

    mMake_Label_View.setHint(mPrefsMgr.getString("Select_Make", " "));
    mModel_Label_View.setHint(mPrefsMgr.getString("Select_Model", " "));
    mTrimlabel_View.setHint(mPrefsMgr.getString("Select_Trim", " "));
    // The body type hint comes from the language object rather than the preference store.
    mBodytype_View.setHint(CommonCheck.GetLanguageObject("select_body_type"));

    mLicense_No.setHint(mPrefsMgr.getString("License_No", " "));
    mVin_No.setHint(mPrefsMgr.getString("VIN_No", " "));

    // Keeps the remove icon drawn above the image it overlaps.
    mCross_Icon.bringToFront();

    mCross_Icon.setVisibility(View.GONE);

    // Created after CustomerVehicle_Result has run, which does not use the presenter.
    mVehicle_Presenter = new CustVehiclePresenter(Add_MotorVehicle.this);

    vin_scan.setOnClickListener(this);
    backbtn.setOnClickListener(this);
    mProfile_Image.setOnClickListener(this);
    mCross_Icon.setOnClickListener(this);
    Add.setOnClickListener(this);
    mYear_Label.setOnClickListener(this);

    mMake_Label.setOnClickListener(this);
    mModel_Label.setOnClickListener(this);
    mTrimlabel.setOnClickListener(this);
    mMake_Label_View.setOnClickListener(this);
    mModel_Label_View.setOnClickListener(this);
    mTrimlabel_View.setOnClickListener(this);

    // Handles the keyboard Go action: an empty VIN and a wrong length in 17-character mode each
    // show a toast, otherwise the VIN is decoded. For example 15 characters fail in mode 0 but
    // pass in mode 1. Returning true consumes every editor action, not only Go.
    mVin_No.setOnEditorActionListener((textView, actionId, keyEvent) -> {
      if (actionId == EditorInfo.IME_ACTION_GO) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mVin_No.getWindowToken(), 0);

        if (TextUtils.isEmpty(mVin_No.getText().toString())) {
          Show_Toast(mPrefsMgr.getString("Enter_VIN_No", " "));
        } else if (!TextUtils.isEmpty(mVin_No.getText().toString()) && mVin_No.getText().length() != 17 && mVehicleLess == 0) {
          Show_Toast(mPrefsMgr.getString("my_vin_length ", " ").replace("###", "17"));
        } else {
          final String vin_no = mVin_No.getText().toString().trim();
          // The service base URL can be overridden by the vpic.url system property; the VIN is
          // percent-encoded and JSON output is requested.
          final String url = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + Uri.encode(vin_no) + "?format=json";

          new LoadVinExecution().execute(url);

        }
      }
      return true;
    });

    // Keeps the counter in step with the VIN field after every edit. The template's $$$$ becomes
    // the current length and, in 17-character mode, ### becomes 17; for example five characters in
    // mode 0 fill $$$$ with 5 and ### with 17.
    mVin_No.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
      }

      @Override
      public void afterTextChanged(Editable s) {
        final String VinNo = s.toString().trim();
        // Any non-empty trimmed text shows its live length; the counter is made visible on every
        // change.
        if (!TextUtils.isEmpty(VinNo) && !VinNo.equalsIgnoreCase("") && VinNo.length() != 0) {
          if (VinNo.length() > 0) {
            mCount_Letters.setVisibility(View.VISIBLE);
            String my_vin_char = mPrefsMgr.getString("char_of_count", " ").replace("$$$$", String.valueOf(VinNo.length()));
            if (mVehicleLess == 0) {
              mCount_Letters.setText(my_vin_char.replace("###", "17"));
            } else if (mVehicleLess == 1) {
              String vin_less_char = mPrefsMgr.getString("vin_char", " ").replace("$$$$", String.valueOf(VinNo.length()));

              mCount_Letters.setText(vin_less_char);
            }
          } else if (VinNo.length() == 0) {
            mCount_Letters.setVisibility(View.VISIBLE);
            String char_of_count = mPrefsMgr.getString("char_of_count", " ").replace("$$$$", "0");
            if (mVehicleLess == 0) {
              mCount_Letters.setText(char_of_count.replace("###", "17"));
            } else if (mVehicleLess == 1) {
              String vin_less_char = mPrefsMgr.getString("vin_char", " ").replace("$$$$", String.valueOf(VinNo.length()));

              mCount_Letters.setText(vin_less_char);
            }

            mVin_No.setText(null);

          } else if (VinNo.equals("")) {
            mCount_Letters.setVisibility(View.VISIBLE);
            String char_of_count = mPrefsMgr.getString("char_of_count", " ").replace("$$$$", "0");
            if (mVehicleLess == 0) {
              mCount_Letters.setText(char_of_count.replace("###", "17"));
            } else if (mVehicleLess == 1) {
              String vin_less_char = mPrefsMgr.getString("vin_char", " ").replace("$$$$", String.valueOf(VinNo.length()));

              mCount_Letters.setText(vin_less_char);
            }
            mVin_No.setText(null);
          }
        } else {
          // Empty or whitespace-only text resets the counter to a length of 0.
          mCount_Letters.setVisibility(View.VISIBLE);
          String char_of_count = mPrefsMgr.getString("char_of_count", " ").replace("$$$$", "0");
          if (mVehicleLess == 0) {
            mCount_Letters.setText(char_of_count.replace("###", "17"));
          } else if (mVehicleLess == 1) {
            String vin_less_char = mPrefsMgr.getString("vin_char", " ").replace("$$$$", String.valueOf(VinNo.length()));

            mCount_Letters.setText(vin_less_char);
          }

        }
      }
    });

    Load_Bottom_View();
  }

  /**
   * Fetches body types for a group and, on a Success message, opens the list screen titled
   * BodyType with the translated entries as JSON. The current body type and mBodyTypeSk are
   * cleared before the screen opens, so onResume shows the hint again unless a new one is chosen.
   */
  private void LoadBodyTypeApi(String mBodyTypeGroupSk) {
    mProgress.show();
    CommonCheck.GetServicesUpgrade().GetBodyType(mBodyTypeGroupSk).enqueue(new Callback<BodyTypeResponse>() {
      @Override
      public void onResponse(Call<BodyTypeResponse> call, Response<BodyTypeResponse> response) {
        // The HUD is dismissed whether or not the message is Success, and also on failure.
        if (response.code() == 200) {
          final BodyTypeResponse mResponse = response.body();
          if (mResponse != null && mResponse.getServerMsg() != null) {
            if (!TextUtils.isEmpty(mResponse.getServerMsg().getMsg())) {
              if (mResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                BodyTypeResponse mBodytype_Response = new BodyTypeResponse();
                ArrayList<VehicleType> mResponse_type = new ArrayList<>();

                // Copies each entry with a translated label and the same key, leaving the reply
                // object untouched.
                for (VehicleType m_Type : mResponse.getVehicleType()) {
                  VehicleType x = new VehicleType();
                  x.setBodyType(CommonCheck.GetLanguageObject(m_Type.getBodyType()));
                  x.setBodyTypeSK(m_Type.getBodyTypeSK());
                  mResponse_type.add(x);
                }

                mBodytype_Response.setVehicleType(mResponse_type);

                Motor_Vehicle_Specs.mBodytype = "";
                mBodyTypeSk = 0;
                final Gson mGson = new Gson();
                final Intent mLaunchIntent = new Intent(getApplicationContext(), Motor_Vehicle_Specs.class);
                mLaunchIntent.putExtra("title", "BodyType");
                mLaunchIntent.putExtra("jsondata", mGson.toJson(mBodytype_Response));
                startActivity(mLaunchIntent);

              }
            }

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
   * Fetches stock images for year, make, model and colour without showing a dialog; a non-empty
   * reply is cached in mGetvehicleStock_Response for selectImage, while an empty one leaves the
   * older cache in place.
   */
  public void LoadStockApicall(String year, String make, String model, String trim, String color, boolean
     mShow_Progress) {
    if (mShow_Progress) {
      mProgress.show();
    }

    final GetVehicleListByCatagoryInput mInput = new GetVehicleListByCatagoryInput();
    mInput.setMake(make);
    mInput.setModelName(model);
    mInput.setModelYear(year);
    mInput.setModelTrim(trim);
    mInput.setColor(color);
    // Asks the server for language labels, as every list request here does.
    mInput.setNeedLangaugeLabel("Y");
    mInput.setVehicleType(mBodyTypeGroupSk);
    CommonCheck.GetServicesUpgrade().GetStockImages(mInput).enqueue(new Callback<GetvehicleStock_Response>() {
      @Override
      public void onResponse(Call<GetvehicleStock_Response> call, Response<GetvehicleStock_Response> response) {
        if (response.code() == 200) {
          GetvehicleStock_Response m_Response = response.body();
          if (m_Response != null) {
            if (m_Response.getVehicleImages() != null) {
              mProgress.dismiss();
              if (m_Response.getVehicleImages().length > 0) {
                mGetvehicleStock_Response = m_Response;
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
   * Called by the stock-image adapter with the tapped grid position. The image is downloaded on
   * the UI thread through getBitmapFromURL, shown, encoded as the photo to upload, and the stock
   * dialog is closed; builder_child already exists because Load_StockDialog assigns it before the
   * grid can be tapped.
   */
  @Override
  public void onMethodCallback(int pos) {
    mProgress.show();
    final String Img_url = mList_Images.get(pos);
    Bitmap mBitmap = getBitmapFromURL(Img_url);
    mProfile_Image.setImageBitmap(mBitmap);
    mCross_Icon.setVisibility(View.VISIBLE);
    mEncodedimg = encodeImage(mBitmap);
    mProgress.dismiss();
    builder_child.dismiss();
  }


  /**
   * Installs a permit-all StrictMode policy on the calling thread so the network read is allowed
   * there, then returns the decoded bitmap, or null on an I/O error.
   */
  public static Bitmap getBitmapFromURL(String src) {
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);

    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
      connection.setDoInput(true);
      connection.connect();
      InputStream input = connection.getInputStream();
      Bitmap myBitmap = BitmapFactory.decodeStream(input);
      return myBitmap;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;

  }

  /**
   * Builds one request from whichever levels are known and dispatches by catagoryType: 0 year, 1
   * make, 2 model and 3 trim lists go through the presenter and return in VehicleResult, 4 fetches
   * stock images and opens the picker dialog, and other values do nothing. Unknown levels are
   * passed as null.
   */
  private void Load_Vehicle_Specs(String year, String make, String model, String trim, String color, int
     catagoryType) {
    final GetVehicleListByCatagoryInput mInput = new GetVehicleListByCatagoryInput();
    mInput.setMake(make);
    mInput.setModelName(model);
    mInput.setModelYear(year);
    mInput.setModelTrim(trim);
    mInput.setColor(color);
    mInput.setVehicleType(mBodyTypeGroupSk);
    mInput.setNeedLangaugeLabel("Y");

    // Each branch shows the HUD itself, so an out-of-range type never shows it.
    if (catagoryType == 0) {
      mProgress.show();
      mVehicle_Presenter.yr_eventList(Add_MotorVehicle.this, mInput);
    } else if (catagoryType == 1) {
      mProgress.show();
      mVehicle_Presenter.make_eventList(Add_MotorVehicle.this, mInput);
    } else if (catagoryType == 2) {
      mProgress.show();
      mVehicle_Presenter.model_eventList(Add_MotorVehicle.this, mInput);
    } else if (catagoryType == 3) {
      mProgress.show();
      mVehicle_Presenter.trim_eventList(Add_MotorVehicle.this, mInput);
    } else if (catagoryType == 4) {
      mProgress.show();

      CommonCheck.GetServicesUpgrade().GetStockImages(mInput).enqueue(new Callback<GetvehicleStock_Response>() {
        @Override
        public void onResponse(Call<GetvehicleStock_Response> call, Response<GetvehicleStock_Response> response) {
          if (response.code() == 200) {
            GetvehicleStock_Response m_Response = response.body();
            if (m_Response != null && m_Response.getVehicleImages() != null) {
              // Load_StockDialog dismisses the HUD after showing the dialog; an empty list
              // dismisses it here instead.
              if (m_Response.getVehicleImages().length > 0) {
                Load_StockDialog(m_Response);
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

  /**
   * Request codes 28 to 31 all carry a list reply and share one handler, which picks the next
   * screen from the reply's find type rather than from the code. Codes 32 and 48 carry a message
   * string: both clear img_str, toast, set the FromAddCustVehicle flag and finish after 1500 ms,
   * and only 32 also moves Constants.mAdd_vehicles_stat from 1 to 2. Code -6 only toasts.
   */
  @Override
  public void VehicleResult(int reqcode, Object obj) {
    //dismiss progress
    hideProcess();
    //Cast object and send to load_vehicleSpecs_model
    if (reqcode == 28) {
      Load_vehicleSpecs_Model((GetVehicleListByCatagoryOutput) obj);

    } else if (reqcode == 31) {
      Load_vehicleSpecs_Model((GetVehicleListByCatagoryOutput) obj);

    } else if (reqcode == 29) {
      Load_vehicleSpecs_Model((GetVehicleListByCatagoryOutput) obj);

    } else if (reqcode == 30) {
      Load_vehicleSpecs_Model((GetVehicleListByCatagoryOutput) obj);

    } else if (reqcode == 32) {
      // Only a status of 1 advances; any other value is left unchanged.
      if (Constants.mAdd_vehicles_stat == 1) {
        Constants.mAdd_vehicles_stat = 2;
      }

      img_str = null;

      Show_Toast((String) obj);
      Handler handler = new Handler();
      // The preference flag is written just before finish, 1500 ms after the toast is shown.
      handler.postDelayed(() -> {
        mPrefsMgr.setBoolean("FromAddCustVehicle", true);
        finish();
      }, 1500);


    } else if (reqcode == 48) {

      img_str = null;
      Handler handler = new Handler();
      handler.postDelayed(() -> {
        PreferenceManager.getInstance().setBoolean("FromAddCustVehicle", true);
        finish();
      }, 1500);
      Show_Toast((String) obj);
    } else if (reqcode == -6) {
      Show_Toast(obj.toString());
    }


  }

  /**
   * Fills a three-column grid with the reply's image URLs and shows it in a dialog kept in
   * builder_child, which onMethodCallback closes. mList_Images is replaced first so tapped
   * positions match the adapter's order, and the dialog is only shown for a non-empty list.
   */
  private void Load_StockDialog(GetvehicleStock_Response vehicles) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.stock_images, null);
    RecyclerView gridView = view.findViewById(R.id.gridview);
    gridView.setHasFixedSize(true);
    GridLayoutManager mLayoutmanager = new GridLayoutManager(getApplicationContext(), 3);
    gridView.setLayoutManager(mLayoutmanager);


    mList_Images = new ArrayList<>();
    if (vehicles != null) {
      if (vehicles.getVehicleImages() != null) {
        mList_Images.addAll(Arrays.asList(vehicles.getVehicleImages()));

        Choose_Stockimg_Adapter mStockimg_Adapter = new Choose_Stockimg_Adapter(getApplicationContext(), mList_Images, Add_MotorVehicle.this);
        gridView.setAdapter(mStockimg_Adapter);

        builder.setView(view);
        builder_child = builder.create();
        if (mList_Images.size() > 0)
          builder_child.show();
        mProgress.dismiss();
        // Width is set after show so the full-width size is not overridden when the dialog window
        // is first laid out.
        builder_child.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }
  }

  /**
   * On a Success reply, opens the next list screen with the find type as title (ModelYear, Make,
   * ModelName or ModelTrim) and the whole reply as jsondata. A VehicleSK find type opens nothing;
   * instead the first entry's key goes into vehicleSK, Motor_Vehicle_Specs.mVehicleSK and
   * mCustomerVehicleSk, and the trim field shows that no trim is available.
   */
  private void Load_vehicleSpecs_Model(GetVehicleListByCatagoryOutput output) {

    final Gson mGson = new Gson();
    if (output != null && output.getServerMsg() != null) {
      if (!TextUtils.isEmpty(output.getServerMsg().getMsg())) {
        if (output.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
          Intent mLaunchIntent = new Intent(getApplicationContext(), Motor_Vehicle_Specs.class);

          if (output.getFindType().equalsIgnoreCase("ModelYear")) {
            mLaunchIntent.putExtra("title", "ModelYear");
            mLaunchIntent.putExtra("jsondata", mGson.toJson(output));
            startActivity(mLaunchIntent);
          } else if (output.getFindType().equalsIgnoreCase("Make")) {
            mLaunchIntent.putExtra("title", "Make");
            mLaunchIntent.putExtra("jsondata", mGson.toJson(output));
            startActivity(mLaunchIntent);
          } else if (output.getFindType().equalsIgnoreCase("ModelName")) {
            mLaunchIntent.putExtra("title", "ModelName");
            mLaunchIntent.putExtra("jsondata", mGson.toJson(output));
            startActivity(mLaunchIntent);
          } else if (output.getFindType().equalsIgnoreCase("ModelTrim")) {
            mLaunchIntent.putExtra("title", "ModelTrim");
            mLaunchIntent.putExtra("jsondata", mGson.toJson(output));
            startActivity(mLaunchIntent);
          } else if (output.getFindType().equalsIgnoreCase("VehicleSK")) {
            mTrimlabel_View.setHint(mPrefsMgr.getString("No_Trim_Available", " "));
            // The first entry's find value must parse as an int; with several entries the rest are
            // ignored.
            vehicleSK = Integer.parseInt(output.getVehiclesList().get(0).getFindValue());
            Motor_Vehicle_Specs.mVehicleSK = vehicleSK;
            mCustomerVehicleSk = Integer.parseInt(output.getVehiclesList().get(0).getFindValue());

          }
        }
      }


    }

  }

  /**
   * Copies the edited vehicle into the form and into Motor_Vehicle_Specs' static selections, so
   * later list taps and onResume start from the saved values. A missing year becomes the dont_know
   * sentinel, a missing trim hides the trim row, and a saved picture URL is downloaded on the UI
   * thread. The colour task is chosen by whether a saved colour must be preselected.
   */
  private void CustomerVehicle_Result() {

    if (vehicles != null) {
      if (!TextUtils.isEmpty(vehicles.getModelYear())) {
        Motor_Vehicle_Specs.mYearPref = vehicles.getModelYear().trim();
        mYear_Label.setText(vehicles.getModelYear().trim());


      } else {
        // dont_know is stored as the sentinel while the field shows its translated text; the
        // digit-only checks in onClick and Execute_Add_Vehicle turn that text back into the
        // sentinel.
        Motor_Vehicle_Specs.mYearPref = "dont_know";
        mYear_Label.setText(mPrefsMgr.getString("dont_know", " "));

      }

      // The body type row stays visible when editing; without a saved name it shows the hint.
      mBodytype_View.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(vehicles.getBodyTypeName())) {
        mBodytype_View.setText(CommonCheck.GetLanguageObject(vehicles.getBodyTypeName()));
        Motor_Vehicle_Specs.mBodytype = CommonCheck.GetLanguageObject(vehicles.getBodyTypeName());
      } else {
        mBodytype_View.setHint(CommonCheck.GetLanguageObject("select_body_type"));
      }


      if (!TextUtils.isEmpty(vehicles.getMake())) {
        mMake_Label_View.setText(vehicles.getMake().trim());
        // Make and model are only stored when present; absent values leave whatever the static
        // selection held before.
        Motor_Vehicle_Specs.mMakePref = vehicles.getMake().trim();
      }

      if (!TextUtils.isEmpty(vehicles.getModelName())) {
        mModel_Label_View.setText(vehicles.getModelName().trim());
        Motor_Vehicle_Specs.mModelPref = vehicles.getModelName().trim();
      }

      if (!TextUtils.isEmpty(vehicles.getLicencePlateNo())) {
        mLicense_No.setText(vehicles.getLicencePlateNo().trim());
      }

      if (!TextUtils.isEmpty(vehicles.getVIN())) {
        mVin_No.setText(vehicles.getVIN().trim());

        mCount_Letters.setVisibility(View.VISIBLE);
        mCount_Letters.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
        mLessCountHyperlink.setText(mPrefsMgr.getString("my_vin_less", " "));

        // Uses the length after setText, so a saved 17-character VIN shows 17 against 17.
        String my_vin_char = mPrefsMgr.getString("char_of_count", " ").replace("$$$$", String.valueOf(mVin_No.length
           ()));
        mCount_Letters.setText(my_vin_char.replace("###", "17"));

        mVin_No.setSelection(mVin_No.length());
        // The 17-character cap is set after the text, so it only limits later edits.
        mVin_No.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
      }

      if (!TextUtils.isEmpty(vehicles.getModelTrim())) {
        if (vehicles.getModelTrim().length() > 0) {
          mTrimlabel_View.setText(vehicles.getModelTrim().trim());
          Motor_Vehicle_Specs.mTrimpref = vehicles.getModelTrim().trim();
        } else
          mTrimlabel_View.setHint(mPrefsMgr.getString("No_Trim_Available", " "));
      } else {
        // No trim at all hides the whole trim row.
        findViewById(R.id.trimlayout).setVisibility(View.GONE);
        mTrimlabel_View.setHint(mPrefsMgr.getString("No_Trim_Available", " "));
      }

      // The URL is kept in edit_vehicle_imgStr so an unchanged picture is sent back on save.
      if (!TextUtils.isEmpty(vehicles.getVehiclePicture())) {
        edit_vehicle_imgStr = vehicles.getVehiclePicture();

        // The permit-all policy lets the picture download run here on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
          URL url = new URL(vehicles.getVehiclePicture());
          Bitmap bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
          mProfile_Image.setImageBitmap(bmp);
          mCross_Icon.setVisibility(View.VISIBLE);
        } catch (IOException e) {
          e.printStackTrace();
        }

      } else {

        // Without a saved picture the default vehicle image is shown.
        Glide.with(getApplicationContext())
           .load(R.drawable.ic_output_onlinepngtools)
           .into(mProfile_Image);
      }

      mProgress.show();

      if (!TextUtils.isEmpty(vehicles.getColor())) {
        new LoadFromVehicleColors().execute();

      } else {
        new LoadVehicleColors().execute();

      }
    }

    mProgress.dismiss();
  }

  /**
   * Presenter failures close the HUD before showing the server's message.
   */
  @Override
  public void Error(int reqCode, String strErrorMessage) {

    hideProcess();
    Show_Toast(strErrorMessage);
  }

  @Override
  public void showToast(String strMessage) {
    Show_Toast(strMessage);
  }

  @Override
  public void showProcess() {
    // mProgress is null until Variableinit creates it, hence the guard.
    if (mProgress != null)
      mProgress.show();
  }

  @Override
  public void hideProcess() {
    if (mProgress != null)
      mProgress.dismiss();
  }

  @Override
  public void onClick(View view) {

    // List taps fall back to the earliest missing level: with year 2018 and an empty make, tapping
    // model or trim opens the make list. A year text that is not all digits, such as the
    // translated dont_know text, is sent as the dont_know sentinel. Make, model and trim taps are
    // ignored while mUse_view is true; the year tap resets it.
    switch (view.getId()) {

      case R.id.tv_yr:
        // pick the model year
        Motor_Vehicle_Specs.mUse_view = false;
        // Picking a year switches back to picker mode and always starts from the full year list.
        Load_Vehicle_Specs(null, null, null, null, null, 0);
        break;

      case R.id.tv_make_text:

        // pick the make
        if (!Motor_Vehicle_Specs.mUse_view) {
          String year = "";

          if (!TextUtils.isEmpty(mYear_Label.getText().toString())) {

            if (mYear_Label.getText().toString().matches("^[0-9]*$")) {
              year = mYear_Label.getText().toString();
            } else {
              year = "dont_know";
            }
          }

          // The year is stored as the selection only when the make list is requested with it.
          if (!TextUtils.isEmpty(year)) {
            Load_Vehicle_Specs(year, null, null, null, null, 1);
            Motor_Vehicle_Specs.mYearPref = year;
          } else
            Load_Vehicle_Specs(null, null, null, null, null, 0);

        }
        break;

      case R.id.tv_model_text:
        // pick the model
        if (!Motor_Vehicle_Specs.mUse_view) {
          String year = "", make = "";

          if (!TextUtils.isEmpty(mYear_Label.getText().toString())) {

            if (mYear_Label.getText().toString().matches("^[0-9]*$")) {
              year = mYear_Label.getText().toString();
            } else {
              year = "dont_know";
            }
          }

          if (!TextUtils.isEmpty(mMake_Label_View.getText().toString())) {

            make = mMake_Label_View.getText().toString();

          }
          // Year and make are stored as the selection only on the path that requests the model
          // list; a missing make falls back to the make list.
          if (!TextUtils.isEmpty(year)) {
            if (!TextUtils.isEmpty(make)) {
              Motor_Vehicle_Specs.mYearPref = year;
              Motor_Vehicle_Specs.mMakePref = make;
              Load_Vehicle_Specs(year, make, null, null, null, 2);

            } else {
              Motor_Vehicle_Specs.mYearPref = year;
              Load_Vehicle_Specs(year, null, null, null, null, 1);
            }
          } else
            Load_Vehicle_Specs(null, null, null, null, null, 1);
        }
        break;

      case R.id.tv_trim_text:

        if (!Motor_Vehicle_Specs.mUse_view) {
          // pick the trim
          String year = "", make = "", model = "";

          if (!TextUtils.isEmpty(mYear_Label.getText().toString())) {

            if (mYear_Label.getText().toString().matches("^[0-9]*$")) {
              year = mYear_Label.getText().toString();
            } else {
              year = "dont_know";
            }
          }

          if (!TextUtils.isEmpty(mMake_Label_View.getText().toString())) {

            make = mMake_Label_View.getText().toString();

          }

          if (!TextUtils.isEmpty(mModel_Label_View.getText().toString())) {

            model = mModel_Label_View.getText().toString();

          }

          // Each present level is stored before the next list is requested, so the list screen and
          // onResume see the same year, make and model.
          if (!TextUtils.isEmpty(year)) {
            if (!TextUtils.isEmpty(make)) {
              if (!TextUtils.isEmpty(model)) {
                Motor_Vehicle_Specs.mYearPref = year;
                Motor_Vehicle_Specs.mMakePref = make;
                Motor_Vehicle_Specs.mModelPref = model;
                Load_Vehicle_Specs(year, make, model, null, null, 3);
              } else {
                Motor_Vehicle_Specs.mYearPref = year;
                Motor_Vehicle_Specs.mMakePref = make;
                Load_Vehicle_Specs(year, make, null, null, null, 2);

              }

            } else {
              Motor_Vehicle_Specs.mYearPref = year;
              Load_Vehicle_Specs(year, null, null, null, null, 1);

            }
          } else
            Load_Vehicle_Specs(null, null, null, null, null, 0);
        }
        break;

      case R.id.cross:
        // remove the vehicle image
        mEncodedimg = null;
        mFirstFlag = false;
        // mProfile_Icon returns to 0, so the next crop is read as a VIN image unless a photo
        // option sets it again.
        mProfile_Icon = 0;
        mProfile_Image.setImageResource(R.drawable.ic_output_onlinepngtools);
        mCross_Icon.setVisibility(View.GONE);
        break;

      case R.id.pickimage:
        // scan vin number
        mFirstFlag = false;
        // The old VIN, counter and preview are cleared before a capture option is offered, so a
        // cancelled choice leaves the field empty.
        mVin_No.setText("");
        mCount_Letters.setVisibility(View.GONE);
        mLoaded_Vin_Image.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mVin_No.getWindowToken(), 0);
        Capture_VIN_No();

        break;

      case R.id.circle_img_add:
        // add a vehicle image
        selectImage();
        break;

      case R.id.add_vehicle_details:
        Execute_Add_Vehicle();
        break;

      case R.id.lesscountletters:
        // toggle between 17-character and shorter VIN entry
        if (mVehicleLess == 0) {
          try {
            mVehicleLess = 1;
            mCount_Letters.setVisibility(View.VISIBLE);
            String vin_less_char = mPrefsMgr.getString("vin_char", " ");
            // Entering short mode cuts a VIN longer than 16 to its first 16 characters; for
            // example a 17-character VIN becomes 16, while 16 or fewer are set back unchanged. The
            // counter then shows the new length and input is capped at 16.
            if (!mVin_No.getText().toString().isEmpty() && !TextUtils.isEmpty(mVin_No.getText().toString()) && mVin_No.getText().toString().length() > 13) {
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
            mCount_Letters.setText(vin_less_char.replace("$$$$", String.valueOf(mVin_No.getText().length())));
            mLessCountHyperlink.setText(mPrefsMgr.getString("my_vin_char ", " "));
            mVin_No.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

          } catch (Exception e) {
            e.printStackTrace();
          }

        } else if (mVehicleLess == 1) {

          // Back in 17-character mode the cap rises to 17 and the counter shows the length against
          // 17; the existing text is kept as it is.
          mVehicleLess = 0;
          mCount_Letters.setVisibility(View.VISIBLE);
          String my_vin_char = mPrefsMgr.getString("char_of_count", " ").replace("###", "17");
          mCount_Letters.setText(my_vin_char.replace("$$$$", String.valueOf(mVin_No.getText().length())));
          mLessCountHyperlink.setText(mPrefsMgr.getString("my_vin_less", " "));
          mVin_No.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});

          mVin_No.setSelection(mVin_No.length());

        }
        break;

      case R.id.bodytypelayout:
        // Uses the current group key, which may come from the intent or from the edited vehicle.
        LoadBodyTypeApi(mBodyTypeGroupSk);
        break;
      case R.id.backbutton:
        finish();
        break;
    }
  }

  /**
   * Collects year, make, model and trim from whichever field set is active, validates, then sends
   * one request. Editing checks year, make, model and VIN length before demanding a VIN or
   * licence; adding demands a VIN or licence first, so adding with only a licence and no year
   * shows the year toast. The upload name is the customer key, an underscore, a 17-digit
   * yyyyMMddHHmmssSSS stamp and .png.
   */
  private void Execute_Add_Vehicle() {

    AddCustVehicleRequest mCustomerRequest;
    AddCustVehicleInput mVehicleInput;
    // Starts from the catalog key picked in the list screens; editing replaces it with
    // mCustomerVehicleSk.
    vehicleSK = Motor_Vehicle_Specs.mVehicleSK;
    String mYear = "", mMake = "", mModel = "", mTrim = "";
    if (edit) {
      vehicleSK = mCustomerVehicleSk;
    }

    // Free-text mode reads the edit texts as typed, with no year conversion.
    if (Motor_Vehicle_Specs.mUse_view) {

      mYear = mYear_Label.getText().toString();
      mMake = mMake_Label.getText().toString();
      mModel = mModel_Label.getText().toString();
      mTrim = mTrimlabel.getText().toString();
    } else {
      mYear = "";
      if (!TextUtils.isEmpty(mYear_Label.getText().toString())) {

        // A non-numeric year, such as the translated dont_know text, is sent as the dont_know
        // sentinel.
        if (mYear_Label.getText().toString().matches("^[0-9]*$")) {
          mYear = mYear_Label.getText().toString();
        } else {
          mYear = "dont_know";
        }
      }

      mMake = mMake_Label_View.getText().toString();
      mModel = mModel_Label_View.getText().toString();
      mTrim = mTrimlabel_View.getText().toString();
    }

    boolean vin_validate = !TextUtils.isEmpty(mVin_No.getText().toString());
    boolean License_Validation = !TextUtils.isEmpty(mLicense_No.getText().toString());

    if (edit) {
      if (TextUtils.isEmpty(mYear)) {
        Show_Toast(mPrefsMgr.getString("Validate_Year", " "));
      } else if (TextUtils.isEmpty(mMake)) {
        Show_Toast(mPrefsMgr.getString("Validate_Make", " "));
      } else if (TextUtils.isEmpty(mModel)) {
        Show_Toast(mPrefsMgr.getString("Validate_Model", " "));
      } else if (vin_validate && mVin_No.getText().length() != 17 && mVehicleLess == 0) {
        Show_Toast(mPrefsMgr.getString("my_vin_length ", " ").replace("###", "17"));
      } else if (vin_validate || License_Validation) {

          mProgress.show();

          // Reached only when at least one of VIN or licence number is filled.
          mVehicleInput = new AddCustVehicleInput();
          // Both service dates are today's date as CommonCheck.Currentdate formats it, and the
          // engine number is always the text 0; the add branch does the same.
          mVehicleInput.setAnnualInspectionDate(CommonCheck.Currentdate(new Date()));
          mVehicleInput.setNextServiceDate(CommonCheck.Currentdate(new Date()));
          mVehicleInput.setColor(mSelected_Color);
          mVehicleInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
          // The edited vehicle's key must parse as a long; it identifies the record being updated.
          mVehicleInput.setCustomerVehicleSK(Long.parseLong(vehicles.getCustomerVehicleSK()));
          mVehicleInput.setEngineNo(String.valueOf(0));
          mVehicleInput.setLicencePlateNo(mLicense_No.getText().toString().trim());
          mVehicleInput.setVIN(mVin_No.getText().toString().trim());
          mVehicleInput.setVehicleSK(vehicleSK);
          // The existing picture URL goes back unchanged and is then cleared, so a second save
          // from this screen sends no URL.
          mVehicleInput.setVehiclePicture(edit_vehicle_imgStr);
          mVehicleInput.setCustomerVehicleSK(Long.parseLong(vehicles.getCustomerVehicleSK()));
          mVehicleInput.setBodyTypeSK(String.valueOf(mBodyTypeSk));
          mVehicleInput.setBTName(Motor_Vehicle_Specs.mBodytype);
          edit_vehicle_imgStr = null;

          mVehicleInput.setModelYear(mYear);
          mVehicleInput.setMake(mMake);
          mVehicleInput.setModelName(mModel);
          mVehicleInput.setModelTrim(mTrim);


          mCustomerRequest = new AddCustVehicleRequest();
          mCustomerRequest.setCustomerVehicles(mVehicleInput);
          // Null when no new photo was chosen; the image name is generated either way.
          mCustomerRequest.setVehicleImageData(mEncodedimg);

          mCustomerRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
          String strDate = dateFormat.format(Calendar.getInstance().getTime());
          mCustomerRequest.setVehicleImageName(LoginDetails.getCUSTOMERSK() + "_" + strDate + ".png");

          // The reply returns through VehicleResult or Error.
          mVehicle_Presenter.modifyCustVehicle(Add_MotorVehicle.this, mCustomerRequest);
      } else
        Show_Toast(mPrefsMgr.getString("VINORLIC", " "));

    } else if (vin_validate || License_Validation) {
      // Adding requires a VIN or licence before anything else, then the same year, make, model and
      // VIN length checks as editing.
      if (TextUtils.isEmpty(mYear)) {
        Show_Toast(mPrefsMgr.getString("Validate_Year", " "));
      } else if (TextUtils.isEmpty(mMake)) {
        Show_Toast(mPrefsMgr.getString("Validate_Make", " "));
      } else if (TextUtils.isEmpty(mModel)) {
        Show_Toast(mPrefsMgr.getString("Validate_Model", " "));
      } else if (vin_validate && mVin_No.getText().length() != 17 && mVehicleLess == 0) {
        Show_Toast(mPrefsMgr.getString("my_vin_length ", " ").replace("###", "17"));
      } else {
          mProgress.show();

          mVehicleInput = new AddCustVehicleInput();
          mVehicleInput.setAnnualInspectionDate(CommonCheck.Currentdate(new Date()));
          mVehicleInput.setNextServiceDate(CommonCheck.Currentdate(new Date()));
          mVehicleInput.setColor(mSelected_Color);
          // Key 0 marks a record that does not exist yet.
          mVehicleInput.setCustomerVehicleSK(0);
          mVehicleInput.setEngineNo(String.valueOf(0));
          mVehicleInput.setLicencePlateNo(mLicense_No.getText().toString().trim());

          mVehicleInput.setVIN(mVin_No.getText().toString().trim());
          mVehicleInput.setVehicleSK(vehicleSK);
          mVehicleInput.setCustomerSK(LoginDetails.getCUSTOMERSK());
          // A new vehicle has no picture URL; any photo travels only as VehicleImageData.
          mVehicleInput.setVehiclePicture(null);
          mVehicleInput.setModelYear(mYear);
          mVehicleInput.setMake(mMake);
          mVehicleInput.setModelName(mModel);
          mVehicleInput.setModelTrim(mTrim);
          mVehicleInput.setBodyTypeSK(String.valueOf(mBodyTypeSk));
          mVehicleInput.setBTName(Motor_Vehicle_Specs.mBodytype);
          // Only new vehicles send the body type group.
          mVehicleInput.setBTGroupSK(mBodyTypeGroupSk);

          mCustomerRequest = new AddCustVehicleRequest();
          mCustomerRequest.setCustomerVehicles(mVehicleInput);
          mCustomerRequest.setVehicleImageData(mEncodedimg);
          mCustomerRequest.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
          String strDate = dateFormat.format(Calendar.getInstance().getTime());
          mCustomerRequest.setVehicleImageName(LoginDetails.getCUSTOMERSK() + "_" + strDate + ".png");

          mVehicle_Presenter.addCustVehicle(Add_MotorVehicle.this, mCustomerRequest);
      }

    } else
      Show_Toast(mPrefsMgr.getString("VINORLIC", " "));

  }

  /**
   * Offers five photo actions whose list index decides the branch: 0 camera, 1 gallery, 2 stock
   * images, 3 remove, 4 cancel. Camera and gallery set mProfile_Icon to 2 and 3 so the crop result
   * becomes the vehicle photo rather than a VIN image. Stock images need year, make and model; in
   * picker mode a missing level opens its list instead, and a cached stock reply is shown without
   * a new request.
   */
  private void selectImage() {
    final CharSequence[] options = {mPrefsMgr.getString("Take_photo", " "), mPrefsMgr.getString("Choose_gallery", " "), mPrefsMgr.getString("stock_images", " "), mPrefsMgr.getString("Remove", " "), mPrefsMgr.getString("Cancel", " ")};
    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
    builder.setTitle(mPrefsMgr.getString("Add_photo", " "));
    builder.setItems(options, (dialog, item) -> {
      if (item == 0) {
        mProfile_Icon = 2;
        // API 23 and later go through the permission checks; older devices write a temp file in
        // the vvImages folder and hand its file URI to the camera with request code 5.
        if (Build.VERSION.SDK_INT > 22) {
          try {
            cameraPermission();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          File mFolder = new File(Environment.getExternalStorageDirectory(), "vvImages");
          if (!mFolder.exists()) {
            mFolder.mkdirs();
          }
          SimpleDateFormat mSDF = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
          String current_time = mSDF.format(new Date());
          try {
            File sdImageMainDirectory = File.createTempFile("IMG_" + current_time, ".jpg", mFolder);

            mCaptureUri = Uri.fromFile(sdImageMainDirectory);

            path = sdImageMainDirectory.getAbsolutePath();

            Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdImageMainDirectory));
            startActivityForResult(mCameraIntent, 5);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      } else if (item == 1) {
        // Camera_Type lets the storage permission result reopen the gallery once read access is
        // granted.
        Constants.Camera_Type = "vinno";
        mProfile_Icon = 3;
        PickFromGallery_Vinno();
      } else if (item == 2) {
        if (Motor_Vehicle_Specs.mUse_view) {
          String mYear = "", mMake = "", mModel = "", mTrim = "";

          mYear = mYear_Label.getText().toString();
          mMake = mMake_Label.getText().toString();
          mModel = mModel_Label.getText().toString();
          mTrim = mTrimlabel.getText().toString();

          // Free-text mode needs all three typed values; otherwise this option does nothing.
          if (!TextUtils.isEmpty(mYear) && !TextUtils.isEmpty(mMake) && !TextUtils.isEmpty(mModel)) {

            Load_Vehicle_Specs(mYear, mMake, mModel, null, mSelected_Color, 4);
          }

        } else {
          if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mYearPref)) {
            if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mMakePref)) {
              if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mModelPref)) {

                if (mGetvehicleStock_Response != null) {
                  Load_StockDialog(mGetvehicleStock_Response);
                } else
                  Load_Vehicle_Specs(Motor_Vehicle_Specs.mYearPref, Motor_Vehicle_Specs.mMakePref, Motor_Vehicle_Specs.mModelPref, Motor_Vehicle_Specs.mTrimpref, mSelected_Color, 4);

              } else
                Load_Vehicle_Specs(Motor_Vehicle_Specs.mYearPref, Motor_Vehicle_Specs.mMakePref, null, null, null, 2);
            } else {

              Load_Vehicle_Specs(Motor_Vehicle_Specs.mYearPref, null, null, null, null, 1);
            }
          } else {
            // With no year at all, picker mode is forced and the year list opens.
            Motor_Vehicle_Specs.mUse_view = false;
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
   * Drops both the new photo and the existing picture URL, so saving sends neither, and resets
   * mProfile_Icon to 0.
   */
  private void Cross_Image() {
    edit_vehicle_imgStr = null;
    mEncodedimg = null;

    mFirstFlag = false;
    mProfile_Icon = 0;
    mProfile_Image.setImageResource(R.drawable.ic_output_onlinepngtools);
    mCross_Icon.setVisibility(View.GONE);

  }

  /**
   * Offers five VIN sources by index: 0 the OCR capture screen, 1 a camera photo, 2 a gallery
   * image, 3 a barcode scan, 4 cancel. Options 1 and 2 set mProfile_Icon to 0 and 1 so the cropped
   * image runs through text recognition. Each route that yields text ends by filling the VIN field
   * and starting LoadVinExecution.
   */
  private void Capture_VIN_No() {

    final CharSequence[] options = {mPrefsMgr.getString("capture_vin", " "), mPrefsMgr.getString("Pick_camera", " "), mPrefsMgr.getString("Choose_gallery", " "), mPrefsMgr.getString("BarCode", " "), mPrefsMgr.getString("Cancel", " ")};

    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Add_MotorVehicle.this);

    builder.setTitle(mPrefsMgr.getString("Select_your_choice", " "));

    builder.setItems(options, (dialog, item) -> {

      if (item == 0) {
        mLoaded_Vin_Image.setVisibility(View.GONE);
        // The OCR screen's text comes back in onActivityResult under RC_OCR_CAPTURE.
        startActivityForResult(new Intent(Add_MotorVehicle.this, Ocr_Camera_Capture.class), RC_OCR_CAPTURE);

      } else if (item == 1) {
        // mProfile_Icon 0 routes the cropped camera photo to text recognition.
        mProfile_Icon = 0;

        if (Build.VERSION.SDK_INT > 22) {

          try {
            cameraPermission();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {

          File mFolder = new File(Environment.getExternalStorageDirectory(), "vvImages");
          if (!mFolder.exists()) {
            mFolder.mkdirs();
          }
          SimpleDateFormat mSDF = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
          String current_time = mSDF.format(new Date());
          try {
            File sdImageMainDirectory = File.createTempFile("IMG_" + current_time, ".jpg", mFolder);
            mCaptureUri = Uri.fromFile(sdImageMainDirectory);
            path = sdImageMainDirectory.getAbsolutePath();

            Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdImageMainDirectory));
            startActivityForResult(mCameraIntent, 5);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      } else if (item == 2) {
        // Gallery VIN images use mProfile_Icon 1, which the crop step treats like camera VIN
        // images.
        mProfile_Icon = 1;
        Constants.Camera_Type = "vinno";
        PickFromGallery_Vinno();
      } else if (item == 3) {
        // On API 23 and later a missing camera or storage permission only triggers its request;
        // the scan starts only when both are held, so the user picks the option again after
        // granting.
        if (Build.VERSION.SDK_INT > 22) {
          CameraPermission cameraPermission = new CameraPermission(Add_MotorVehicle.this);
          if (!cameraPermission.checkPermissionForCamera()) {
            cameraPermission.requestPermissionForCamera();
          } else {
            if (!cameraPermission.checkPermissionForExternalStorage()) {
              cameraPermission.requestPermissionForExternalStorage();
            } else {
              new MaterialBarcodeScannerBuilder().withActivity(Add_MotorVehicle.this).withEnableAutoFocus(true).withBleepEnabled(true).withBackfacingCamera().withText(mPrefsMgr.getString("Scan_label", " ")).withResultListener(barcode -> {
                // Scanner output is trimmed and its spaces removed before it fills the field and
                // is decoded; the counter is updated afterwards from the field's length.
                final String vin_no = barcode.rawValue.trim().replace(" ", "");

                mVin_No.setText(vin_no);
                final String url = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + Uri.encode(vin_no) + "?format=json";

                new Add_MotorVehicle.LoadVinExecution().execute(url);

                if (!TextUtils.isEmpty(vin_no)) {
                  mCount_Letters.setVisibility(View.VISIBLE);
                  String my_vin_char = mPrefsMgr.getString("char_of_count", " ").replace("$$$$", String.valueOf(mVin_No.getText().length()));
                  if (mVehicleLess == 0) {
                    mCount_Letters.setText(my_vin_char.replace("###", "17"));
                  } else if (mVehicleLess == 1) {
                    String vin_less_char = mPrefsMgr.getString("vin_char", " ").replace("$$$$", String.valueOf(mVin_No.getText().length()));
                    mCount_Letters.setText(vin_less_char);
                  }
                }

              }).build().startScan();
            }
          }
        } else {
          new MaterialBarcodeScannerBuilder().withActivity(Add_MotorVehicle.this).withEnableAutoFocus(true).withBleepEnabled(true).withBackfacingCamera().withText(mPrefsMgr.getString("Scan_label", " ")).withResultListener(barcode -> {
            final String vin_no = barcode.rawValue.trim().replace(" ", "");
            mVin_No.setText(vin_no);
            final String url = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + Uri.encode(vin_no) + "?format=json";
            new Add_MotorVehicle.LoadVinExecution().execute(url);

            if (!TextUtils.isEmpty(vin_no)) {
              mCount_Letters.setVisibility(View.VISIBLE);
              String my_vin_char = mPrefsMgr.getString("char_of_count", " ").replace("$$$$", String.valueOf(mVin_No.getText().length()));
              if (mVehicleLess == 0) {
                mCount_Letters.setText(my_vin_char.replace("###", "17"));
              } else if (mVehicleLess == 1) {
                String vin_less_char = mPrefsMgr.getString("vin_char", " ").replace("$$$$", String.valueOf(mVin_No.getText().length()));

                mCount_Letters.setText(vin_less_char);
              }
            }

          }).build().startScan();
        }

      } else if (item == 4) {
        dialog.dismiss();
      }
    });

    builder.show();
  }

  // Checks camera and storage permissions, then launches the camera
  private void cameraPermission() throws Exception {

    // A missing permission only triggers its request; nothing else happens until the user picks
    // the option again.
    CameraPermission cameraPermission = new CameraPermission(this);

    if (!cameraPermission.checkPermissionForCamera()) {

      cameraPermission.requestPermissionForCamera();

    } else {
      if (!cameraPermission.checkPermissionForExternalStorage()) {
        cameraPermission.requestPermissionForExternalStorage();

      } else {
        File mFolder = new File(Environment.getExternalStorageDirectory(), "vvImages");

        if (!mFolder.exists()) {

          mFolder.mkdirs();

        }

        SimpleDateFormat mSDF = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

        String current_time = mSDF.format(new Date());

        // File creation can throw IOException, which propagates through the throws clause to
        // callers that catch Exception.
        File sdImageMainDirectory = File.createTempFile("IMG_" + current_time, ".jpg", mFolder);

        // From API 24, file URIs may not be passed to other apps, so the photo goes through
        // dispatchTakePictureIntent with a content URI and request code 6; API 23 hands over the
        // vvImages file URI with request code 5.
        if (Build.VERSION.SDK_INT > 23) {
          try {
            dispatchTakePictureIntent();
          } catch (IOException ignored) {

          }
        } else {
          mCaptureUri = Uri.fromFile(sdImageMainDirectory);

          path = sdImageMainDirectory.getAbsolutePath();

          Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

          mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdImageMainDirectory));

          startActivityForResult(mCameraIntent, 5);

        }
      }
    }

  }

  /**
   * Only proceeds if some app can handle the capture intent. createImageFile sets
   * mCurrentPhotoPath and mCaptureUri before the camera opens, and request code 6 in
   * onActivityResult reads them back. The output is given as a FileProvider content URI under the
   * app's provider authority; a failure to create the file returns silently.
   */
  private void dispatchTakePictureIntent() throws IOException {

    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

      File photoFile;

      try {

        photoFile = createImageFile();

        if (photoFile == null) {

          return;
        }
      } catch (IOException ex) {

        return;
      }

      Uri mPhotoFileURI = FileProvider.getUriForFile(Add_MotorVehicle.this, "com.calromex.BestCarService.provider", photoFile);

      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoFileURI);

      startActivityForResult(takePictureIntent, 6);
    }
  }

  /**
   * Creates the output file in the public DCIM/Camera folder, named JPEG_ plus a yyyyMMdd_HHmmss
   * stamp and an underscore, followed by createTempFile's random part and .jpg. The file: prefix
   * makes Uri.parse yield a file URI for the crop step.
   */
  private File createImageFile() throws IOException {
    @SuppressLint("SimpleDateFormat") String mTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

    String strImageName = "JPEG_" + mTimeStamp + "_";

    File strStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

    File strImageFile = File.createTempFile(strImageName, ".jpg", strStorageDir);

    mCaptureUri = Uri.fromFile(strImageFile);

    mCurrentPhotoPath = "file:" + strImageFile.getAbsolutePath();

    return strImageFile;
  }

  /**
   * Opens the system chooser for any image with request code 7, but first needs
   * READ_EXTERNAL_STORAGE; without it a request with code 101 is made and
   * onRequestPermissionsResult calls this again when granted.
   */
  private void PickFromGallery_Vinno() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(Add_MotorVehicle.this, Manifest.permission.READ_EXTERNAL_STORAGE);
      if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, mPrefsMgr.getString("Storage_Read_perm", " "), REQUEST_STORAGE_READ_ACCESS_PERMISSION);

      } else {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 7);

      }
    } else {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      startActivityForResult(Intent.createChooser(intent, "Select Picture"), 7);
    }
  }

  /**
   * This method shows dialog with given title & message.
   * Also there is an option to pass onClickListener for positive & negative button.
   *
   * @param onPositiveButtonClickListener
   * @param positiveText
   * @param onNegativeButtonClickListener
   */
  protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener onPositiveButtonClickListener, String positiveText, DialogInterface.OnClickListener onNegativeButtonClickListener, String negativeText) {
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
    builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
    mAlertDialog = builder.show();
  }

  /**
   * This method handles runtime permission requests by checking if the permission has already been granted and
   * requesting permission if needed.
   *
   * @param wantedPermission The permission which needs to be granted before app can move further
   * @param message          The rationale behind asking for permission
   * @param PERMISSION_CODE  Permission request code
   */

  protected void requestPermission(final String wantedPermission, String message, final int PERMISSION_CODE) {
    // When a rationale is due, the request only happens from the dialog's positive button; the
    // negative button has no listener and just closes it.
    if (ActivityCompat.shouldShowRequestPermissionRationale(this, wantedPermission)) {
      showAlertDialog(mPrefsMgr.getString("Camera_permission_need", " "), message, (dialog, which) -> ActivityCompat.requestPermissions(Add_MotorVehicle.this, new String[]{wantedPermission}, PERMISSION_CODE), mPrefsMgr.getString("Ok", " "), null, mPrefsMgr.getString("Cancel", " "));
    } else {
      ActivityCompat.requestPermissions(this, new String[]{wantedPermission}, PERMISSION_CODE);
    }
  }

  /**
   * Copies the list-screen selections into the form once per return, since
   * Constants.isFromVehiclespecs is cleared first; other resumes, such as after the camera, change
   * nothing. Free-text mode shows the edit texts and drops the catalog key to 0. Picker mode shows
   * text views, turns a non-numeric year into the translated dont_know text and hides the trim row
   * when no trim is chosen. Both modes prefetch stock images once year, make and model are known.
   */
  @Override
  protected void onResume() {
    super.onResume();

    if (Constants.isFromVehiclespecs) {
      Constants.isFromVehiclespecs = false;

      if (Motor_Vehicle_Specs.mUse_view) {
        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mBodytype)) {
          mBodytype_View.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mBodytype)) {
            mBodytype_View.setText(Motor_Vehicle_Specs.mBodytype);
          } else {
            mBodytype_View.setText("");
            mBodytype_View.setHint(CommonCheck.GetLanguageObject("select_body_type"));
          }
        }

      } else {
        mBodytype_View.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mBodytype)) {
          mBodytype_View.setText(Motor_Vehicle_Specs.mBodytype);
        } else {
          mBodytype_View.setText("");
          mBodytype_View.setHint(CommonCheck.GetLanguageObject("select_body_type"));
        }
      }

      if (Motor_Vehicle_Specs.mUse_view) {
        mMake_Label.setVisibility(View.VISIBLE);
        mModel_Label.setVisibility(View.VISIBLE);
        mTrimlabel.setVisibility(View.VISIBLE);
        mMake_Label_View.setVisibility(View.GONE);
        mModel_Label_View.setVisibility(View.GONE);
        mTrimlabel_View.setVisibility(View.GONE);

        // Typed values have no catalog match, so both copies of the key are reset.
        vehicleSK = 0;
        Motor_Vehicle_Specs.mVehicleSK = 0;

        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mYearPref)) {
          mYear_Label.setText(Motor_Vehicle_Specs.mYearPref);
        }

        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mMakePref)) {
          mMake_Label.setText(Motor_Vehicle_Specs.mMakePref);
        }

        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mModelPref)) {
          mModel_Label.setText(Motor_Vehicle_Specs.mModelPref);
        }

        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mTrimpref)) {
          mTrimlabel.setText(Motor_Vehicle_Specs.mTrimpref);
        } else {
          findViewById(R.id.trimlayout).setVisibility(View.GONE);
        }

        // Text input type makes the fields editable; picker mode sets TYPE_NULL below so no
        // keyboard opens and taps reach onClick.
        mMake_Label.setInputType(InputType.TYPE_CLASS_TEXT);
        mModel_Label.setInputType(InputType.TYPE_CLASS_TEXT);
        mTrimlabel.setInputType(InputType.TYPE_CLASS_TEXT);

        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mYearPref) && !TextUtils.isEmpty(Motor_Vehicle_Specs.mMakePref) && !TextUtils.isEmpty(Motor_Vehicle_Specs.mModelPref)) {
          // The prefetch uses the chosen colour so the stock option in selectImage can reuse the
          // cached reply.
          LoadStockApicall(Motor_Vehicle_Specs.mYearPref, Motor_Vehicle_Specs.mMakePref, Motor_Vehicle_Specs.mModelPref, null, mSelected_Color, true);
        }

      } else {
        mMake_Label.setVisibility(View.GONE);
        mModel_Label.setVisibility(View.GONE);
        mTrimlabel.setVisibility(View.GONE);

        mMake_Label_View.setVisibility(View.VISIBLE);
        mModel_Label_View.setVisibility(View.VISIBLE);
        mTrimlabel_View.setVisibility(View.VISIBLE);

        mMake_Label.setInputType(InputType.TYPE_NULL);
        mModel_Label.setInputType(InputType.TYPE_NULL);
        mTrimlabel.setInputType(InputType.TYPE_NULL);

        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mYearPref)) {

          // A year that is not all digits is shown as the translated dont_know text.
          if (!Motor_Vehicle_Specs.mYearPref.matches("^[0-9]*$")) {
            mYear_Label.setText(mPrefsMgr.getString("dont_know", " "));
          } else
            mYear_Label.setText(Motor_Vehicle_Specs.mYearPref);
        } else {
          mYear_Label.setText("");
        }

        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mMakePref)) {
          mMake_Label_View.setText(Motor_Vehicle_Specs.mMakePref);

        } else {
          mMake_Label_View.setText("");
        }

        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mModelPref)) {
          mModel_Label_View.setText(Motor_Vehicle_Specs.mModelPref);

        } else {
          mModel_Label_View.setText("");
        }

        if (Motor_Vehicle_Specs.mLoadType == 4) {
          if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mTrimpref)) {
            mTrimlabel_View.setText(Motor_Vehicle_Specs.mTrimpref);
            findViewById(R.id.trimlayout).setVisibility(View.VISIBLE);
          } else
            findViewById(R.id.trimlayout).setVisibility(View.GONE);
        } else {
          if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mTrimpref)) {
            mTrimlabel_View.setText(Motor_Vehicle_Specs.mTrimpref);
            findViewById(R.id.trimlayout).setVisibility(View.VISIBLE);
          } else {
            findViewById(R.id.trimlayout).setVisibility(View.GONE);

          }
        }

        if (!TextUtils.isEmpty(Motor_Vehicle_Specs.mYearPref) && !TextUtils.isEmpty(Motor_Vehicle_Specs.mMakePref) && !TextUtils.isEmpty(Motor_Vehicle_Specs.mModelPref)) {
          LoadStockApicall(Motor_Vehicle_Specs.mYearPref, Motor_Vehicle_Specs.mMakePref, Motor_Vehicle_Specs.mModelPref, null, mSelected_Color, true);
        }

      }
    }
  }

  /**
   * Only the storage read request is handled: on a grant, the gallery reopens when Camera_Type is
   * vinno.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && Constants.Camera_Type.equalsIgnoreCase("vinno")) {
          PickFromGallery_Vinno();
        }
        break;

      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }

  }

  /**
   * The OCR request is handled on its own success code; every other request needs RESULT_OK. Code
   * 5 is a legacy camera file, 6 a FileProvider camera file and 7 a gallery pick; each is cropped
   * by UCrop into the same SampleCropImage.jpg in the cache folder, replacing the last crop, and
   * the crop result is then used as mProfile_Icon says.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == RC_OCR_CAPTURE) {
      if (resultCode == CommonStatusCodes.SUCCESS) {
        if (data != null) {
          String text = data.getStringExtra("String");
          if (!TextUtils.isEmpty(text)) {

            // All whitespace is removed; for example AB 12 CD becomes AB12CD.
            final String vin_no = text.replaceAll("\\s", "");
            if (!TextUtils.isEmpty(vin_no)) {
              // A confirmation dialog shows the recognised text in an editable field; confirming a
              // non-empty value fills the VIN, decodes it and updates the counter, while an empty
              // value just closes the dialog.
              final android.app.AlertDialog.Builder childbuilder = new android.app.AlertDialog.Builder(Add_MotorVehicle.this);
              @SuppressLint("InflateParams") final View childview = View.inflate(Add_MotorVehicle.this, R.layout.vinconfirm, null);

              final EditText root_vinno_edt = childview.findViewById(R.id.vinnoedt);
              final TextView root_title_label = childview.findViewById(R.id.titlelabor);
              final TextView root_confirm = childview.findViewById(R.id.confirm);

              root_title_label.setText(mPrefsMgr.getString("Confirm_Vinno", " "));
              root_confirm.setText(mPrefsMgr.getString("Confirm", " "));

              final android.app.AlertDialog finalbuilder_child = childbuilder.create();
              finalbuilder_child.setView(childview);
              finalbuilder_child.show();

              root_vinno_edt.setText(vin_no);

              root_confirm.setOnClickListener(view -> {

                String root_vin = root_vinno_edt.getText().toString();

                if (!TextUtils.isEmpty(root_vin)) {
                  mVin_No.setText(root_vin);

                  final String url = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + Uri.encode(root_vin) + "?format=json";

                  new Add_MotorVehicle.LoadVinExecution().execute(url);
                  if (!TextUtils.isEmpty(root_vin)) {
                    mCount_Letters.setVisibility(View.VISIBLE);
                    String my_vin_char = mPrefsMgr.getString("char_of_count", " ").replace("$$$$", String.valueOf(mVin_No.getText().length()));
                    if (mVehicleLess == 0) {
                      mCount_Letters.setText(my_vin_char.replace("###", "17"));
                    } else if (mVehicleLess == 1) {
                      String vin_less_char = mPrefsMgr.getString("vin_char", " ").replace("$$$$", String.valueOf(mVin_No.getText().length()));

                      mCount_Letters.setText(vin_less_char);
                    }
                    finalbuilder_child.dismiss();

                  } else
                    mCount_Letters.setVisibility(View.GONE);

                } else
                  finalbuilder_child.dismiss();

              });

            }

          }
        }

      }

    } else if (resultCode == RESULT_OK) {

      if (requestCode == 5) {

        try {
          // Inserting the captured file into the media store reads the file, so it runs off the UI
          // thread behind a non-cancellable dialog. Any failure, including a null result from
          // insertImage, yields a null URI and the toast below.
          new AsyncTask<Void, Void, Uri>() {

            ProgressDialog mProgressDialog;

            @Override
            protected Uri doInBackground(Void... params) {
              Uri mom_uri = null;
              try {
                // Image_Path records the path of the latest capture.
                Image_Path = path;

                mom_uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), path, "sample",
                   null));


              } catch (Exception ignored) {

              }

              return mom_uri;
            }

            @Override
            protected void onPreExecute() {
              super.onPreExecute();
              mProgressDialog = new ProgressDialog(Add_MotorVehicle.this);
              mProgressDialog.setMessage(mPrefsMgr.getString("loading", " "));
              mProgressDialog.setCancelable(false);
              mProgressDialog.show();
            }

            @Override
            protected void onPostExecute(Uri mom_uri) {
              if (mProgressDialog != null) {
                mProgressDialog.dismiss();
              }
              if (mom_uri != null) {
                String destinationFileName = "SampleCropImage";
                destinationFileName += ".jpg";

                UCrop uCrop = UCrop.of(mom_uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                uCrop = basisConfig(uCrop);
                uCrop = advancedConfig(uCrop);
                uCrop.start(Add_MotorVehicle.this);
              } else {

                Toast.makeText(Add_MotorVehicle.this, mPrefsMgr.getString("Cant_retrieve_Selimg", " "),
                   Toast.LENGTH_SHORT).show();
              }
            }
          }.execute(null, null, null);
        } catch (Exception ex) {
          ex.printStackTrace();
        }

      } else if (requestCode == 6) {

        // mCurrentPhotoPath is set in createImageFile; it is null if this activity was recreated
        // while the camera was open, and then the static mCaptureUri set there is used.
        Uri mFile_URI = mCurrentPhotoPath != null ? Uri.parse(mCurrentPhotoPath) : mCaptureUri;

        if (mFile_URI != null) {
          aPhotorequest = false;

          String destinationFileName = "SampleCropImage";

          destinationFileName += ".jpg";

          UCrop uCrop = UCrop.of(mFile_URI, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
          uCrop = basisConfig(uCrop);
          uCrop = advancedConfig(uCrop);

          uCrop.start(Add_MotorVehicle.this);
        } else {
          Toast.makeText(Add_MotorVehicle.this, mPrefsMgr.getString("Cant_retrieve_Selimg", " ")
             , Toast.LENGTH_SHORT).show();
        }

      } else if (requestCode == UCrop.REQUEST_CROP) {
        // UCrop reports the cropped file's URI; mProfile_Icon, set when the source was chosen,
        // decides its use.
        final Uri resultUri = UCrop.getOutput(data);

        // VIN images: recognised blocks are joined with line breaks, then all whitespace is
        // removed, so blocks AB12 and CD34 give AB12CD34. Nothing happens when the recognizer is
        // not operational, and empty text hides the counter and preview.
        if (mProfile_Icon == 0 || mProfile_Icon == 1) {
          try {
            Bitmap mBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);

            TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();

            if (textRecognizer.isOperational()) {

              Frame frame = new Frame.Builder().setBitmap(mBitmap).build();

              SparseArray<TextBlock> textBlockSparseArray = textRecognizer.detect(frame);
              StringBuilder strBuilder = new StringBuilder();

              for (int i = 0; i < textBlockSparseArray.size(); i++) {
                TextBlock textBlock = textBlockSparseArray.valueAt(i);
                strBuilder.append(textBlock.getValue());
                strBuilder.append("\n");
              }

              if (mBitmap != null) {
                mLoaded_Vin_Image.setImageBitmap(mBitmap);
              } else {
                mLoaded_Vin_Image.setVisibility(View.GONE);
              }

              if (!TextUtils.isEmpty(strBuilder.toString())) {

                final String vin_no = strBuilder.toString().replaceAll("\\s", "");

                mVin_No.setText(vin_no);

                final String url = System.getProperty("vpic.url", "https://vpic.nhtsa.dot.gov") + "/api/vehicles/decodevinvalues/" + Uri.encode(vin_no) + "?format=json";
                new Add_MotorVehicle.LoadVinExecution().execute(url);
                mLoaded_Vin_Image.setVisibility(View.VISIBLE);
                mCount_Letters.setVisibility(View.VISIBLE);
                String my_vin_char = mPrefsMgr.getString("char_of_count", " ").replace("$$$$", String.valueOf(mVin_No.getText().length()));
                if (mVehicleLess == 0) {
                  mCount_Letters.setText(my_vin_char.replace("###", "17"));
                } else if (mVehicleLess == 1) {
                  String vin_less_char = mPrefsMgr.getString("vin_char", " ").replace("$$$$", String.valueOf(mVin_No.getText().length()));

                  mCount_Letters.setText(vin_less_char);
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
            // Camera photos are shown from the crop URI; the decoded bitmap is only used for
            // encoding.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

            mProfile_Image.setImageURI(resultUri);
            mCross_Icon.setVisibility(View.VISIBLE);
            mEncodedimg = encodeImage(bitmap);


          } catch (IOException e) {
            e.printStackTrace();
          }

        } else if (mProfile_Icon == 3) {
          try {
            // Gallery photos are shown from the decoded bitmap and encoded the same way.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

            mProfile_Image.setImageBitmap(bitmap);
            mCross_Icon.setVisibility(View.VISIBLE);
            mEncodedimg = encodeImage(bitmap);


          } catch (IOException e) {
            e.printStackTrace();
          }

        }
      } else if (requestCode == 7) {
        // The picked image's URI is kept in the static mImageUri before cropping.
        mImageUri = data.getData();
        if (mImageUri != null) {
          String destinationFileName = "SampleCropImage";
          destinationFileName += ".jpg";
          UCrop uCrop = UCrop.of(mImageUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

          uCrop = basisConfig(uCrop);
          uCrop = advancedConfig(uCrop);
          uCrop.start(Add_MotorVehicle.this);
        } else {
          Toast.makeText(Add_MotorVehicle.this, mPrefsMgr.getString("Cant_retrieve_Selimg", " "),
             Toast.LENGTH_SHORT).show();
        }

      }
    }
  }

  /**
   * Encodes the bitmap as JPEG at quality 80, then Base64 with DEFAULT flags, which wrap lines;
   * trim removes only the trailing line break, not the inner ones. If anything throws, such as for
   * a null bitmap, the initial placeholder text is returned instead of image data.
   */
  private String encodeImage(Bitmap bitmap) {
    String encImage = "imagepath";
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
      byte[] b = baos.toByteArray();
      encImage = Base64.encodeToString(b, Base64.DEFAULT);
      encImage = encImage.trim();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return encImage;
  }

  /**
   * Crops keep the source image's aspect ratio; a NumberFormatException from that step is ignored
   * and the unchanged builder is returned.
   */
  private UCrop basisConfig(@NonNull UCrop uCrop) {

    try {
      uCrop = uCrop.useSourceImageAspectRatio();
    } catch (NumberFormatException ignored) {

    }

    return uCrop;
  }

  /**
   * Free-style cropping lets the user resize the frame, output stays JPEG, and the frame border is
   * drawn 5 wide.
   */
  private UCrop advancedConfig(@NonNull UCrop uCrop) {
    UCrop.Options options = new UCrop.Options();

    options.setFreeStyleCropEnabled(true);
    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
    options.setShowCropFrame(true);
    options.setCropFrameStrokeWidth(5);

    uCrop = uCrop.withOptions(options);
    return uCrop;

  }

  /**
   * GETs the vPIC decode URL on a background thread. On a "successfully" message it fills year,
   * make, model and trim from each result, and the last row wins. A non-200 reply, I/O error or
   * bad JSON only dismisses the HUD.
   */
  @SuppressLint("StaticFieldLeak")
  public class LoadVinExecution extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      // onPreExecute already runs on the UI thread, so runOnUiThread shows the HUD at once.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mProgress.show();
        }
      });
    }

    @Override
    protected String doInBackground(String... strings) {
      String response = null;
      try {
        // A plain GET; only a 200 reply's body is returned, while any other status or an I/O error
        // gives null.
        HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(strings[0]));
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
          response = EntityUtils.toString(httpResponse.getEntity());
        }

      } catch (IOException e) {
        e.printStackTrace();
      }

      return response;
    }

    @Override
    protected void onPostExecute(String s) {
      super.onPostExecute(s);

      // Empty or null text means the request gave nothing usable; only the HUD is closed.
      if (!TextUtils.isEmpty(s)) {
        try {
          JSONObject jsonObject = new JSONObject(s);

          // Only a Message containing successfully is parsed; getString throws on a missing key,
          // which ends in the JSONException handler below.
          if (jsonObject.getString("Message").contains("successfully")) {

            JSONArray jsonArray = jsonObject.getJSONArray("Results");

            if (jsonArray != null && jsonArray.length() > 0) {
              // Every result row overwrites the fields, so the last row wins, and the HUD is
              // dismissed once per row.
              for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject tempJsonObject = jsonArray.getJSONObject(i);

                String Year = tempJsonObject.getString("ModelYear");
                String Make = tempJsonObject.getString("Make");
                String Model = tempJsonObject.getString("Model");
                String Trim = tempJsonObject.getString("Trim");

                // A decoded year switches the form to picker mode so the decoded make, model and
                // trim show in the text views.
                if (!TextUtils.isEmpty(Year)) {
                  mYear_Label.setText(Year);
                  Motor_Vehicle_Specs.mYearPref = Year;
                  Motor_Vehicle_Specs.mUse_view = false;
                  mMake_Label.setVisibility(View.GONE);
                  mModel_Label.setVisibility(View.GONE);
                  mTrimlabel.setVisibility(View.GONE);

                  mMake_Label_View.setVisibility(View.VISIBLE);
                  mModel_Label_View.setVisibility(View.VISIBLE);
                  mTrimlabel_View.setVisibility(View.VISIBLE);

                } else {
                  // A missing year clears the field back to its hint.
                  mYear_Label.setText("");
                  mYear_Label.setHint(mPrefsMgr.getString("Select_Year", " "));
                }

                if (!TextUtils.isEmpty(Make)) {
                  mMake_Label_View.setText(Make);
                  Motor_Vehicle_Specs.mMakePref = Make;
                } else {
                  mMake_Label_View.setText("");
                  mMake_Label_View.setHint(mPrefsMgr.getString("Select_Make", " "));
                }

                if (!TextUtils.isEmpty(Model)) {
                  mModel_Label_View.setText(Model);
                  Motor_Vehicle_Specs.mModelPref = Model;
                } else {
                  mModel_Label_View.setText("");
                  mModel_Label_View.setHint(mPrefsMgr.getString("Select_Model", " "));
                }

                if (!TextUtils.isEmpty(Trim)) {
                  mTrimlabel_View.setText(Trim);
                  Motor_Vehicle_Specs.mTrimpref = Trim;
                } else {
                  // No trim clears the stored trim and hides the trim row.
                  mTrimlabel_View.setText("");
                  Motor_Vehicle_Specs.mTrimpref = null;
                  findViewById(R.id.trimlayout).setVisibility(View.GONE);
                }

                mProgress.dismiss();
              }
            } else
              mProgress.dismiss();
          } else
            mProgress.dismiss();
        } catch (JSONException e) {
          mProgress.dismiss();
          e.printStackTrace();
        }
      } else
        mProgress.dismiss();
    }

  }

  /**
   * Translates each colour label off the UI thread into a new list with the same codes and order,
   * then swaps it into mVehicle_Colors and the spinner. Used for new vehicles and for edited ones
   * without a saved colour.
   */
  @SuppressLint("StaticFieldLeak")
  public class LoadVehicleColors extends
     AsyncTask<String, String, ArrayList<NotificationCountResponse.VehicleColors>> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      mProgress.show();

    }

    @Override
    protected ArrayList<NotificationCountResponse.VehicleColors> doInBackground(String... strings) {

      ArrayList<NotificationCountResponse.VehicleColors> mVehicle_Colour = new ArrayList<>();

      // Index 0 is the placeholder, so its label is translated too.
      for (int i = 0; i < mVehicle_Colors.size(); i++) {
        NotificationCountResponse.VehicleColors mColor_Response = new NotificationCountResponse.VehicleColors();
        mColor_Response.setColor_label(CommonCheck.GetLanguageObject(mVehicle_Colors.get(i).getColor_label()));
        mColor_Response.setColor_code(mVehicle_Colors.get(i).getColor_code());
        mVehicle_Colour.add(mColor_Response);
      }

      return mVehicle_Colour;
    }

    @Override
    protected void onPostExecute(ArrayList<NotificationCountResponse.VehicleColors> mArrayList) {
      super.onPostExecute(mArrayList);
      mVehicle_Colors = mArrayList;
      Color_Code_Adapter mColor_Code_Adapter = new Color_Code_Adapter(Add_MotorVehicle.this, mVehicle_Colors);
      mVehicle_Color.setAdapter(mColor_Code_Adapter);
      mProgress.dismiss();
    }
  }

  /**
   * Same translation as LoadVehicleColors, then preselects the edited vehicle's saved colour. It
   * shows no HUD of its own; CustomerVehicle_Result shows one before starting it.
   */
  public class LoadFromVehicleColors extends
     AsyncTask<String, String, ArrayList<NotificationCountResponse.VehicleColors>> {

    @Override
    protected ArrayList<NotificationCountResponse.VehicleColors> doInBackground(String[] strings) {
      ArrayList<NotificationCountResponse.VehicleColors> mVehicle_Colour = new ArrayList<>();

      for (int i = 0; i < mVehicle_Colors.size(); i++) {
        NotificationCountResponse.VehicleColors mColor_Response = new NotificationCountResponse.VehicleColors();
        mColor_Response.setColor_label(CommonCheck.GetLanguageObject(mVehicle_Colors.get(i).getColor_label()));
        mColor_Response.setColor_code(mVehicle_Colors.get(i).getColor_code());
        mVehicle_Colour.add(mColor_Response);
      }

      return mVehicle_Colour;
    }

    @Override
    protected void onPostExecute(ArrayList<NotificationCountResponse.VehicleColors> NewStrings) {
      super.onPostExecute(NewStrings);

      mVehicle_Colors = NewStrings;
      Color_Code_Adapter mSpinnerAdapter = new Color_Code_Adapter(Add_MotorVehicle.this, mVehicle_Colors);
      mVehicle_Color.setAdapter(mSpinnerAdapter);

      // Matching uses the untranslated labels in mResponse against the saved colour, ignoring
      // case; if several match, the last one is selected.
      if (!TextUtils.isEmpty(vehicles.getColor())) {
        for (int i = 0; i < mVehicle_Colors.size(); i++) {
          if (mResponse.getVehicleColors().get(i).getColor_label().equalsIgnoreCase(vehicles.getColor())) {
            // The new selection goes through the spinner listener set in Variableinit, which
            // stores mSelected_Color.
            mVehicle_Color.setSelection(i);
          }
        }
        mProgress.dismiss();

      } else
        mProgress.dismiss();
    }
  }

  /**
   * Shows a short toast.
   */
  public void Show_Toast(final String text) {
    // Uses the application context, so a toast posted just before finish still shows.
    Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
  }

}
