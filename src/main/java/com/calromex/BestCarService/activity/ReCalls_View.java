/*
 * Shows vehicle recalls inside a fragment, either as a native list or as a web page, depending on
 * the login's list type. On start, Variableinit reads the saved vehicle list from the session as
 * JSON. It then sets up the recall RecyclerView and the host activity's filter icon, and in list
 * mode opens a vehicle picker dialog. Picking a vehicle (onMethodCallback) sends that vehicle's
 * key to RecallListPresenter, which answers later through RecallResult or Error. Those callbacks
 * close the progress dialog and switch between the recall list and the no-recalls image, and the
 * filter icon reopens the picker at any time.
 */
package com.calromex.BestCarService.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.Interface_Onclick.Fuel_tracker_vehicle_Onclick;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.AdvancedWebView;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.Utils.Session_Manager;
import com.calromex.BestCarService.adapters.Fuel_Tracker_veh_Adapter;
import com.calromex.BestCarService.adapters.Recall_Recycler_Adapter;
import com.calromex.BestCarService.models.Fuel_Child_input;
import com.calromex.BestCarService.models.RecallList;
import com.calromex.BestCarService.models.RecallListOutput;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.presenters.RecallListPresenter;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.views.IViews;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Serves as the view for recall and vehicle-list presenter callbacks, as the click target for the
 * filter icon and picker rows, and as the listener for the help web view.
 */
public class ReCalls_View extends Fragment implements IViews.Recalls,IViews.VehicleList,View.OnClickListener, Fuel_tracker_vehicle_Onclick, AdvancedWebView.Listener {
    private View mView;
    /**
     * mVehicle_Size records the picker list size on each Load_VehicleDetails call;
     * CustomerVehicleSK holds the key of the last picked vehicle, parsed as an int.
     */
    private int mVehicle_Size,CustomerVehicleSK;
    private RelativeLayout mParent_View;
    private RecyclerView mRecalls_list,mVehcilelist;
    private PreferenceManager mPrefsMgr;
    private ImageView mNo_Recalls_List;
    private IPresenters.IRecallsPresenter mPresenter;
    private AppProcessBar mAppProgressBar;
    private Fuel_Tracker_veh_Adapter mFuel_track_Adapter;
    /**
     * The initial empty list is replaced in Variableinit by whatever Gson parses from the
     * session's saved JSON, and both the picker adapter and onMethodCallback index into that
     * replacement.
     */
    private ArrayList<Fuel_Child_input> aListChildmodel = new ArrayList<>();
    /**
     * The picker dialog is rebuilt on every Load_VehicleDetails call, so this always refers to the
     * most recent one; onMethodCallback dismisses it after a pick.
     */
    private AlertDialog builder_child;
    private AdvancedWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field so Variableinit can look up child views after the
        // activity has been created.
        mView = inflater.inflate(R.layout.activity_recall_page,container,false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here rather than in onCreateView because it also reads a view from the host
        // activity's layout, the filter icon.
        Variableinit();
    }

    @Override
    public void VehicleListResult(int Requesttype, Object Result) {

    }

    @Override
    public void RecallResult(int Requesttype, Object Result) {

        // Every response first closes the progress dialog and hides the empty-state image, and
        // each branch below then decides whether the list or the image is shown.
        hideProcess();
        mNo_Recalls_List.setVisibility(View.GONE);
        // 34 is the recall list request
        if(Requesttype == 34){
            RecallListOutput RecallRes = (RecallListOutput) Result;
            // Null data, an empty data list and any other request type all end in the same empty
            // state: the list is hidden and the image is shown, tinted with the subtitle text
            // color.
            if(RecallRes.getRecallData() != null) {
                if(RecallRes.getRecallData().size() > 0){
                    ArrayList<RecallList> aListRecallModel = new ArrayList<>();
                    for (int a = 0;a < RecallRes.getRecallData().size();a++) {
                        // The server message is checked once per element; when it is not the
                        // success value, no row is built and a toast is shown for that element. So
                        // a three-item failed response gives three toasts and then the empty-state
                        // image.
                        if (RecallRes.getServerMsg().getMsg().equalsIgnoreCase(Constants.SUCCESS)) {
                            if (RecallRes.getRecallData().size() > 0) {
                                RecallList listdata = new RecallList();
                                // Each value is concatenated with an empty string, so a null field
                                // becomes the text "null" in the adapter model rather than a null
                                // reference.
                                listdata.setComponent("" + RecallRes.getRecallData().get(a).getComponent());
                                listdata.setConequence("" + RecallRes.getRecallData().get(a).getConequence());
                                listdata.setMake("" + RecallRes.getRecallData().get(a).getMake());
                                listdata.setManufacturer("" + RecallRes.getRecallData().get(a).getManufacturer());
                                listdata.setModel("" + RecallRes.getRecallData().get(a).getModel());
                                listdata.setModelYear("" + RecallRes.getRecallData().get(a).getModelYear());
                                listdata.setNHTSAActionNumber("" + RecallRes.getRecallData().get(a).getNHTSAActionNumber());
                                listdata.setNHTSACampaignNumber("" + RecallRes.getRecallData().get(a).getNHTSACampaignNumber());
                                listdata.setNotes("" + RecallRes.getRecallData().get(a).getNotes());
                                listdata.setReportReceivedDate("" + RecallRes.getRecallData().get(a).getReportReceivedDate());
                                listdata.setSummary("" + RecallRes.getRecallData().get(a).getSummary());
                                listdata.setRemedy("" + RecallRes.getRecallData().get(a).getRemedy());
                                aListRecallModel.add(listdata);
                            } else
                                Show_Toast(mPrefsMgr.getString("Recalls_Data_Not_Found", " "));
                        } else
                            Show_Toast(mPrefsMgr.getString("sptg", " "));
                    }

                    // A new adapter is created for each response, replacing the rows of any
                    // previously picked vehicle.
                    if (aListRecallModel.size() > 0) {
                        mRecalls_list.setVisibility(View.VISIBLE);
                        Recall_Recycler_Adapter recall_adapter = new Recall_Recycler_Adapter(getActivity(), aListRecallModel);
                        mRecalls_list.setAdapter(recall_adapter);
                    } else {
                        mRecalls_list.setVisibility(View.GONE);
                        mNo_Recalls_List.setVisibility(View.VISIBLE);
                        mNo_Recalls_List.setColorFilter(Color.parseColor( LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
                    }
                }else{
                    mRecalls_list.setVisibility(View.GONE);
                    mNo_Recalls_List.setVisibility(View.VISIBLE);
                    mNo_Recalls_List.setColorFilter(Color.parseColor( LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
                }
            }
            else{
            mRecalls_list.setVisibility(View.GONE);
            mNo_Recalls_List.setVisibility(View.VISIBLE);
            mNo_Recalls_List.setColorFilter(Color.parseColor( LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
        }

        } else {
            mRecalls_list.setVisibility(View.GONE);
            mNo_Recalls_List.setVisibility(View.VISIBLE);
            mNo_Recalls_List.setColorFilter(Color.parseColor( LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void Error(int Requesttype, String ErrorMessage) {
        // The branch is chosen by the message text, not by the request type: the marker
        // "GET_RECALL" switches to the empty state without a toast, and any other text is shown to
        // the user.
        if(ErrorMessage.equals("GET_RECALL")){
            mRecalls_list.setVisibility(View.GONE);
            mNo_Recalls_List.setVisibility(View.VISIBLE);
        }
        else
            Show_Toast(ErrorMessage);
    }

    @Override
    public void showToast(String message) {

        Show_Toast(message);

    }

    @Override
    public void showProcess() {
        // The null check covers calls that arrive before Variableinit has created the progress
        // helper.
        if(mAppProgressBar != null) {
            mAppProgressBar.showDialog(null);
        }
    }

    @Override
    public void hideProcess() {
        if (mAppProgressBar != null) {
            mAppProgressBar.closeDialog();
        }

    }

    public void Show_Toast(String Message){
        // The host activity is used as the toast context, so this needs the fragment to be
        // attached.
        Toast.makeText(getActivity(),Message,Toast.LENGTH_SHORT).show();
    }

    private void Variableinit() {

        mPrefsMgr = PreferenceManager.getInstance();
        Constants.mTab_Click = true;
        Constants.mTab_Loading = 1;

        Session_Manager sess = new Session_Manager(getActivity());
        // The saved vehicle list is a JSON array. The TypeToken makes Gson build Fuel_Child_input
        // elements instead of generic maps.
        String fuelvalues = sess.GetChildFuel();
        Gson gson = new Gson();
        Type type2 = new TypeToken<ArrayList<Fuel_Child_input>>(){}.getType();
        aListChildmodel = gson.fromJson(fuelvalues, type2);

        mParent_View=mView.findViewById(R.id.parent);
        mNo_Recalls_List=mView.findViewById(R.id.no_recalls_found);
        mPresenter = new RecallListPresenter(ReCalls_View.this);
        mAppProgressBar = new AppProcessBar(getActivity());

        // Get the recycler view
        mRecalls_list=(RecyclerView)mView.findViewById(R.id.recalls);
        // A fixed size and a 20-view cache trade memory for smoother scrolling through recall
        // rows.
        mRecalls_list.setHasFixedSize(true);
        mRecalls_list.setItemViewCacheSize(20);
        mRecalls_list.setDrawingCacheEnabled(true);
        mRecalls_list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.LayoutManager recyce = new LinearLayoutManager(getActivity());
        mRecalls_list.setLayoutManager(recyce);


        // The filter icon belongs to the host activity's layout, so it is looked up through
        // getActivity(); tapping it reopens the vehicle picker through onClick.
        ImageView filters = (ImageView)getActivity().findViewById(R.id.filters);
        filters.setOnClickListener(this);
        filters.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_IN);

        webView = (AdvancedWebView)mView.findViewById(R.id.help_webview);

        // The list type picks the mode. "WebURL" loads the configured page and hides the list,
        // filter icon and empty image. "List" shows the native list and opens the picker at once.
        // An empty or other value leaves the views as the layout declares them.
        if(!TextUtils.isEmpty(LoginDetails.GetListtype())) {
            if (LoginDetails.GetListtype().equalsIgnoreCase("WebURL")) {
                // Registering this fragment as the listener routes page start, finish and error
                // events to the callbacks at the end of the class.
                webView.setListener(getActivity(), this);
                webView.loadUrl(LoginDetails.GetWebURL());
                webView.setVisibility(View.VISIBLE);
                mRecalls_list.setVisibility(View.GONE);
                filters.setVisibility(View.GONE);
                mNo_Recalls_List.setVisibility(View.GONE);
            } else if (LoginDetails.GetListtype().equalsIgnoreCase("List")) {
                webView.setVisibility(View.GONE);
                mRecalls_list.setVisibility(View.VISIBLE);
                filters.setVisibility(View.VISIBLE);
                mNo_Recalls_List.setVisibility(View.GONE);
                Load_VehicleDetails();
            }
        }
    }

    /**
     * Builds and shows the vehicle picker. Back finishes the whole host activity, while Cancel
     * only closes the dialog and leaves the current recall list on screen.
     */
    private void Load_VehicleDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.recalls_vehicle_list, null);

        TextView mHead_txt = layout.findViewById(R.id.head);

        Button mBack_Btn = layout.findViewById(R.id.backbutton);
        mBack_Btn.setText(mPrefsMgr.getString("Back"," "));

        Button mCancel_Btn = layout.findViewById(R.id.cancelbutton);
        mCancel_Btn.setText(mPrefsMgr.getString("Cancel"," "));

        mBack_Btn.setBackgroundColor(Color.parseColor( LoginDetails.getButtonBGColor()));
        mCancel_Btn.setBackgroundColor(Color.parseColor( LoginDetails.getButtonBGColor()));
        mBack_Btn.setTextColor(Color.parseColor( LoginDetails.getButtonTextColor()));
        mCancel_Btn.setTextColor(Color.parseColor( LoginDetails.getButtonTextColor()));

        LinearLayout mBottomView = layout.findViewById(R.id.bottomview);
        mBottomView.setVisibility(View.VISIBLE);

        mHead_txt.setTextColor(Color.parseColor("#325BA0"));
        mHead_txt.setText(mPrefsMgr.getString("Select_Vehicle"," "));

        // Get the recycler view
        mVehcilelist=(RecyclerView)layout.findViewById(R.id.vehiclelist);
        mVehcilelist.setHasFixedSize(true);
        mVehcilelist.setItemViewCacheSize(20);
        mVehcilelist.setDrawingCacheEnabled(true);
        mVehcilelist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.LayoutManager recyce = new LinearLayoutManager(getActivity());
        mVehcilelist.setLayoutManager(recyce);

        // The adapter receives this fragment as its click handler, so tapping a row calls
        // onMethodCallback with that row's position.
        if(aListChildmodel.size() > 0) {
            mFuel_track_Adapter = new Fuel_Tracker_veh_Adapter(getActivity(), aListChildmodel,this);
            mVehcilelist.setAdapter(mFuel_track_Adapter);
        }


        builder.setView(layout);
        builder_child = builder.create();
        // The window size is set after create and before show, so the dialog spans the full screen
        // width.
        builder_child.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mCancel_Btn.setOnClickListener(view -> builder_child.dismiss());

        mBack_Btn.setOnClickListener(view -> getActivity().finish());

        mVehicle_Size = aListChildmodel.size();
        // With no saved vehicles the dialog is never shown; a toast and the empty-state image
        // appear instead.
        if(aListChildmodel.size() > 0) {
            builder_child.show();
        } else {
            Show_Toast(mPrefsMgr.getString("No_Vehicles_Available"," "));
            mRecalls_list.setVisibility(View.GONE);
            mNo_Recalls_List.setVisibility(View.VISIBLE);
            mNo_Recalls_List.setColorFilter(Color.parseColor( LoginDetails.getSubTitleTextColor()), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.filters){
            Load_VehicleDetails();
        }
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onMethodCallback(int position) {
        // The vehicle key is held as a string in the session model and parsed here. A non-numeric
        // value throws NumberFormatException before any request is sent, because this line is
        // outside the try block.
        CustomerVehicleSK = Integer.parseInt(aListChildmodel.get(position).getCustomerVehicleSK());

        // The presenter accepts a list of keys; only the picked vehicle's key is sent, widened to
        // Long.
        ArrayList<Long> aCustmerSKlist = new ArrayList<>();
        aCustmerSKlist.add(Long.valueOf(CustomerVehicleSK));

        if(builder_child.isShowing())
            builder_child.dismiss();
        // The progress dialog shown here is closed by hideProcess at the start of RecallResult; an
        // exception while starting the request is only logged.
        try {
            mAppProgressBar.showDialog(null);
            mPresenter.getRecallList(getActivity(), aCustmerSKlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // In web mode, every page load shows the progress dialog.
        mAppProgressBar.showDialog(null);
    }

    @Override
    public void onPageFinished(String url) {
        mAppProgressBar.IsShowing();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        mAppProgressBar.IsShowing();
    }

}
