/*
 * Lists the jobs and packages a shop offers for the vehicle picked on a booking screen, and lets
 * the user filter that list or confirm it. The view is inflated, then Variableinit styles it and
 * runs the first fetch with no job type. Job_Package_Api posts the shop, make and vehicle type,
 * then fills the RecyclerView from the reply. Each job in the reply is also added, once per id, to
 * the static mWorkDescription list, which outlives this fragment. Picking a type in the bottom
 * sheet comes back through onChooseReason, which sets the title and fetches again with that type.
 */
package com.calromex.BestCarService.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.adapters.Job_package_Adapter;
import com.calromex.BestCarService.fragments.Add_Appointment_Fragment;
import com.calromex.BestCarService.fragments.Job_Package_bottom_sheet;
import com.calromex.BestCarService.models.JobList;
import com.calromex.BestCarService.models.JobListOutput;
import com.calromex.BestCarService.models.jobPackage;
import com.calromex.BestCarService.models.workDesc;
import com.calromex.BestCarService.new_.helper.AppProcessBar;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the back, OK, cancel and filter clicks through onClick, and the bottom sheet's choice
 * through onChooseReason.
 */
public class Services_Jobs_Packages extends Fragment implements View.OnClickListener , Job_Package_bottom_sheet.OnChooseReason_Listener {

    private AppProcessBar mAppProgressBar;
    private PreferenceManager mPrefsMgr;
    private View mView;
    private TextView mTitle_view;
    private RecyclerView mJobs_packages;
    private LinearLayout mBottom_views;
    /**
     * Static, so it keeps its entries across fetches and across new instances of this fragment. In
     * this class it is added to only for ids not already present, and emptied only by Cancel.
     */
    public static ArrayList<workDesc> mWorkDescription = new ArrayList<workDesc>();
    /**
     * Set true only by OK, and false by back, cancel and filter, so after this screen closes it
     * tells whether the user confirmed.
     */
    public static boolean mJobPac_Click=false;
    /**
     * Overwritten with the server's flag on every successful fetch, so it reflects the most recent
     * reply.
     */
    public static boolean AllowMultipleJobs = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept in mView because Variableinit, called later from onViewCreated, looks up every
        // child view from it.
        mView = inflater.inflate(R.layout.activity_services__jobs__packages, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Variableinit();
    }

    private void Variableinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        RelativeLayout mToolbar = (RelativeLayout) mView.findViewById(R.id.toplayout);

        // Without a configured toolbar colour the bar is made transparent rather than keeping the
        // layout's colour.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())){
            mToolbar.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        }else {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }

        mAppProgressBar = new AppProcessBar(getActivity());

        mTitle_view = (TextView)mView.findViewById(R.id.tooltitle);
        // Labels come from PreferenceManager by key, and a single space is shown when the key is
        // absent.
        mTitle_view.setText(mPrefsMgr.getString("Jobs_Packages", " "));

        ImageView mBackButton = (ImageView)mView.findViewById(R.id.backbutton);
        mBackButton.setOnClickListener(this);

        Drawable mDrawable = ContextCompat.getDrawable(getActivity(),
                R.drawable.backbutton_arrow);
        if (mDrawable != null) {
            // The title and back arrow are recoloured only when a title colour is set; otherwise
            // both keep their layout defaults.
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle_view.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                mDrawable.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackButton.setImageDrawable(mDrawable);
            }
        }

        mBottom_views = (LinearLayout) mView.findViewById(R.id.bottomviews);

        TextView mCancel_Textview = (TextView)mView.findViewById(R.id.cancel);
        mCancel_Textview.setText(mPrefsMgr.getString("Cancel", " "));

        TextView mOK_Textview = (TextView)mView.findViewById(R.id.ok);
        mOK_Textview.setText(mPrefsMgr.getString("Ok", " "));

        ImageView mFilter = (ImageView)mView.findViewById(R.id.filters);
        mJobs_packages = (RecyclerView)mView.findViewById(R.id.jobspackages);
        // Rows are laid out at a fixed size, and up to 20 off-screen row views are kept so
        // scrolling back does not rebind them.
        mJobs_packages.setHasFixedSize(true);
        mJobs_packages.setItemViewCacheSize(20);
        mJobs_packages.setDrawingCacheEnabled(true);
        mJobs_packages.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mJobs_packages.setLayoutManager(llm);

        mFilter.setOnClickListener(this);

        mFilter.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
        mCancel_Textview.setOnClickListener(this);
        mOK_Textview.setOnClickListener(this);

        // A null job type asks for the unfiltered list. When offline, no request is sent and the
        // list stays empty until a filter is chosen while online.
        if (CommonCheck.isNetworkAvailable(getActivity()))
            Job_Package_Api(null);
        else
            Show_Toast_View(mPrefsMgr.getString("verifyint", " "), true);

        // The buttons and their bar are recoloured only when a button background colour is
        // configured.
        if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
            mOK_Textview.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
            mCancel_Textview.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
            mOK_Textview.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
            mCancel_Textview.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
            mBottom_views.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        }
    }

    public void Show_Toast_View(String message, boolean failure){
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the request asynchronously. The callbacks run later on Android's main thread, where
     * Retrofit delivers them, so they can touch the views directly.
     */
    private void Job_Package_Api(String mJobType){
        if (mAppProgressBar != null)
            mAppProgressBar.showDialog(null);

        jobPackage model = new jobPackage();
        // the shop is kept by whichever booking screen opened this one (the advisor screen keeps its own)
        model.setShopSK(Integer.parseInt(Add_Appointment_Fragment.mShopsk != null ? Add_Appointment_Fragment.mShopsk : com.calromex.BestCarService.fragments.Add_Appointment_AdvisorFragment.mShopsk));
        model.setMake(Constants.mMakeJobs);
        model.setJobType(mJobType);
        model.setNeedLangaugeLabel("Y");
        model.setVehicleType(Constants.mSelectedVTSK);
        Call<JobListOutput> call = CommonCheck.GetServicesUpgrade().getJobList(model);
        call.enqueue(new Callback<JobListOutput>() {
            @Override
            public void onResponse(Call<JobListOutput> call, Response<JobListOutput> response) {
                // Only HTTP 200 is read. Any other status reaches IsShowing and shows no message.
                if (response.code() == 200) {
                    JobListOutput output = response.body();
                    mAppProgressBar.IsShowing();
                    if (output != null && output.getServerMsg() != null) {
                        if (!output.getServerMsg().getMsg().isEmpty()&& output.getServerMsg().getMsg() != null) {
                            // The comparison ignores case, so "Success" also counts.
                            if (output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                AllowMultipleJobs = output.isAllowMultipleJobs();
                                // The null check sits in the loop condition, so a reply with no
                                // job list adds nothing. Job SK 12 named "Oil Change" becomes an
                                // entry with id "12" and name "Oil Change".
                                for (int i = 0; output.getJobAndPackDetails() != null && i < output.getJobAndPackDetails().size(); i++){
                                    workDesc model = new workDesc();
                                    // Concatenating with "" turns each field into a String, and a
                                    // null field becomes the text "null".
                                    model.setId(""+output.getJobAndPackDetails().get(i).getJobSK());
                                    model.setName(""+output.getJobAndPackDetails().get(i).getJobName());
                                    model.setJobType(""+output.getJobAndPackDetails().get(i).getJobType());
                                    // Every new entry starts unselected; the selection is not
                                    // taken from the server.
                                    model.setSelceted(false);
                                    // a job already listed (an earlier fetch, or the appointment's own) keeps its entry
                                    if (mWorkDescription.stream().noneMatch(mWork -> model.getId().equals(mWork.getId())))
                                        mWorkDescription.add(model);
                                }
                                if (output != null) {
                                    if (output.getJobAndPackDetails() != null) {
                                        if (output.getJobAndPackDetails().size() > 0) {
                                            // The adapter gets the raw JobList rows from the
                                            // reply, not the shared workDesc list.
                                            Job_package_Adapter adapter = new Job_package_Adapter(getActivity(), output.getJobAndPackDetails());
                                            mJobs_packages.setAdapter(adapter);
                                        }
                                    }else {
                                        // A missing job list puts in an empty adapter, so rows
                                        // from an earlier fetch disappear.
                                        ArrayList<JobList> model = new ArrayList<>();
                                        Job_package_Adapter adapter = new Job_package_Adapter(getActivity(), model);
                                        mJobs_packages.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }else
                            {
                                // The server's display message is itself a key into
                                // PreferenceManager, and the list is emptied.
                                Toast.makeText(getActivity(), mPrefsMgr.getString(output.getServerMsg().getDisplayMsg(), " "), Toast.LENGTH_LONG).show();
                                ArrayList<JobList> model = new ArrayList<>();
                                Job_package_Adapter adapter = new Job_package_Adapter(getActivity(), model);
                                mJobs_packages.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    mAppProgressBar.IsShowing();
                }
            }

            @Override
            public void onFailure(Call<JobListOutput> call, Throwable t) {
                // A failed call, such as a network or parse error, shows the "validationfailed"
                // text and leaves the current list as it is.
                mAppProgressBar.IsShowing();
                Show_Toast(mPrefsMgr.getString("validationfailed", " "));
            }
        });
    }

    public void Show_Toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbutton : {
                getActivity().finish();
                mJobPac_Click = false;
                break;
            }
            case R.id.ok:{
                // OK leaves mWorkDescription intact and sets Constants.mResume_Appointment, which
                // together hand the gathered jobs to whoever reads them.
                Constants.mResume_Appointment = true;
                mJobPac_Click = true;
                getActivity().finish();
                break;
            }
            case R.id.cancel:{
                mJobPac_Click = false;
                // Cancel throws away every entry gathered so far, including ones added by earlier
                // fetches.
                mWorkDescription.clear();
                getActivity().finish();
                break;
            }
            case R.id.filters:{
                mJobPac_Click = false;
                // Opened as a child of this fragment; the type picked in it comes back through
                // onChooseReason.
                Job_Package_bottom_sheet bottom_sheet = new Job_Package_bottom_sheet();
                bottom_sheet.show(getChildFragmentManager(), bottom_sheet.getTag());
                break;
            }
        }
    }

    @Override
    public void onChooseReason(String mValue) {
        // A null choice does nothing. "BOTH", "JOB" and "JPK" each set their own title, while any
        // other value keeps the title and is still sent as the job type.
        if (mValue != null) {
            if (mValue.equalsIgnoreCase("BOTH")) {
                mTitle_view.setText(mPrefsMgr.getString("Jobs_Packages", " "));
            }else if (mValue.equalsIgnoreCase("JOB")) {
                mTitle_view.setText(mPrefsMgr.getString("Jobs", " "));
            }else if (mValue.equalsIgnoreCase("JPK")){
                mTitle_view.setText(mPrefsMgr.getString("Packages", " "));
            }
            if (CommonCheck.isNetworkAvailable(getActivity()))
                Job_Package_Api(mValue);
            else
                Show_Toast_View(mPrefsMgr.getString("verifyint", " "), true);
        }
    }
}
