/*
 * Shows the shop and branch locations returned by the server in a searchable list, saves the
 * user's selected locations back as one comma-separated string, and sends a tapped row on to
 * MenuDetailsPage. onCreate inflates the layout and calls Variableinit, which styles the window
 * and search box from LoginDetails colours, wires the click and search listeners, and then starts
 * Load_PreferredLocation. That request fills mSelected_Location from the server's comma list and
 * mListShopLocationsArray with rows; each search keystroke rebuilds mListShopLocationsCloneArray
 * from the full list. The tick icon posts mSelected_Location, and row taps come back through
 * onMethodCallback, which reads the static Constants.aPosition_PrefLoc to pick the next screen.
 */
package com.calromex.BestCarService.activity;

import android.content.Intent;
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
import com.calromex.BestCarService.adapters.PreferredLoc_Option_Adapter;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferredLoc_Option extends AppCompatActivity implements View.OnClickListener, Prefer_Loc_Onclick  {
    private AppProcessBar mAppProcessBar;
    PreferredLoc_Option_Adapter mPref_locationAdapter;
    private RecyclerView mPreferred_LocationListview;
    private SearchView mSearchview;
    private PreferenceManager mPref_Mgr;
    /**
     * Location identifiers as split from the server's comma-separated preferred list; the tick
     * icon joins them back with commas, and an empty list blocks the save.
     */
    private ArrayList<String> mSelected_Location = new ArrayList<>();
    /**
     * Full row list behind the unfiltered adapter; in ask-my-mechanic mode it holds only rows
     * flagged "1", otherwise it is replaced by the server's list object.
     */
    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mListShopLocationsArray = new ArrayList<>();
    /**
     * Rows matching the current non-empty query, in list order; onMethodCallback indexes this list
     * while the query is non-empty, so positions must line up with the adapter built from it.
     */
    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mListShopLocationsCloneArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferred_loc__option);
        Variableinit();
    }

    /**
     * Downloads and decodes the image synchronously on the calling thread, then wraps it with the
     * system Resources. If connecting or reading throws an IOException the bitmap is null, but a
     * new BitmapDrawable is still returned, so the caller never receives null.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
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
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout; it ends by starting the location request, so the list and search listener are
     * already set up when results arrive.
     */
    private void Variableinit() {
        // The status-bar colour is applied only above API 21; when no colour is configured, 0
        // (fully transparent) is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(0);
            }
            if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
                View decor = getWindow().getDecorView();
                // A configured status-bar value of "#000000", compared ignoring case, switches the
                // status-bar icons to their dark variant.
                if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }

        mPref_Mgr = PreferenceManager.getInstance();
        mSearchview = (SearchView) findViewById(R.id.searcheditfn);
        // Labels are looked up by key in PreferenceManager, with a single space as the fallback
        // text.
        mSearchview.setQueryHint(mPref_Mgr.getString("Search", " "));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Looks up the framework's search plate by resource name; the id can resolve to nothing,
        // so the styling below runs only when the view is found.
        int v_id = mSearchview.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = mSearchview.findViewById(v_id);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
            int searchTextViewId = searchPlate.getContext()
                    .getResources()
                    .getIdentifier("android:id/search_src_text", null, null);
            Typeface plainTypefacefont = Typeface.createFromAsset(getApplication().getAssets(), "fonts/PTC55F.ttf");
            TextView textView = (TextView) searchPlate.findViewById(searchTextViewId);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // The height of 80 is in raw pixels, not dp.
            layoutParams.height = 80;
            textView.setLayoutParams(layoutParams);
            // Sets TextView's private cursor drawable field by reflection; any exception is
            // swallowed, so the default cursor remains where the field cannot be reached.
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(textView, R.drawable.cursorcolor);
            } catch (Exception ignored) {
            }

            textView.setTypeface(plainTypefacefont);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setHintTextColor(Color.parseColor("#585858"));
                textView.setTextSize(13);
                textView.setHeight(100);
            }
        }


        mAppProcessBar = new AppProcessBar(this);

        RelativeLayout rlParent_layout = (RelativeLayout) findViewById(R.id.parent_layout);
        RelativeLayout rltoolbarLayout = (RelativeLayout) findViewById(R.id.toolbar);
        ImageView imGo_back = (ImageView) findViewById(R.id.backbutton);
        ImageView imdone_Pref_loc = (ImageView) findViewById(R.id.tickicon);
        TextView txt_select_Language = (TextView) findViewById(R.id.title);
        // Modes 1 and 2 show the "choose_location" title; every other value shows
        // "preferred_location".
        if (Constants.aPosition_PrefLoc == 1 || Constants.aPosition_PrefLoc == 2) {
            txt_select_Language.setText(mPref_Mgr.getString("choose_location", " "));

        } else {
            txt_select_Language.setText(mPref_Mgr.getString("preferred_location", " "));
        }


        mPreferred_LocationListview = (RecyclerView) findViewById(R.id.choosePrefLocList);
        // Rows are laid out in one vertical column, and up to 20 off-screen row views are kept for
        // reuse.
        mPreferred_LocationListview.setHasFixedSize(true);
        mPreferred_LocationListview.setItemViewCacheSize(20);
        mPreferred_LocationListview.setDrawingCacheEnabled(true);
        mPreferred_LocationListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.LayoutManager mViewPagerLayoutManager = new LinearLayoutManager(getApplicationContext());
        mPreferred_LocationListview.setLayoutManager(mViewPagerLayoutManager);

        imGo_back.setOnClickListener(this);
        imdone_Pref_loc.setOnClickListener(this);


        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            rltoolbarLayout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            rltoolbarLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // A non-empty Constants.mBackground_Source URL is fetched as the window background;
        // otherwise the home background colour from LoginDetails is parsed and used.
        String imageURL = Constants.mBackground_Source;
        if (!TextUtils.isEmpty(imageURL)) {
            Drawable BGImage = drawableFromUrl(imageURL);
            getWindow().getDecorView().setBackground(BGImage);
        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decor = getWindow().getDecorView();
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Reapplies the status-bar flags and colour once the rest of the window has been styled.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(0);

            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // When a title colour is configured, it tints the title text, the back-arrow drawable and
        // the tick icon alike; otherwise all three keep their layout defaults.
        Drawable imOrDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (imOrDrawable != null) {

            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                txt_select_Language.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                imOrDrawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                imdone_Pref_loc.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                imGo_back.setImageDrawable(imOrDrawable);
            }
        }

        mSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to SearchView's default handling;
                // filtering happens only on text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText.toLowerCase())) {
                    // The clone list is the same object for every keystroke; clearing it first
                    // keeps matches from earlier queries out.
                    mListShopLocationsCloneArray.clear();
                    for (int i = 0; i < mListShopLocationsArray.size(); i++) {
                        if (!TextUtils.isEmpty(mListShopLocationsArray.get(i).getShopName()) && !TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddress()) && !TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddressSK())) {

                            if (mListShopLocationsArray.get(i).getShopName().toLowerCase().contains(newText.toLowerCase())
                                    || mListShopLocationsArray.get(i).getAddress().toLowerCase().contains(newText.toLowerCase())
                                    || mListShopLocationsArray.get(i).getAddressSK().toLowerCase().contains(newText.toLowerCase())) {
                                mListShopLocationsCloneArray.add(mListShopLocationsArray.get(i));
                            }

                        }else
                        if (!TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddress()) ) {
                            // A row reaching here has an empty name or addressSK. Only the
                            // empty-addressSK case is searched; a row without a name is matched
                            // by its address alone.
                            if (TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddressSK()) ) {
                                if (mListShopLocationsArray.get(i).getShopName() != null && mListShopLocationsArray.get(i).getShopName().toLowerCase().contains(newText.toLowerCase())
                                        || mListShopLocationsArray.get(i).getAddress().toLowerCase().contains(newText.toLowerCase())
                                        ) {
                                    mListShopLocationsCloneArray.add(mListShopLocationsArray.get(i));
                                }
                            }
                        }
                        else
                        if (!TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddressSK())
                                && TextUtils.isEmpty(mListShopLocationsArray.get(i).getAddress())) {
                            if (mListShopLocationsArray.get(i).getShopName() != null && mListShopLocationsArray.get(i).getShopName().toLowerCase().contains(newText.toLowerCase())
                                    || mListShopLocationsArray.get(i).getAddressSK().toLowerCase().contains(newText.toLowerCase())
                                    ) {
                                mListShopLocationsCloneArray.add(mListShopLocationsArray.get(i));
                            }
                        }

                    }
                    // A fresh adapter is built over the refilled clone list on every non-empty
                    // keystroke.
                    mPref_locationAdapter = new PreferredLoc_Option_Adapter(PreferredLoc_Option.this.getApplicationContext(), mListShopLocationsCloneArray, PreferredLoc_Option.this);
                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                } else {
                    // An empty query shows the full list again; onMethodCallback then reads
                    // positions from mListShopLocationsArray, matching this adapter.
                    mPref_locationAdapter = new PreferredLoc_Option_Adapter(PreferredLoc_Option.this.getApplicationContext(), mListShopLocationsArray, PreferredLoc_Option.this);
                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                }
                return true;
            }

        });

        Load_PreferredLocation();
    }

    /**
     * Requests the location list for the shop customer and customer SKs, with "Y" as the third
     * argument. A row list is applied only for a 200 response whose server message is "Success" in
     * any case. The failure, non-200 and other-message branches call IsShowing() after the
     * showDialog made here.
     */
    private void Load_PreferredLocation() {
        mAppProcessBar.showDialog(null);
        CommonCheck.GetServicesUpgrade().Getpreferred_Location(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()), String.valueOf(LoginDetails.getCUSTOMERSK()),"Y").enqueue(new Callback<PreferredLocation_Response>() {
            @Override
            public void onResponse(Call<PreferredLocation_Response> call, Response<PreferredLocation_Response> response) {
                if (response.code() == 200) {
                    PreferredLocation_Response objResponse = response.body();

                    if (objResponse != null) {

                        if (!TextUtils.isEmpty(objResponse.getServerMsg().getMsg())) {
                            if (objResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                                mAppProcessBar.IsShowing();
                                if (!TextUtils.isEmpty(objResponse.getPreferredLocation())) {
                                    // Splits on bare commas with no trimming, so "12,15" gives
                                    // ["12","15"] while "12, 15" gives ["12"," 15"]; the result is
                                    // appended to any entries already held.
                                    String[] mPrefLoc = objResponse.getPreferredLocation().split(",");
                                    List<String> items = Arrays.asList(mPrefLoc);
                                    mSelected_Location.addAll(items);
                                }

                                if (Constants.mIspreferredaskmymechanic) {
                                    // Only rows whose IsPreferredLocation equals "1", ignoring
                                    // case, are copied into the existing list.
                                    for (int i = 0; i < objResponse.getShopAndBranchList().size(); i++) {

                                        if (objResponse.getShopAndBranchList().get(i).getIsPreferredLocation().equalsIgnoreCase("1")) {
                                            mListShopLocationsArray.add(objResponse.getShopAndBranchList().get(i));
                                        }

                                    }
                                    mPref_locationAdapter = new PreferredLoc_Option_Adapter(PreferredLoc_Option.this.getApplicationContext(), mListShopLocationsArray, PreferredLoc_Option.this);
                                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                                } else {
                                    // Replaces the field with the server's list object, so later
                                    // searches and taps read exactly what was returned.
                                    mListShopLocationsArray = objResponse.getShopAndBranchList();
                                    mPref_locationAdapter = new PreferredLoc_Option_Adapter(PreferredLoc_Option.this.getApplicationContext(), mListShopLocationsArray, PreferredLoc_Option.this);
                                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                                }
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

    @Override
    public void onClick(View view) {
        // Clicks arrive from the back button, which closes the screen, and from the tick icon,
        // which saves the selection.
        switch (view.getId()) {

            case R.id.backbutton:
                finish();
                break;
            case R.id.tickicon:
                // Saving requires at least one selected location; otherwise the
                // "choose_one_location" message is shown as a toast.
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
            default:
                break;
        }
    }

    /**
     * Sends the joined selection for the current customer, for example ["12","15"] as "12,15",
     * with the language-label flag "Y".
     */
    private void Load_PrefferredLocation() {

        String csvString = TextUtils.join(",", mSelected_Location);
        mAppProcessBar.showDialog(null);
        PreferredLocation_Request objRequest = new PreferredLocation_Request();
        objRequest.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        objRequest.setNeedLangaugeLabel("Y");
        objRequest.setPreferredLocation(csvString);

        CommonCheck.GetServicesUpgrade().SetPreferred_Location(objRequest).enqueue(new Callback<Server_Message_Response>() {
                   @Override
                   public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                       if (response.code() == 200) {
                           Server_Message_Response objResponse = response.body();

                           if (objResponse != null) {
                               if (!TextUtils.isEmpty(objResponse.getMsg())) {
                                   // On "Success" the server's display message is shown and the
                                   // screen closes; any other non-empty message is shown while the
                                   // screen stays open for another attempt.
                                   if (objResponse.getMsg().equalsIgnoreCase("Success")) {
                                       mAppProcessBar.IsShowing();
                                       // The server's display message is used as a key into
                                       // PreferenceManager, so the toast shows the localized text
                                       // stored under that key.
                                       Show_Toast(mPref_Mgr.getString(objResponse.getDisplayMsg(), " "));
                                       finish();
                                   } else {
                                       mAppProcessBar.IsShowing();
                                       Show_Toast(mPref_Mgr.getString(objResponse.getDisplayMsg(), " "));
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
               }
        );

    }

    private void Show_Toast(String data) {
        Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
    }

    /**
     * Called with an adapter position; the list it indexes must be the one the current adapter was
     * built from, chosen by whether the search query is empty.
     */
    @Override
    public void onMethodCallback(int position) {
        int mShopOffers = 0;
        // The selection flag and the chosen shop SK are stored in static fields for the next
        // screen to read; both are set before the mode check, even when no screen is opened.
        Constants.mPreferred_ShopSelection = true;
        if(!TextUtils.isEmpty(mSearchview.getQuery())){
            // Offer count and shop SK are strings parsed with Integer.parseInt, so they must hold
            // decimal integers.
            mShopOffers = Integer.parseInt(mListShopLocationsCloneArray.get(position).getOfferCount());
            Constants.mPreferred_ShopSk = Integer.parseInt(mListShopLocationsCloneArray.get(position).getShopSK());
        }else {
            mShopOffers = Integer.parseInt(mListShopLocationsArray.get(position).getOfferCount());
            Constants.mPreferred_ShopSk = Integer.parseInt(mListShopLocationsArray.get(position).getShopSK());
        }

        // Mode 2 opens MenuDetailsPage with ACTIVITY 4, but only when the shop has offers; a count
        // of 0 shows "No_offers_available" and stays here.
        if (Constants.aPosition_PrefLoc == 2) {
            if(mShopOffers == 0){
                Show_Toast(mPref_Mgr.getString("No_offers_available", " "));
            }else {
                // The mode is reset to 0 before navigating, so a later visit to this screen shows
                // the default title and no longer routes as before.
                Constants.aPosition_PrefLoc = 0;
                Bundle mbundle = new Bundle();
                mbundle.putInt(Constants.ACTIVITY, 4);
                Intent nxt = new Intent(getApplicationContext(), MenuDetailsPage.class);
                nxt.putExtras(mbundle);
                startActivity(nxt);
                finish();
            }

        } else {
            // Mode 1 opens MenuDetailsPage with ACTIVITY 5 and mode 3 with ACTIVITY 6; any other
            // mode only records the selection and stays on this screen.
            if (Constants.aPosition_PrefLoc == 1) {
                Constants.aPosition_PrefLoc = 0;
                Bundle mbundle = new Bundle();
                mbundle.putInt(Constants.ACTIVITY, 5);
                Intent nxt = new Intent(getApplicationContext(), MenuDetailsPage.class);
                nxt.putExtras(mbundle);
                startActivity(nxt);
                finish();
            } else {
                if (Constants.aPosition_PrefLoc == 3) {
                    Constants.aPosition_PrefLoc = 0;
                    Bundle mbundle = new Bundle();
                    mbundle.putInt(Constants.ACTIVITY, 6);
                    Intent nxt = new Intent(getApplicationContext(), MenuDetailsPage.class);
                    nxt.putExtras(mbundle);
                    startActivity(nxt);
                    finish();
                }
            }
        }
    }


}
