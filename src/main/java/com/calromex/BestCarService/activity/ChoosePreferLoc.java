/*
 * Shows a searchable list of shops and branches loaded from the service and lets the user toggle
 * which ones are preferred, then saves the chosen ShopSK values as one comma-separated string.
 * Variableinit styles the window and search box, installs the search filter and then starts the
 * load. The load fills mListShopLocationsArray and seeds mSelected_Location from the server's
 * current preference string. Row taps arrive through onMethodCallback, which flips the row's
 * IsPreferredLocation flag and keeps mSelected_Location in step. The tick button sends the joined
 * selection and, on success, stores it locally and closes the screen.
 */
package com.calromex.BestCarService.activity;

import android.annotation.SuppressLint;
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

import com.calromex.BestCarService.Interface_Onclick.Prefer_Loc_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.PreferredLocation_Adapter;
import com.calromex.BestCarService.models.PreferredLocation_Request;
import com.calromex.BestCarService.models.PreferredLocation_Response;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter calls onMethodCallback on this class with a row position, because the class
 * implements Prefer_Loc_Onclick.
 */
public class ChoosePreferLoc extends AppCompatActivity implements View.OnClickListener, Prefer_Loc_Onclick {

    private RecyclerView mPreferred_LocationListview;
    private AppProcessBar mAppProcessBar;
    private PreferenceManager mPref_Mgr;
    private SearchView mSearchview;
    /**
     * Holds the selected ShopSK strings; the toggle code checks contains before adding, so taps
     * never add the same value twice.
     */
    private ArrayList<String> mSelected_Location = new ArrayList<>();
    /**
     * Keeps the joined string sent in the save request so the success callback can store exactly
     * what was sent.
     */
    private String mLocation_Loaded;
    /**
     * Holds the full server list; it is replaced by the list in a successful load response.
     */
    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mListShopLocationsArray = new ArrayList<>();
    /**
     * Holds the rows matching the current search text; its entries are the same objects taken from
     * the full list, not copies.
     */
    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mListShopLocationsCloneArray = new ArrayList<>();
    private PreferredLocation_Adapter mPref_locationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_prefer_loc);
        // Must run after setContentView because it looks up views from that layout.
        Variableinit();
    }


    /**
     * Downloads and decodes an image on the calling thread and wraps it in a drawable that uses
     * system resources.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            x = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the bitmap is left null, so the method still returns a
            // BitmapDrawable, just one with no bitmap.
            x = null;
        }
        return new BitmapDrawable(Resources.getSystem(), x);
    }


    private void Variableinit() {
        // The selection starts empty so that only the values from the load response seed it.
        mSelected_Location.clear();
        mPref_Mgr = PreferenceManager.getInstance();
        mSearchview = findViewById(R.id.searcheditfn);
        // Visible labels are looked up in PreferenceManager by key, with a single space as the
        // fallback when a key has no value.
        mSearchview.setQueryHint(mPref_Mgr.getString("Search", " "));
        //Resize layout when the soft keyboard is shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The search plate and its text field are framework view ids, resolved by name at runtime;
        // if the plate is not found, all the styling below is skipped.
        int searchPlateId = mSearchview.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = mSearchview.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
            // This line also loads the custom font from the app assets; it is applied to the
            // search text further down.
            int searchTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);Typeface myCustomFont=Typeface.createFromAsset(getApplication().getAssets(),"fonts/PTC55F.ttf");
            TextView searchText = (TextView) searchPlate.findViewById(searchTextId);
            ViewGroup.LayoutParams params = searchText.getLayoutParams();
            // The layout height is given in raw pixels, not dp.
            params.height=80; //Height pixels
            searchText.setLayoutParams(params);
            try
            {
                // Sets TextView's private cursor drawable field through reflection; any exception
                // is swallowed, so the default cursor stays if the field is missing or blocked.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchText,R.drawable.cursorcolor);
            }
            catch(Exception ignored)
            { }
            searchText.setTypeface(myCustomFont);
            if (searchText != null) {
                searchText.setTextColor(Color.parseColor("#333333"));
                searchText.setHintTextColor(Color.parseColor("#585858"));
                searchText.setTextSize(13);
                searchText.setHeight(100);
            }
        }

        // Shown while each network call runs.
        mAppProcessBar = new AppProcessBar(getApplicationContext());
        RelativeLayout mParentLay = findViewById(R.id.parent_layout);
        RelativeLayout mToolBarLay = findViewById(R.id.toolbar);
        ImageView mBackButton = findViewById(R.id.backbutton);
        TextView mUpdatePreferred = findViewById(R.id.tickicon);
        mUpdatePreferred.setText(mPref_Mgr.getString("save", " "));
        TextView mToolBarTitle = findViewById(R.id.title);
        mToolBarTitle.setText(mPref_Mgr.getString("update_preferred_location", " "));
        mPreferred_LocationListview = findViewById(R.id.choosePrefLocList);
        // Rows are cached beyond the visible ones, with up to 20 views kept off screen.
        mPreferred_LocationListview.setHasFixedSize(true);
        mPreferred_LocationListview.setItemViewCacheSize(20);
        mPreferred_LocationListview.setDrawingCacheEnabled(true);
        mPreferred_LocationListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mPreferred_LocationListview.setLayoutManager(mLinearLayoutManager);
        mBackButton.setOnClickListener(this);
        mUpdatePreferred.setOnClickListener(this);

        // The toolbar uses the configured status bar color when there is one, and is transparent
        // otherwise.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            mToolBarLay.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            mToolBarLay.setBackgroundColor(Color.TRANSPARENT);
        }


        String mBackground_Source = Constants.mBackground_Source;
        // A configured background image URL takes priority over the plain home background color.
        if (!TextUtils.isEmpty(mBackground_Source)) {
            getWindow().getDecorView().setBackground(drawableFromUrl(mBackground_Source));
        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }


        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decorView = getWindow().getDecorView();
            // A black configured status bar color switches on the light status bar flag, which
            // draws dark status bar icons; setSystemUiVisibility replaces any flags set before.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Strictly greater than LOLLIPOP, so this runs on API 22 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // Both branches lock the screen to portrait, so the orientation is the same on every API
        // level.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //Tint the back arrow with the title color
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (drawable != null) {
            // The arrow is tinted white first; the title color then overrides it, and the tinted
            // arrow is set on the button only when a title color exists.
            drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mToolBarTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                drawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mUpdatePreferred.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mBackButton.setImageDrawable(drawable);
            }
        }


        //Search Filter
        mSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public boolean onQueryTextChange(String newText) {
                // With any text, the filtered list is rebuilt from scratch on each keystroke by a
                // case-insensitive substring match.
                if (!TextUtils.isEmpty(newText.toLowerCase())) {
                    mListShopLocationsCloneArray.clear();
                    for (int i = 0; i < mListShopLocationsArray.size(); i++) {
                        // The fields checked depend on which are non-empty: all three when every
                        // field has text, the name and Address when only AddressSK is empty, or
                        // the name and AddressSK when only Address is empty. Rows with both
                        // addresses empty, or with an empty name but both addresses set, never
                        // match. For example, the query "Main" matches a row named "main street
                        // garage".
                        if (!TextUtils.isEmpty(mListShopLocationsArray.get(i).getShopName()) && (!TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddress())) && (!TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddressSK()))) {
                            if (mListShopLocationsArray.get(i).getShopName().toLowerCase().contains(newText.toLowerCase()) || mListShopLocationsArray.get(i).getAddress().toLowerCase().contains(newText.toLowerCase()) || mListShopLocationsArray.get(i).getAddressSK().toLowerCase().contains(newText.toLowerCase())) {
                                mListShopLocationsCloneArray.add(mListShopLocationsArray.get(i));
                            }
                        } else if (!(TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddress())) && TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddressSK())) {
                            if (mListShopLocationsArray.get(i).getShopName().toLowerCase().contains(newText.toLowerCase()) || mListShopLocationsArray.get(i).getAddress().toLowerCase().contains(newText.toLowerCase())) {
                                mListShopLocationsCloneArray.add(mListShopLocationsArray.get(i));
                            }
                        } else if (TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddress()) && !(TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddressSK()))) {
                             if (mListShopLocationsArray.get(i).getShopName().toLowerCase().contains(newText.toLowerCase()) || mListShopLocationsArray.get(i).getAddressSK().toLowerCase().contains(newText.toLowerCase())) {
                                 mListShopLocationsCloneArray.add(mListShopLocationsArray.get(i));
                             }
                        }
                    }

                    // A new adapter is built for every change, always over the same clone list
                    // instance.
                    mPref_locationAdapter = new PreferredLocation_Adapter(getApplicationContext(), mListShopLocationsCloneArray, ChoosePreferLoc.this);
                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);

                } else {
                    // Clearing the query shows the full list again, so tap positions index
                    // mListShopLocationsArray once more.
                    mPref_locationAdapter = new PreferredLocation_Adapter(getApplicationContext(), mListShopLocationsArray, ChoosePreferLoc.this);
                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                }

                // Returning true tells the SearchView this listener has handled the text change.
                return true;
            }
        });

        Load_PreferredLocation();
    }


    //Load Preferred Location
    private void Load_PreferredLocation() {
        // The dialog is shown before the request is queued.
        mAppProcessBar.showDialog(null);
        // The shop-customer key and the customer key are sent as strings, together with the "Y"
        // flag.
        CommonCheck.GetServicesUpgrade().Getpreferred_Location(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()), String.valueOf(LoginDetails.getCUSTOMERSK()), "Y").enqueue(new Callback<PreferredLocation_Response>() {
            @Override
            public void onResponse(Call<PreferredLocation_Response> call, Response<PreferredLocation_Response> response) {
                // Only HTTP 200 with a body whose server message equals "Success", ignoring case,
                // fills the list; other outcomes only call IsShowing, and a null body or empty
                // message calls nothing.
                if (response.code() == 200) {
                    PreferredLocation_Response mResData = response.body();
                    if (mResData != null) {
                        if (!TextUtils.isEmpty(mResData.getServerMsg().getMsg())) {
                            if (mResData.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                mAppProcessBar.IsShowing();
                                mListShopLocationsArray = mResData.getShopAndBranchList();
                                // The raw preference string is stored before it is split, even
                                // when it is empty.
                                mPref_Mgr.setString("PreferredLocation", mResData.getPreferredLocation());
                                if (!TextUtils.isEmpty((mResData.getPreferredLocation()))) {
                                    // For example, "12,34" adds "12" and "34" to the selection.
                                    String[] SplitLocation = (mResData.getPreferredLocation()).split(",");
                                    mSelected_Location.addAll(Arrays.asList(SplitLocation));
                                }

                                // The first adapter is built over the full list, matching the
                                // empty search box.
                                mPref_locationAdapter = new PreferredLocation_Adapter(getApplicationContext(), mListShopLocationsArray, ChoosePreferLoc.this);
                                mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                            } else {
                                mAppProcessBar.IsShowing();
                            }
                        }

                    }
                } else {
                    mAppProcessBar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<PreferredLocation_Response> call, Throwable t) {
                mAppProcessBar.IsShowing();
            }
        });

    }


    //onclick method
    @Override
    public void onClick(View v) {
        // The back button closes the screen without saving.
        switch (v.getId()) {
            case R.id.backbutton:
                finish();
                break;
            case R.id.tickicon:
                // Saving needs at least one selected location; otherwise the localized
                // "choose_one_location" message is shown.
                if (mSelected_Location != null) {
                    if (mSelected_Location.size() > 0) {
                        Load_PrefferredLocation();
                    } else {
                        Show_Toast(mPref_Mgr.getString("choose_one_location", " "));
                    }
                } else {
                    Show_Toast(mPref_Mgr.getString("choose_one_location", " "));
                }
                break;
        }
    }


    /**
     * Sends the current selection to the service as the new preferred locations.
     */
    private void Load_PrefferredLocation() {
        // For example, a selection of "12" and "34" becomes "12,34"; an empty list would give an
        // empty string, but onClick never calls this with one.
        mLocation_Loaded = TextUtils.join(",", mSelected_Location);
        mAppProcessBar.showDialog(null);
        PreferredLocation_Request preferredLocation_request = new PreferredLocation_Request();
        preferredLocation_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        preferredLocation_request.setNeedLangaugeLabel("Y");
        preferredLocation_request.setPreferredLocation(mLocation_Loaded);
        CommonCheck.GetServicesUpgrade().SetPreferred_Location(preferredLocation_request).enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                // On HTTP 200 with a non-empty message, both "Success" and other messages show a
                // toast; only success stores the value and closes the screen.
                if (response.code() == 200) {
                    Server_Message_Response mResData = response.body();
                    if (mResData != null) {
                        if (!TextUtils.isEmpty(mResData.getMsg())) {
                            if (mResData.getMsg().equalsIgnoreCase("Success")) {
                                // The local copy is updated only after the server reports success,
                                // so a failed save leaves the earlier preference in place.
                                mPref_Mgr.setString("PreferredLocation", mLocation_Loaded);
                                mAppProcessBar.IsShowing();
                                // The server's display message is used as a key into the stored
                                // labels, not shown as it is.
                                Show_Toast(mPref_Mgr.getString(mResData.getDisplayMsg(), " "));
                                finish();
                            } else {
                                mAppProcessBar.IsShowing();
                                Show_Toast(mPref_Mgr.getString(mResData.getDisplayMsg(), " "));
                            }
                        }

                    } else {
                        mAppProcessBar.IsShowing();
                    }
                } else {
                    mAppProcessBar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                mAppProcessBar.IsShowing();
            }
        });

    }

    /**
     * Uses the application context with a long duration, so the toast still shows after finish.
     */
    private void Show_Toast(String mMessage) {
        Toast.makeText(getApplicationContext(), mMessage, Toast.LENGTH_LONG).show();
    }


    /**
     * Toggles the tapped row's preferred flag between "1" and "0" and adds or removes its ShopSK
     * in the selection.
     */
    @Override
    public void onMethodCallback(int mPosition) {
        // A non-empty query means the adapter shows the clone list, so mPosition indexes
        // mListShopLocationsCloneArray; otherwise it indexes the full list.
        if (!TextUtils.isEmpty(mSearchview.getQuery().toString())) {
            if (mListShopLocationsCloneArray.get(mPosition).getIsPreferredLocation().equalsIgnoreCase("1")) {
                for (int i=0;i<mListShopLocationsArray.size();i++){
                    // Also updates every full-list entry whose ShopSK matches ignoring case, so
                    // the flag is kept when the search is cleared.
                    if (mListShopLocationsCloneArray.get(mPosition).getShopSK().equalsIgnoreCase(mListShopLocationsArray.get(i).getShopSK())){
                        mListShopLocationsArray.get(i).setIsPreferredLocation("0");
                    }
                }
                mListShopLocationsCloneArray.get(mPosition).setIsPreferredLocation("0");
                // remove by value drops only the first matching string, and it does nothing when
                // the ShopSK is not in the list.
                mSelected_Location.remove(mListShopLocationsCloneArray.get(mPosition).getShopSK());
            } else {
                for (int i=0;i<mListShopLocationsArray.size();i++){
                    if (mListShopLocationsCloneArray.get(mPosition).getShopSK().equalsIgnoreCase(mListShopLocationsArray.get(i).getShopSK())){
                        mListShopLocationsArray.get(i).setIsPreferredLocation("1");
                    }
                }
                mListShopLocationsCloneArray.get(mPosition).setIsPreferredLocation("1");
                // The contains check stops a value seeded from the server string from being added
                // a second time.
                if (!mSelected_Location.contains(mListShopLocationsCloneArray.get(mPosition).getShopSK())) {
                    mSelected_Location.add(mListShopLocationsCloneArray.get(mPosition).getShopSK());
                }
            }
            // notifyDataSetChanged redraws every row so the flipped flag shows.
            mPref_locationAdapter.notifyDataSetChanged();
        } else {
            // With no query, the position indexes the full list directly, because that is the list
            // the adapter holds.
            if (mListShopLocationsArray.get(mPosition).getIsPreferredLocation().equalsIgnoreCase("1")) {
                mListShopLocationsArray.get(mPosition).setIsPreferredLocation("0");
                mSelected_Location.remove(mListShopLocationsArray.get(mPosition).getShopSK());
            } else {
                mListShopLocationsArray.get(mPosition).setIsPreferredLocation("1");
                if (!mSelected_Location.contains(mListShopLocationsArray.get(mPosition).getShopSK())) {
                    mSelected_Location.add(mListShopLocationsArray.get(mPosition).getShopSK());
                }
            }
            // The full-list adapter is redrawn the same way so the change shows.
            mPref_locationAdapter.notifyDataSetChanged();
        }

    }
}
