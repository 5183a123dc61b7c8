/*
 * Lets the user pick a marine vehicle body type from a searchable list, or type one in freely.
 * Setup colours the screen from LoginDetails. When the intent's title extra is BodyType, setup
 * also parses the jsondata extra with Gson into the list and shows it. Typing filters matches into
 * a second list. Picking a row or pressing Use writes the choice into static fields here and in
 * Add_MarineVehicle, then finishes, so the result travels through static state rather than an
 * activity result. Every pause also sets Constants.isFromVehiclespecs.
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
import com.calromex.BestCarService.models.BodyTypeResponse;
import com.calromex.BestCarService.models.VehicleType;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class Marine_Vehicle_Specs extends AppCompatActivity implements View.OnClickListener, Vehicle_Spec_Onclick {

    /**
     * The chosen body type text: either a row's getBodyType() or the raw search query when Use is
     * pressed.
     */
    public static String mBodytype;
    /**
     * Set to 5 only in the body-type branch of setup, and the search listener and row callback act
     * only on that value. Because it is static, it keeps an earlier instance's value if this one
     * does not set it.
     */
    public static int mLoadType;
    private Bodytype_Specs_Adapter mBodytypeSpec_Adapter;
    private AppProcessBar mAppProcessBar;
    /**
     * Set only by the Use button, marking that mBodytype came from typed text. Nothing in this
     * class resets it.
     */
    public static boolean mUse_view = false;
    RecyclerView mVehicleSpecsListview;
    /**
     * The full list parsed from the intent. Clicked positions index into it whenever no filter is
     * active.
     */
    private ArrayList<VehicleType> mBodyListarray = new ArrayList<>();
    /**
     * Matches for the current non-empty query. It is cleared when the query is emptied, which is
     * how onMethodCallback tells which list a clicked position belongs to.
     */
    private ArrayList<VehicleType> mBodyListClone = new ArrayList<>();
    private SearchView mSearchview;
    private TextView mUse_Specsview;
    private PreferenceManager mPrefsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marine__vehicle__specs);
        Variabaleinit();
    }
    /**
     * Same download as the background loader. It blocks until the image arrives, and an
     * IOException yields a BitmapDrawable with no bitmap rather than null.
     */
    public static Drawable drawableFromUrl(String url)
    {
        Bitmap x;
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            x = BitmapFactory.decodeStream(input);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            x = null;
        }
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    /**
     * Builds the whole screen in order: toolbar and colours, search box styling, the list, loading
     * data from the intent, and finally the search listener that filters that data.
     */
    private void Variabaleinit()
    {
        mPrefsMgr = PreferenceManager.getInstance();
        mAppProcessBar = new AppProcessBar(Marine_Vehicle_Specs.this);
        RelativeLayout main_Layout = findViewById(R.id.parent_layout);
        RelativeLayout mToplayout = findViewById(R.id.toolbar);

        ImageView mbackbutton = findViewById(R.id.backbutton);
        mbackbutton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // This call replaces the anonymous listener set just above, so back clicks are handled in
        // onClick.
        mbackbutton.setOnClickListener(this);

        TextView mTitle_view = findViewById(R.id.title);
        mTitle_view.setText(mPrefsMgr.getString("Add_Vehicle", " "));
        mUse_Specsview = findViewById(R.id.usebutton);
        mUse_Specsview.setText(mPrefsMgr.getString("Use", " "));

        Drawable arrow_drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (arrow_drawable != null)
        {
            // White is applied first, but the drawable is only set on the view when a title colour
            // exists. Without one, the arrow keeps its layout image.
            arrow_drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle_view.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                arrow_drawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mbackbutton.setImageDrawable(arrow_drawable);
            }
        }

        if(!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
        {
            mToplayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }
        else
        {
            mToplayout.setBackgroundColor(Color.TRANSPARENT);
        }

        String background_Source = Constants.mBackground_Source;

        if (!TextUtils.isEmpty(background_Source))
        {
            getWindow().getDecorView().setBackground(drawableFromUrl(background_Source));
        }
        else
        {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar()))
        {
            View decor = getWindow().getDecorView();
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000"))
            {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        if (Build.VERSION.SDK_INT > 21)
        {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor()))
            {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            }
            else
            {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        if (Build.VERSION.SDK_INT < 26)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mSearchview = findViewById(R.id.searcheditfn);
        mSearchview.setFocusable(false);
        mSearchview.clearFocus();
        // Adjust-pan keeps the layout size fixed and shifts the window when the keyboard opens
        // over the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The SearchView's inner plate and text field have no public accessors, so they are looked
        // up by framework resource name. If the plate is not found, all of this styling is
        // skipped.
        int searchPlateId = mSearchview.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = mSearchview.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
            int searchTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/PTC55F.ttf");
            TextView searchText = (TextView) searchPlate.findViewById(searchTextId);
            ViewGroup.LayoutParams layoutParams = searchText.getLayoutParams();
            // The layout height is set to 80 px here and setHeight below then asks for 100 px.
            // Both are raw pixels, not dp.
            layoutParams.height = 80;
            searchText.setLayoutParams(layoutParams);
            try {
                // Uses reflection on a private TextView field to change the cursor drawable. Any
                // failure is swallowed and the default cursor stays.
                Field f = (TextView.class.getDeclaredField("mCursorDrawableRes"));
                f.setAccessible(true);

                f.set(searchText,R.drawable.cursorcolor);
            } catch (Exception ignored) {
            }
            searchText.setTypeface(tf);
            if (null != searchText) {

                searchText.setTextColor(Color.parseColor("#333333"));
                searchText.setHintTextColor(Color.parseColor("#585858"));
                // setTextSize with a bare number is in sp.
                searchText.setTextSize(13);
                searchText.setHeight(100);
            }
        }

        mVehicleSpecsListview = findViewById(R.id.vehiclespecs);
        // A fixed size lets RecyclerView skip relayout when adapter contents change, and up to 20
        // off-screen rows keep their views before recycling.
        mVehicleSpecsListview.setHasFixedSize(true);
        mVehicleSpecsListview.setItemViewCacheSize(20);
        mVehicleSpecsListview.setDrawingCacheEnabled(true);
        mVehicleSpecsListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutmanaager = new LinearLayoutManager(getApplicationContext());
        mVehicleSpecsListview.setLayoutManager(layoutmanaager);

        mUse_Specsview.setOnClickListener(this);

        // Only the BodyType title loads data. With any other title the list stays empty.
        if (getIntent() != null && getIntent().getStringExtra("title").equalsIgnoreCase("BodyType"))
        {
            mLoadType = 5;
            mSearchview.setQueryHint(CommonCheck.GetLanguageObject("enter_bodytype"));
            String bodyobj = getIntent().getStringExtra("jsondata");
            Gson gson_vehicle = new Gson();
            // jsondata must be JSON matching BodyTypeResponse. A null vehicle-type list leaves the
            // list without an adapter.
            BodyTypeResponse address_bodyitem = gson_vehicle.fromJson(bodyobj, BodyTypeResponse.class);
            if (address_bodyitem.getVehicleType() != null) {
                mBodyListarray = address_bodyitem.getVehicleType();
                if (null != mBodyListarray) {
                    mBodytypeSpec_Adapter = new Bodytype_Specs_Adapter(getApplicationContext(), mBodyListarray, this);
                    mVehicleSpecsListview.setAdapter(mBodytypeSpec_Adapter);
                }
            }
        }

        mSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newQuery) {
                // Each keystroke rebuilds mBodyListClone with case-insensitive substring matches
                // and installs a new adapter. For example, query "cab" keeps "Cabin Cruiser" but
                // not "Sloop". Without a network connection only a toast is shown and the list
                // stays as it was.
                if (mLoadType == 5) {
                    boolean isnet = CommonCheck.isNetworkAvailable(getApplicationContext());
                    if (isnet)
                    {
                        if (!TextUtils.isEmpty(newQuery))
                        {
                            mUse_Specsview.setVisibility(View.VISIBLE);

                            mBodyListClone.clear();
                            for (int i = 0; i < mBodyListarray.size(); i++)
                            {
                                String mBodyType = mBodyListarray.get(i).getBodyType();
                                if (mBodyType.toLowerCase().contains(newQuery.toLowerCase())) {
                                    mBodyListClone.add(mBodyListarray.get(i));
                                }
                            }
                            Bodytype_Specs_Adapter mSearchBodySpecAdapter = new Bodytype_Specs_Adapter(getApplicationContext(), mBodyListClone, Marine_Vehicle_Specs.this);
                            mVehicleSpecsListview.setAdapter(mSearchBodySpecAdapter);
                        }
                        else
                        {
                            // An empty query hides Use, empties the clone and restores the full
                            // list, so positions again refer to mBodyListarray.
                            mUse_Specsview.setVisibility(View.GONE);
                            mBodyListClone.clear();
                            Bodytype_Specs_Adapter mFullBodySpecAdapter = new Bodytype_Specs_Adapter(getApplicationContext(), mBodyListarray, Marine_Vehicle_Specs.this);
                            mVehicleSpecsListview.setAdapter(mFullBodySpecAdapter);
                        }
                    } else {
                        Toast.makeText(Marine_Vehicle_Specs.this, mPrefsMgr.getString("verifyint", " "), Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbutton:
                finish();
                break;

            case R.id.usebutton:

                // Use takes the typed query as the body type. mBodyTypeSk becomes 0 because no
                // list row supplies a key.
                String mQuery = mSearchview.getQuery().toString();
                Add_MarineVehicle.mBodyTypeSk = 0;
                mBodytype = mQuery;
                mUse_view = true;
                finish();
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one finish() causes, so the flag is set however the
        // screen is left.
        Constants.isFromVehiclespecs = true;
    }

    /**
     * Called by the adapter with the clicked row's position. A non-empty clone means the filtered
     * adapter is showing, so the position indexes the clone; otherwise it indexes the full list.
     * For example, if "cab" matched two rows, position 1 picks the second match, not the second
     * item of the full list. getBodyTypeSK is a string and must parse as an int.
     */
    @Override
    public void onMethodCallback(String text, int position) {
        if (mLoadType == 5) {

            if (mBodyListClone.size() > 0) {
                Add_MarineVehicle.mBodyTypeSk = Integer.parseInt(mBodyListClone.get(position).getBodyTypeSK());
                mBodytype = mBodyListClone.get(position).getBodyType();
            } else {
                Add_MarineVehicle.mBodyTypeSk = Integer.parseInt(mBodyListarray.get(position).getBodyTypeSK());
                mBodytype = mBodyListarray.get(position).getBodyType();
            }
            finish();
        }
    }
}
