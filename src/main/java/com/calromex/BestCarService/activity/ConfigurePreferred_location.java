/*
 * Lets a signed-in customer pick preferred shop locations from a searchable list and save them. On
 * creation the screen is styled from LoginDetails colours and an optional background image.
 * Load_PreferredLocation then fetches all shops and the already chosen shop keys, seeding
 * mSelected_Location. Typing in the search box rebuilds a filtered copy and rebinds the adapter,
 * and the adapter reports taps through onMethodCallback, which flips an item's flag and keeps
 * mSelected_Location in step. The save label sends the selection as one comma-joined string and,
 * on success, opens MainActivity after resetting shared Constants flags.
 */
package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.adapters.PreferredLocation_Adapter;
import com.calromex.BestCarService.models.PreferredLocation_Request;
import com.calromex.BestCarService.models.PreferredLocation_Response;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the back and save views, and as the Prefer_Loc_Onclick
 * callback passed to each PreferredLocation_Adapter built here.
 */
public class ConfigurePreferred_location extends AppCompatActivity implements View.OnClickListener, Prefer_Loc_Onclick {

    /**
     * Replaced by a new adapter whenever the shown list changes (after the load and on each query
     * change), so notifyDataSetChanged in onMethodCallback acts on whichever list is currently
     * bound.
     */
    PreferredLocation_Adapter mPref_locationAdapter;

    private RecyclerView mPreferred_LocationListview;
    private PreferenceManager mPref_Mgr;
    /**
     * Progress dialog shown for both network calls; each callback path ends with a call on it.
     */
    private AppProcessBar mAppProcessBar;
    private SearchView mSearchview;

    /**
     * Shop keys (ShopSK strings) the user has chosen. It is seeded from the server's
     * comma-separated preferred locations and sent back joined with commas on save. Taps check
     * contains before adding, so a tap never adds a key that is already held.
     */
    private ArrayList<String> mSelected_Location = new ArrayList<String>();

    /**
     * Full shop list. The reference is replaced by the server's list when the load succeeds, so it
     * holds whatever the response carried, including null.
     */
    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mListShopLocationsArray = new ArrayList<PreferredLocation_Response.ShopAndBranchList>();
    /**
     * Filtered view for the current search text. It holds the same item objects as the full list,
     * so a flag set through either list is seen through both.
     */
    private ArrayList<PreferredLocation_Response.ShopAndBranchList> mListShopLocationsCloneArray = new ArrayList<PreferredLocation_Response.ShopAndBranchList>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_preferred_location);
        Variableinit();
    }

    /**
     * Wires the whole screen, so it must run after setContentView because every view is looked up
     * by id here. It ends by starting the network load, which means the list adapter exists only
     * after data arrives.
     */
    private void Variableinit() {

        // screen orientation
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ConfigurePreferred_location.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ConfigurePreferred_location.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // status bar color
        Window window = ConfigurePreferred_location.this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ConfigurePreferred_location.this.getResources().getColor(R.color.white));

        // A light status bar makes the system draw dark icons, which keeps them visible on the
        // white bar colour set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mPref_Mgr = PreferenceManager.getInstance();

        mSearchview = (SearchView) findViewById(R.id.searcheditfn);
        // Labels come from stored language strings looked up by key; a missing key falls back to a
        // single space.
        mSearchview.setQueryHint(mPref_Mgr.getString("Search", " "));

        // pan the window when the soft keyboard opens
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The search view's inner plate and text field are platform ids looked up by name; if the
        // plate is not found, the whole styling block is skipped.
        int id = mSearchview.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = mSearchview.findViewById(id);

        if (searchPlate != null) {
            searchPlate.setBackgroundColor(0);

            int searchTextId = searchPlate.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

            Typeface myCustomFont = Typeface.createFromAsset(getApplication().getAssets(), "fonts/PTC55F.ttf");

            TextView searchText = (TextView) searchPlate.findViewById(searchTextId);

            ViewGroup.LayoutParams params = searchText.getLayoutParams();
            // Heights set here and below are raw pixel values, not density-independent units.
            params.height = 80;
            searchText.setLayoutParams(params);

            // Sets the private cursor drawable by reflection. If the field does not exist or
            // access is refused, the exception is swallowed and the default cursor remains.
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchText, R.drawable.cursorcolor);

            } catch (Exception ignored) {
            }

            searchText.setTypeface(myCustomFont);
            if (searchText != null) {
                searchText.setTextColor(Color.parseColor("#333333"));
                searchText.setHintTextColor(Color.parseColor("#585858"));
                // With no unit given, the size is read as scaled pixels.
                searchText.setTextSize(13);
                searchText.setHeight(100);
            }
        }

        // AppProcess bar
        mAppProcessBar = new AppProcessBar(getApplicationContext());

        final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        final RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        final ImageView backbutton = (ImageView) findViewById(R.id.backbutton);
        final TextView tickIcon = (TextView) findViewById(R.id.tickicon);
        tickIcon.setText(mPref_Mgr.getString("save", " "));
        final TextView headerName = (TextView) findViewById(R.id.title);
        headerName.setText(mPref_Mgr.getString("select_preferred_location", " "));
        mPreferred_LocationListview = (RecyclerView) findViewById(R.id.choosePrefLocList);

        // optimization for recycler view
        mPreferred_LocationListview.setHasFixedSize(true);
        mPreferred_LocationListview.setItemViewCacheSize(20);
        mPreferred_LocationListview.setDrawingCacheEnabled(true);
        mPreferred_LocationListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mPreferred_LocationListview.setLayoutManager(layoutManager);

        //On click events
        backbutton.setOnClickListener(this);
        tickIcon.setOnClickListener(this);

        // An empty source means no background image. The else branch then parses LoginDetails'
        // home colour, which must be a valid colour string or parseColor throws.
        String  mBackground_Source = Constants.mBackground_Source;

        // background image
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                parentLayout.setBackground(new BitmapDrawable(bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        if (!TextUtils.isEmpty(mBackground_Source)) {
            // Picasso keeps only a weak reference to a Target, so storing it as the view's tag
            // keeps it alive until the image arrives.
            parentLayout.setTag(target);
            Picasso.with(this).load(mBackground_Source).into(target);
        } else {
            parentLayout.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            toolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            // With no configured colour, the toolbar gets colour value 0, which is fully
            // transparent.
            toolbar.setBackgroundColor(0);
        }


        // lock screen orientation
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ConfigurePreferred_location.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ConfigurePreferred_location.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Drawable dra = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);

        // The back arrow is tinted and the title and save label recoloured only when a title
        // colour is configured; otherwise the layout's own colours stay.
        if (dra != null) {
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                headerName.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                tickIcon.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                dra.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                backbutton.setImageDrawable(dra);
            }
        }

        mSearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the search view's default handling, because
                // filtering already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                // For non-empty text, the filtered list is cleared and refilled with items whose
                // shop name, address or getAddressSK value contains the text, all compared in
                // lower case. For example, "main" matches a shop named "Main Street" at index 3 of
                // the full list, and that shop becomes index 0 of the filtered list.
                if (!TextUtils.isEmpty(newText.toLowerCase())) {

                    mListShopLocationsCloneArray.clear();
                    for (int i = 0; i < mListShopLocationsArray.size(); i++) {

                        if (mListShopLocationsArray.get(i).getShopName().toLowerCase().contains(newText.toLowerCase()) || mListShopLocationsArray.get(i).getAddress().toLowerCase().contains(newText.toLowerCase()) ||
                                mListShopLocationsArray.get(i).getAddressSK().toLowerCase().contains(newText.toLowerCase())) {


                            mListShopLocationsCloneArray.add(mListShopLocationsArray.get(i));
                        }


                    }
                    // A fresh adapter is bound on each change, so the positions it reports later
                    // index the filtered list.
                    mPref_locationAdapter = new PreferredLocation_Adapter(getApplicationContext(),mListShopLocationsCloneArray,ConfigurePreferred_location.this);

                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                } else{

                    // Empty text rebinds the full list, whose flags already reflect any taps made
                    // while filtering.
                    mPref_locationAdapter = new PreferredLocation_Adapter(getApplicationContext(),mListShopLocationsArray,ConfigurePreferred_location.this);
                    mPreferred_LocationListview.setAdapter(mPref_locationAdapter);

                }
                return true;
            }
        });

        Load_PreferredLocation();

    }

    /**
     * Shows the progress dialog, then asks for the shop and branch list for the current
     * shop-customer and customer keys, passing "Y" as the third argument.
     */
    private void Load_PreferredLocation() {
        mAppProcessBar.showDialog(null);
        CommonCheck.GetServicesUpgrade().Getpreferred_Location(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()), String.valueOf(LoginDetails.getCUSTOMERSK()), "Y").enqueue(new Callback<PreferredLocation_Response>() {
            @Override
            public void onResponse(Call<PreferredLocation_Response> call, Response<PreferredLocation_Response> response) {
                if (response.code() == 200) {
                    final PreferredLocation_Response preferredLocationResponse = response.body();

                    // The load counts as a success only with HTTP 200, a body, and a server
                    // message equal to "Success" ignoring case. Every other outcome makes the same
                    // IsShowing call on the progress bar and binds no list.
                    if (preferredLocationResponse != null && !TextUtils.isEmpty(preferredLocationResponse.getServerMsg().getMsg())) {

                        if (preferredLocationResponse.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mAppProcessBar.IsShowing();
                            mListShopLocationsArray = preferredLocationResponse.getShopAndBranchList();

                            if (!TextUtils.isEmpty(preferredLocationResponse.getPreferredLocation())) {
                                // Stored preferences arrive as one comma-separated string; for
                                // example "12,45" yields keys "12" and "45". These are appended to
                                // any keys already held, with no duplicate check.
                                String[] brandNamesArray = preferredLocationResponse.getPreferredLocation().split(",");
                                List<String> brandNameList = Arrays.asList(brandNamesArray);
                                mSelected_Location.addAll(brandNameList);
                            }

                            // The adapter is attached only for a non-empty list, so with no shops
                            // the RecyclerView has no adapter.
                            if (mListShopLocationsArray != null && mListShopLocationsArray.size() > 0) {
                                mPref_locationAdapter = new PreferredLocation_Adapter(getApplicationContext(), mListShopLocationsArray, ConfigurePreferred_location.this);
                                mPreferred_LocationListview.setAdapter(mPref_locationAdapter);
                            }

                        } else {
                            mAppProcessBar.IsShowing();
                        }

                    } else {
                        mAppProcessBar.IsShowing();
                    }
                } else {
                    mAppProcessBar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<PreferredLocation_Response> call, Throwable t) {
                // A network or conversion failure ends the same way as a bad response, with no
                // message shown.
                mAppProcessBar.IsShowing();
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.backbutton:

                // Move to previous screen
                finish();

                break;

            case R.id.tickicon:

                // Saving needs at least one selected key; otherwise a localized toast is shown and
                // nothing is sent.
                if (!(mSelected_Location == null)) {
                    if (mSelected_Location.size() > 0) {

                        Load_PrefferredLocation();

                    } else {

                        // Toast message
                        Show_Toast(mPref_Mgr.getString("choose_one_location", " "));
                    }
                } else {

                    // Toast message
                    Show_Toast(mPref_Mgr.getString("choose_one_location", " "));
                }

                break;

            default:
                break;
        }
    }

    /**
     * Joins the selected keys with commas, so ["12","45"] becomes "12,45", and posts them with the
     * customer key and the "Y" language-label flag.
     */
    private void Load_PrefferredLocation() {

        final String listString = TextUtils.join(",", mSelected_Location);

        mAppProcessBar.showDialog(null);

        PreferredLocation_Request requestPara = new PreferredLocation_Request();
        requestPara.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        requestPara.setNeedLangaugeLabel("Y");
        requestPara.setPreferredLocation(listString);

        CommonCheck.GetServicesUpgrade().SetPreferred_Location(requestPara).enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                if (response.code() == 200) {
                    final Server_Message_Response requestPropagationResponse = response.body();

                    if (requestPropagationResponse != null) {

                        if (!TextUtils.isEmpty(requestPropagationResponse.getMsg())) {
                            // On "Success", the server's display message is used as a key into the
                            // stored strings for the toast. The shared Constants values are set
                            // before MainActivity starts, and this screen finishes so that going
                            // back does not return to it.
                            if (requestPropagationResponse.getMsg().equalsIgnoreCase("Success")) {

                                mAppProcessBar.IsShowing();
                                Show_Toast(mPref_Mgr.getString(requestPropagationResponse.getDisplayMsg(), " "));

                                Constants.mTab_Loading = 0;
                                Constants.mTab_Click = false;
                                Constants.mMainactivity_onResume = true;


                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                finish();


                            } else {
                                // A non-success message still toasts the looked-up display text
                                // and stays on this screen with the selection intact, so the user
                                // can save again.
                                mAppProcessBar.IsShowing();
                                Show_Toast(mPref_Mgr.getString(requestPropagationResponse.getDisplayMsg(), " "));
                            }
                        } else {
                            mAppProcessBar.IsShowing();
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
     * Uses the application context and the long duration, so the toast can outlive this activity
     * when it finishes right after a successful save.
     */
    private void Show_Toast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }


    /**
     * Called with the tapped row's position. The list that position indexes depends on the search
     * text: a non-empty query means the filtered list is bound, and an empty one means the full
     * list. The item's flag toggles between "1" and "0", and its ShopSK is added to or removed
     * from mSelected_Location to match.
     */
    @Override
    public void onMethodCallback(int position) {


        if (!TextUtils.isEmpty(mSearchview.getQuery().toString())) {
            if (mListShopLocationsCloneArray.get(position).getIsPreferredLocation().equalsIgnoreCase("1")) {
                for (int j = 0; j < mListShopLocationsArray.size(); j++) {
                    // Every item in the full list with the same ShopSK, compared ignoring case,
                    // gets the same flag, so the choice survives clearing the search.
                    if (mListShopLocationsCloneArray.get(position).getShopSK().equalsIgnoreCase(mListShopLocationsArray.get(j).getShopSK())) {
                        mListShopLocationsArray.get(j).setIsPreferredLocation("0");
                    }
                }
                mListShopLocationsCloneArray.get(position).setIsPreferredLocation("0");
                // remove drops one matching key, and the contains guard makes this step do nothing
                // when the key is absent.
                if (mSelected_Location.contains(mListShopLocationsCloneArray.get(position).getShopSK())) {
                    mSelected_Location.remove(mListShopLocationsCloneArray.get(position).getShopSK());
                }
            } else {
                for (int j = 0; j < mListShopLocationsArray.size(); j++) {
                    if (mListShopLocationsCloneArray.get(position).getShopSK().equalsIgnoreCase(mListShopLocationsArray.get(j).getShopSK())) {
                        mListShopLocationsArray.get(j).setIsPreferredLocation("1");
                    }
                }
                mListShopLocationsCloneArray.get(position).setIsPreferredLocation("1");
                if (!mSelected_Location.contains(mListShopLocationsCloneArray.get(position).getShopSK())) {
                    mSelected_Location.add( mListShopLocationsCloneArray.get(position).getShopSK());
                }
            }
            // A data-changed notice is enough because the bound adapter already wraps the list
            // just modified.
            mPref_locationAdapter.notifyDataSetChanged();

        }else {
            // Here the position indexes the full list directly, because the full list is bound
            // whenever the query is empty.
            if (mListShopLocationsArray.get(position).getIsPreferredLocation().equalsIgnoreCase("1")) {
                mListShopLocationsArray.get(position).setIsPreferredLocation("0");
                if (mSelected_Location.contains(mListShopLocationsArray.get(position).getShopSK())) {
                    mSelected_Location.remove(mListShopLocationsArray.get(position).getShopSK());

                }
            } else {
                mListShopLocationsArray.get(position).setIsPreferredLocation("1");
                if (!mSelected_Location.contains(mListShopLocationsArray.get(position).getShopSK())) {
                    mSelected_Location.add(mListShopLocationsArray.get(position).getShopSK());
                }
            }
            mPref_locationAdapter.notifyDataSetChanged();
        }



    }
}
