/*
 * Shows a list of app tools and opens a screen for whichever tool the user taps. Each time the tab
 * becomes visible, it requests a tool and location listing from the server. It turns the enabled
 * tool codes into Shoptools rows, after two fixed rows, and gives that list to Tools_Tab_Adapter
 * with itself as the click callback. onMethodCallback maps the tapped row's code to a target
 * screen, checking the network first and, for some tools, showing a sign-in prompt when no
 * customer is logged in. The recall and fuel tools fetch the customer's vehicles and store them
 * through Session_Manager as JSON before opening the next screen. Several results are kept in
 * static fields here and in Constants, so they are shared beyond one instance.
 */
package com.calromex.BestCarService.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Business_Trip_Track.Business_Trips_Activity;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.Utils.Session_Manager;
import com.calromex.BestCarService.adapters.Tools_Tab_Adapter;
import com.calromex.BestCarService.models.AllOnclick;
import com.calromex.BestCarService.models.Fuel_Child_input;
import com.calromex.BestCarService.models.Fuel_group_input;
import com.calromex.BestCarService.models.GetCustomer_Vehicle_Request;
import com.calromex.BestCarService.models.GetVehicleListOutput;
import com.calromex.BestCarService.models.ListOfOffers_Request;
import com.calromex.BestCarService.models.ListOfVehicles;
import com.calromex.BestCarService.models.Offers_output;
import com.calromex.BestCarService.models.Shoptools;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the AllOnclick receiver for its own adapter, so row taps come back as
 * onMethodCallback(pos), where pos indexes mStrArray.
 */
public class ToolsPage extends Fragment implements AllOnclick {

	/**
	 * Builds a fragment whose arguments bundle holds the given text under the key bString.
	 */
	private static ToolsPage newInstance(String text) {

		ToolsPage f = new ToolsPage();
		Bundle b = new Bundle();
		b.putString("bString", text);
		f.setArguments(b);

		return f;
	}

	/**
	 * Looked up from mView in Varibleinit, so it stays null until onActivityCreated has run.
	 */
	RecyclerView mToolsrecyclerView;

	/**
	 * Holds the most recent successful response body of the tool-list request.
	 */
	private Offers_output offers_output;
	/**
	 * Source of stored text such as verifyint, validationfailed and Select_Vehicle, each read with
	 * a single-space fallback.
	 */
	PreferenceManager mPrefsMgr;

	/**
	 * Progress helper created in Varibleinit. The vehicle requests show it before enqueueing and
	 * call IsShowing on it once a reply or failure arrives, and onPause calls it too.
	 */
	AppProcessBar mApp_Processbar;

	/**
	 * Rows shown by the adapter, in display order. They are rebuilt from scratch on each tool-list
	 * response and indexed directly by the pos passed to onMethodCallback.
	 */
	ArrayList<Shoptools> mStrArray = new ArrayList<>();

	/**
	 * Intermediate copy of the customer's vehicles, cleared and refilled only when a vehicle
	 * response has at least one vehicle.
	 */
	ArrayList<ListOfVehicles> mVehicles_List_array = new ArrayList<>();

	/**
	 * Every vehicle as a child row; the same list object is attached to the group and also saved
	 * separately as JSON.
	 */
	ArrayList<Fuel_Child_input> mChild_list_array = new ArrayList<>();

	/**
	 * After each refill it holds one group, titled with the Select_Vehicle label, whose children
	 * are mChild_list_array.
	 */
	ArrayList<Fuel_group_input> mGroup_List_array = new ArrayList<>();
	Session_Manager mSession;
	Gson mGson;
	/**
	 * Host activity captured in onAttach, used for network checks, toasts and most screen
	 * launches.
	 */
	Activity mActivity;


	/**
	 * Set from the response's warning-light value only when that value is non-empty, so an empty
	 * value keeps the previous number. It is static, so it is shared by every instance.
	 */
	public static int mShowWarningLights;


	/**
	 * Number of locations from the last tool-list response; the Offers and HRSLoc taps branch on
	 * 0, 1 or more than 1.
	 */
	public static int mLocation_Count;

	/**
	 * Location key used as the preferred shop when mLocation_Count is exactly 1. Like
	 * mShowWarningLights, it changes only when the response gives a non-empty value.
	 */
	public static int mLocationSK;

	/**
	 * Inflates the layout once and returns the cached mView on later calls, so views found earlier
	 * stay valid.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.activity_tools_view, container, false);

		}
		return mView;
	}

	/**
	 * Fires the tool-list request every time the tab becomes visible, after setting the shared tab
	 * flags in Constants; a hidden tab does nothing.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {

			Constants.mTab_Click = true;
			Constants.mTab_Loading = 1;
			Get_offer_List_Api();

		}
	}

	/**
	 * Runs after onCreateView, which is why Varibleinit can read mView here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Varibleinit();
	}

	View mView;

	/**
	 * Creates the helpers that the request and click code rely on and sets up the list. It must
	 * run before any request, because mPrefsMgr, mSession, mGson and mApp_Processbar are null
	 * until then.
	 */
	private void Varibleinit() {

		mPrefsMgr = PreferenceManager.getInstance();
		mGson = new Gson();
		mSession = new Session_Manager(getActivity());

		mApp_Processbar = new AppProcessBar(getActivity());

		mToolsrecyclerView = mView.findViewById(R.id.toolsrecyclerview);

		mToolsrecyclerView.setHasFixedSize(true);
		// Keeps up to 20 off-screen rows ready besides the normal recycling pool. With fixed size
		// set, the list's own size is not recomputed when items change.
		mToolsrecyclerView.setItemViewCacheSize(20);
		mToolsrecyclerView.setDrawingCacheEnabled(true);
		mToolsrecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mToolsrecyclerView.setLayoutManager(mLayoutManager);

	}

	/**
	 * Requests the tool listing for the logged-in shop and customer, then rebuilds mStrArray from
	 * the reply and calls addView. A non-200 reply or a null body leaves mStrArray empty, and
	 * addView is not called.
	 */
	private void Get_offer_List_Api() {

		// Cleared before the call so repeated visits do not stack duplicate rows.
		mStrArray.clear();
		ListOfOffers_Request aListOfOffers_Request = new ListOfOffers_Request();
		// Both keys are sent as strings; the other fields are fixed values for every call.
		aListOfOffers_Request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
		aListOfOffers_Request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
		aListOfOffers_Request.setNeedLangaugeLabel("Y");
		aListOfOffers_Request.setDeviceType("Android");
		Call<Offers_output> call = CommonCheck.GetServicesUpgrade().Get_offers_List(aListOfOffers_Request);

		call.enqueue(new Callback<Offers_output>() {
			@Override
			public void onResponse(Call<Offers_output> call, Response<Offers_output> response) {
				// Only status 200 is handled; other codes are ignored without any message.
				if (response.code() == 200) {

					offers_output = response.body();
					if (offers_output != null) {

						// Both values arrive as strings and are converted with Integer.parseInt,
						// so a non-numeric value would throw inside this callback before any rows
						// are built.
						if (!TextUtils.isEmpty(offers_output.getShowWarningLightVideos())) {
							mShowWarningLights = Integer.parseInt(offers_output.getShowWarningLightVideos());
						}

						if (!TextUtils.isEmpty(offers_output.getLocationSK())) {
							mLocationSK = Integer.parseInt(offers_output.getLocationSK());
						}

						mLocation_Count = offers_output.getLocationCount();
						// Marks the body as tools-enabled, whatever value the server sent.
						offers_output.setAppToolsEnabled("Y");
						// HRSLoc and FAQ are always the first two rows, whatever the server lists.
						Shoptools shopTools = null;

							shopTools = new Shoptools();
							shopTools.setAppToolCode("HRSLoc");

							mStrArray.add(shopTools);

							shopTools = new Shoptools();

							shopTools.setAppToolCode("FAQ");

							mStrArray.add(shopTools);
							// A fresh Shoptools serves as the nothing-pending value; the check at
							// the end of the loop body appends it only after a branch below has
							// given it a code.
							shopTools = new Shoptools();

							// Walks the server's tools in order; an entry is used only when its
							// enable flag is Y in any case and it has a code. For example, WARLGT
							// enabled, an unknown code enabled, RECALL disabled and SHOPTOOLS
							// enabled with two sub-tools give the rows HRSLoc, FAQ, WARLGT,
							// SHOPTOOLS, SHOPTOOLS.
							for (int i = 0; i < offers_output.getListOfShopAppTools().size(); i++) {

								Offers_output.ListOfShopAppTools offerlist = offers_output
										.getListOfShopAppTools().get(i);

								if (!TextUtils.isEmpty(offerlist.getIsEnable())
										&& offerlist.getIsEnable().equalsIgnoreCase("Y")
										&& !TextUtils.isEmpty(offerlist.getAppToolCode())) {

									// Codes match ignoring case and are stored as received, which
									// still works because onMethodCallback also compares ignoring
									// case. Only GOOGREV, LOCFUEL and WEATID copy a URL, and only
									// LOCFUEL and WEATID copy a description.
									if (offerlist.getAppToolCode().equalsIgnoreCase("WARLGT")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());

									} else if (offerlist.getAppToolCode().equalsIgnoreCase("GOOGREV")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());
										shopTools.setWebURL(offerlist.getWebURL());
									} else if (offerlist.getAppToolCode().equalsIgnoreCase("LOCFUEL")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());
										shopTools.setAppToolDesc(offerlist.getAppToolDesc());
										shopTools.setWebURL(offerlist.getWebURL());

									} else if (offerlist.getAppToolCode().equalsIgnoreCase("RECALL")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());

									} else if (offerlist.getAppToolCode().equalsIgnoreCase("BUSTRK")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());
									} else if (offerlist.getAppToolCode().equalsIgnoreCase("FNDCAR")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());
									} else if (offerlist.getAppToolCode().equalsIgnoreCase("VEHVIS")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());
									} else if (offerlist.getAppToolCode().equalsIgnoreCase("FELTRK")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());
									} else if (offerlist.getAppToolCode().equalsIgnoreCase("Offers")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());
									} else if (offerlist.getAppToolCode().equalsIgnoreCase("WEATID")) {
										shopTools = new Shoptools();
										shopTools.setAppToolCode(offerlist.getAppToolCode());
										shopTools.setAppToolDesc(offerlist.getAppToolDesc());
										shopTools.setWebURL(offerlist.getWebURL());
									} else if (offerlist.getAppToolCode().equalsIgnoreCase("SHOPTOOLS")) {

										// SHOPTOOLS expands into one row per nested tool. Each row
										// carries the code SHOPTOOLS plus that tool's own URL and
										// description, and is appended directly here.
										for (int j = 0; j < offerlist.getShoptools().size(); j++) {
											Shoptools shopTools1 = new Shoptools();
											shopTools1.setAppToolCode("SHOPTOOLS");
											shopTools1.setWebURL(offerlist.getShoptools().get(j).getWebURL());
											shopTools1.setAppToolDesc(offerlist.getShoptools().get(j).getAppToolDesc());
											mStrArray.add(shopTools1);
										}

										// Reset to an empty one so the shared append step below
										// adds nothing extra for the SHOPTOOLS entry itself.
										shopTools = new Shoptools();
									}

								}

								// Appends the row built in this pass and starts a new empty one;
								// disabled or unrecognised entries leave it empty and are skipped.
								if (!TextUtils.isEmpty(shopTools.getAppToolCode())) {
									mStrArray.add(shopTools);
									shopTools = new Shoptools();
								}

							}

							addView();

					}

				}
			}

			@Override
			public void onFailure(final Call<Offers_output> call, Throwable t) {

				// A failed call shows the stored validationfailed text as a short toast.
				Toast.makeText(getContext() ,  mPrefsMgr.getString("validationfailed", " "), Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Builds a new adapter over mStrArray each time and attaches it only when there is at least
	 * one row; with no rows, any adapter set earlier stays in place. From the response path,
	 * HRSLoc and FAQ are already added, so the list has at least two rows.
	 */
	public void addView() {

		Tools_Tab_Adapter aAdapter = new Tools_Tab_Adapter(getActivity(), mStrArray,ToolsPage. this);
		if (mStrArray != null && mStrArray.size() > 0) {

			mToolsrecyclerView.setAdapter(aAdapter);
		}

	}

	/**
	 * Dispatches a row tap by the row's code. Without network, only a toast is shown. Several
	 * branches first check for a guest, meaning customer key 0, and show SkipLogin instead. Most
	 * launches use mActivity, and some use the fragment's own startActivity.
	 */
	@Override
	public void onMethodCallback(int pos) {

		if (mStrArray != null) {

			if ((CommonCheck.isNetworkAvailable(mActivity))) {

				if (mStrArray.size() > 0) {

					if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("WARLGT")) {

						// A customer key of 0 is treated as not logged in, so the sign-in prompt
						// replaces the screen.
						if (LoginDetails.getCUSTOMERSK() == 0) {
							SkipLogin();

						} else {
							Intent aIntent = new Intent(mActivity, Warning_lights_Grid.class);
							mActivity.startActivity(aIntent);
						}
					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("GOOGREV")) {
						// Hands the stored server URL, parsed unchanged, to any app that can view
						// it.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(mStrArray.get(pos).getWebURL()));
						startActivity(intent);
					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("BUSTRK")) {
						// Business Trips

						Intent aIntent = new Intent(mActivity, Business_Trips_Activity.class);
						mActivity.startActivity(aIntent);
					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("RECALL")) {

						// RECALL does not check for a logged-in customer here; the vehicle request
						// is sent with whatever customer key is stored.
						if (CommonCheck.isNetworkAvailable(mActivity)) {

							Load_vehicle_listRecalls();

						} else {
							Show_Toast_View(mPrefsMgr.getString("verifyint", " "),true);
						}
					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("Offers")) {

						// Picks which shop key the next screen uses, and an empty selection string
						// does nothing. With a selection of 0: 0 locations uses the login shop
						// key, 1 location uses mLocationSK, and more than 1 opens
						// PreferredLoc_Option with aPosition_PrefLoc 2. Any other selection uses
						// the login shop key. For example, selection 0, count 1 and mLocationSK 42
						// set mPreferred_ShopSk to 42 and open MenuDetailsPage with ACTIVITY 4.
						String selected_location = LoginDetails.GetSingleLocation();

						if (!TextUtils.isEmpty(selected_location)) {

							if (selected_location.equalsIgnoreCase("0")) {

								if (mLocation_Count == 0) {
									// The choice travels through static fields in Constants, set
									// before the launch, not through the intent.
									Constants.mPreferred_ShopSelection = true;
									Constants.mPreferred_ShopSk = (LoginDetails.getSHOP_CUSTOMER_SK());

									Bundle bundle = new Bundle();
									bundle.putInt(Constants.ACTIVITY, 4);

									Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
									intent.putExtras(bundle);
									mActivity.startActivity(intent);

								} else if (mLocation_Count == 1) {
									Constants.mPreferred_ShopSelection = true;
									Constants.mPreferred_ShopSk = (mLocationSK);

									Bundle bundle = new Bundle();
									bundle.putInt(Constants.ACTIVITY, 4);

									Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
									intent.putExtras(bundle);
									mActivity.startActivity(intent);

								} else if (mLocation_Count > 1) {
									Constants.aPosition_PrefLoc = 2;
									startActivity(new Intent(getActivity(), PreferredLoc_Option.class));

								}
							} else {
								Constants.mPreferred_ShopSelection = true;
								Constants.mPreferred_ShopSk = (LoginDetails.getSHOP_CUSTOMER_SK());

								Bundle bundle = new Bundle();
								bundle.putInt(Constants.ACTIVITY, 4);

								Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
								intent.putExtras(bundle);
								mActivity.startActivity(intent);
							}

						}

					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("FNDCAR")) {

						Intent intent = new Intent(mActivity, Find_My_Car.class);
						mActivity.startActivity(intent);
					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("FAQ")) {


						// FAQ opens MenuDetailsPage with ACTIVITY 7 and needs no login.
						Bundle bundle = new Bundle();
						bundle.putInt(Constants.ACTIVITY, 7);
						Intent intent = new Intent(mActivity, MenuDetailsPage.class);
						intent.putExtras(bundle);
						mActivity.startActivity(intent);

					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("HRSLoc")) {

						// Same selection rules as Offers, but with ACTIVITY 5 and
						// aPosition_PrefLoc 1, so the values differ between the two taps.
						String selected_location = LoginDetails.GetSingleLocation();

						if (!TextUtils.isEmpty(selected_location)) {

							if (selected_location.equalsIgnoreCase("0")) {

								if (mLocation_Count == 0) {
									Constants.mPreferred_ShopSelection = true;
									Constants.mPreferred_ShopSk = (LoginDetails.getSHOP_CUSTOMER_SK());

									Bundle bundle = new Bundle();
									bundle.putInt(Constants.ACTIVITY, 5);

									Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
									intent.putExtras(bundle);
									mActivity.startActivity(intent);

								} else if (mLocation_Count == 1) {
									Constants.mPreferred_ShopSelection = true;
									Constants.mPreferred_ShopSk = (mLocationSK);

									Bundle bundle = new Bundle();
									bundle.putInt(Constants.ACTIVITY, 5);

									Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
									intent.putExtras(bundle);
									mActivity.startActivity(intent);

								} else if (mLocation_Count > 1) {
									Constants.aPosition_PrefLoc = 1;
									startActivity(new Intent(getActivity(), PreferredLoc_Option.class));

								}
							} else {
								Constants.mPreferred_ShopSelection = true;
								Constants.mPreferred_ShopSk = (LoginDetails.getSHOP_CUSTOMER_SK());

								Bundle bundle = new Bundle();
								bundle.putInt(Constants.ACTIVITY, 5);

								Intent intent = new Intent(getActivity(), MenuDetailsPage.class);
								intent.putExtras(bundle);
								mActivity.startActivity(intent);
							}

						}
					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("VEHVIS")) {

						// VEHVIS opens MenuDetailsPage with ACTIVITY 2, for logged-in customers
						// only.
						if (LoginDetails.getCUSTOMERSK() == 0) {
							SkipLogin();

						} else {

							Bundle bundle = new Bundle();
							bundle.putInt(Constants.ACTIVITY, 2);
							Intent intent = new Intent(mActivity, MenuDetailsPage.class);
							intent.putExtras(bundle);
							mActivity.startActivity(intent);
						}
					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("FELTRK")) {
						// FELTRK checks the network again, then the login, then loads vehicles;
						// the next screen opens from the response callback, not here.
						if (CommonCheck.isNetworkAvailable(mActivity)) {

							if (LoginDetails.getCUSTOMERSK() == 0) {
								SkipLogin();

							} else {
								Load_vehicle_list();
							}

						} else {
							Show_Toast_View(mPrefsMgr.getString("verifyint", " "));
						}
					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("SHOPTOOLS")) {

						if (LoginDetails.getCUSTOMERSK() == 0) {
							SkipLogin();

						} else {

							// Passes the tool's URL and description under the url and mShopname
							// extras.
							Intent intent = new Intent(getActivity(), ShopToolsWeb.class);
							intent.putExtra("url", mStrArray.get(pos).getWebURL());
							intent.putExtra("mShopname", mStrArray.get(pos).getAppToolDesc());
							startActivity(intent);
						}
					} else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("LOCFUEL")) {

						if (LoginDetails.getCUSTOMERSK() == 0) {
							SkipLogin();

						} else {
                            // The title comes from the localized label looked up by the tool code,
                            // not from the server's description.
                            Intent intent = new Intent(getActivity(), Website_Load.class);
                            intent.putExtra("url", mStrArray.get(pos).getWebURL());
                            intent.putExtra("mShopname", CommonCheck.GetLanguageObject(mStrArray.get(pos).getAppToolCode()));
                            startActivity(intent);

						}
					}  else if (mStrArray.get(pos).getAppToolCode().equalsIgnoreCase("WEATID")) {

						// WEATID needs no login and uses the server's description as the title.
						Intent intent = new Intent(getActivity(), Website_Load.class);
						intent.putExtra("url", mStrArray.get(pos).getWebURL());
						intent.putExtra("mShopname", mStrArray.get(pos).getAppToolDesc());
						startActivity(intent);

					}
				}

			} else {

				// Offline, a tap on any row only shows the stored verifyint text.
				Show_Toast_View(mPrefsMgr.getString("verifyint", " "),false);
			}
		}

	}

	/**
	 * Shows a sign-in prompt built from localized labels. Sign in opens HomePage and finishes the
	 * host activity; Cancel only closes the dialog. Any exception while building the dialog is
	 * printed and swallowed, so the tap then has no visible effect.
	 */
	private void SkipLogin() {

		try {

			final Dialog mdialog = new Dialog(getActivity());
			mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mdialog.setContentView(R.layout.skiploginalert);

			TextView mSignin = mdialog.findViewById(R.id.yes);
			TextView mTitle = mdialog.findViewById(R.id.titleheader);

			mTitle.setText(CommonCheck.GetLanguageObject("please_login"));

			mSignin.setText(CommonCheck.GetLanguageObject("Signin"));

			TextView mCancel = mdialog.findViewById(R.id.no);
			mCancel.setText(CommonCheck.GetLanguageObject("Cancel"));

			mSignin.setOnClickListener(v -> {

                mdialog.dismiss();
                startActivity(new Intent(getActivity(), HomePage.class));
                getActivity().finish();
            });

			mCancel.setOnClickListener(v -> mdialog.dismiss());


			// A transparent window background leaves only the layout's own drawing around the
			// dialog content.
			mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			mdialog.show();


		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Shows msg as a short toast on getActivity().
	 */
	public void Show_Toast_View(String msg, boolean mBoolean) {
		Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Loads the customer's vehicles for the recall screen. First it removes saved fuel group and
	 * child data and shows the progress helper. A 200 SUCCESS reply that has a vehicle list saves
	 * both lists as JSON and opens MenuDetailsPage with ACTIVITY 3. Other replies open nothing,
	 * and a failure shows a toast.
	 */
	private void Load_vehicle_listRecalls() {

		mSession.RemoveFuelGroupchild();

		mApp_Processbar.showDialog(null);

		GetCustomer_Vehicle_Request aGetCustomer_Vehicle_Request = new GetCustomer_Vehicle_Request();
		aGetCustomer_Vehicle_Request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
		aGetCustomer_Vehicle_Request.setNeedLangaugeLabel("Y");
		aGetCustomer_Vehicle_Request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
		aGetCustomer_Vehicle_Request.setDeviceType("Android");

		Call<GetVehicleListOutput> getCategoryCall = CommonCheck.GetServicesUpgrade().getVehicleList(aGetCustomer_Vehicle_Request);

		getCategoryCall.enqueue(new Callback<GetVehicleListOutput>() {
			@Override
			public void onResponse(final Call<GetVehicleListOutput> call, final Response<GetVehicleListOutput> response) {

				mApp_Processbar.IsShowing();

				if (response.code() == 200) {

					GetVehicleListOutput output = response.body();
					// The reply must carry a non-empty server message equal to SUCCESS in any
					// case.
					if (output != null && !output.getServerMsg().getMsg().isEmpty()) {
						if (output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

							// Unlike Load_vehicle_list, a present but empty list still reaches the
							// save-and-open step below, with the member lists holding whatever
							// they held before.
							if (output.getCustVehiclesList() != null) {
								if (output.getCustVehiclesList().size() > 0) {
									mChild_list_array.clear();
									mGroup_List_array.clear();
									mVehicles_List_array.clear();

									// Copies each vehicle's fields into a ListOfVehicles; the
									// customer vehicle key becomes a string by concatenation.
									for (int pos = 0; pos < output.getCustVehiclesList().size(); pos++) {
										ListOfVehicles vehicles = new ListOfVehicles();
										vehicles.setCustomerVehicleSK("" + output.getCustVehiclesList().get(pos).getCustomerVehicleSK());
										vehicles.setColor(output.getCustVehiclesList().get(pos).getColor());
										vehicles.setLicencePlateNo(output.getCustVehiclesList().get(pos).getLicencePlateNo());
										vehicles.setEngineNo(output.getCustVehiclesList().get(pos).getEngineNo());
										vehicles.setVIN(output.getCustVehiclesList().get(pos).getVIN());
										vehicles.setVehiclePicture(output.getCustVehiclesList().get(pos).getVehiclePicture());
										vehicles.setMake(output.getCustVehiclesList().get(pos).getMake());
										vehicles.setModelYear(output.getCustVehiclesList().get(pos).getModelYear());
										vehicles.setVehicleSK(output.getCustVehiclesList().get(pos).getVehicleSK());
										vehicles.setModelName(output.getCustVehiclesList().get(pos).getModelName());
										vehicles.setVehiclePicture(output.getCustVehiclesList().get(pos).getVehiclePicture());
										vehicles.setBTGroupSK(output.getCustVehiclesList().get(pos).getBTGroupSK());
										mVehicles_List_array.add(vehicles);
									}

									// Splits the vehicles into parallel lists of equal length, one
									// entry per vehicle, then zips them back into child rows by
									// index.
									if (mVehicles_List_array != null && mVehicles_List_array.size() > 0) {

										ArrayList<String> aTitle = new ArrayList<String>();

										ArrayList<String> aPicture_str = new ArrayList<String>();

										ArrayList<String> aLicence_str = new ArrayList<String>();
										ArrayList<String> aModelYear_str = new ArrayList<String>();

										ArrayList<String> aMake_str = new ArrayList<String>();

										ArrayList<String> aModelName_str = new ArrayList<String>();

										ArrayList<String> aVehicleSK_str = new ArrayList<String>();

										ArrayList<String> aBTGroupSK_str = new ArrayList<String>();


										aTitle.add(mPrefsMgr.getString("Select_Vehicle", " "));
										Fuel_group_input aFuel_group_input = null;

										for (int i = 0; i < mVehicles_List_array.size(); i++) {

											// A vehicle without a picture gets the fixed fallback
											// image URL.
											if (mVehicles_List_array.get(i).getVehiclePicture() == null) {
												aPicture_str.add("https://images.example/Cust_vehicle_images/samplecar.png");
											} else {
												aPicture_str.add(mVehicles_List_array.get(i).getVehiclePicture());
											}
											aLicence_str.add(mVehicles_List_array.get(i).getLicencePlateNo());
											aMake_str.add(mVehicles_List_array.get(i).getMake());
											aModelName_str.add(mVehicles_List_array.get(i).getModelName());
											aModelYear_str.add(mVehicles_List_array.get(i).getModelYear());
											aVehicleSK_str.add(mVehicles_List_array.get(i).getCustomerVehicleSK());
											aBTGroupSK_str.add(String.valueOf(mVehicles_List_array.get(i).getBTGroupSK()));
										}


										// aTitle has exactly one entry, so this makes a single
										// group titled with the Select_Vehicle label; two vehicles
										// give one group with two children.
										for (int k = 0; k < aTitle.size(); k++) {
											aFuel_group_input = new Fuel_group_input();
											aFuel_group_input.setmTitle(aTitle.get(k));
										}


										for (int x = 0; x < aMake_str.size(); x++) {
											Fuel_Child_input aFuel_Child_input = new Fuel_Child_input();

											aFuel_Child_input.setVehiclePicture(aPicture_str.get(x));
											aFuel_Child_input.setLicencePlateNo(aLicence_str.get(x));
											aFuel_Child_input.setMake(aMake_str.get(x));
											aFuel_Child_input.setModelName(aModelName_str.get(x));
											aFuel_Child_input.setModelYear(aModelYear_str.get(x));
											aFuel_Child_input.setCustomerVehicleSK(aVehicleSK_str.get(x));
											aFuel_Child_input.setBTGroupSK(aBTGroupSK_str.get(x));
											mChild_list_array.add(aFuel_Child_input);

										}

										// The group keeps a reference to mChild_list_array itself,
										// so its JSON below contains the children as well.
										if (aFuel_group_input != null) {
											aFuel_group_input.setmChild_input_details(mChild_list_array);
										}
										mGroup_List_array.add(aFuel_group_input);


									}
								}


								if ( mGroup_List_array != null &&  mChild_list_array != null) {

									Bundle bundle = new Bundle();
									bundle.putInt(Constants.ACTIVITY, 3);
									// Group and child lists are stored separately as JSON strings
									// through Session_Manager before the launch.
									String Group_object = mGson.toJson( mGroup_List_array);
									String Child_object = mGson.toJson( mChild_list_array);
									mSession.CreateChildFuel(Child_object);
									mSession.CreateGroupFuel(Group_object);

									mApp_Processbar.IsShowing();
									Intent intent = new Intent(mActivity, MenuDetailsPage.class);
									intent.putExtras(bundle);
									mActivity.startActivity(intent);
								}

							}
						}
					}

				}
			}

			// A failed call shows the stored validationfailed text.
			@Override
			public void onFailure(final Call<GetVehicleListOutput> call, final Throwable t) {

				mApp_Processbar.IsShowing();
				Show_Toast(mPrefsMgr.getString("validationfailed", " "));

			}
		});
	}

	public void Show_Toast(String msg) {

		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Stores the host activity when the fragment attaches, for the launches, toasts and network
	 * checks above.
	 */
	@Override
	public void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		mActivity = activity;

	}

	/**
	 * Same request and list building as Load_vehicle_listRecalls, for the fuel tool. Here a null
	 * or empty vehicle list skips the rebuild, yet any SUCCESS reply still saves the member lists
	 * as JSON and opens Fuel_Tracker. IsShowing is called on every outcome, including non-200
	 * codes and failures, and no failure toast is shown.
	 */
	private void Load_vehicle_list() {

		mSession.RemoveFuelGroupchild();

		mApp_Processbar.showDialog(null);

		GetCustomer_Vehicle_Request aGetCustomer_Vehicle_Request = new GetCustomer_Vehicle_Request();
		aGetCustomer_Vehicle_Request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
		aGetCustomer_Vehicle_Request.setNeedLangaugeLabel("Y");
		aGetCustomer_Vehicle_Request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
		aGetCustomer_Vehicle_Request.setDeviceType("Android");

		Call<GetVehicleListOutput> getCategoryCall = CommonCheck.GetServicesUpgrade().getVehicleList(aGetCustomer_Vehicle_Request);

		getCategoryCall.enqueue(new Callback<GetVehicleListOutput>() {
			@Override
			public void onResponse(final Call<GetVehicleListOutput> call, final Response<GetVehicleListOutput> response) {

				// Unlike the recall request, IsShowing is called before the body is checked.
				if (response.code() == 200) {
					mApp_Processbar.IsShowing();

					GetVehicleListOutput output = response.body();
					if (output != null && !output.getServerMsg().getMsg().isEmpty()) {
						if (output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

							// A missing getCustVehiclesList() is treated the same as an empty
							// list.
							if (output.getCustVehiclesList() != null && output.getCustVehiclesList().size() > 0) {
								mChild_list_array.clear();
								mGroup_List_array.clear();
								mVehicles_List_array.clear();

								for (int pos = 0; pos < output.getCustVehiclesList().size(); pos++) {
									ListOfVehicles vehicles = new ListOfVehicles();
									vehicles.setCustomerVehicleSK("" + output.getCustVehiclesList().get(pos).getCustomerVehicleSK());
									vehicles.setColor(output.getCustVehiclesList().get(pos).getColor());
									vehicles.setLicencePlateNo(output.getCustVehiclesList().get(pos).getLicencePlateNo());
									vehicles.setEngineNo(output.getCustVehiclesList().get(pos).getEngineNo());
									vehicles.setVIN(output.getCustVehiclesList().get(pos).getVIN());
									vehicles.setVehiclePicture(output.getCustVehiclesList().get(pos).getVehiclePicture());
									vehicles.setMake(output.getCustVehiclesList().get(pos).getMake());
									vehicles.setModelYear(output.getCustVehiclesList().get(pos).getModelYear());
									vehicles.setVehicleSK(output.getCustVehiclesList().get(pos).getVehicleSK());
									vehicles.setModelName(output.getCustVehiclesList().get(pos).getModelName());
									vehicles.setVehiclePicture(output.getCustVehiclesList().get(pos).getVehiclePicture());
									vehicles.setBTGroupSK(output.getCustVehiclesList().get(pos).getBTGroupSK());
									mVehicles_List_array.add(vehicles);
								}

								if (mVehicles_List_array != null && mVehicles_List_array.size() > 0) {

									ArrayList<String> aTitle = new ArrayList<String>();

									ArrayList<String> aPicture_str = new ArrayList<String>();
									ArrayList<String> aLicence_str = new ArrayList<String>();
									ArrayList<String> aModelYear_str = new ArrayList<String>();
									ArrayList<String> aMake_str = new ArrayList<String>();
									ArrayList<String> aModelName_str = new ArrayList<String>();
									ArrayList<String> aVehicleSK_str = new ArrayList<String>();
									ArrayList<String> aBTGroupSK_str = new ArrayList<String>();

									aTitle.add(mPrefsMgr.getString("Select_Vehicle", " "));
									Fuel_group_input aFuel_group_input = null;

									for (int i = 0; i < mVehicles_List_array.size(); i++) {

										if (mVehicles_List_array.get(i).getVehiclePicture() == null) {
											aPicture_str.add("https://images.example/Cust_vehicle_images/samplecar.png");
										} else {
											aPicture_str.add(mVehicles_List_array.get(i).getVehiclePicture());
										}
										aLicence_str.add(mVehicles_List_array.get(i).getLicencePlateNo());
										aMake_str.add(mVehicles_List_array.get(i).getMake());
										aModelName_str.add(mVehicles_List_array.get(i).getModelName());
										aModelYear_str.add(mVehicles_List_array.get(i).getModelYear());
										aVehicleSK_str.add(mVehicles_List_array.get(i).getCustomerVehicleSK());
										aBTGroupSK_str.add(String.valueOf(mVehicles_List_array.get(i).getBTGroupSK()));
									}

									// Runs once, because aTitle holds only the Select_Vehicle
									// label.
									for (int k = 0; k < aTitle.size(); k++) {
										aFuel_group_input = new Fuel_group_input();
										aFuel_group_input.setmTitle(aTitle.get(k));
									}

									for (int x = 0; x < aMake_str.size(); x++) {
										Fuel_Child_input aFuel_Child_input = new Fuel_Child_input();

										aFuel_Child_input.setVehiclePicture(aPicture_str.get(x));
										aFuel_Child_input.setLicencePlateNo(aLicence_str.get(x));
										aFuel_Child_input.setMake(aMake_str.get(x));
										aFuel_Child_input.setModelName(aModelName_str.get(x));
										aFuel_Child_input.setModelYear(aModelYear_str.get(x));
										aFuel_Child_input.setCustomerVehicleSK(aVehicleSK_str.get(x));
										aFuel_Child_input.setBTGroupSK(aBTGroupSK_str.get(x));
										mChild_list_array.add(aFuel_Child_input);

									}

									if (aFuel_group_input != null) {
										aFuel_group_input.setmChild_input_details(mChild_list_array);
									}
									mGroup_List_array.add(aFuel_group_input);

								}
							}


							// Runs for every SUCCESS reply, so with no vehicles the lists saved
							// are whatever they currently hold, possibly empty.
							if (mGroup_List_array != null &&  mChild_list_array != null) {

								String Group_object = mGson.toJson( mGroup_List_array);
								String Child_object = mGson.toJson( mChild_list_array);
								mSession.CreateChildFuel(Child_object);
								mSession.CreateGroupFuel(Group_object);

								mApp_Processbar.IsShowing();

							}

							// Fuel_Tracker opens after every SUCCESS reply, with or without
							// vehicles.
							Intent aIntent = new Intent(mActivity, Fuel_Tracker.class);
							mActivity.startActivity(aIntent);

						}
					}

				} else {
					mApp_Processbar.IsShowing();
				}
			}

			@Override
			public void onFailure(final Call<GetVehicleListOutput> call, final Throwable t) {
				mApp_Processbar.IsShowing();

			}
		});
	}

	/**
	 * IsShowing is called whenever the fragment pauses, which requires Varibleinit to have created
	 * mApp_Processbar already.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mApp_Processbar.IsShowing();
	}

	/**
	 * One-argument variant used by the FELTRK offline path; it shows the toast on mActivity rather
	 * than getActivity().
	 */
	public void Show_Toast_View(String msg) {
		Toast.makeText(mActivity,msg  , Toast.LENGTH_SHORT).show();
	}
}
