/*
 * Shows a shop's contact details and weekly opening hours, fetched from a service once a preferred
 * shop has been chosen. After the view is created, Variableinit binds and colours the views from
 * LoginDetails, wires taps to onClick and sets up the bottom bar, but loads no data. onResume
 * calls Hours_Api_Call only while Constants.mPreferred_ShopSelection is set, and clears that flag
 * first. The response fills the text views and stores the phone number and website URL that the
 * click handlers read later. It also writes a comma-joined address into the public static mAddress
 * field.
 */
package com.calromex.BestCarService.fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.Locate_Me;
import com.calromex.BestCarService.activity.PreferredLoc_Option;
import com.calromex.BestCarService.activity.ToolsPage;
import com.calromex.BestCarService.activity.Website_Load;
import com.calromex.BestCarService.adapters.Office_Hours_Adapter;
import com.calromex.BestCarService.models.ShopOpeningTimeListOutput;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Office_Hours_Fragment extends Fragment implements View.OnClickListener {

    private View mView;
    private AppProcessBar mAppProgressBar;
    private ImageView mLocateme_Action, mPhone_Action, mReach_Website;
    private RecyclerView mHours_list;
    private TextView mShopname, mShop_Address, mShop_Phone, mShop_Email;
    /**
     * Both are set only from a successful response, so until then callPhone and the website tap
     * see null.
     */
    private String mCall_Phone, mWebsite_Url;
    /**
     * Static, so it keeps the last built address across fragment instances; each response resets
     * it to empty before rebuilding.
     */
    public static String mAddress;
    private PreferenceManager mPrefsMgr;
    private LinearLayout mDetail_layout, mToplayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because Variableinit and Load_Bottom_View find their views through
        // mView, not through the view passed to onViewCreated.
        mView = inflater.inflate(R.layout.office_hours_fragment, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Variableinit();
    }

    private void Variableinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        // The globe icon belongs to the host activity's layout, not this fragment's, so it is
        // looked up through getActivity().
        ImageView filters_icon = getActivity().findViewById(R.id.filters);
        filters_icon.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
        Glide.with(getActivity()).load(R.drawable.globe_solid).into(filters_icon);
        // The icon is shown only when ToolsPage reports at least one location; a negative count
        // leaves its visibility as it was.
        if (ToolsPage.mLocation_Count == 0) { //no location record found
            filters_icon.setVisibility(View.GONE);
        } else if (ToolsPage.mLocation_Count > 0) {
            filters_icon.setVisibility(View.VISIBLE);
        }

        // Marks the tools tab (loading index 1) as current; the bottom-bar handlers set 0, 2 or 3
        // for the other tabs.
        Constants.mTab_Click = true;
        Constants.mTab_Loading = 1;
        mAppProgressBar = new AppProcessBar(getActivity());

        mToplayout = mView.findViewById(R.id.toplayout);
        mDetail_layout = mView.findViewById(R.id.detailslayout);
        mShopname = mView.findViewById(R.id.Shopname);
        mShop_Address = mView.findViewById(R.id.shopaddress);
        mShop_Phone = mView.findViewById(R.id.shopnumber);
        mShop_Email = mView.findViewById(R.id.shopemail);

        mPhone_Action = mView.findViewById(R.id.phone);
        mLocateme_Action = mView.findViewById(R.id.locateme);
        mReach_Website = mView.findViewById(R.id.reachwebsite);

        mHours_list = mView.findViewById(R.id.hourslist);
        // Fixed size and a 20-row view cache suit a short list of weekday rows; the adapter is
        // attached later, in Hours_Api_Call.
        mHours_list.setHasFixedSize(true);
        mHours_list.setItemViewCacheSize(20);
        mHours_list.setDrawingCacheEnabled(true);
        mHours_list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mHours_list.setLayoutManager(layoutManager);
        filters_icon.setOnClickListener(this);

        // A theme sub-title colour tints both the text and the three action icons. Without one,
        // only the text falls back to R.color.tdtext and the icons keep their drawable colours.
        if (!TextUtils.isEmpty(LoginDetails.getSubTitleTextColor())) {

            mShopname.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            mShop_Address.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            mShop_Phone.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
            mShop_Email.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));

            mPhone_Action.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
            mLocateme_Action.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
            mReach_Website.setColorFilter(Color.parseColor(LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);

        } else {
            mShopname.setTextColor(getResources().getColor(R.color.tdtext));
            mShop_Address.setTextColor(getResources().getColor(R.color.tdtext));
            mShop_Phone.setTextColor(getResources().getColor(R.color.tdtext));
            mShop_Email.setTextColor(getResources().getColor(R.color.tdtext));
        }

        mPhone_Action.setOnClickListener(this);
        mLocateme_Action.setOnClickListener(this);
        mReach_Website.setOnClickListener(this);
        Load_Bottom_View();
    }

    /**
     * Requests opening times for the given shop key, with the second argument fixed to "Y". The
     * views are filled from Retrofit's enqueue callback, which runs on the main thread. A non-200
     * code or a null body hides the top layout and shows the no_data text. A network failure
     * leaves the earlier content in place.
     */
    private void Hours_Api_Call(int mShopSk) {
        // Display strings come from PreferenceManager by key, with a single space as the default
        // when a key is missing.
        mAppProgressBar.showDialog(mPrefsMgr.getString("loading", " "));
        Call<ShopOpeningTimeListOutput> mShop_Call = CommonCheck.GetServicesUpgrade().getShopOpeningTime(mShopSk, "Y");
        mShop_Call.enqueue(new Callback<ShopOpeningTimeListOutput>() {
            @Override
            public void onResponse(Call<ShopOpeningTimeListOutput> call, Response<ShopOpeningTimeListOutput> response) {
                if (response.code() == 200) {
                    mAppProgressBar.IsShowing();
                    ShopOpeningTimeListOutput mHoursList = response.body();
                    if (mHoursList != null) {
                        mToplayout.setVisibility(View.VISIBLE);
                        // With no addresses block the whole detail layout is hidden, but the hours
                        // list below is still processed.
                        if (mHoursList.getAddresses() != null) {
                            // With no phone, the call icon keeps its layout space as INVISIBLE
                            // while the number text is removed with GONE.
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getOfficePhone())) {
                                mShop_Phone.setText(mPrefsMgr.getString("Phone", " ") + " " + mHoursList.getAddresses().getOfficePhone());
                                mCall_Phone = mHoursList.getAddresses().getOfficePhone();
                                mPhone_Action.setVisibility(View.VISIBLE);
                            } else {
                                mPhone_Action.setVisibility(View.INVISIBLE);
                                mShop_Phone.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getWebURL())) {
                                mWebsite_Url = mHoursList.getAddresses().getWebURL();
                                mReach_Website.setVisibility(View.VISIBLE);
                            } else {
                                mReach_Website.setVisibility(View.INVISIBLE);
                            }
                            // Builds the address as comma-joined parts. For example, door 12, Main
                            // St, Pune, MH, India gives "12,Main St,Pune,MH,India". With no door
                            // number the result starts with a comma: ",Main St,Pune,MH,India".
                            mAddress = "";
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getDoorNo())) {
                                mAddress = mHoursList.getAddresses().getDoorNo();
                            }
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getAddressLine1())) {
                                if (mAddress.startsWith(" ")) {
                                    mAddress.replace(" ", "");
                                }
                                mAddress = mAddress + "," + mHoursList.getAddresses().getAddressLine1();
                            }
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getCity())) {
                                mAddress = mAddress + "," + mHoursList.getAddresses().getCity();
                            }
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getState())) {
                                mAddress = mAddress + "," + mHoursList.getAddresses().getState();
                            }
                            // An empty country clears the whole address, so the locate-me icon is
                            // hidden even when the other parts are present.
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getCountry())) {
                                mAddress = mAddress + "," + mHoursList.getAddresses().getCountry();
                            } else {
                                mAddress = "";
                            }
                            // Locate-me is offered only when some address text remains.
                            if (TextUtils.isEmpty(mAddress)) {
                                mLocateme_Action.setVisibility(View.INVISIBLE);
                            } else {
                                mLocateme_Action.setVisibility(View.VISIBLE);
                                if (mAddress.startsWith(",,")) {
                                    mAddress.replace(",,", " ");
                                } else if (mAddress.startsWith(",")) {
                                    mAddress.replace(",", " ");
                                }
                            }
                            // The shop name is taken from the first hours entry. If the list is
                            // null or empty, or that name is empty, the name view is removed.
                            if (mHoursList.getShopOpeningHoursList() != null && !mHoursList.getShopOpeningHoursList().isEmpty()
                                    && !TextUtils.isEmpty(mHoursList.getShopOpeningHoursList().get(0).getShopName())) {
                                mShopname.setText(mHoursList.getShopOpeningHoursList().get(0).getShopName());
                            } else {
                                mShopname.setVisibility(View.GONE);
                            }
                            // The displayed address uses a separate multi-line layout. For
                            // example, door 12, Main St, Pune, zip 411001, MH, India gives "12
                            // Main St\nPune - 411001\nMH,India".
                            String mShopaddress = "";
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getDoorNo())) {
                                mShopaddress = mHoursList.getAddresses().getDoorNo();
                            }
                            if (!TextUtils.isEmpty(mShopaddress)) {
                                mShopaddress = mShopaddress + " " + mHoursList.getAddresses().getAddressLine1();
                            } else if (!TextUtils.isEmpty(mHoursList.getAddresses().getAddressLine1())) {
                                mShopaddress = mHoursList.getAddresses().getAddressLine1();
                            }
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getCity())) {
                                mShopaddress = mShopaddress + "\n" + mHoursList.getAddresses().getCity();
                            }
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getZipCode())) {
                                mShopaddress = mShopaddress + " - " + mHoursList.getAddresses().getZipCode();
                            }
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getState())) {
                                mShopaddress = mShopaddress + "\n" + mHoursList.getAddresses().getState();
                            }
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getCountry())) {
                                mShopaddress = mShopaddress + "," + mHoursList.getAddresses().getCountry();
                            }
                            mShop_Address.setText(mShopaddress);
                            // The email line is prefixed with the localized "Email" label and
                            // removed entirely when there is no address.
                            if (!TextUtils.isEmpty(mHoursList.getAddresses().getEMailID())) {
                                mShop_Email.setText(mPrefsMgr.getString("Email", " ") + " " + mHoursList.getAddresses().getEMailID());
                            } else {
                                mShop_Email.setVisibility(View.GONE);
                            }
                        } else {
                            mDetail_layout.setVisibility(View.GONE);
                        }
                        // A null or empty hours list hides the recycler view, so no adapter is
                        // set.
                        if (mHoursList.getShopOpeningHoursList() != null) {
                            if (mHoursList.getShopOpeningHoursList().size() > 0) {
                                // When the week starts on Monday, a leading Sunday entry is moved to the end
                                if (!TextUtils.isEmpty(mHoursList.getStartDay()) && mHoursList.getStartDay().equalsIgnoreCase("Monday") &&
                                        mHoursList.getShopOpeningHoursList().get(0).getDay().equalsIgnoreCase("Sunday")) {
                                    // For example, with start day Monday, the order Sunday, Monday
                                    // … Saturday becomes Monday … Saturday, Sunday before the
                                    // adapter is built.
                                    ShopOpeningTimeListOutput.ShopOpeningHoursList testAbstracts = mHoursList.getShopOpeningHoursList().get(0);
                                    mHoursList.getShopOpeningHoursList().remove(0);
                                    mHoursList.getShopOpeningHoursList().add(testAbstracts);
                                }
                                Office_Hours_Adapter mAdaptor = new Office_Hours_Adapter(getActivity(), mHoursList.getShopOpeningHoursList());
                                mHours_list.setAdapter(mAdaptor);
                            } else {
                                mHours_list.setVisibility(View.GONE);
                            }
                        } else {
                            mHours_list.setVisibility(View.GONE);
                        }
                    } else {
                        mToplayout.setVisibility(View.GONE);
                        Show_Toast(mPrefsMgr.getString("no_data", " "));
                    }
                } else {
                    // A non-200 status is handled the same way as an empty body: top layout hidden
                    // and no_data shown.
                    mAppProgressBar.IsShowing();
                    mToplayout.setVisibility(View.GONE);
                    Show_Toast(mPrefsMgr.getString("no_data", " "));
                }
            }

            @Override
            public void onFailure(Call<ShopOpeningTimeListOutput> call, Throwable t) {
                // On a network failure no message is shown and the views keep what they showed
                // before.
                mAppProgressBar.IsShowing();
            }
        });
    }

    /**
     * Styles the bottom tab bar with the tools icon highlighted and the others in the tab text
     * colour. Home, vehicle and profile set Constants.mTab_Loading to 0, 2 and 3 and start
     * MainActivity. Tools finishes the host activity.
     */
    private void Load_Bottom_View() {

        LinearLayout mTop = mView.findViewById(R.id.layout_top);
        ImageView mHome = mView.findViewById(R.id.home);
        ImageView mTools = mView.findViewById(R.id.tools);
        ImageView mVehicle = mView.findViewById(R.id.vehicle);
        ImageView mProfile = mView.findViewById(R.id.profile);

        mTools.setColorFilter(Color.parseColor(LoginDetails.getTapHighLightedColor()), PorterDuff.Mode.SRC_IN);
        mHome.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        mVehicle.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        mProfile.setColorFilter(Color.parseColor(LoginDetails.getTabTextColor()), PorterDuff.Mode.SRC_IN);
        // An empty status-bar colour sets the bar's background to 0, which is fully transparent.
        if (!TextUtils.isEmpty(LoginDetails.getStatusBarBGColor())) {
            mTop.setBackgroundColor(Color.parseColor(LoginDetails.getStatusBarBGColor()));
        } else {
            mTop.setBackgroundColor(0);
        }
        mHome.setOnClickListener(view -> {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 0;
            Office_Hours_Fragment hours = new Office_Hours_Fragment();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().getSupportFragmentManager().beginTransaction().remove(hours).commit();
        });
        mProfile.setOnClickListener(view -> {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 3;
            Office_Hours_Fragment hours = new Office_Hours_Fragment();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().getSupportFragmentManager().beginTransaction().remove(hours).commit();
        });
        mVehicle.setOnClickListener(view -> {
            Constants.mTab_Click = true;
            Constants.mTab_Loading = 2;
            Office_Hours_Fragment hours = new Office_Hours_Fragment();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().getSupportFragmentManager().beginTransaction().remove(hours).commit();
        });
        mTools.setOnClickListener(view -> getActivity().finish());
    }

    /**
     * Shows a short toast on the host activity; callers pass localized strings looked up in
     * PreferenceManager.
     */
    public void Show_Toast(String mDisplayString) {
        Toast.makeText(getActivity(), mDisplayString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Handles the three action icons in this layout and the globe icon from the host activity,
        // all registered in Variableinit.
        switch (v.getId()) {
            case R.id.phone:
                callPhone();
                break;
            case R.id.locateme:
                // Locate-me and the website both need a network connection; without one, the
                // verifyint message is shown instead.
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), Locate_Me.class));
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
                break;
            case R.id.reachwebsite:
                if (CommonCheck.isNetworkAvailable(getActivity())) {
                    // The URL stays empty until a response supplies one, so a tap without it shows
                    // no_data.
                    if (TextUtils.isEmpty(mWebsite_Url)) {
                        Show_Toast(mPrefsMgr.getString("no_data", " "));
                    } else {
                        Intent intent = new Intent(getActivity(), Website_Load.class);
                        intent.putExtra("url", mWebsite_Url);
                        // Passes the shop name exactly as it is currently shown in the text view.
                        intent.putExtra("mShopname", mShopname.getText().toString());
                        startActivity(intent);
                    }
                } else {
                    Show_Toast(mPrefsMgr.getString("verifyint", " "));
                }
                break;
            case R.id.filters:
                // Opens the preferred-location picker with position 1 and the ask-my-mechanic flag
                // cleared, then finishes the host activity.
                Constants.aPosition_PrefLoc = 1;
                Constants.mIspreferredaskmymechanic = false;
                startActivity(new Intent(getActivity(), PreferredLoc_Option.class));
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so the call runs once per shop selection rather
        // than on every resume.
        if (Constants.mPreferred_ShopSelection) {
            Constants.mPreferred_ShopSelection = false;
            Hours_Api_Call(Constants.mPreferred_ShopSk);
        }
    }

    /**
     * Requests CALL_PHONE at runtime through RxPermissions and places the call directly only when
     * permission is granted; a denial does nothing. The number comes from the last response, so
     * 5551234 dials tel:5551234.
     */
    private void callPhone() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                String mTelUri = "tel:" + mCall_Phone;
                startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse(mTelUri)));
            }
        });
    }

}
