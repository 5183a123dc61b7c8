/*
 * Lets the user pick a vehicle one level at a time (model year, make, model, trim, then body type)
 * from lists supplied by the backend, with a search box that filters the current list locally. The
 * launching intent supplies a "title" naming the first level and a "jsondata" payload holding that
 * level's list. Each tap sends the choices made so far through the vehicle presenter, and
 * VehicleResult swaps in the next level named by the response's FindType. When the response names
 * a VehicleSK, the vehicle key is stored and the body-type list is fetched directly with Retrofit.
 * Choices leave the screen through public static fields here and on Add_Vehicle, so they stay
 * readable after the activity finishes.
 */
package com.calromex.BestCarService.activity;

import android.content.pm.ActivityInfo;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Vehicle_Spec_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Bodytype_Specs_Adapter;
import com.calromex.BestCarService.adapters.Vehicle_Specs_Adapter;
import com.calromex.BestCarService.models.BodyTypeResponse;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryInput;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryItem;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryOutput;
import com.calromex.BestCarService.models.VehicleType;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.CustVehiclePresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, as the row-tap callback for both list adapters and as the
 * presenter's view, so list taps, button clicks and server replies all arrive at this one
 * instance.
 */
public class Vehicle_Specs extends AppCompatActivity implements View.OnClickListener, Vehicle_Spec_Onclick, IViews.AddcustVehicle {

    /**
     * Set true whenever the Use button commits typed text for the current level; nothing in this
     * class sets it back to false.
     */
    public static boolean mUse_view = false;
    /**
     * Holds the vehicle key parsed from a VehicleSK reply; the same value is written to
     * Add_Vehicle.mCustomerVehicleSk.
     */
    public static int mVehicleSK = 0;
    /**
     * Current list level: 1 year, 2 make, 3 model, 4 trim, 5 body type. It decides which list the
     * search filters, which branch of onMethodCallback runs and which field the Use button fills;
     * being static, it carries over from one instance to the next.
     */
    public static int mLoadType = 0;
    /**
     * Chosen value for each level; picking a level clears every later level, so an old model or
     * trim never travels with a new year or make.
     */
    public static String mYearPref, mMakePref, mModelPref, mTrimpref, mBodytype;
    /**
     * A single list view serves both adapters; new adapters are attached in place of the old one
     * rather than updating it.
     */
    RecyclerView mVehicleSpecsListview;
    private Vehicle_Specs_Adapter mSpec_Adapter;
    /**
     * Full list for levels 1 to 4, replaced as a whole by each new server reply.
     */
    private ArrayList<GetVehicleListByCatagoryItem> mVehicleListarray = new ArrayList<>();
    /**
     * Search matches taken from mVehicleListarray; while it has entries, tap positions refer to it
     * instead of the full list.
     */
    private ArrayList<GetVehicleListByCatagoryItem> mVehicleListClone = new ArrayList<>();
    /**
     * Body-type rows for level 5; the clone below plays the same role for body-type searches as
     * the vehicle clone above.
     */
    private ArrayList<VehicleType> mBodyListarray = new ArrayList<>();
    private ArrayList<VehicleType> mBodyListClone = new ArrayList<>();
    private SearchView mSearchview;
    private PreferenceManager mPrefsMgr;
    private TextView mUse_Specsview;

    /**
     * Sends year, make, model and trim queries; replies come back through VehicleResult or Error.
     */
    private IPresenters.IVehiclePresenter mVehicle_Presenter;
    private AppProcessBar mAppProcessBar;
    private Bodytype_Specs_Adapter mBodytypeSpec_Adapter;

    /**
     * Downloads and decodes an image into a drawable before returning. On an IOException the
     * bitmap stays null and an empty BitmapDrawable is returned, so the caller still gets a
     * non-null object; system resources supply the density.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap bmp = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            bmp = BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(Resources.getSystem(), bmp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle__specs);
        // All setup, including reading the launch extras and showing the first list, happens in
        // Variabaleinit.
        Variabaleinit();
    }

    /**
     * Builds the themed toolbar and window colors, styles the search box, shows the first list
     * from the intent extras and installs the search filter. Colors come from LoginDetails as
     * strings parsed by Color.parseColor, which throws on a malformed value, so each one must be a
     * valid color string whenever it is non-empty.
     */
    private void Variabaleinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        mVehicle_Presenter = new CustVehiclePresenter(this);
        mAppProcessBar = new AppProcessBar(this);
        final RelativeLayout mSetup_parentview = (RelativeLayout) findViewById(R.id.parent_layout);

        final RelativeLayout mToolbar_Parentview = (RelativeLayout) findViewById(R.id.toolbar);
        final ImageView mBackbutton = (ImageView) findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A view keeps only one click listener, so this replaces the anonymous one above and the
        // back press is handled in onClick, which also finishes.
        mBackbutton.setOnClickListener(this);
        final TextView mTitleview = (TextView) findViewById(R.id.title);
        // Labels come from localized strings in PreferenceManager, with a single space as the
        // fallback when a key is absent.
        mTitleview.setText(mPrefsMgr.getString("Add_Vehicle", " "));
        mUse_Specsview = (TextView) findViewById(R.id.usebutton);
        mUse_Specsview.setText(mPrefsMgr.getString("Use", " "));
        Drawable mButtonimage = ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.backbutton_arrow);
        if (mButtonimage != null) {
            // White is the default tint. A configured title text color overrides it and also
            // colors the title, and only in that case is the tinted arrow put on the button.
            mButtonimage.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitleview.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mButtonimage.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackbutton.setImageDrawable(mButtonimage);
            }
        }
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mToolbar_Parentview.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            // Zero is a fully transparent color, so whatever lies behind the toolbar shows
            // through.
            mToolbar_Parentview.setBackgroundColor(0);
        }

        // A configured background image URL takes priority over the plain home background color.
        String img_url = Constants.mBackground_Source;
        if (!TextUtils.isEmpty(img_url)) {
            getWindow().getDecorView().setBackground(drawableFromUrl(img_url));
        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            // StatusBar Text color
            View decor = getWindow().getDecorView();
            // Only a black status-bar setting (compared case-insensitively) requests dark
            // status-bar icons; any other value leaves the flags as they are.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Translucency has to be cleared and system bar background drawing enabled for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT > 21) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(0);
            }
        }
        // Portrait is requested on every API level.
        if (Build.VERSION.SDK_INT < 26) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mSearchview = (SearchView) findViewById(R.id.searcheditfn);
        mSearchview.setFocusable(false);
        mSearchview.clearFocus();
        // Panning instead of resizing keeps the list layout fixed when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // getIdentifier looks up the platform's search-plate view by name and returns 0 when there
        // is none; the null check below then skips all the styling.
        int mSearch_plate = mSearchview.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View mPlate_view = mSearchview.findViewById(mSearch_plate);
        if (mPlate_view != null) {
            mPlate_view.setBackgroundColor(0);
            // The text field inside the plate is restyled with its height, font, colors and text
            // size.
            int mGoBtn_plate = mPlate_view.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            Typeface mSearch_Typeface = Typeface.createFromAsset(getAssets(), "fonts/PTC55F.ttf");
            TextView mPlatetext_Edittext = (TextView) mPlate_view.findViewById(mGoBtn_plate);
            ViewGroup.LayoutParams mSearch_edittext_param = mPlatetext_Edittext.getLayoutParams();
            // Sets a raw pixel height of 80 on the layout params, while setHeight further down
            // sets 100 on the view itself.
            mSearch_edittext_param.height = 80;
            mPlatetext_Edittext.setLayoutParams(mSearch_edittext_param);
            try {
                // Set the search cursor drawable through the hidden TextView field
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                // Any exception is swallowed, which leaves the platform's default cursor in place.
                field.set(mPlatetext_Edittext, R.drawable.cursorcolor);
            } catch (Exception ignored) {
            }
            mPlatetext_Edittext.setTypeface(mSearch_Typeface);
            if (mPlatetext_Edittext != null) {
                mPlatetext_Edittext.setTextColor(Color.parseColor("#333333"));
                mPlatetext_Edittext.setHintTextColor(Color.parseColor("#585858"));
                mPlatetext_Edittext.setTextSize(13);
                mPlatetext_Edittext.setHeight(100);

            }
        }
        // Fixed size, a 20-view item cache and a high-quality drawing cache trade memory for
        // smoother scrolling.
        mVehicleSpecsListview = (RecyclerView) findViewById(R.id.vehiclespecs);
        mVehicleSpecsListview.setHasFixedSize(true);
        mVehicleSpecsListview.setItemViewCacheSize(20);
        mVehicleSpecsListview.setDrawingCacheEnabled(true);
        mVehicleSpecsListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final LinearLayoutManager mSpecl_layout = new LinearLayoutManager(getApplicationContext());
        mVehicleSpecsListview.setLayoutManager(mSpecl_layout);

        // The Use button and the back button are both handled in onClick.
        mUse_Specsview.setOnClickListener(this);

        // The "title" extra selects the starting level and is expected to be present. "jsondata"
        // holds that level's list as JSON, which Gson parses into the vehicle-list output for
        // levels 1 to 4 and into BodyTypeResponse for body types.
        if (getIntent() != null) {
            final String mStringType = getIntent().getStringExtra("title");
            if (mStringType.equalsIgnoreCase("ModelYear")) {
                mLoadType = 1;
                mSearchview.setQueryHint(mPrefsMgr.getString("enter_year", " "));
                final GetVehicleListByCatagoryOutput response = new Gson().fromJson(getIntent().getStringExtra("jsondata"), GetVehicleListByCatagoryOutput.class);
                if (response.getVehiclesList() != null) {
                    mVehicleListarray = response.getVehiclesList();
                    // The first row may carry the marker "dont_know". It is shown with its
                    // localized label, and onMethodCallback maps any non-numeric year back to
                    // "dont_know" before sending it.
                    if (mVehicleListarray.get(0).getFindValue().equalsIgnoreCase("dont_know")) {
                        mVehicleListarray.get(0).setFindValue(mPrefsMgr.getString("dont_know", " "));
                    }
                    if (mVehicleListarray != null) {
                        mSpec_Adapter = new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, this);
                        mVehicleSpecsListview.setAdapter(mSpec_Adapter);
                    }
                }
            } else if (mStringType.equalsIgnoreCase("Make")) {
                mLoadType = 2;
                mSearchview.setQueryHint(mPrefsMgr.getString("enter_make", " "));
                final GetVehicleListByCatagoryOutput response = new Gson().fromJson(getIntent().getStringExtra("jsondata"), GetVehicleListByCatagoryOutput.class);
                if (response.getVehiclesList() != null) {
                    mVehicleListarray = response.getVehiclesList();
                    if (mVehicleListarray != null) {
                        mSpec_Adapter = new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, this);
                        mVehicleSpecsListview.setAdapter(mSpec_Adapter);
                    }
                }
            } else if (mStringType.equalsIgnoreCase("ModelName")) {
                mLoadType = 3;
                mSearchview.setQueryHint(mPrefsMgr.getString("enter_Model", " "));

                final GetVehicleListByCatagoryOutput response = new Gson().fromJson(getIntent().getStringExtra("jsondata"), GetVehicleListByCatagoryOutput.class);
                if (response.getVehiclesList() != null) {
                    mVehicleListarray = response.getVehiclesList();
                    if (mVehicleListarray != null) {
                        mSpec_Adapter = new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, this);
                        mVehicleSpecsListview.setAdapter(mSpec_Adapter);
                    }
                }
            } else if (mStringType.equalsIgnoreCase("ModelTrim")) {
                mLoadType = 4;
                mSearchview.setQueryHint(mPrefsMgr.getString("enter_trim", " "));
                final GetVehicleListByCatagoryOutput response = new Gson().fromJson(getIntent().getStringExtra("jsondata"), GetVehicleListByCatagoryOutput.class);
                if (response.getVehiclesList() != null) {
                    mVehicleListarray = response.getVehiclesList();
                    if (mVehicleListarray != null) {
                        mSpec_Adapter = new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, this);
                        mVehicleSpecsListview.setAdapter(mSpec_Adapter);
                    }
                }
            } else if (mStringType.equalsIgnoreCase("BodyType")) {
                mLoadType = 5;
                // For body types the hint comes from CommonCheck's language lookup instead of
                // PreferenceManager.
                mSearchview.setQueryHint(CommonCheck.GetLanguageObject("enter_bodytype"));
                final BodyTypeResponse response = new Gson().fromJson(getIntent().getStringExtra("jsondata"), BodyTypeResponse.class);
                if (response.getVehicleType() != null) {
                    mBodyListarray = response.getVehicleType();
                    if (mBodyListarray != null) {
                        mBodytypeSpec_Adapter = new Bodytype_Specs_Adapter(getApplicationContext(), mBodyListarray, this);
                        mVehicleSpecsListview.setAdapter(mBodytypeSpec_Adapter);
                    }
                }
            }
        }
        // Each keystroke rebuilds the filter for the current level using a case-insensitive
        // substring match. Example: typing "to" over Toyota, Ford and Tesla keeps only Toyota, so
        // tapping position 0 then selects Toyota from the clone.
        mSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling; all
                // filtering happens in onQueryTextChange.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                if (mLoadType != 5) {

                    // Filtering runs only while the network is reported available, even though it
                    // reads only in-memory lists. Otherwise a toast is shown and the current
                    // adapter stays in place.
                    if (CommonCheck.isNetworkAvailable(getApplicationContext()) && mLoadType != 5) {
                        if (!TextUtils.isEmpty(newText)) {
                            // The Use button is visible only while there is typed text, so free
                            // text can be committed for the level.
                            mUse_Specsview.setVisibility(View.VISIBLE);
                            // The clone is emptied before it is refilled, so it holds matches for
                            // this query only; a fresh adapter is attached over it on every
                            // keystroke.
                            mVehicleListClone.clear();
                            for (int i = 0; i < mVehicleListarray.size(); i++) {
                                String s1 = mVehicleListarray.get(i).getFindValue();
                                if (s1.toLowerCase().contains(newText.toLowerCase())) {
                                    mVehicleListClone.add(mVehicleListarray.get(i));
                                }
                            }
                            mVehicleSpecsListview.setAdapter(new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListClone, Vehicle_Specs.this));
                        } else {
                            // With an empty query the clone is emptied, so onMethodCallback
                            // indexes the full list again.
                            mUse_Specsview.setVisibility(View.GONE);
                            mVehicleListClone.clear();
                            mVehicleSpecsListview.setAdapter(new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, Vehicle_Specs.this));
                        }
                    } else {
                        Toast.makeText(Vehicle_Specs.this, mPrefsMgr.getString("verifyint", " "), Toast.LENGTH_SHORT).show();
                    }

                } else if (mLoadType == 5) {

                    // The same filter is applied to body types, matching against the body-type
                    // name.
                    if (CommonCheck.isNetworkAvailable(getApplicationContext()) && mLoadType == 5) {
                        if (!TextUtils.isEmpty(newText)) {
                            mUse_Specsview.setVisibility(View.VISIBLE);
                            mBodyListClone.clear();
                            for (int i = 0; i < mBodyListarray.size(); i++) {
                                String s1 = mBodyListarray.get(i).getBodyType();
                                if (s1.toLowerCase().contains(newText.toLowerCase())) {
                                    mBodyListClone.add(mBodyListarray.get(i));
                                }
                            }
                            mVehicleSpecsListview.setAdapter(new Bodytype_Specs_Adapter(getApplicationContext(), mBodyListClone, Vehicle_Specs.this));
                        } else {

                            mUse_Specsview.setVisibility(View.GONE);
                            mBodyListClone.clear();
                            mVehicleSpecsListview.setAdapter(new Bodytype_Specs_Adapter(getApplicationContext(), mBodyListarray, Vehicle_Specs.this));
                        }
                    } else {
                        Toast.makeText(Vehicle_Specs.this, mPrefsMgr.getString("verifyint", " "), Toast.LENGTH_SHORT).show();
                    }
                }

                // Returning true marks the text change as handled.
                return true;
            }
        });
    }

    /**
     * Back closes the screen. Use stores the raw search text as the value for the current level,
     * sets mUse_view and finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbutton:
                finish();
                break;
            case R.id.usebutton:
                // The query is stored exactly as typed, without being checked against the list.
                String mSearch_query = mSearchview.getQuery().toString();
                if (mLoadType == 1) {
                    mYearPref = mSearch_query;
                    mUse_view = true;
                } else if (mLoadType == 2) {
                    mMakePref = mSearch_query;
                    mUse_view = true;
                } else if (mLoadType == 3) {
                    mModelPref = mSearch_query;
                    mUse_view = true;
                } else if (mLoadType == 4) {
                    mTrimpref = mSearch_query;
                    mUse_view = true;
                } else if (mLoadType == 5) {
                    // Typed text has no server key, so the body-type key is set to 0 alongside the
                    // text.
                    Add_Vehicle.mBodyTypeSk = 0;
                    mBodytype = mSearch_query;
                    mUse_view = true;
                }
                finish();
                break;
        }
    }

    /**
     * Raises a shared flag on every pause, including the pause that comes before finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Constants.isFromVehiclespecs = true;
    }

    /**
     * Handles a row tap. For levels 1 to 4 the position is read from the clone when it has
     * entries, otherwise from the full list. The action type names the tapped level: the pick is
     * stored, later levels are cleared and the next list is requested. Example: with year 2018
     * already chosen, tapping make Ford sends year 2018, make Ford, and null model and trim. For
     * level 5 the tapped row's key and name are stored and the screen closes.
     */
    @Override
    public void onMethodCallback(String mActionType, int position) {
        if (mLoadType != 5) {
            if (mVehicleListClone.size() > 0) {
                String findValue = mVehicleListClone.get(position).getFindValue();

                if (mActionType.equalsIgnoreCase("ModelYear")) {
                    // The progress dialog opened here is closed by hideProcess in VehicleResult or
                    // Error.
                    showProcess();
                    // An all-digit value such as 2018 is kept, and anything else, such as the
                    // localized unknown label, becomes "dont_know". The pattern also accepts an
                    // empty string.
                    if (findValue.toString().matches("^[0-9]*$")) {
                        mYearPref = findValue;
                    } else {
                        mYearPref = "dont_know";
                    }
                    mMakePref = null;
                    mModelPref = null;
                    mTrimpref = null;
                    Load_Vehicle_Specs(mYearPref, null, null, null);
                } else if (mActionType.equalsIgnoreCase("Make")) {
                    showProcess();
                    mMakePref = findValue;
                    mModelPref = null;
                    mTrimpref = null;
                    Load_Vehicle_Specs(mYearPref, mMakePref, null, null);
                } else if (mActionType.equalsIgnoreCase("ModelName")) {
                    showProcess();
                    mModelPref = findValue;
                    mTrimpref = null;
                    Load_Vehicle_Specs(mYearPref, mMakePref, mModelPref, null);
                } else if (mActionType.equalsIgnoreCase("ModelTrim")) {
                    showProcess();
                    mTrimpref = findValue;
                    Load_Vehicle_Specs(mYearPref, mMakePref, mModelPref, mTrimpref);
                }
            } else {
                // With no active match set, positions index the full list.
                if (mVehicleListarray.size() > 0) {

                    String findValue = mVehicleListarray.get(position).getFindValue();

                    if (mActionType.equalsIgnoreCase("ModelYear")) {
                        showProcess();
                        if (findValue.toString().matches("^[0-9]*$")) {
                            mYearPref = findValue;
                        } else {
                            mYearPref = "dont_know";
                        }

                        mMakePref = null;
                        mModelPref = null;
                        mTrimpref = null;
                        Load_Vehicle_Specs(mYearPref, null, null, null);

                    } else if (mActionType.equalsIgnoreCase("Make")) {
                        showProcess();
                        mMakePref = findValue;
                        mModelPref = null;
                        mTrimpref = null;
                        Load_Vehicle_Specs(mYearPref, mMakePref, null, null);
                    } else if (mActionType.equalsIgnoreCase("ModelName")) {
                        showProcess();
                        mModelPref = findValue;
                        mTrimpref = null;
                        Load_Vehicle_Specs(mYearPref, mMakePref, mModelPref, null);
                    } else if (mActionType.equalsIgnoreCase("ModelTrim")) {
                        showProcess();
                        mTrimpref = findValue;
                        Load_Vehicle_Specs(mYearPref, mMakePref, mModelPref, mTrimpref);
                    }
                }
            }
        } else {
            if (mLoadType == 5) {
                if (mBodyListClone.size() > 0) {
                    // The key arrives as a string and is parsed to int; a non-numeric key throws
                    // NumberFormatException.
                    Add_Vehicle.mBodyTypeSk = Integer.parseInt(mBodyListClone.get(position).getBodyTypeSK());
                    mBodytype = mBodyListClone.get(position).getBodyType();

                } else {
                    Add_Vehicle.mBodyTypeSk = Integer.parseInt(mBodyListarray.get(position).getBodyTypeSK());
                    mBodytype = mBodyListarray.get(position).getBodyType();

                }
                // Finishing hands the body-type choice back through the static fields.
                finish();
            }

        }

    }

    /**
     * Packs the current choices into one request. Levels not yet chosen are sent as null, and the
     * FindType in the reply decides which level is shown next.
     */
    private void Load_Vehicle_Specs(String mYearPref, String mMakePref, String mModelPref, String mTrimpref) {
        GetVehicleListByCatagoryInput vehiclelist_input = new GetVehicleListByCatagoryInput();
        vehiclelist_input.setMake(mMakePref);
        vehiclelist_input.setModelName(mModelPref);
        vehiclelist_input.setModelYear(mYearPref);
        vehiclelist_input.setModelTrim(mTrimpref);
        // The vehicle type sent with every list request is the car screen's static group key.
        vehiclelist_input.setVehicleType(Add_Vehicle.mBodyTypeGroupSk);
        mVehicle_Presenter.getVehicleList(this, vehiclelist_input);
    }

    /**
     * Receives presenter replies. The clone is cleared first, so positions index the new list.
     * Only a reply whose message is "Success" (case ignored) and whose list is non-null changes
     * the screen: its FindType picks the level, the hint and query are reset and the new list is
     * installed. Any other reply only ends the progress dialog.
     */
    @Override
    public void VehicleResult(int actionCode, Object outputResult) {
        hideProcess();
        mVehicleListClone.clear();
        // 27: vehicle list response
        if (actionCode == 27) {
            GetVehicleListByCatagoryOutput vehiclelist_success = (GetVehicleListByCatagoryOutput) outputResult;
            if (vehiclelist_success != null && vehiclelist_success.getServerMsg() != null && !TextUtils.isEmpty(vehiclelist_success.getServerMsg().getMsg()) && vehiclelist_success.getServerMsg().getMsg().equalsIgnoreCase("Success") && vehiclelist_success.getVehiclesList() != null) {
                if (vehiclelist_success.getFindType().equalsIgnoreCase("ModelYear")) {
                    hideProcess();
                    mLoadType = 1;
                    mSearchview.setQueryHint(mPrefsMgr.getString("enter_year", " "));
                    // Clearing the query without submitting gives each new level an empty search
                    // box.
                    mSearchview.setQuery("", false);
                    mVehicleListarray = vehiclelist_success.getVehiclesList();
                    mSpec_Adapter = new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, this);
                    mVehicleSpecsListview.setAdapter(mSpec_Adapter);
                } else if (vehiclelist_success.getFindType().equalsIgnoreCase("Make")) {
                    hideProcess();
                    mLoadType = 2;
                    mSearchview.setQueryHint(mPrefsMgr.getString("enter_make", " "));
                    mSearchview.setQuery("", false);
                    mVehicleListarray = vehiclelist_success.getVehiclesList();
                    mSpec_Adapter = new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, this);
                    mVehicleSpecsListview.setAdapter(mSpec_Adapter);

                } else if (vehiclelist_success.getFindType().equalsIgnoreCase("ModelName")) {
                    hideProcess();
                    mLoadType = 3;
                    mSearchview.setQueryHint(mPrefsMgr.getString("enter_Model", " "));
                    mSearchview.setQuery("", false);
                    mVehicleListarray = vehiclelist_success.getVehiclesList();
                    mSpec_Adapter = new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, this);
                    mVehicleSpecsListview.setAdapter(mSpec_Adapter);

                } else if (vehiclelist_success.getFindType().equalsIgnoreCase("ModelTrim")) {
                    hideProcess();
                    mLoadType = 4;
                    mSearchview.setQueryHint(mPrefsMgr.getString("enter_trim", " "));
                    mSearchview.setQuery("", false);
                    mVehicleListarray = vehiclelist_success.getVehiclesList();
                    mSpec_Adapter = new Vehicle_Specs_Adapter(getApplicationContext(), mVehicleListarray, this);
                    mVehicleSpecsListview.setAdapter(mSpec_Adapter);
                } else if (vehiclelist_success.getFindType().equalsIgnoreCase("VehicleSK")) {
                    // A VehicleSK reply carries the vehicle key as the first row's FindValue. It
                    // is parsed into both static fields, and then body types are loaded for the
                    // same group key that the list requests used.
                    Add_Vehicle.mCustomerVehicleSk = mVehicleSK = Integer.parseInt(vehiclelist_success.getVehiclesList().get(0).getFindValue());
                    LoadBodyTypeApi(Add_Vehicle.mBodyTypeGroupSk);
                }
            }
        }
    }

    /**
     * Fetches body types straight from the Retrofit service, using its own progress dialog. Only
     * an HTTP 200 reply with a "Success" message rebuilds the list. The previous body-type choice
     * is reset and the screen switches to level 5. Retrofit delivers these callbacks on the main
     * thread on Android, so the adapter can be swapped directly, and every outcome ends with
     * IsShowing on the progress bar.
     */
    private void LoadBodyTypeApi(String mBodyTypeGroupSk) {
        mAppProcessBar.showDialog(null);
        CommonCheck.GetServicesUpgrade().GetBodyType(mBodyTypeGroupSk).enqueue(new Callback<BodyTypeResponse>() {
            @Override
            public void onResponse(Call<BodyTypeResponse> call, Response<BodyTypeResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    BodyTypeResponse bodyResponse = response.body();
                    if (bodyResponse != null && bodyResponse.getServerMsg() != null && !TextUtils.isEmpty(bodyResponse.getServerMsg().getMsg()) && bodyResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                        BodyTypeResponse mBodyResponse = new BodyTypeResponse();
                        ArrayList<VehicleType> mVehicleTypeList = new ArrayList<>();
                        for (VehicleType mbodytype_Ietm : bodyResponse.getVehicleType()) {
                            VehicleType mVehicletype = new VehicleType();
                            // Rows are copied one by one. The row keyed "0" keeps its server text,
                            // while every other name is translated through the language lookup.
                            if (mbodytype_Ietm.getBodyTypeSK().equalsIgnoreCase("0")) {
                                mVehicletype.setBodyType(mbodytype_Ietm.getBodyType());
                                mVehicletype.setBodyTypeSK(mbodytype_Ietm.getBodyTypeSK());
                                mVehicleTypeList.add(mVehicletype);
                            } else {
                                mVehicletype.setBodyType(CommonCheck.GetLanguageObject(mbodytype_Ietm.getBodyType()));
                                mVehicletype.setBodyTypeSK(mbodytype_Ietm.getBodyTypeSK());
                                mVehicleTypeList.add(mVehicletype);
                            }
                        }
                        mBodyResponse.setVehicleType(mVehicleTypeList);
                        mBodytype = "";
                        Add_Vehicle.mBodyTypeSk = 0;
                        mAppProcessBar.IsShowing();
                        mSearchview.setQueryHint(CommonCheck.GetLanguageObject("enter_bodytype"));
                        mLoadType = 5;
                        if (mBodyResponse.getVehicleType() != null) {
                            mBodyListarray = mBodyResponse.getVehicleType();
                            if (mBodyListarray != null) {
                                mBodytypeSpec_Adapter = new Bodytype_Specs_Adapter(getApplicationContext(), mBodyListarray, Vehicle_Specs.this);
                                mVehicleSpecsListview.setAdapter(mBodytypeSpec_Adapter);
                            }
                        }
                    }
                    mAppProcessBar.IsShowing();
                } else {
                    mAppProcessBar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<BodyTypeResponse> call, Throwable t) {
                mAppProcessBar.IsShowing();
            }
        });
    }

    /**
     * Ends the progress dialog and shows the presenter's error text as a toast.
     */
    @Override
    public void Error(int actionCode, String errorMsg) {
        hideProcess();
        showToast(errorMsg);

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProcess() {
        mAppProcessBar.showDialog(null);
    }

    @Override
    public void hideProcess() {
        if (mAppProcessBar != null) {
            mAppProcessBar.IsShowing();
        }
    }


}
